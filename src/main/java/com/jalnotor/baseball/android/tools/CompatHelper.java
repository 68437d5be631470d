/*
 * Tells whether the device runs Android Lollipop, API level 21, or any later version.
 */
package com.jalnotor.baseball.android.tools;

import android.os.Build;

/**
 * Checks of the Android version.
 */
public final class CompatHelper {

    private CompatHelper() {
    }

    public static boolean isLollipopOrUpper() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
