/*
 * Holds one tournament summary as parsed values; a parser fills it once through the constructor,
 * and the getters only read it back. Amounts are long cents, and the raw summary text is kept with
 * the parsed values.
 */
package com.evlador.parser.model;

import java.util.List;

import org.joda.time.DateTime;

/**
 * One tournament as seen by the hero. Amounts are in cents; for example, a $10.00 buy-in is 1000.
 */
public class TournamentSummary {

    private final String tournamentNumber;
    private final long buyInExcludingRake;
    private final long rake;
    /**
     * The PokerStars parser sets this to buy-in plus rake; for example, 1000 + 100 gives 1100.
     */
    private final long heroTotalStake;
    private final int totalEntrants;
    /**
     * Zero when the summary has no "You finished" line, as the PokerStars parser reads it.
     */
    private final int heroPosition;
    private final long heroWinningsExcludingBounties;
    /**
     * The PokerStars parser always passes 0 here.
     */
    private final long heroBountiesWon;
    /**
     * Null when no result line has the hero's position.
     */
    private final Player hero;
    /**
     * Null when the summary has no start line.
     */
    private final DateTime startDate;
    private final String currency;
    private final PokerNetwork pokerNetwork;
    private final GameType gameType;
    /**
     * The PokerStars parser gives the file's name here, or null when it reads text without a file.
     */
    private final String description;
    private final boolean playMoney;
    /**
     * The PokerStars parser passes false for this flag and the next two.
     */
    private final boolean zoomPoker;
    private final boolean fpp;
    /**
     * The whole summary text, its lines joined with "\n".
     */
    private final String text;
    /**
     * In the order the result lines appear in the text.
     */
    private final List<TournamentPlayerResult> playerResults;
    private final long prizePool;

    /**
     * Many arguments share a type, such as the long amounts, so swapped arguments still compile;
     * keep this order in step with the callers.
     */
    public TournamentSummary(String tournamentNumber, long buyInExcludingRake, long rake, long heroTotalStake, int totalEntrants, int heroPosition, long heroWinningsExcludingBounties, long heroBountiesWon, Player hero, DateTime startDate, String currency, PokerNetwork pokerNetwork, GameType gameType, String description, boolean playMoney, boolean zoomPoker, boolean fpp, String text, List<TournamentPlayerResult> playerResults, long prizePool) {
        this.tournamentNumber = tournamentNumber;
        this.buyInExcludingRake = buyInExcludingRake;
        this.rake = rake;
        this.heroTotalStake = heroTotalStake;
        this.totalEntrants = totalEntrants;
        this.heroPosition = heroPosition;
        this.heroWinningsExcludingBounties = heroWinningsExcludingBounties;
        this.heroBountiesWon = heroBountiesWon;
        this.hero = hero;
        this.startDate = startDate;
        this.currency = currency;
        this.pokerNetwork = pokerNetwork;
        this.gameType = gameType;
        this.description = description;
        this.playMoney = playMoney;
        this.zoomPoker = zoomPoker;
        this.fpp = fpp;
        this.text = text;
        this.playerResults = playerResults;
        this.prizePool = prizePool;
    }

    public String getTournamentNumber() {
        return tournamentNumber;
    }

    public long getBuyInExcludingRake() {
        return buyInExcludingRake;
    }

    public long getRake() {
        return rake;
    }

    public long getHeroTotalStake() {
        return heroTotalStake;
    }

    public int getTotalEntrants() {
        return totalEntrants;
    }

    public int getHeroPosition() {
        return heroPosition;
    }

    public long getHeroWinningsExcludingBounties() {
        return heroWinningsExcludingBounties;
    }

    public long getHeroBountiesWon() {
        return heroBountiesWon;
    }

    public Player getHero() {
        return hero;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public String getCurrency() {
        return currency;
    }

    public PokerNetwork getPokerNetwork() {
        return pokerNetwork;
    }

    public GameType getGameType() {
        return gameType;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPlayMoney() {
        return playMoney;
    }

    public boolean isZoomPoker() {
        return zoomPoker;
    }

    public boolean isFpp() {
        return fpp;
    }

    public String getText() {
        return text;
    }

    public List<TournamentPlayerResult> getPlayerResults() {
        return playerResults;
    }

    public long getPrizePool() {
        return prizePool;
    }
}
