package com.evlador.parser.model;

/**
 * Hole cards, or a board of five slots where a card not dealt is null.
 */
public class Cards {

    private final Card[] cards;

    public Cards(Card... cards) {
        this.cards = cards;
    }

    public Card[] getCards() {
        return cards;
    }
}
