package com.evlador.parser.model;

import com.evlador.parser.handevaluator.HandEvaluator;
import com.evlador.parser.handevaluator.OmahaHandEvaluator;

/**
 * The family of a game, which decides how its hands are evaluated. For example, Omaha takes
 * exactly two hole cards.
 */
public enum GameParentType {
    HOLDEM(new HandEvaluator()),
    OMAHA(new OmahaHandEvaluator());

    private final HandEvaluator handEvaluator;

    GameParentType(HandEvaluator handEvaluator) {
        this.handEvaluator = handEvaluator;
    }

    public HandEvaluator getHandEvaluator() {
        return handEvaluator;
    }
}
