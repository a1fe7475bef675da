/*
 * Tests WPNTournamentSummaryParser, which reads summary JSON from a Reader. It takes buy-in, rake
 * and game type from the summary file's name, and the hero from a name file in that file's folder.
 * A temporary directory holds that folder, and only the summary file's path is passed, so the file
 * itself is never written. Money comes back in cents.
 */
package com.evlador.parser.networks.winningnetwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.evlador.parser.model.GameType;
import com.evlador.parser.model.TournamentSummary;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WPNTournamentSummaryParserTest {

    /**
     * Hero is listed twice, as two entries that finished third and second, and the amounts are in
     * dollars.
     */
    private static final String JSON = "{\"tournament_number\": \"T#123456\", \"player_count\": 3,"
            + " \"start_date\": \"2026-11-30T18:00:00Z\", \"currency\": \"USD\", \"prize_pool\": 212.57,"
            + " \"tournament_finishes_and_winnings\": ["
            + "{\"player_name\": \"Hero\", \"finish_position\": 3, \"prize\": 0.29},"
            + " {\"player_name\": \"Alice\", \"finish_position\": 1, \"prize\": 150},"
            + " {\"player_name\": \"Hero\", \"finish_position\": 2, \"prize\": 62.28}]}";

    /**
     * JUnit injects a new empty directory for each test.
     */
    @TempDir
    Path folder;

    private TournamentSummary parse(String heroFolder, String fileName) throws IOException {
        // Only the parent directories are created.
        File file = Files.createDirectories(folder.resolve(heroFolder)).resolve(fileName).toFile();
        return new WPNTournamentSummaryParser(new StringReader(JSON), file).parse();
    }

    @Test
    void parsesSummaryWithReEntries() throws IOException {
        TournamentSummary summary = parse("Hero", "T123456 - $10 + $1 NL Hold'em.txt");

        // The T# prefix is dropped from the tournament number.
        assertEquals("123456", summary.getTournamentNumber());
        // "$10 + $1" in the file name gives a buy-in of 1000 and a rake of 100 cents.
        assertEquals(1000, summary.getBuyInExcludingRake());
        assertEquals(100, summary.getRake());
        // Two Hero entries at 1000 + 100 cents each total 2200.
        assertEquals(2200, summary.getHeroTotalStake());
        assertEquals(3, summary.getTotalEntrants());
        assertEquals("Hero", summary.getHero().getName());
        // Hero's better finish, second, is taken over third.
        assertEquals(2, summary.getHeroPosition());
        // 0.29 + 62.28 dollars sum to 6257 cents.
        assertEquals(6257, summary.getHeroWinningsExcludingBounties());
        assertEquals(GameType.NO_LIMIT_TEXAS_HOLDEM, summary.getGameType());
        assertEquals(DateTime.parse("2026-11-30T18:00:00Z").getMillis(), summary.getStartDate().getMillis());
        assertEquals(21257, summary.getPrizePool());
        // Results keep JSON order and repeat Hero once per entry, and Alice's 150 becomes 15000
        // cents.
        assertEquals("Hero:3:29 Alice:1:15000 Hero:2:6228", summary.getPlayerResults().stream()
                .map(result -> result.getPlayer().getName() + ":" + result.getPosition() + ":" + result.getResult())
                .collect(Collectors.joining(" ")));
        // No name file exists beforehand, and after parsing it holds Hero, so the parser writes it
        // into the folder.
        assertEquals("Hero", Files.readString(folder.resolve("Hero").resolve(WPNTournamentSummaryParser.WPN_PLAYER_NAME_FILE_NAME)).trim());
    }

    @Test
    void readsHeroFromNameFile() throws IOException {
        // The trailing CRLF must be trimmed for the name to match.
        Files.writeString(Files.createDirectories(folder.resolve("summaries")).resolve(WPNTournamentSummaryParser.WPN_PLAYER_NAME_FILE_NAME), "Alice\r\n");

        TournamentSummary summary = parse("summaries", "T123456 - $1.05 + $0.10 NL Hold'em.txt");

        assertEquals("Alice", summary.getHero().getName());
        // Alice finished first.
        assertEquals(1, summary.getHeroPosition());
        assertEquals(105, summary.getBuyInExcludingRake());
    }

    @Test
    void parsesWithoutFile() {
        TournamentSummary summary = new WPNTournamentSummaryParser(new StringReader(JSON)).parse();

        // Without a file there is no name to read a buy-in or game type from, so they stay 0 and
        // null, and the hero name is empty.
        assertEquals(0, summary.getBuyInExcludingRake());
        assertNull(summary.getGameType());
        assertEquals("", summary.getHero().getName());
        // Empty input yields no summary at all.
        assertNull(new WPNTournamentSummaryParser(new StringReader("")).parse());
    }

    @Test
    void takesGameTypeFromFileName() throws IOException {
        assertEquals(GameType.POT_LIMIT_HOLDEM, parse("Hero", "T1 - $1 + $0.10 PL Hold'em.txt").getGameType());
        // An HL suffix after Omaha selects the hi-lo type, while plain Omaha stays pot-limit.
        assertEquals(GameType.HI_LO_LIMIT_OMAHA, parse("Hero", "T1 - $1 + $0.10 PL Omaha HL.txt").getGameType());
        assertEquals(GameType.POT_LIMIT_OMAHA, parse("Hero", "T1 - $1 + $0.10 PL Omaha.txt").getGameType());
    }
}
