/*
 * Null and a zero-length string both count as empty; a string of spaces does not.
 */
package com.jalnotor.helpers.android;

/**
 * Checks on strings.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
