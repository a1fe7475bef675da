package com.evlador.parser.networks.winningnetwork;

import com.evlador.parser.model.GameType;
import com.evlador.parser.model.Player;

import java.util.List;

import org.joda.time.DateTime;

/**
 * A Winning Poker Network summary as Gson reads it from JSON keys in lower case with underscores.
 * For example, "tournament_number": "T#123456" fills tournamentNumber. The parser adds the fields
 * that come from the file and its folder, so that they are written back with the rest.
 */
public class WPNTournamentSummary {

    private String tournamentNumber;
    private int playerCount;
    /**
     * ISO-8601 text, such as "2026-11-30T18:00:00Z".
     */
    private String startDate;
    private String currency;
    private double prizePool;
    private List<PlayerResult> tournamentFinishesAndWinnings;
    private long buyInExcludingRake;
    private long rake;
    private Player hero;
    private GameType gameType;
    private String description;

    /**
     * One entry's finish; a player who re-entered has one per entry.
     */
    public static class PlayerResult {
        public String playerName;
        public int finishPosition;
        public double prize;
    }

    public String getTournamentNumber() {
        return tournamentNumber;
    }

    public void setTournamentNumber(String tournamentNumber) {
        this.tournamentNumber = tournamentNumber;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public DateTime getStartDate() {
        return startDate == null ? null : new DateTime(startDate);
    }

    public String getCurrency() {
        return currency;
    }

    public double getPrizePool() {
        return prizePool;
    }

    public List<PlayerResult> getTournamentFinishesAndWinnings() {
        return tournamentFinishesAndWinnings;
    }

    public void setBuyInExcludingRake(long buyInExcludingRake) {
        this.buyInExcludingRake = buyInExcludingRake;
    }

    public void setRake(long rake) {
        this.rake = rake;
    }

    public void setHero(Player hero) {
        this.hero = hero;
    }

    public void setGameType(GameType gameType) {
        this.gameType = gameType;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
