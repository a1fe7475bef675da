/*
 * Parses CoinPoker timestamps written in several shapes and returns them in the JVM default time
 * zone. parseGameDate picks a formatter by substring tests on the text. Any abbreviation in
 * zoneMap is tried first, then "GMT", "UTC", a numeric offset, a "T", and finally no zone at all,
 * which is read as GMT. zoneMap serves both as the list scanned by that first test and as the
 * lookup table of the short-name formatter. All formatters are static and shared; Joda formatters
 * are immutable, so concurrent calls are fine.
 */
package com.evlador.parser.networks.coinpoker;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class CoinPokerDateParser {

    /**
     * Several abbreviations map to one zone ID (CET and CEST both map to Europe/Paris). The offset
     * therefore comes from that zone's own rules for the parsed date, not from whether the
     * abbreviation names summer time.
     */
    private static final Map<String, DateTimeZone> zoneMap = new HashMap<>();
    static {
        zoneMap.put("GMT",  DateTimeZone.UTC);
        zoneMap.put("UTC",  DateTimeZone.UTC);
        zoneMap.put("Z", DateTimeZone.UTC);
        zoneMap.put("CAT",	DateTimeZone.forID("Africa/Harare"));
        zoneMap.put("EAT",	DateTimeZone.forID("Africa/Nairobi"));
        zoneMap.put("SAST",	DateTimeZone.forID("Africa/Johannesburg"));
        zoneMap.put("WAT",	DateTimeZone.forID("Africa/Lagos"));
        zoneMap.put("BJT",	DateTimeZone.forID("Asia/Shanghai"));
        zoneMap.put("GST",	DateTimeZone.forID("Asia/Dubai"));
        zoneMap.put("HKT",	DateTimeZone.forID("Asia/Hong_Kong"));
        zoneMap.put("ICT",	DateTimeZone.forID("Asia/Bangkok"));
        zoneMap.put("IDT",	DateTimeZone.forID("Asia/Jerusalem"));
        zoneMap.put("IRST",	DateTimeZone.forID("Asia/Tehran"));
        zoneMap.put("IST",	DateTimeZone.forID("Asia/Kolkata"));
        zoneMap.put("JST",	DateTimeZone.forID("Asia/Tokyo"));
        zoneMap.put("KST",	DateTimeZone.forID("Asia/Seoul"));
        zoneMap.put("MYT",	DateTimeZone.forID("Asia/Kuala_Lumpur"));
        zoneMap.put("NPT",	DateTimeZone.forID("Asia/Kathmandu"));
        zoneMap.put("PHT",	DateTimeZone.forID("Asia/Manila"));
        zoneMap.put("PKT",	DateTimeZone.forID("Asia/Karachi"));
        zoneMap.put("SGT",	DateTimeZone.forID("Asia/Singapore"));
        zoneMap.put("WIB",	DateTimeZone.forID("Asia/Jakarta"));
        zoneMap.put("WIT",	DateTimeZone.forID("Asia/Jayapura"));
        zoneMap.put("WITA",	DateTimeZone.forID("Asia/Makassar"));
        zoneMap.put("BST",	DateTimeZone.forID("Europe/London"));
        zoneMap.put("CEST",	DateTimeZone.forID("Europe/Paris"));
        zoneMap.put("CET",	DateTimeZone.forID("Europe/Paris"));
        zoneMap.put("EEST",	DateTimeZone.forID("Europe/Helsinki"));
        zoneMap.put("EET",	DateTimeZone.forID("Europe/Helsinki"));
        zoneMap.put("MSK",	DateTimeZone.forID("Europe/Moscow"));
        zoneMap.put("WEST",	DateTimeZone.forID("Europe/Lisbon"));
        zoneMap.put("WET",	DateTimeZone.forID("Europe/Lisbon"));
        zoneMap.put("ADT",	DateTimeZone.forID("America/Halifax"));
        zoneMap.put("AKDT",	DateTimeZone.forID("America/Anchorage"));
        zoneMap.put("AKST",	DateTimeZone.forID("America/Anchorage"));
        zoneMap.put("AST",	DateTimeZone.forID("America/Halifax"));
        zoneMap.put("CDT",	DateTimeZone.forID("America/Chicago"));
        zoneMap.put("CST",	DateTimeZone.forID("America/Chicago"));
        zoneMap.put("EDT",	DateTimeZone.forID("America/New_York"));
        zoneMap.put("EST",	DateTimeZone.forID("America/New_York"));
        zoneMap.put("HST",	DateTimeZone.forID("Pacific/Honolulu"));
        zoneMap.put("MDT",	DateTimeZone.forID("America/Denver"));
        zoneMap.put("MST",	DateTimeZone.forID("America/Denver"));
        zoneMap.put("NDT",	DateTimeZone.forID("America/St_Johns"));
        zoneMap.put("NST",	DateTimeZone.forID("America/St_Johns"));
        zoneMap.put("PDT",	DateTimeZone.forID("America/Los_Angeles"));
        zoneMap.put("PST",	DateTimeZone.forID("America/Los_Angeles"));
        zoneMap.put("ACDT",	DateTimeZone.forID("Australia/Adelaide"));
        zoneMap.put("ACST",	DateTimeZone.forID("Australia/Adelaide"));
        zoneMap.put("AEDT",	DateTimeZone.forID("Australia/Sydney"));
        zoneMap.put("AEST",	DateTimeZone.forID("Australia/Sydney"));
        zoneMap.put("AEST_QLD",	DateTimeZone.forID("Australia/Brisbane"));
        zoneMap.put("AEST_TAS",	DateTimeZone.forID("Australia/Hobart"));
        zoneMap.put("AWST",	DateTimeZone.forID("Australia/Perth"));
        zoneMap.put("NZDT",	DateTimeZone.forID("Pacific/Auckland"));
        zoneMap.put("NZST",	DateTimeZone.forID("Pacific/Auckland"));
        zoneMap.put("ART",	DateTimeZone.forID("America/Argentina/Buenos_Aires"));
        zoneMap.put("BRT",	DateTimeZone.forID("America/Sao_Paulo"));
        zoneMap.put("CLST",	DateTimeZone.forID("America/Santiago"));
        zoneMap.put("CLT",	DateTimeZone.forID("America/Santiago"));
        zoneMap.put("COT",	DateTimeZone.forID("America/Bogota"));
        zoneMap.put("PET",	DateTimeZone.forID("America/Lima"));
    }

    /**
     * Used with withZoneRetainFields, which keeps the parsed wall-clock fields and relabels them
     * as GMT. Since the formatters already parse as UTC, which has the same zero offset, the
     * instant does not change.
     */
    private static final DateTimeZone COINPOKER_TIMEZONE = DateTimeZone.forID("GMT");
    private static final DateTimeZone UTC_TIMEZONE = DateTimeZone.forID("UTC");

    private static final DateTimeFormatter GMT_FORMAT = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss 'GMT'").withZone(DateTimeZone.UTC);
    private static final DateTimeFormatter UTC_FORMAT = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss 'UTC'").withZone(UTC_TIMEZONE);
    private static final DateTimeFormatter ANY_TIMEZONE_FORMAT = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss zzz");
    private static final DateTimeFormatter NO_TIMEZONE_FORMAT = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss").withZone(UTC_TIMEZONE);
    /**
     * The offset formatter accepts hours alone or hours and minutes with a separator, such as
     * "+05" or "+05:30". No special text stands for a zero offset. For "2021/03/04 10:00:00
     * +05:30" the instant is 04:30 UTC. Joda returns it in the default zone unless
     * withOffsetParsed is set, which matches the other paths.
     */
    private static final DateTimeFormatter WITH_NUMERIC_TIMEZONE = new DateTimeFormatterBuilder()
            .appendPattern("yyyy/MM/dd HH:mm:ss ")
            .appendTimeZoneOffset(null, true, 1, 2)
            .toFormatter();
    /**
     * Reads the trailing abbreviation by looking it up in zoneMap, so only keys of that map are
     * accepted.
     */
    private static final DateTimeFormatter WITH_SHORT_TIMEZONE = new DateTimeFormatterBuilder()
            .appendPattern("yyyy/MM/dd HH:mm:ss ")
            .appendTimeZoneShortName(zoneMap)
            .toFormatter();

    /**
     * Each branch is a substring test, and the first hit decides which formatter is used. The " +"
     * and " -" tests look for a space followed by a sign, which the slash-separated date itself
     * never produces. Text that does not fit the chosen pattern makes Joda's parseDateTime throw
     * IllegalArgumentException rather than fall through to a later branch.
     */
    public DateTime parseGameDate(String dateText) {

        // HashMap iteration order is unspecified, but every hit leads to the same parser, so the
        // order has no effect. A key also matches inside a longer word; "CEST", for example,
        // contains "EST".
        for (String possibleTimeZone : zoneMap.keySet()) {
            if (dateText.contains(possibleTimeZone)) {
                return parseWithShortTimeZoneDate(dateText);
            }
        }
        if (dateText.contains("GMT")) {
            return parseBasicDate(dateText);
        } else if (dateText.contains("UTC")) {
            return parseUTCDate(dateText);
        } else if (dateText.contains(" +") || dateText.contains(" -")) {
            return parseWithNumericTimeZoneDate(dateText);
        } else if (dateText.contains("T")) {
            return parseAnyTimeZoneDate(dateText);
        } else {
            return parseNoTimeZoneDate(dateText);
        }
    }

    private DateTime parseWithNumericTimeZoneDate(String dateText) {
        return WITH_NUMERIC_TIMEZONE.parseDateTime(dateText);
    }

    private DateTime parseBasicDate(String dateText) {
        DateTime dateTimeAssumingUTC = GMT_FORMAT.parseDateTime(dateText);
        // For "2021/03/04 10:00:00 GMT" this yields 10:00 GMT, which is then shown in the default
        // zone, such as 11:00 in Europe/Paris in winter.
        DateTime dateTimeUsingGeneralCoinPokerTimeZone = dateTimeAssumingUTC.withZoneRetainFields(COINPOKER_TIMEZONE);
        return dateTimeUsingGeneralCoinPokerTimeZone.withZone(DateTimeZone.getDefault());
    }

    private DateTime parseUTCDate(String dateText) {
        DateTime dateTimeAssumingUTC = UTC_FORMAT.parseDateTime(dateText);
        // Parsed directly as UTC, then only the display zone changes; the instant stays the same.
        return dateTimeAssumingUTC.withZone(DateTimeZone.getDefault());
    }

    private DateTime parseAnyTimeZoneDate(String dateText) {
        DateTime dateTimeInGivenTimeZone = ANY_TIMEZONE_FORMAT.parseDateTime(dateText);
        return dateTimeInGivenTimeZone.withZone(DateTimeZone.getDefault());
    }

    private DateTime parseNoTimeZoneDate(String dateText) {
        // A time with no zone is taken as GMT wall-clock time before conversion, the same as the
        // GMT path.
        DateTime dateTimeAssumingUTC = NO_TIMEZONE_FORMAT.parseDateTime(dateText);
        DateTime dateTimeUsingGeneralCoinPokerTimeZone = dateTimeAssumingUTC.withZoneRetainFields(COINPOKER_TIMEZONE);
        return dateTimeUsingGeneralCoinPokerTimeZone.withZone(DateTimeZone.getDefault());
    }

    private DateTime parseWithShortTimeZoneDate(String dateText) {
        // The abbreviation fixes the instant. For "2021/07/01 20:00:00 CEST", Europe/Paris is at
        // +2 in July, giving 18:00 UTC before conversion to the default zone.
        DateTime dateTimeInGivenTimeZone = WITH_SHORT_TIMEZONE.parseDateTime(dateText);
        return dateTimeInGivenTimeZone.withZone(DateTimeZone.getDefault());
    }
}
