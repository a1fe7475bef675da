package com.evlador.parser.model;

/**
 * The network a hand or tournament was played on.
 */
public enum PokerNetwork {
    POKERSTARS,
    WINNING_NETWORK
}
