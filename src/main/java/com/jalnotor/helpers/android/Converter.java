package com.jalnotor.helpers.android;

/**
 * Conversions from text.
 */
public final class Converter {

    private Converter() {
    }

    /**
     * Converts a text to an int, e.g. " 12 " gives 12. A text that is not a number gives 0.
     */
    public static int ctI(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
