/*
 * Compile-time switches that turn individual game features on or off, kept as boolean constants in
 * a class whose private constructor stops it from being instantiated.
 */
package com.jalnotor.baseball.android.game;

public final class FeaturesUmpire {

    public static final boolean ENABLED_DAILY_BONUS = true;

    public static final boolean ENABLED_CARDS = false;

    public static final boolean ENABLED_EXISTING_PLAYERS = false;

    public static final boolean ENABLED_PLAY_GAMES = true;

    public static final boolean ENABLED_FANS = true;

    public static final boolean ENABLED_STADIUM = false;

    public static final boolean ENABLED_BILLY = false;

    public static final boolean ENABLED_MINOR_TEAM = true;

    public static final boolean ENABLED_WEAR = false;

    private FeaturesUmpire() {
    }
}
