package com.evlador.parser;

import com.evlador.parser.model.Hand;

import java.io.IOException;
import java.util.List;

/**
 * Base of the hand history parsers: each gives the hands of its text.
 */
public abstract class HandParser {

    public abstract List<Hand> parse() throws IOException;
}
