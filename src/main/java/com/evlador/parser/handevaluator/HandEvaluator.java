package com.evlador.parser.handevaluator;

import com.evlador.parser.handevaluator.classes.EquivalenceClass;

import java.util.function.Function;

/**
 * Finds the best high hand of five out of any of the given cards, as in hold'em. Cards are the
 * numbers of Deck: the rank is the number divided by four, the suit the remainder.
 */
public class HandEvaluator {

    private static final String[] CATEGORIES = {"High Card", "One Pair", "Two Pair", "Three of a Kind", "Straight",
            "Flush", "Full House", "Four of a Kind", "Straight Flush"};
    private static final int RANK_COUNT = 13;
    private static final int ACE = 12;
    private static final int FIVE = 3;
    /**
     * A category outweighs any five ranks below it: 13 to the fifth power.
     */
    private static final int CATEGORY_WEIGHT = 371293;

    public EquivalenceClass calculateEquivalenceClassHigh(byte[] cards) {
        return best(cards, 0, HandEvaluator::rateHigh);
    }

    /**
     * Rates every choice of five cards and keeps the best one that the rating does not reject.
     * With hole cards given, a choice takes exactly two of the first holeCardCount cards and three
     * of the rest, as Omaha demands; with none, any five count.
     */
    protected static EquivalenceClass best(byte[] cards, int holeCardCount, Function<byte[], EquivalenceClass> rating) {
        int holeMask = (1 << holeCardCount) - 1;
        EquivalenceClass best = null;
        for (int choice = 0; choice < 1 << cards.length; choice++) {
            if (Integer.bitCount(choice) != 5 || holeCardCount > 0 && Integer.bitCount(choice & holeMask) != 2) {
                continue;
            }
            byte[] five = new byte[5];
            int count = 0;
            for (int i = 0; i < cards.length; i++) {
                if ((choice & 1 << i) != 0) {
                    five[count++] = cards[i];
                }
            }
            EquivalenceClass rated = rating.apply(five);
            if (rated != null && (best == null || rated.isBetterThan(best))) {
                best = rated;
            }
        }
        return best;
    }

    /**
     * Within a category, ranks weigh by how often they occur and then by rank. For example, sevens
     * full of aces reads 7 7 7 A A and beats sixes full of kings. A straight weighs by its top
     * card, the five for A 2 3 4 5.
     */
    protected static EquivalenceClass rateHigh(byte[] five) {
        int[] counts = new int[RANK_COUNT];
        boolean flush = true;
        for (byte card : five) {
            counts[card / 4]++;
            flush &= card % 4 == five[0] % 4;
        }
        int strength = 0;
        int distinct = 0;
        int most = 0;
        int top = -1;
        int bottom = -1;
        for (int times = 4; times >= 1; times--) {
            for (int rank = ACE; rank >= 0; rank--) {
                if (counts[rank] == times) {
                    for (int i = 0; i < times; i++) {
                        strength = strength * RANK_COUNT + rank;
                    }
                    distinct++;
                    most = Math.max(most, times);
                    top = top < 0 ? rank : top;
                    bottom = rank;
                }
            }
        }
        int category;
        if (distinct == 5) {
            boolean wheel = top == ACE && counts[FIVE] == 1 && counts[0] == 1 && counts[1] == 1 && counts[2] == 1;
            boolean straight = top - bottom == 4 || wheel;
            if (wheel) {
                strength = FIVE;
            } else if (straight) {
                strength = top;
            }
            category = straight ? (flush ? 8 : 4) : (flush ? 5 : 0);
        } else if (distinct == 4) {
            category = 1;
        } else if (distinct == 3) {
            category = most == 3 ? 3 : 2;
        } else {
            category = most == 4 ? 7 : 6;
        }
        return new EquivalenceClass(CATEGORIES[category], category * CATEGORY_WEIGHT + strength);
    }
}
