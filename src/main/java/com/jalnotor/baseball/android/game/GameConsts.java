/*
 * Shared numeric tunables for the game: format patterns, season and roster sizes, energy and
 * morale adjustments, coaching bonuses, money rewards and the thresholds that rank batters and
 * pitchers into levels. Everything is a static constant except the multiplayer role enum, and the
 * private constructor keeps the class from being instantiated.
 */
package com.jalnotor.baseball.android.game;

public final class GameConsts {

    /**
     * One decimal place, so String.format turns 45.678 into 45.7, while the three-decimal pattern
     * below turns 0.2904 into 0.290; both use the default locale's decimal separator.
     */
    public static final String SIMPLE_PERCENTAGE_FORMATTER = "%.1f";
    public static final String PERCENTAGE_FORMATTER = "%.3f";

    public static final int LEAGUE_DAYS_COUNT = 82;
    public static final int MIN_PLAYERS_IN_TEAM = 11;

    // Gameplay
    public static final int TIMEOUTS_DURATION = 25 * 1000;
    public static final int TIMEOUTS_START_NUMBER = 7;

    public static final int MULTIPLAYER_TICKETS_BONUS = 5;

    // Coaches Bonus
    public static final int COACHING_MORAL_BONUS = 5;
    public static final float COACHING_BATTER_BONUS = 5f;
    public static final float COACHING_PITCHER_BONUS = 5f;
    public static final double COACHING_RUNNER_BONUS = 0.95f;
    public static final int COACHING_STAFF_GIFT_BONUS = 5; // in %

    public static final double PLAYER_FANS_BONUS = 0.05;

    // Match
    public static final int QUARTER_DURATION = 12 * 60;
    /**
     * 5 * 18 evaluates to 90.
     */
    public static final int TIME_BETWEEN_MATCHES = 5 * 18;
    public static final int ENERGY_REST_BONUS = 20;
    public static final int BATTER_GAME_ENERGY_MALUS = -7;

    public static final int PITCHER_INNING_ENERGY_MALUS = -10;
    public static final int INNING_PITCHER_ROTATION = 8;
    public static final int INNINGS_MIN_BEFORE_RELIEF = 5;
    public static final int INNINGS_BEFORE_LATE_GAME = 12;
    /**
     * Evaluates to 16, beyond INNINGS_BEFORE_LATE_GAME at 12.
     */
    public static final int INNINGS_BEFORE_STUPID_GAME = 4 * 4;

    public static final int MAX_BONUS_HITS = 150;

    // Lifecycle
    public static final int GAMES_BEFORE_CELEBRITY = 5;

    // Game
    public static final double ASSISTED_SHOT_PERCENTAGE = 0.45;
    /** Chance, at the end of each of the user's games, that another team makes a trade offer. */
    public static final double TRADE_OFFER_PERCENTAGE = 0.25;
    public static final double BASKET_COACHING_BONUS = 0.02;

    // Game Bonus
    public static final int INAPP_MONEY_BONUS = 500;
    public static final int INAPP_MINOR_MONEY_BONUS = 100;
    public static final int TRAINING_HITS = 50;
    public static final int TRAINING_ENERGY_BOOST = 50;
    public static final int MORAL_WIN_BONUS = 10;
    public static final int MORAL_LOSS_MALUS = -7;

    public static final int END_SEASON_MONEY_BONUS = 120;

    // Level Bonus
    public static final double LEVEL_BATTER_ELITE_OPS = 0.833;
    public static final double LEVEL_BATTER_REGULAR_OPS = 0.766;
    public static final double LEVEL_BATTER_ELITE = 0.290;
    public static final double LEVEL_BATTER_REGULAR = 0.250;
    public static final double LEVEL_BATTER_ROOKIE = 0.200;
    /**
     * Pitcher thresholds run the other way: the elite value 2.0 is the lowest and the rookie value
     * 4.0 the highest.
     */
    public static final double LEVEL_PITCHER_ELITE = 2.0f;
    public static final double LEVEL_PITCHER_REGULAR = 2.8;
    public static final double LEVEL_PITCHER_ROOKIE = 4.0f;
    public static final int MAX_PLAYER_PRICE = 800;

    public static final int ROSTER_BATTERS_MIN = 12; //excluding pitchers
    public static final int ROSTER_PITCHERS_MIN = 6;

    /**
     * The two roles in a multiplayer match: the hosting side and the joining side.
     */
    public static enum MULTI_PLAYER_TYPE {
        HOST,
        JOINER;
    }

    private GameConsts() {
    }
}
