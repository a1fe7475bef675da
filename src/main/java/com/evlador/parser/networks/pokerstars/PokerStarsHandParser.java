/*
 * Splits a PokerStars hand history into hands and builds a Hand from each. parse reads line by
 * line, starting a new group at each header line the detector lists and handing each finished
 * group to toHand. toHand takes the hand number, game and date from the header, and the hero, hole
 * cards and board from later lines. toGameType and parseDate are public because the tournament
 * summary parser reuses them.
 */
package com.evlador.parser.networks.pokerstars;

import com.evlador.parser.HandParser;
import com.evlador.parser.commonslangrepackaged.StringUtils;
import com.evlador.parser.filedetector.PokerStarsFileDetector;
import com.evlador.parser.logger.Log;
import com.evlador.parser.model.Card;
import com.evlador.parser.model.Cards;
import com.evlador.parser.model.GameType;
import com.evlador.parser.model.Hand;
import com.evlador.parser.model.Player;
import com.evlador.parser.model.PokerNetwork;
import com.evlador.parser.util.MatchUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Reads the hands of a PokerStars-format hand history. A hand starts at a header line such as
 * "PokerStars Hand #212345678901:  Hold'em No Limit ($0.01/$0.02 USD) - ... [2026/11/30 14:05:09 ET]"
 * and runs to the next header.
 */
public class PokerStarsHandParser extends HandParser {

    /**
     * Needs " ET" right after the time, so a local time such as "20:05:09 CET" does not match;
     * only the bracketed Eastern time does.
     */
    private static final Pattern ET_DATE = Pattern.compile("(\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{2}:\\d{2}) ET");
    /**
     * Zoned to New York, so daylight saving applies; for example, 2026/11/30 14:05:09 is 19:05:09
     * UTC.
     */
    private static final DateTimeFormatter ET_FORMAT = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss")
            .withZone(DateTimeZone.forID("America/New_York"));
    /**
     * Group 1 is the name and group 2 the space-separated cards; the line must end with the
     * closing bracket.
     */
    private static final Pattern DEALT_TO = Pattern.compile("^Dealt to (.+) \\[(.+)\\]$");
    private static final Pattern BOARD = Pattern.compile("^Board \\[(.+)\\]");

    private final Reader reader;
    private final File file;

    public PokerStarsHandParser(Reader reader, File file) {
        this.reader = reader;
        this.file = file;
    }

    @Override
    public List<Hand> parse() throws IOException {
        List<Hand> hands = new ArrayList<>();
        BufferedReader lines = new BufferedReader(reader);
        // Stays null until the first header, so any lines before the first hand are dropped.
        List<String> handLines = null;
        String line;
        while ((line = lines.readLine()) != null) {
            // Removing the byte-order mark lets a header on a file's first line still match.
            line = StringUtils.removeStart(line, MatchUtils.BYTE_ORDER_MARK);
            if (isHandStart(line)) {
                // A new header closes the previous hand.
                if (handLines != null) {
                    hands.add(toHand(handLines));
                }
                handLines = new ArrayList<>();
            }
            if (handLines != null) {
                handLines.add(line);
            }
        }
        // The last hand has no following header, so it is closed here; input without any header
        // gives an empty list.
        if (handLines != null) {
            hands.add(toHand(handLines));
        }
        Log.info(hands.size() + " hands parsed from " + (file == null ? "text" : file.getName()));
        return hands;
    }

    /**
     * The game of a hand header or a summary's first line. For example, "Omaha Pot Limit" and
     * "Pot Limit Omaha" give POT_LIMIT_OMAHA; a game not listed counts as no-limit hold'em.
     */
    public static GameType toGameType(String text) {
        // Hi/Lo is checked first because its header also holds "Omaha".
        if (text.contains("Omaha Hi/Lo")) {
            return GameType.HI_LO_LIMIT_OMAHA;
        } else if (text.contains("Omaha") && text.contains("Pot Limit")) {
            return GameType.POT_LIMIT_OMAHA;
        } else if (text.contains("Hold'em") && text.contains("Pot Limit")) {
            return GameType.POT_LIMIT_HOLDEM;
        }
        return GameType.NO_LIMIT_TEXAS_HOLDEM;
    }

    /**
     * The Eastern time of a line, such as "[2026/11/30 14:05:09 ET]", or null when it has none.
     */
    public static DateTime parseDate(String text) {
        Matcher matcher = ET_DATE.matcher(text);
        return matcher.find() ? ET_FORMAT.parseDateTime(matcher.group(1)) : null;
    }

    private static boolean isHandStart(String line) {
        return PokerStarsFileDetector.HAND_HISTORY_FILE_STARTS.stream().anyMatch(line::startsWith);
    }

    private static Hand toHand(List<String> lines) {
        String header = lines.get(0);
        // The number lies between the first '#' and the next ':'; "#212345678901:" gives
        // "212345678901".
        int numberStart = header.indexOf('#') + 1;
        String handNumber = header.substring(numberStart, header.indexOf(':', numberStart));
        Player hero = null;
        Cards holeCards = null;
        Card[] board = new Card[5];
        for (String line : lines) {
            Matcher dealtTo = DEALT_TO.matcher(line);
            Matcher boardLine = BOARD.matcher(line);
            // Only the first "Dealt to" line sets the hero.
            if (hero == null && dealtTo.find()) {
                hero = new Player(PokerNetwork.POKERSTARS, dealtTo.group(1));
                holeCards = new Cards(toCards(dealtTo.group(2)));
            } else if (boardLine.find()) {
                Card[] dealt = toCards(boardLine.group(1));
                System.arraycopy(dealt, 0, board, 0, dealt.length);
            }
        }
        return new Hand(handNumber, toGameType(header), parseDate(header), hero, holeCards, new Cards(board));
    }

    private static Card[] toCards(String text) {
        // Cards are split on single spaces, so "Ah Ad" gives two cards.
        return Arrays.stream(text.split(" ")).map(Card::new).toArray(Card[]::new);
    }
}
