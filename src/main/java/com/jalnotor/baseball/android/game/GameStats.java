/*
 * Holds one player's counts for one game; points count two-pointers as 2, threes as 3 and free
 * throws as 1.
 */
package com.jalnotor.baseball.android.game;

import java.io.Serializable;

/**
 * One player's line in the box score of one game.
 */
public class GameStats implements Serializable {

    private static final long serialVersionUID = -3319566250360404371L;

    public int twoPointsFGMade, twoPointsFGAttempts;
    public int threePointsFGMade, threePointsFGAttempts;
    public int freeThrowsMade, freeThrowsAttempts;
    public int offensiveRebounds, defensiveRebounds;
    public int assists, steals, turnovers;

    public GameStats() {
    }

    public int getPointsMade() {
        // For example, 3 two-pointers, 2 threes and 4 free throws give 6 + 6 + 4 = 16.
        return twoPointsFGMade * 2 + threePointsFGMade * 3 + freeThrowsMade;
    }

    public int getReboundsMade() {
        return offensiveRebounds + defensiveRebounds;
    }
}
