/*
 * Exercises the hand-description lookup. Card text such as "Ah Kd" is turned into Cards and passed
 * with a game family to toEquivalenceClass, or without one to toOmahaLowEquivalenceClass. The
 * resulting class is then named through getLocalizedDescription or ranked against another with
 * isBetterThan. Tests share only the descriptions instance and build fresh Cards each time.
 */
package com.evlador.parser.handevaluator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evlador.parser.handevaluator.classes.EquivalenceClass;
import com.evlador.parser.model.Card;
import com.evlador.parser.model.Cards;
import com.evlador.parser.model.GameParentType;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class HandDescriptionsTest {

    private final HandDescriptions descriptions = HandDescriptions.getInstance();

    private static Cards cards(String text) {
        // Each space-separated token becomes one Card, in the order written.
        return new Cards(Arrays.stream(text.split(" ")).map(Card::new).toArray(Card[]::new));
    }

    private EquivalenceClass high(GameParentType parent, String hole, String board) {
        return descriptions.toEquivalenceClass(parent, cards(hole), cards(board));
    }

    private String highName(GameParentType parent, String hole, String board) {
        return descriptions.getLocalizedDescription(high(parent, hole, board));
    }

    private String lowName(String hole, String board) {
        EquivalenceClass low = descriptions.toOmahaLowEquivalenceClass(cards(hole), cards(board));
        // The low evaluator returns null when no qualifying low exists, so the name is looked up
        // only for a non-null class.
        return low == null ? null : descriptions.getLocalizedDescription(low);
    }

    @Test
    void namesTheBestHighHand() {
        // The two aces in hand, the board's ace and its pair of sevens make aces full of sevens.
        assertEquals("Full House", highName(GameParentType.HOLDEM, "Ah Ad", "Ac 7d 7s 2c 9h"));
    }

    @Test
    void omahaTakesExactlyTwoHoleCards() {
        // Hold'em may use Ah with four board hearts for a flush. Omaha must use exactly two hole
        // cards and three board cards, so Ah plus three hearts is one heart short, and nothing
        // pairs.
        assertEquals("Flush", highName(GameParentType.HOLDEM, "Ah Kd", "2h 5h 8h Jh 3c"));
        assertEquals("High Card", highName(GameParentType.OMAHA, "Ah Kd", "2h 5h 8h Jh 3c"));
        // 9h Th with Jh Qh Kh gives a king-high straight flush.
        assertEquals("Straight Flush", highName(GameParentType.OMAHA, "9h Th 2c 2d", "Jh Qh Kh 2s 3s"));
    }

    @Test
    void namesTheBestOmahaLow() {
        // A-2 from the hole and 3-5-8 from the board form 8-5-3-2-A.
        assertEquals("Eight Low", lowName("Ah 2d Kc Ks", "3c 5d 8h Qs Jd"));
    }

    @Test
    void ranksHighHands() {
        // As 2d 3c 4h on the board with the 5s in hand make the ace-low straight.
        assertEquals("Straight", highName(GameParentType.HOLDEM, "5s 9c", "As 2d 3c 4h Kd"));
        // The 6s fills 2 to 6, which beats the ace-to-five straight the nines must settle for,
        // since their pair adds nothing.
        assertTrue(high(GameParentType.HOLDEM, "6s 9c", "As 2d 3c 4h 5d").isBetterThan(high(GameParentType.HOLDEM, "9s 9c", "As 2d 3c 4h 5d")));
        assertEquals("Flush", highName(GameParentType.HOLDEM, "Th Ah", "9h 8h 7h 6c 2d"));
        assertEquals("Four of a Kind", highName(GameParentType.HOLDEM, "7h 7c", "7s 7d Ah Ad 2d"));
        // Sevens full of twos beats sixes full of aces because the three-of-a-kind rank decides
        // first.
        assertTrue(high(GameParentType.HOLDEM, "7h 7c", "7s 2h 2d 6c 5d").isBetterThan(high(GameParentType.HOLDEM, "Ah Ac", "6s 6h 6c Kd 2s")));
        assertTrue(high(GameParentType.HOLDEM, "Kh Kd", "Ac Ad 7s 7c 2h").isBetterThan(high(GameParentType.HOLDEM, "Qh Qd", "Ac Ad 7s 7c 2h")));
        // isBetterThan is strict here: the weaker hand is not better, the reverse of the line
        // above.
        assertFalse(high(GameParentType.HOLDEM, "Qh Qd", "Ac Ad 7s 7c 2h").isBetterThan(high(GameParentType.HOLDEM, "Kh Kd", "Ac Ad 7s 7c 2h")));
    }

    @Test
    void choosesTheBestLowOrNone() {
        // A-2 in hand plus 3-4-5 on the board make the wheel, the lowest possible hand.
        assertEquals("Five Low", lowName("Ah 2d 9c 9s", "3c 4d 5h 8s Kd"));
        // Both lows are 8-x-4-3-A, and the five beats the six in second place.
        assertTrue(descriptions.toOmahaLowEquivalenceClass(cards("Ah 5d Ks Kc"), cards("3c 4d 8h Qs Jd"))
                .isBetterThan(descriptions.toOmahaLowEquivalenceClass(cards("Ah 6d Ks Kc"), cards("3c 4d 8h Qs Jd"))));
        // Only two board cards are eight or below, and an Omaha low needs three from the board.
        assertNull(lowName("Ah 2d 3s 4s", "3c 4d Kh Qs Jd"));
        // The board supplies A, 2 and 3, so the two hole cards must add two other low ranks, but
        // only the 4 is left.
        assertNull(lowName("Ah 2d 3s 4s", "Ac 2c 3d Kh Qs"));
    }

    @Test
    void givesNullForCardsThatCannotBeEvaluated() {
        // A null fifth card stands for a river not yet dealt.
        Cards boardOnTheTurn = new Cards(new Card("Ac"), new Card("7d"), new Card("7s"), new Card("2c"), null);
        assertNull(descriptions.toEquivalenceClass(GameParentType.HOLDEM, cards("Ah Ad"), boardOnTheTurn));
        assertNull(descriptions.toEquivalenceClass(GameParentType.HOLDEM, null, cards("Ac 7d 7s 2c 9h")));
        assertNull(descriptions.toEquivalenceClass(GameParentType.HOLDEM, new Cards(), cards("Ac 7d 7s 2c 9h")));
        // A card text the evaluator cannot read also yields null.
        assertNull(high(GameParentType.HOLDEM, "Ah Xx", "Ac 7d 7s 2c 9h"));
        // Ac appears both in hand and on the board, and this duplicate yields null.
        assertNull(high(GameParentType.HOLDEM, "Ah Ac", "Ac 7d 7s 2c 9h"));
    }
}
