/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant for code.
 */
package com.jalnotor.baseball.android;

/**
 * Automatic generated manifest permissions.
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalnotor.basket.android.permission.C2D_MESSAGE";
    }
}
