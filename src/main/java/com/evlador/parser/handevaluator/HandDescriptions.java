/*
 * Converts hole and community Cards into the byte encoding the hand evaluators use, and returns
 * either a high equivalence class or an Omaha low one. It also turns a class into a localized name
 * from the "handnames" resource bundle. Both evaluation methods go through toCardBytes and return
 * null when it returns null: a null community card, missing hole cards, or card bytes that are out
 * of range or repeated. One eagerly created instance holds the bundle.
 */
package com.evlador.parser.handevaluator;

import com.evlador.parser.handevaluator.classes.EquivalenceClass;
import com.evlador.parser.model.Card;
import com.evlador.parser.model.Cards;
import com.evlador.parser.model.GameParentType;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class HandDescriptions {

    private final ResourceBundle rb = ResourceBundle.getBundle("handnames");
    private static HandDescriptions ourInstance = new HandDescriptions();

    public static HandDescriptions getInstance() {
        return ourInstance;
    }

    private HandDescriptions() {   }

    private String mapToKey(String string) {
        // Lower-cases with the English locale and turns spaces into dots, so "Two Pair" becomes
        // the bundle key "two.pair".
        return string.toLowerCase(Locale.ENGLISH).replace(' ', '.').replace(' ', '-');
    }

    public EquivalenceClass toEquivalenceClass(GameParentType parent, Cards holeCards, Cards communityCards) {
        byte[] cards = toCardBytes(holeCards, communityCards);
        if (cards != null) {
            return parent.getHandEvaluator().calculateEquivalenceClassHigh(cards);
        }
        return null;
    }

    public EquivalenceClass toOmahaLowEquivalenceClass(Cards holeCards, Cards communityCards) {
        byte[] cards = toCardBytes(holeCards, communityCards);
        if (cards != null) {
            // The hole-card count is passed so the low evaluator can tell the leading hole-card
            // bytes from the five board bytes.
            return new OmahaHandEvaluator().calculateEquivalenceClassLow(holeCards.getCards().length, cards);
        }
        return null;
    }

    private byte[] toCardBytes(Cards holeCards, Cards communityCards) {
        Card[] cards = communityCards.getCards();
        for (Card card : cards) {
            if (card == null) {
                return null;
            }
        }
        if (holeCards == null) {
            return null;
        }
        if (holeCards.getCards() == null) {
            return null;
        }

        // Hole cards not known, so there is nothing to evaluate
        if (holeCards.getCards() == null || holeCards.getCards().length == 0 || holeCards.getCards()[0] == null) {
            return null;
        }

        // Hole cards come first, followed by exactly five board cards. Index 4 of the community
        // cards is read unconditionally, so a board shorter than five throws here.
        String[] allCards = new String[holeCards.getCards().length + 5];

        int cardIndex = 0;
        for (int i = 0; i < holeCards.getCards().length; i++) {
            allCards[cardIndex++] = holeCards.getCards()[i].toString();
        }
        for (int i = 0; i < 5; i++) {
            allCards[cardIndex++] = cards[i].toString();
        }

        byte[] asBytes = Deck.convertCardsToBytes(allCards);
        if (allValidAndDifferent(asBytes)) {
            return asBytes;
        }

        return null;
    }

    /**
     * Uses a 64-bit mask with bit n set once card n is seen, which holds all 52 values. Range is
     * checked before shifting. For input {3, 3}, the second 3 finds bit 3 already set and the
     * method returns false.
     */
    private static boolean allValidAndDifferent(byte[] cardBytes) {
        long returnValue = 0;

        for (final byte cardByte : cardBytes) {
            if (cardByte < 0 || cardByte >= 52) {
                return false;
            }

            if ((returnValue & (1L << cardByte)) != 0) {
                return false;
            }
            returnValue |= (1L << cardByte);
        }

        return true;
    }


    public String getLocalizedDescription(EquivalenceClass equivalenceClass) {
        String key = mapToKey(equivalenceClass.getDescription());
        // getString throws MissingResourceException when the bundle has no entry for the key.
        String message = rb.getString(key);
        MessageFormat formatter = new MessageFormat(message);
        // The message goes through MessageFormat with one argument, so any {0} placeholder
        // receives "dummy" and MessageFormat quoting rules apply to the bundle text.
        return formatter.format(new Object[] { "dummy"} );
    }
}
