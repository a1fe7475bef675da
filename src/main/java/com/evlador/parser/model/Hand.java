package com.evlador.parser.model;

import org.joda.time.DateTime;

/**
 * One parsed hand. The hero and the hole cards are null when the text deals no cards to the
 * hero; the community cards are five slots, null for those not dealt.
 */
public class Hand {

    private final String handNumber;
    private final GameType gameType;
    private final DateTime date;
    private final Player hero;
    private final Cards holeCards;
    private final Cards communityCards;

    public Hand(String handNumber, GameType gameType, DateTime date, Player hero, Cards holeCards, Cards communityCards) {
        this.handNumber = handNumber;
        this.gameType = gameType;
        this.date = date;
        this.hero = hero;
        this.holeCards = holeCards;
        this.communityCards = communityCards;
    }

    public String getHandNumber() {
        return handNumber;
    }

    public GameType getGameType() {
        return gameType;
    }

    public DateTime getDate() {
        return date;
    }

    public Player getHero() {
        return hero;
    }

    public Cards getHoleCards() {
        return holeCards;
    }

    public Cards getCommunityCards() {
        return communityCards;
    }
}
