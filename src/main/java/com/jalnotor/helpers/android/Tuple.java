/*
 * A pair of two values of any types. Its fields are final, and it keeps references to the given
 * objects without copying them.
 */
package com.jalnotor.helpers.android;

/**
 * A pair of values.
 */
public class Tuple<X, Y> {

    private final X x;
    private final Y y;

    public Tuple(X x, Y y) {
        this.x = x;
        this.y = y;
    }

    public X getX() {
        return x;
    }

    public Y getY() {
        return y;
    }
}
