/*
 * Integer identifiers shared across the app: indexes for the team management screens and menu item
 * ids. Negative and non-negative values appear in both groups, and the private constructor blocks
 * instantiation.
 */
package com.jalnotor.baseball.android;

/**
 * Constant application values.
 */
public final class AppConsts {

    public final static int MANAGE_TEAM_CARDS_INDEX = -1;
    public final static int MANAGE_TEAM_MINOR_INDEX = -2;
    public final static int MANAGE_TEAM_STADIUM_INDEX = -3;
    public final static int MANAGE_TEAM_COACHING_STAFF_INDEX = 2;

    public final static int MANAGE_TEAM_TRADES_INDEX = 1;

    // Menu item ids
    public final static int MENU_MULTIPLAYER = -1;
    public final static int MENU_HELP = -2;
    public final static int MENU_SETTINGS = 5;
    public final static int MENU_ABOUT = 6;

    private AppConsts() {
    }

}
