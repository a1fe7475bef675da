/*
 * Tests the PokerStars detector against temporary files and text: which inputs it recognises, and
 * what its parsers make of a two-hand history and a tournament summary. Each test writes its
 * fixture as UTF-8 into a JUnit temporary folder and checks the parsed values against numbers
 * traced by hand.
 */
package com.evlador.parser.filedetector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evlador.parser.handevaluator.HandDescriptions;
import com.evlador.parser.model.GameType;
import com.evlador.parser.model.Hand;
import com.evlador.parser.model.TournamentPlayerResult;
import com.evlador.parser.model.TournamentSummary;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PokerStarsFileDetectorTest {

    /**
     * The first hand gives the hero aces on a board with an ace and a pair of sevens. The second,
     * an Omaha hand, has no board line.
     */
    private static final String HANDS = String.join("\n",
            "PokerStars Hand #212345678901:  Hold'em No Limit ($0.01/$0.02 USD) - 2026/11/30 20:05:09 CET [2026/11/30 14:05:09 ET]",
            "Table 'Alpha II' 6-max Seat #3 is the button",
            "*** HOLE CARDS ***",
            "Dealt to Hero [Ah Ad]",
            "*** SUMMARY ***",
            "Board [Ac 7d 7s 2c 9h]",
            "",
            "PokerStars Hand #212345678902:  Omaha Pot Limit ($0.01/$0.02 USD) - 2026/11/30 20:06:00 CET [2026/11/30 14:06:00 ET]",
            "*** HOLE CARDS ***",
            "Dealt to Hero [As Ks Qd Jd]",
            "Alice: folds",
            "*** SUMMARY ***",
            "Total pot $0.03 | Rake $0");

    /**
     * The hero finishes second; the third result line has no prize.
     */
    private static final String SUMMARY = String.join("\n",
            "PokerStars Tournament #3456789012, No Limit Hold'em",
            "Buy-In: $10.00/$1.00 USD",
            "6 players",
            "Total Prize Pool: $1,060.00 USD",
            "Tournament started 2026/11/30 21:00:00 CET [2026/11/30 15:00:00 ET]",
            "  1: Alice (Germany), $689.00 (65%)",
            "  2: Hero (Malta), $371.00 (35%)",
            "  3: Bob (Canada),",
            "You finished in 2nd place.",
            "Tournament finished 2026/11/30 22:10:00 CET [2026/11/30 16:10:00 ET]");

    private final PokerStarsFileDetector detector = new PokerStarsFileDetector();

    @TempDir
    Path folder;

    private File write(String name, String text) throws IOException {
        // Written as UTF-8, the charset that every check here reads with.
        return Files.writeString(folder.resolve(name), text, StandardCharsets.UTF_8).toFile();
    }

    @Test
    void recognisesFiles() throws IOException {
        // A byte-order mark comes first, to show that file detection still finds the header.
        File hands = write("hands.txt", "\uFEFF" + HANDS);
        File summary = write("summary.txt", SUMMARY);
        assertTrue(detector.getFileFinder().match(hands, StandardCharsets.UTF_8));
        assertFalse(detector.isTournamentSummaryFile(hands, StandardCharsets.UTF_8));
        assertTrue(detector.getFileFinder().match(summary, StandardCharsets.UTF_8));
        assertTrue(detector.isTournamentSummaryFile(summary, StandardCharsets.UTF_8));
        // The same text is rejected under a ".log" name, so the file name counts as well as the
        // content.
        assertFalse(detector.getFileFinder().match(write("hands.log", HANDS), StandardCharsets.UTF_8));
        assertFalse(detector.getFileFinder().match(write("notes.txt", "Shopping list"), StandardCharsets.UTF_8));
    }

    @Test
    void recognisesText() {
        assertTrue(detector.getFileFinder().match(HANDS));
        // Unlike file matching, text matching does not skip a byte-order mark.
        assertFalse(detector.getFileFinder().match("\uFEFF" + HANDS));
        assertTrue(detector.getFileFinder().match(SUMMARY));
        assertFalse(detector.getFileFinder().match("Shopping list"));
        assertTrue(detector.isTournamentSummaryText(SUMMARY));
        assertTrue(detector.isTournamentSummaryText("Full Tilt Tournament #1"));
        // The same words after other text are rejected, so a summary header has to start the text.
        assertFalse(detector.isTournamentSummaryText("Notes: Full Tilt Tournament #1, Tournament finished"));
        assertFalse(detector.isTournamentSummaryText(HANDS));
    }

    @Test
    void parsesHandsAndNamesTheHeroHand() throws IOException {
        File file = write("hands.txt", "\uFEFF" + HANDS);
        // The reader passes the byte-order mark on, so the parser has to strip it from the first
        // header.
        List<Hand> hands = detector.createFileParser(Files.newBufferedReader(file.toPath()), file).parse();

        assertEquals(2, hands.size());
        Hand holdem = hands.get(0);
        assertEquals("212345678901", holdem.getHandNumber());
        assertEquals(GameType.NO_LIMIT_TEXAS_HOLDEM, holdem.getGameType());
        // 14:05:09 Eastern in late November is standard time, five hours behind UTC.
        assertEquals(DateTime.parse("2026-11-30T19:05:09Z").getMillis(), holdem.getDate().getMillis());
        assertEquals("Hero", holdem.getHero().getName());
        HandDescriptions descriptions = HandDescriptions.getInstance();
        // Aces in the hole with Ac 7d 7s 2c 9h make aces full of sevens.
        assertEquals("Full House", descriptions.getLocalizedDescription(descriptions.toEquivalenceClass(
                holdem.getGameType().getParentType(), holdem.getHoleCards(), holdem.getCommunityCards())));

        Hand omaha = hands.get(1);
        assertEquals("212345678902", omaha.getHandNumber());
        assertEquals(GameType.POT_LIMIT_OMAHA, omaha.getGameType());
        assertEquals(4, omaha.getHoleCards().getCards().length);
        assertEquals(5, omaha.getCommunityCards().getCards().length);
        // No board line was dealt, so every board slot is null.
        assertNull(omaha.getCommunityCards().getCards()[0]);
    }

    @Test
    void parsesTournamentSummaryFile() throws IOException {
        File file = write("summary.txt", SUMMARY);
        TournamentSummary summary = detector.createTournamentSummaryParser(file, Files.newBufferedReader(file.toPath())).parse();

        assertEquals("3456789012", summary.getTournamentNumber());
        assertEquals(1000, summary.getBuyInExcludingRake());
        assertEquals(100, summary.getRake());
        // 1000 cents of buy-in plus 100 of rake.
        assertEquals(1100, summary.getHeroTotalStake());
        assertEquals("USD", summary.getCurrency());
        assertEquals(6, summary.getTotalEntrants());
        // "$1,060.00" becomes 106000 cents.
        assertEquals(106000, summary.getPrizePool());
        // 15:00 Eastern is 20:00 UTC in standard time.
        assertEquals(DateTime.parse("2026-11-30T20:00:00Z").getMillis(), summary.getStartDate().getMillis());
        assertEquals("Hero", summary.getHero().getName());
        assertEquals(2, summary.getHeroPosition());
        // The second place's "$371.00" gives 37100 cents.
        assertEquals(37100, summary.getHeroWinningsExcludingBounties());
        assertEquals(GameType.NO_LIMIT_TEXAS_HOLDEM, summary.getGameType());
        // The description is the name of the file.
        assertEquals("summary.txt", summary.getDescription());
        // Results keep the order of their lines, and the line without a prize gives 0.
        assertEquals("Alice:1:68900 Hero:2:37100 Bob:3:0", summary.getPlayerResults().stream()
                .map(PokerStarsFileDetectorTest::describe).collect(Collectors.joining(" ")));
    }

    @Test
    void parsesTournamentSummaryTextWithoutFile() {
        TournamentSummary summary = detector.createTournamentSummaryParser(new StringReader(SUMMARY)).parse();

        assertEquals("3456789012", summary.getTournamentNumber());
        assertEquals("Hero", summary.getHero().getName());
        // Without a file there is no name, so the description is null.
        assertNull(summary.getDescription());
    }

    private static String describe(TournamentPlayerResult result) {
        // Shows a result as name:position:cents, for example "Hero:2:37100".
        return result.getPlayer().getName() + ":" + result.getPosition() + ":" + result.getResult();
    }
}
