package com.evlador.parser.model;

/**
 * A game with its betting structure, each belonging to its family.
 */
public enum GameType {
    NO_LIMIT_TEXAS_HOLDEM(GameParentType.HOLDEM),
    POT_LIMIT_HOLDEM(GameParentType.HOLDEM),
    HI_LO_LIMIT_OMAHA(GameParentType.OMAHA),
    POT_LIMIT_OMAHA(GameParentType.OMAHA);

    private final GameParentType parentType;

    GameType(GameParentType parentType) {
        this.parentType = parentType;
    }

    public GameParentType getParentType() {
        return parentType;
    }
}
