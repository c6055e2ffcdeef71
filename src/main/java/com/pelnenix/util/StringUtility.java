/*
 * Null and "" count as empty; whitespace does not.
 */
package com.pelnenix.util;

public class StringUtility {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
