/*
 * Loads two fonts from the app's assets into static FontManager fields once, when the process
 * starts and before any activity is created, and reports whether the build flavour is the
 * basketball one.
 */
package com.jalnotor.baseball.android;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.jalnotor.baseball.android.tools.FontManager;

public class BaseballApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FontManager.SportsWorld = Typeface.createFromAsset(getAssets(), "fonts/SportsWorld.ttf");
        FontManager.RobotoLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoLight.ttf");
    }

    /**
     * This build is the basketball flavour of the code base.
     */
    public static boolean isBasketApplication(Context context) {
        // True only when BuildConfig.FLAVOR is exactly "basket"; the comparison is case-sensitive.
        return "basket".equals(BuildConfig.FLAVOR);
    }
}
