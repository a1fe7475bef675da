package com.evlador.parser.commonslangrepackaged;

/**
 * The library's name for commons-lang3's StringUtils, so that its callers get isBlank and
 * isNotBlank from the served package.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
