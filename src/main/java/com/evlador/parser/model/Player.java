package com.evlador.parser.model;

/**
 * A player by name on one network.
 */
public class Player {

    /**
     * Stands in for a name that the source leaves blank.
     */
    public static final String UNKNOWN_PLAYER_NAME = "Unknown";

    private final PokerNetwork pokerNetwork;
    private final String name;

    public Player(PokerNetwork pokerNetwork, String name) {
        this.pokerNetwork = pokerNetwork;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
