/*
 * Checks that parseGameDate turns CoinPoker date text into the right instant, comparing millis so
 * the zone of the result does not matter.
 */
package com.evlador.parser.networks.coinpoker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

class CoinPokerDateParserTest {

    private final CoinPokerDateParser parser = new CoinPokerDateParser();

    @Test
    void readsZoneAbbreviationsOffsetsAndTextWithoutZone() {
        // EST is read as a fixed UTC-5 even in July, so noon becomes 16:00 UTC.
        assertEquals(DateTime.parse("2026-07-01T16:00:00Z").getMillis(), parser.parseGameDate("2026/07/01 12:00:00 EST").getMillis());
        // Subtracting +05:30 from 10:00 gives 04:30 UTC.
        assertEquals(DateTime.parse("2026-07-01T04:30:00Z").getMillis(), parser.parseGameDate("2026/07/01 10:00:00 +05:30").getMillis());
        // Text with no zone is read as UTC.
        assertEquals(DateTime.parse("2026-07-01T12:00:00Z").getMillis(), parser.parseGameDate("2026/07/01 12:00:00").getMillis());
    }
}
