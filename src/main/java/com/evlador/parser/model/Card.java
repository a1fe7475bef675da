package com.evlador.parser.model;

/**
 * One card by its text, rank then suit. For example, "Ah" is the ace of hearts and "Td" the ten
 * of diamonds.
 */
public class Card {

    private final String text;

    public Card(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
