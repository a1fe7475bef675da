package com.evlador.parser.handevaluator.classes;

/**
 * What a hand is worth: its name, such as "Full House" or "Seven Low", and a strength that ranks
 * it among hands of the same kind, high or low.
 */
public class EquivalenceClass {

    private final String description;
    private final int strength;

    public EquivalenceClass(String description, int strength) {
        this.description = description;
        this.strength = strength;
    }

    public String getDescription() {
        return description;
    }

    public boolean isBetterThan(EquivalenceClass other) {
        return strength > other.strength;
    }
}
