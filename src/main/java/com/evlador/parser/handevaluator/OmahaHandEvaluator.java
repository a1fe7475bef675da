package com.evlador.parser.handevaluator;

import com.evlador.parser.handevaluator.classes.EquivalenceClass;

/**
 * Evaluates Omaha, where a hand takes exactly two hole cards and three board cards. The board is
 * the last five cards.
 */
public class OmahaHandEvaluator extends HandEvaluator {

    private static final String[] LOWS = {"Five Low", "Six Low", "Seven Low", "Eight Low"};
    private static final int ACE = 12;
    private static final int EIGHT = 6;

    @Override
    public EquivalenceClass calculateEquivalenceClassHigh(byte[] cards) {
        return best(cards, cards.length - 5, HandEvaluator::rateHigh);
    }

    /**
     * The best eight-or-better low, or null when none qualifies.
     */
    public EquivalenceClass calculateEquivalenceClassLow(int holeCardCount, byte[] cards) {
        return best(cards, holeCardCount, OmahaHandEvaluator::rateLow);
    }

    /**
     * A low needs five different ranks of eight or lower, the ace counting as one. Each rank sets
     * its bit, ace lowest, so the smaller number is the better low: for example 8 5 4 3 2 beats
     * 8 6 3 2 A, because their second cards decide.
     */
    private static EquivalenceClass rateLow(byte[] five) {
        int ranks = 0;
        for (byte card : five) {
            int rank = card / 4;
            if (rank > EIGHT && rank != ACE) {
                return null;
            }
            ranks |= 1 << (rank + 1) % 13;
        }
        if (Integer.bitCount(ranks) != 5) {
            return null;
        }
        int highest = 31 - Integer.numberOfLeadingZeros(ranks);
        return new EquivalenceClass(LOWS[highest - 4], -ranks);
    }
}
