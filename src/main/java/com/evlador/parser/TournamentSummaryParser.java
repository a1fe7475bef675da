package com.evlador.parser;

import com.evlador.parser.model.TournamentSummary;

import java.io.File;

/**
 * Base of the tournament summary parsers. Each network declares how its summary is read; the file
 * may be null when only text is given.
 */
public abstract class TournamentSummaryParser {

    protected final File file;

    public TournamentSummaryParser(File file) {
        this.file = file;
    }

    protected abstract TournamentSummary summaryDeclaration();

    public TournamentSummary parse() {
        return summaryDeclaration();
    }
}
