/*
 * Static helpers that send every library message to one java.util.logging logger named
 * "com.evlador.parser".
 */
package com.evlador.parser.logger;

import java.util.logging.Logger;

/**
 * The library's messages, written through java.util.logging.
 */
public final class Log {

    private static final Logger LOGGER = Logger.getLogger("com.evlador.parser");

    private Log() {   }

    public static void info(String message) {
        LOGGER.info(message);
    }

    public static void warning(String message) {
        LOGGER.warning(message);
    }

    /**
     * java.util.logging has no error level, so errors are written at SEVERE.
     */
    public static void error(String message) {
        LOGGER.severe(message);
    }
}
