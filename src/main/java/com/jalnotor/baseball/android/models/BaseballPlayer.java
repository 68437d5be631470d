package com.jalnotor.baseball.android.models;

import com.jalnotor.baseball.android.library.models.SportsPlayer;

/**
 * A baseball player: his natural position and the one he holds in the lineup.
 */
public abstract class BaseballPlayer extends SportsPlayer {

    private static final long serialVersionUID = -5378519512937436620L;

    /** Natural position code, e.g. "1B". */
    public String position;
    public String currentPosition;

    public void changeMoral(int value) {
        addOrRemoveMoral(value);
    }

    /**
     * Moves up one level when the season's figures reach it.
     */
    public void evolvePlayerIfNeeded() {
        if (reachesNextLevel() && playerLevel.ordinal() + 1 < PLAYER_LEVEL.values().length) {
            playerLevel = PLAYER_LEVEL.values()[playerLevel.ordinal() + 1];
        }
    }

    /**
     * Closes the season: the level is checked, then the season's figures start again.
     */
    public void updatePlayerAfterSeason() {
        evolvePlayerIfNeeded();
        resetSeason();
    }

    protected abstract boolean reachesNextLevel();

    protected abstract void resetSeason();
}
