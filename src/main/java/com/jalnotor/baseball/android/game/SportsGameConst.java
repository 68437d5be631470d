/*
 * Holds the league length of 82 days, the same value GameConsts defines.
 */
package com.jalnotor.baseball.android.game;

public final class SportsGameConst {

    public static final int LEAGUE_DAYS_COUNT = 82;

    private SportsGameConst() {
    }
}
