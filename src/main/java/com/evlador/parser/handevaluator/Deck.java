package com.evlador.parser.handevaluator;

/**
 * Numbers the 52 cards 0..51, four suits a rank from the deuce up. For example, "2c" is 0 and
 * "As" is 51.
 */
public final class Deck {

    private static final String RANKS = "23456789TJQKA";
    private static final String SUITS = "cdhs";

    private Deck() {   }

    /**
     * Gives each card text its number, or -1 for a text that is no card.
     */
    public static byte[] convertCardsToBytes(String[] cards) {
        byte[] bytes = new byte[cards.length];
        for (int i = 0; i < cards.length; i++) {
            String card = cards[i];
            int rank = card.length() == 2 ? RANKS.indexOf(card.charAt(0)) : -1;
            int suit = card.length() == 2 ? SUITS.indexOf(card.charAt(1)) : -1;
            bytes[i] = (byte) (rank < 0 || suit < 0 ? -1 : rank * 4 + suit);
        }
        return bytes;
    }
}
