/*
 * Reads a PokerStars tournament summary by running regular expressions over its whole text. Each
 * value comes from the first match of its pattern, except results, where every line is read. The
 * hero is found by matching the position from "You finished" against the result lines. Missing
 * amounts and counts become zero, a missing hero or date stays null, and the start date and game
 * type are read with PokerStarsHandParser's helpers.
 */
package com.evlador.parser.networks.pokerstars;

import com.evlador.parser.TournamentSummaryParser;
import com.evlador.parser.logger.Log;
import com.evlador.parser.model.Player;
import com.evlador.parser.model.PokerNetwork;
import com.evlador.parser.model.TournamentPlayerResult;
import com.evlador.parser.model.TournamentSummary;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Reads a PokerStars-format tournament summary, for example:
 * <pre>
 * PokerStars Tournament #3456789012, No Limit Hold'em
 * Buy-In: $10.00/$1.00 USD
 * 6 players
 * Total Prize Pool: $1,060.00 USD
 * Tournament started 2026/11/30 21:00:00 CET [2026/11/30 15:00:00 ET]
 *   1: Alice (Germany), $689.00 (65%)
 *   2: Hero (Malta), $371.00 (35%)
 *   3: Bob (Canada),
 * You finished in 2nd place.
 * </pre>
 * Amounts become cents, and the hero is the player in the place that "You finished" names.
 */
public class PokerStarsTournamentSummaryParser extends TournamentSummaryParser {

    /**
     * An amount that starts with a digit, such as 1,060.00.
     */
    private static final String AMOUNT = "(\\d[\\d,]*(?:\\.\\d+)?)";
    private static final Pattern TOURNAMENT_NUMBER = Pattern.compile("Tournament #(\\d+)");
    /**
     * Group 1 is the buy-in, group 2 the rake and group 3 the currency word; \D* skips signs such
     * as "$". "$10.00/$1.00 USD" gives 10.00, 1.00 and USD.
     */
    private static final Pattern BUY_IN = Pattern.compile("^Buy-In: \\D*" + AMOUNT + "/\\D*" + AMOUNT + " ?(\\w*)", Pattern.MULTILINE);
    private static final Pattern ENTRANTS = Pattern.compile("^(\\d+) players", Pattern.MULTILINE);
    private static final Pattern PRIZE_POOL = Pattern.compile("^Total Prize Pool: \\D*" + AMOUNT, Pattern.MULTILINE);
    /**
     * The whole start line, from which parseDate takes the bracketed Eastern time.
     */
    private static final Pattern STARTED = Pattern.compile("^Tournament started .*$", Pattern.MULTILINE);
    /**
     * Group 1 is the position and group 2 the name, up to the last " (…)," on the line. The amount
     * is optional and [^\d\n]* keeps the search on the same line, so a line without a prize leaves
     * group 3 null.
     */
    private static final Pattern RESULT = Pattern.compile("^ *(\\d+): (.+) \\([^()]*\\),(?:[^\\d\\n]*" + AMOUNT + ")?", Pattern.MULTILINE);
    private static final Pattern HERO_POSITION = Pattern.compile("^You finished in (\\d+)", Pattern.MULTILINE);

    private final Reader reader;

    public PokerStarsTournamentSummaryParser(Reader reader, File file) {
        super(file);
        this.reader = reader;
    }

    @Override
    protected TournamentSummary summaryDeclaration() {
        // The text is joined with "\n" so that the MULTILINE anchors work line by line; the reader
        // is read to its end.
        String text = new BufferedReader(reader).lines().collect(Collectors.joining("\n"));
        String tournamentNumber = find(TOURNAMENT_NUMBER, text, 1);
        long buyInExcludingRake = toCents(find(BUY_IN, text, 1));
        long rake = toCents(find(BUY_IN, text, 2));
        String currency = find(BUY_IN, text, 3);
        String entrants = find(ENTRANTS, text, 1);
        String started = find(STARTED, text, 0);
        String position = find(HERO_POSITION, text, 1);
        // Zero when "You finished" is missing; the hero then stays null unless a result line has
        // position 0.
        int heroPosition = position == null ? 0 : Integer.parseInt(position);
        Player hero = null;
        long heroWinnings = 0;
        List<TournamentPlayerResult> playerResults = new ArrayList<>();
        Matcher result = RESULT.matcher(text);
        while (result.find()) {
            TournamentPlayerResult playerResult = new TournamentPlayerResult(new Player(PokerNetwork.POKERSTARS, result.group(2)),
                    Long.parseLong(result.group(1)), toCents(result.group(3)));
            playerResults.add(playerResult);
            // If several lines have the hero's position, the last one wins.
            if (playerResult.getPosition() == heroPosition) {
                hero = playerResult.getPlayer();
                heroWinnings = playerResult.getResult();
            }
        }
        // The hero's stake is buy-in plus rake. Bounties are 0 and the three flags false. The game
        // type comes from the first line, and the description is the file's name, or null with no
        // file.
        TournamentSummary tournamentSummary = new TournamentSummary(tournamentNumber, buyInExcludingRake, rake, buyInExcludingRake + rake,
                entrants == null ? 0 : Integer.parseInt(entrants), heroPosition, heroWinnings, 0, hero,
                started == null ? null : PokerStarsHandParser.parseDate(started), currency, PokerNetwork.POKERSTARS,
                PokerStarsHandParser.toGameType(text.lines().findFirst().orElse("")), file == null ? null : file.getName(),
                false, false, false, text, playerResults, toCents(find(PRIZE_POOL, text, 1)));
        Log.info("Tournament summary file parsed OK for #" + tournamentNumber);
        return tournamentSummary;
    }

    private static String find(Pattern pattern, String text, int group) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(group) : null;
    }

    /**
     * An amount such as "1,060.00" in cents, 0 when there is none.
     */
    private static long toCents(String amount) {
        // Commas are dropped before BigDecimal reads the amount; "1,060.00" gives 106000.
        // longValue drops anything past the cents, so "1.005" gives 100.
        return amount == null ? 0 : new BigDecimal(amount.replace(",", "")).movePointRight(2).longValue();
    }
}
