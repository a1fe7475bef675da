package com.evlador.parser.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Compares the start of a file with a header text, reading only that start.
 */
public final class MatchUtils {

    public static final String BYTE_ORDER_MARK = "\uFEFF";

    /**
     * How much of a file is read: enough for a header behind some leading whitespace.
     */
    private static final int START_LENGTH = 1024;

    private MatchUtils() {   }

    /**
     * True when the file's text starts with the given text, with nothing before it.
     */
    public static boolean match(File file, String startText, Charset charset) throws IOException {
        return readStart(file, charset).startsWith(startText);
    }

    /**
     * Like match, after skipping a byte-order mark and leading whitespace. For example, a file
     * holding a byte-order mark, a blank line and then "PokerStars Hand #1" starts with
     * "PokerStars Hand #".
     */
    public static boolean generousMatch(File file, String startText, Charset charset) throws IOException {
        String start = readStart(file, charset);
        if (start.startsWith(BYTE_ORDER_MARK)) {
            start = start.substring(1);
        }
        return start.stripLeading().startsWith(startText);
    }

    private static String readStart(File file, Charset charset) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), charset)) {
            char[] buffer = new char[START_LENGTH];
            int length = 0;
            int read;
            while (length < buffer.length && (read = reader.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
            return new String(buffer, 0, length);
        }
    }
}
