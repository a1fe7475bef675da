package com.evlador.parser.filedetector;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Says whether a file or a text belongs to a network's format.
 */
public interface FileFinder {

    boolean match(File file, Charset charset) throws IOException;

    boolean match(String handHistoryText);
}
