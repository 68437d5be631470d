package com.jalnotor.baseball.android.tools;

import android.graphics.Typeface;

/**
 * The application's fonts, loaded from assets/fonts by BaseballApplication.
 */
public final class FontManager {

    public static Typeface SportsWorld;
    public static Typeface RobotoLight;

    private FontManager() {
    }
}
