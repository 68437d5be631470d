package com.jalnotor.helpers.android;

/**
 * Comparisons of numbers.
 */
public final class NumberExtension {

    private NumberExtension() {
    }

    /**
     * Returns a negative value when first is lower than second, 0 when equal and a positive value
     * otherwise.
     */
    public static int compareTo(double first, double second) {
        return Double.compare(first, second);
    }
}
