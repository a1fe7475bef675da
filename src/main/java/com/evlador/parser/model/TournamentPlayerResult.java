package com.evlador.parser.model;

/**
 * Where a player finished in a tournament and the prize in cents.
 */
public class TournamentPlayerResult {

    private final Player player;
    private final long position;
    private final long result;

    public TournamentPlayerResult(Player player, long position, long result) {
        this.player = player;
        this.position = position;
        this.result = result;
    }

    public Player getPlayer() {
        return player;
    }

    public long getPosition() {
        return position;
    }

    public long getResult() {
        return result;
    }
}
