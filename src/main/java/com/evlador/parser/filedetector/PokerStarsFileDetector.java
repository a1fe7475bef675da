/*
 * Recognizes hand histories and tournament summaries from PokerStars and related networks, either
 * as files on disk or as raw text, and builds the matching parsers. The anonymous FileFinder
 * accepts a file only if it is readable, ends in ".txt" and matches a hand-history start via
 * MatchUtils.generousMatch or a summary start via MatchUtils.match. Raw text is accepted if it
 * begins with any prefix from either list. The parser factories wrap a caller-supplied Reader; the
 * text-only summary factory passes a null File.
 */
package com.evlador.parser.filedetector;

import com.evlador.parser.TournamentSummaryParser;
import com.evlador.parser.networks.pokerstars.PokerStarsHandParser;
import com.evlador.parser.networks.pokerstars.PokerStarsTournamentSummaryParser;
import com.evlador.parser.util.MatchUtils;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

public final class PokerStarsFileDetector extends FileDetector {

    public final static List<String> HAND_HISTORY_FILE_STARTS = Arrays.asList("PokerStars Game #", "PokerStars Hand #", "Full Tilt Hand #", "PokerStars Home Game #",
            "PokerStars Home Game Hand #", "PokerStars Zoom Hand #", "Sisal Hand #", "Sisal Zoom Hand #",
            "Betfair Hand #", "Betfair Zoom Hand #", "Snai Hand #", "PaddyPower Hand #", "PaddyPower Zoom Hand #", "Sky Bet Hand #", "Sky Bet Zoom Hand #");

    public final static String POKER_STARS_SUMMARY_START_1 = "PokerStars Tournament #";
    public final static String POKER_STARS_SUMMARY_START_2 = "Full Tilt Tournament #";
    public final static String POKER_STARS_SUMMARY_START_3 = "Betfair Tournament #";
    public final static String POKER_STARS_SUMMARY_START_4 = "Sisal Tournament #";
    public final static String POKER_STARS_SUMMARY_START_5 = "PaddyPower Tournament #";
    public final static String POKER_STARS_SUMMARY_START_6 = "Sky Bet Tournament #";

    public final static List<String> TOURNAMENT_SUMMARY_STARTS = Arrays.asList(POKER_STARS_SUMMARY_START_1, POKER_STARS_SUMMARY_START_2,
                                                                               POKER_STARS_SUMMARY_START_3, POKER_STARS_SUMMARY_START_4, POKER_STARS_SUMMARY_START_5, POKER_STARS_SUMMARY_START_6);
    /**
     * Both END_1 and END_2 contain END_3 as a substring, so the single END_3 check in
     * isTournamentSummaryText covers texts holding either of them.
     */
    public final static String POKER_STARS_SUMMARY_END_1 = "You finished";
    public final static String POKER_STARS_SUMMARY_END_2 = "Tournament finished";
    public final static String POKER_STARS_SUMMARY_END_3 = " finished";

    private final FileFinder fileFinder = new FileFinder() {

        @Override
        public boolean match(File file, Charset charset) throws IOException {
            // The cheap canRead and extension checks run first, and && short-circuits, so files
            // that fail them are never opened; hand-history prefixes are tried before summary
            // prefixes.
            return file.canRead() && file.getName().endsWith(".txt") && (isPokerStarsHandHistoryFile(file, charset) || isTournamentSummaryFile(file, charset));
        }

        @Override
        public boolean match(String handHistoryText) {
            // Returns on the first prefix that matches; an empty string matches nothing and falls
            // through to false.
            for (String startText : HAND_HISTORY_FILE_STARTS) {
                if (handHistoryText.startsWith(startText)) {
                    return true;
                }
            }

            for (String startText : TOURNAMENT_SUMMARY_STARTS) {
                if (handHistoryText.startsWith(startText)) {
                    return true;
                }
            }

            return false;
        }

    };

    private boolean isPokerStarsHandHistoryFile(File file, Charset pokerHandsCharset) throws IOException {
        for (String startText : HAND_HISTORY_FILE_STARTS) {
            if (MatchUtils.generousMatch(file, startText, pokerHandsCharset)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTournamentSummaryFile(File file, Charset charset) throws IOException {
        for (String startText : TOURNAMENT_SUMMARY_STARTS) {
            if (MatchUtils.match(file, startText, charset)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTournamentSummaryText(String handHistoryText) {
        // Full Tilt summaries are accepted on their prefix alone. Other networks need " finished"
        // somewhere and one of their start markers anywhere in the text, not only at the start.
        // For example, "PokerStars Tournament #123 ... You finished in 5th place" passes both
        // tests and returns true.
        if (handHistoryText.startsWith(POKER_STARS_SUMMARY_START_2))
            return true;
        else {
            if (handHistoryText.contains(POKER_STARS_SUMMARY_END_3))
                return TOURNAMENT_SUMMARY_STARTS.stream().filter(start -> !start.equals(POKER_STARS_SUMMARY_START_2)).anyMatch(handHistoryText::contains);
        }
        return false;
    }

    @Override
    public FileFinder getFileFinder() {
        return fileFinder;
    }

    @Override
    public PokerStarsHandParser createFileParser(Reader reader, File file) {
        return new PokerStarsHandParser(reader, file);
    }

    @Override
    public TournamentSummaryParser createTournamentSummaryParser(File file, Reader reader) throws IOException {
        return new PokerStarsTournamentSummaryParser(reader, file);
    }

    @Override
    public TournamentSummaryParser createTournamentSummaryParser(Reader reader) {
        // With no File available, the parser receives null in place of the file.
        return new PokerStarsTournamentSummaryParser(reader,null);
    }
}
