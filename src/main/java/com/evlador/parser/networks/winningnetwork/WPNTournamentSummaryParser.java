/*
 * Builds a TournamentSummary from the JSON tournament summary read from the Reader.
 * summaryDeclaration deserializes the JSON with Gson and fills in entry and rake from the summary
 * file's name. It takes the hero from a name file beside the summary or from the parent folder's
 * name, and the game type from keywords in the file name. It then converts every player result and
 * totals the hero's best finish, prizes and stake in cents. The file name and file are set only
 * when the two-argument constructor gets a non-null file; otherwise entry and rake are zero, game
 * type and description are null, and the hero's name is empty.
 */
package com.evlador.parser.networks.winningnetwork;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evlador.parser.TournamentSummaryParser;
import com.evlador.parser.commonslangrepackaged.StringUtils;
import com.evlador.parser.logger.Log;
import com.evlador.parser.model.GameType;
import com.evlador.parser.model.Player;
import com.evlador.parser.model.PokerNetwork;
import com.evlador.parser.model.TournamentPlayerResult;
import com.evlador.parser.model.TournamentSummary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * Parser for Winning Poker net tournaments
 */
public class WPNTournamentSummaryParser extends TournamentSummaryParser {

    /**
     * Hero name file
     */
    public static final String WPN_PLAYER_NAME_FILE_NAME = "wpn_player_name.txt";

    private Reader reader = null;
    private String filename = null;
    private Pattern entryAndRakePattern;
    private File file;

    public WPNTournamentSummaryParser(Reader reader) {
        super(null);
        // Matches a buy-in such as "$10 + $1" or "$0.50 + $0.05": two dollar amounts joined by " +
        // ".
        entryAndRakePattern = Pattern.compile("\\$[0-9]*\\.?[0-9]* \\+ \\$[0-9]*\\.?[0-9]*");
        this.reader = reader;
    }

    public WPNTournamentSummaryParser(Reader reader, File file) {
        super(file);
        entryAndRakePattern = Pattern.compile("\\$[0-9]*\\.?[0-9]* \\+ \\$[0-9]*\\.?[0-9]*");
        if (file != null) {
            this.filename = file.getName();
            this.file = file;
        }
        this.reader = reader;
    }

    @Override
    protected TournamentSummary summaryDeclaration() {
        // Maps underscore JSON keys such as tournament_number onto camelCase fields such as
        // tournamentNumber.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        // Gson returns null when the reader holds no JSON, which the check below turns into a null
        // result.
        WPNTournamentSummary summary = gson.fromJson(this.reader, WPNTournamentSummary.class);
        if (summary == null) {
            Log.warning("Cannot parse json to WPNSummary with this reader.");
            return null;
        }
        long[] entryAndRake = getEntryAndRake();
        long buyInExcludingRake = entryAndRake[0];
        long rake = entryAndRake[1];
        summary.setBuyInExcludingRake(buyInExcludingRake);
        summary.setRake(rake);
        String tournamentNumber = summary.getTournamentNumber();
        // Strips the prefix so "T#12345" becomes "12345", both in the summary and in the result.
        if (tournamentNumber.startsWith("T#")) {
            tournamentNumber = tournamentNumber.substring(2);
            summary.setTournamentNumber(tournamentNumber);
        }
        int totalEntrants = summary.getPlayerCount();
        long heroWinningsExcludingBounties = 0;
        long heroBountiesWon = 0;
        Player hero = getHeroNameFromFile();
        summary.setHero(hero);
        DateTime startDate = summary.getStartDate();
        String currency = summary.getCurrency();
        PokerNetwork pokerNetwork = PokerNetwork.WINNING_NETWORK;
        GameType gameType = getGameTypeFromFileName();
        summary.setGameType(gameType);
        String description = this.filename;
        summary.setDescription(description);
        boolean playMoney = false;
        boolean zoomPoker = false;
        boolean fpp = false;
        // Serialized after the setters above, so the stored text already carries the parsed
        // buy-in, rake, hero, game type, description and stripped tournament number.
        String text = gson.toJson(summary);
        List<TournamentPlayerResult> playerResults = new ArrayList<TournamentPlayerResult>();
        int heroPosition = 0;
        int heroEntries = 0;
        if (summary.getTournamentFinishesAndWinnings() != null) {
            for (WPNTournamentSummary.PlayerResult wpnPlayerResult : summary.getTournamentFinishesAndWinnings()) {
                TournamentPlayerResult tpr = convert(wpnPlayerResult);
                playerResults.add(tpr);
                // convert has already replaced a blank name with the unknown-player name, so
                // playerName is non-null here; the hero can match several rows on re-entry.
                if (wpnPlayerResult.playerName.equals(hero.getName())) {
                    heroEntries++;
                    // Keeps the lowest finish position across the hero's entries; 0 means the hero
                    // was not found in the results.
                    if (heroPosition == 0 || wpnPlayerResult.finishPosition < heroPosition) {
                        heroPosition = wpnPlayerResult.finishPosition;
                    }
                    // Prizes arrive in dollars and are summed in cents over all hero entries, e.g.
                    // 12.5 becomes 1250.
                    heroWinningsExcludingBounties += Math.round(wpnPlayerResult.prize * 100);

                }
            }
        }
        // Stake is one buy-in per hero entry, with at least one charged. For example, entry 1000
        // plus rake 100 with two entries gives 2200, and with no hero row it gives 1100.
        long heroTotalStake = (entryAndRake[0] + entryAndRake[1]) * Math.max(1, heroEntries);
        long prizePool = Math.round(summary.getPrizePool() * 100);
        TournamentSummary tournamentSummary = new TournamentSummary(tournamentNumber, buyInExcludingRake, rake, heroTotalStake, totalEntrants, heroPosition, heroWinningsExcludingBounties, heroBountiesWon, hero, startDate, currency, pokerNetwork, gameType, description, playMoney, zoomPoker, fpp, text, playerResults, prizePool);
        Log.info("Tournament summary file parsed OK for #" + tournamentNumber);
        return tournamentSummary;
    }

    /**
     * Converts a dollar prize to cents and changes the given result's blank name to the
     * unknown-player name.
     */
    public static TournamentPlayerResult convert(WPNTournamentSummary.PlayerResult playerResult) {
        if (StringUtils.isBlank(playerResult.playerName)) {
            playerResult.playerName = Player.UNKNOWN_PLAYER_NAME;
        }
        Player player = new Player(PokerNetwork.WINNING_NETWORK, playerResult.playerName);
        long position = playerResult.finishPosition;
        long result = Math.round(playerResult.prize * 100);
        return new TournamentPlayerResult(player, position, result);
    }

    /**
     * "pl omaha hl" must be tested before "pl omaha", which it contains. Names matching no keyword
     * fall back to no-limit hold'em, and a missing file name gives null.
     */
    private GameType getGameTypeFromFileName() {
        if (this.filename == null) {
            return null;
        }
        String lf = this.filename.toLowerCase(Locale.ENGLISH);
        if (lf.contains("nl hold")) {
            return GameType.NO_LIMIT_TEXAS_HOLDEM;
        } else if (lf.contains("pl hold")) {
            return GameType.POT_LIMIT_HOLDEM;
        } else if (lf.contains("pl omaha hl")) {
            return GameType.HI_LO_LIMIT_OMAHA;
        } else if (lf.contains("pl omaha")) {
            return GameType.POT_LIMIT_OMAHA;
        } else {
            return GameType.NO_LIMIT_TEXAS_HOLDEM;
        }
    }

    /**
     * Returns {entry, rake} in cents from the first match in the file name. For example, "$5.50 +
     * $0.50" gives {550, 50], with rounding absorbing float error.
     */
    private long[] getEntryAndRake() {
        long[] result = new long[2];
        result[0] = 0;
        result[1] = 0;
        if (this.filename == null) {
            return result;
        }
        Matcher m = this.entryAndRakePattern.matcher(this.filename);
        if (m.find()) {
            String text = m.group();
            try {
                // The pattern also accepts digitless amounts such as "$ + $". parseFloat then
                // throws, the catch logs it, and both values stay zero.
                String tmp = text.substring(0, text.indexOf("+")).trim().replace("$", "");
                long entry = Math.round(Float.parseFloat(tmp) * 100);
                tmp = text.substring(text.indexOf("+") + 1).trim().replace("$", "");
                long rake = Math.round(Float.parseFloat(tmp) * 100);
                result[0] = entry;
                result[1] = rake;
            } catch (Exception e) {
                Log.error("Cannot get entry and rake from filename: " + this.filename + ", error: " + e.getMessage());
                Log.error("Setting entry and rake to zero.");
            }
        }
        return result;
    }

    /**
     * Looks for the hero first on the first non-blank line of the name file in the summary's
     * folder, then falls back to that folder's name. The fallback name is written to the name file
     * so later parses read it directly.
     */
    private Player getHeroNameFromFile() {
        String heroName = "";
        File heroNameFile = this.file == null ? null : new File(this.file.getParentFile(), WPN_PLAYER_NAME_FILE_NAME);
        if (heroNameFile != null && heroNameFile.exists()) {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(heroNameFile))) {
                // Only the first line is used, trimmed. A blank or missing line falls through to
                // the folder-name fallback.
                heroName = bufferedReader.readLine();
                if (StringUtils.isNotBlank(heroName)) {
                    return new Player(PokerNetwork.WINNING_NETWORK, heroName.trim());
                }
            } catch (IOException e) {
                Log.error("Cannot read hero name from file: " + heroNameFile.getAbsolutePath());
            }
        }
        if (this.file != null) {
            // OK, so try to get it from folder
            heroName = this.file.getParentFile().getName();
            try {
                FileWriter fileWriter = new FileWriter(heroNameFile);
                // readLine strips this CRLF terminator when the file is read on the next parse.
                fileWriter.write(heroName + "\r\n");
                fileWriter.flush();
                fileWriter.close();
            } catch (Exception e) {
                Log.error("Cannot write WPN hero name into file: " + heroNameFile.getAbsolutePath() + ", error: " + e.getMessage());
            }
        }
        // When no file was given this is a player with an empty name, which matches only result
        // rows whose name equals "".
        return new Player(PokerNetwork.WINNING_NETWORK, heroName);
    }

}
