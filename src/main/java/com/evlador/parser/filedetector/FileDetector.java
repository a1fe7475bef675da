/*
 * Recognises one network's input: whether a file or text is a tournament summary, a FileFinder for
 * whether input is that network's at all, and parsers for hands or summaries read from a Reader.
 * Summary parsers come from a file with its reader, or from a reader alone when only text is
 * given.
 */
package com.evlador.parser.filedetector;

import com.evlador.parser.HandParser;
import com.evlador.parser.TournamentSummaryParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Recognises one network's files and text and makes the parsers for them.
 */
public abstract class FileDetector {

    public abstract boolean isTournamentSummaryFile(File file, Charset charset) throws IOException;

    public abstract boolean isTournamentSummaryText(String handHistoryText);

    public abstract FileFinder getFileFinder();

    public abstract HandParser createFileParser(Reader reader, File file);

    public abstract TournamentSummaryParser createTournamentSummaryParser(File file, Reader reader) throws IOException;

    public abstract TournamentSummaryParser createTournamentSummaryParser(Reader reader);
}
