package com.jalnotor.baseball.android.library.models;

import com.jalnotor.helpers.android.RandomExtension;

import java.io.Serializable;

/**
 * A player of any sport: identity, level, energy and morale.
 */
public abstract class SportsPlayer implements Serializable {

    private static final long serialVersionUID = -2214930788367215307L;

    /** Levels, weakest first: their order is compared and indexes R.array.player_level. */
    public enum PLAYER_LEVEL {
        ROOKIE,
        NORMAL,
        ELITE,
        ALL_STAR
    }

    public String id = RandomExtension.generateRandomString(16);
    public String name;
    public PLAYER_LEVEL playerLevel = PLAYER_LEVEL.ROOKIE;

    /** Energy and morale both range from 0 to 100. */
    private int energy = 100;
    private int morale = 75;

    /**
     * Draws the level of a generated player: 30% rookies, 45% normal, 20% elite and 5% all-stars.
     */
    public static PLAYER_LEVEL getRandomPlayerLevel() {
        double draw = Math.random();
        if (draw < 0.30) {
            return PLAYER_LEVEL.ROOKIE;
        } else if (draw < 0.75) {
            return PLAYER_LEVEL.NORMAL;
        } else if (draw < 0.95) {
            return PLAYER_LEVEL.ELITE;
        }
        return PLAYER_LEVEL.ALL_STAR;
    }

    public int getEnergy() {
        return energy;
    }

    public int getMorale() {
        return morale;
    }

    /**
     * Adds a positive or negative amount, kept within 0 to 100: 90 plus 50 gives 100.
     */
    public void addOrRemoveEnergy(int value) {
        energy = Math.max(0, Math.min(100, energy + value));
    }

    public void addOrRemoveMoral(int value) {
        morale = Math.max(0, Math.min(100, morale + value));
    }
}
