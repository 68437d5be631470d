package com.jalnotor.baseball.android.tools;

import android.content.Context;

/**
 * The team's stadium, kept in its own preferences (FeaturesUmpire.ENABLED_STADIUM is off, so it
 * stays empty).
 */
public enum StadiumContainer {
    INSTANCE;

    public Object getStadiumData(Context context) {
        return context.getSharedPreferences("stadium", Context.MODE_PRIVATE).getAll();
    }
}
