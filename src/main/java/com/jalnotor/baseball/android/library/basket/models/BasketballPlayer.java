package com.jalnotor.baseball.android.library.basket.models;

import com.jalnotor.baseball.android.game.GameConsts;
import com.jalnotor.baseball.android.library.R;
import com.jalnotor.baseball.android.library.models.SportsPlayer;

import java.util.Comparator;

/**
 * A basketball player. His skills are his career figures: the share of shots he makes is the
 * chance he makes the next one, so a generated player starts with one season of career history
 * that fits his level and position. Positions 0 to 4 are point guard, shooting guard, small
 * forward, power forward and center.
 */
public class BasketballPlayer extends SportsPlayer {

    private static final long serialVersionUID = 4169813237790312218L;

    /** Two points, three points and free throw percentages by level. */
    private static final double[][] LEVEL_PERCENTAGES = {
            {0.42, 0.30, 0.65}, {0.46, 0.33, 0.72}, {0.50, 0.36, 0.78}, {0.54, 0.39, 0.85}};
    /** Per game figures are scaled by level. */
    private static final double[] LEVEL_FACTORS = {0.7, 0.9, 1.1, 1.3};
    /** Price in M$ by level. */
    private static final int[] LEVEL_PRICES = {3, 6, 12, 25};

    /** Per game by position: two points attempts, three points attempts, free throws attempts. */
    private static final double[][] POSITION_ATTEMPTS = {
            {7, 4, 3}, {7, 5, 3}, {8, 3, 3}, {9, 2, 3}, {9, 0.5, 3}};
    /** Per game by position: offensive rebounds, defensive rebounds, assists, steals, blocks, turnovers. */
    private static final double[][] POSITION_FIGURES = {
            {0.5, 2.5, 6.5, 1.5, 0.2, 2.5}, {0.7, 3.0, 3.5, 1.2, 0.3, 2.0}, {1.2, 4.5, 2.5, 1.0, 0.6, 1.8},
            {2.0, 6.0, 2.0, 0.7, 1.0, 1.6}, {2.8, 7.5, 1.5, 0.5, 1.8, 1.8}};

    public static final Comparator<BasketballPlayer> EFFICIENCY_COMPARATOR = new Comparator<BasketballPlayer>() {
        @Override
        public int compare(BasketballPlayer first, BasketballPlayer second) {
            return Double.compare(second.getPlayerRating(), first.getPlayerRating());
        }
    };

    /** Best rested first: the rating counts in proportion to the energy left. */
    public static final Comparator<BasketballPlayer> LINEUP_COMPARATOR = new Comparator<BasketballPlayer>() {
        @Override
        public int compare(BasketballPlayer first, BasketballPlayer second) {
            return Double.compare(second.getPlayerRating() * second.getEnergy(), first.getPlayerRating() * first.getEnergy());
        }
    };

    public static final Comparator<BasketballPlayer> ORDER_COMPARATOR = new Comparator<BasketballPlayer>() {
        @Override
        public int compare(BasketballPlayer first, BasketballPlayer second) {
            return first.order - second.order;
        }
    };

    private String teamId;
    private int position;
    private int playStyle;

    /** Index in R.array.batter_titles, 0 for none. */
    public int playerTitle;
    /** Place in the lineup the user set. */
    public int order;
    /** Form during the current game: up on each success, down on each failure. */
    public int gameSuccess;

    public int seasonGamesPlayed, seasonGamesStarted;
    public int seasonTwoPointsFGMade, seasonTwoPointsFGAttempts, seasonThreePointsFGMade, seasonThreePointsFGAttempts;
    public int seasonFreeThrowsMade, seasonFreeThrowsAttempts;
    public int seasonDefenseTwoPointsFgMade, seasonDefenseTwoPointsFgAttempts, seasonDefenseThreePointsFGMade, seasonDefenseThreePointsFGAttempts;
    public int seasonOffensiveRebounds, seasonDefensiveRebounds, seasonAssists, seasonSteals, seasonStealsAttempts, seasonTurnovers, seasonBlocks;

    public int careerGamesPlayed;
    public int careerTwoPointsFGMade;
    private int careerTwoPointsFGAttempts, careerThreePointsFGMade, careerThreePointsFGAttempts;
    private int careerFreeThrowsMade, careerFreeThrowsAttempts;
    private int careerOffensiveRebounds, careerDefensiveRebounds, careerAssists, careerSteals, careerBlocks, careerTurnovers;

    /**
     * Creates a player with one season (82 games) of career figures for his level and position,
     * each percentage moved by up to 0.04 either way.
     */
    public static BasketballPlayer generatePlayer(String name, int position, SportsPlayer.PLAYER_LEVEL level, String teamId) {
        BasketballPlayer player = new BasketballPlayer();
        player.name = name;
        player.position = position;
        player.playerLevel = level;
        player.teamId = teamId;

        int games = GameConsts.LEAGUE_DAYS_COUNT;
        double[] percentages = LEVEL_PERCENTAGES[level.ordinal()];
        double[] attempts = POSITION_ATTEMPTS[position];
        double[] figures = POSITION_FIGURES[position];
        double factor = LEVEL_FACTORS[level.ordinal()];

        player.careerGamesPlayed = games;
        player.careerTwoPointsFGAttempts = (int) (attempts[0] * factor * games);
        player.careerTwoPointsFGMade = (int) (player.careerTwoPointsFGAttempts * jitter(percentages[0]));
        player.careerThreePointsFGAttempts = (int) (attempts[1] * factor * games);
        player.careerThreePointsFGMade = (int) (player.careerThreePointsFGAttempts * jitter(percentages[1]));
        player.careerFreeThrowsAttempts = (int) (attempts[2] * factor * games);
        player.careerFreeThrowsMade = (int) (player.careerFreeThrowsAttempts * jitter(percentages[2]));
        player.careerOffensiveRebounds = (int) (figures[0] * factor * games);
        player.careerDefensiveRebounds = (int) (figures[1] * factor * games);
        player.careerAssists = (int) (figures[2] * factor * games);
        player.careerSteals = (int) (figures[3] * factor * games);
        player.careerBlocks = (int) (figures[4] * factor * games);
        player.careerTurnovers = (int) (figures[5] * games);
        return player;
    }

    private static double jitter(double percentage) {
        return percentage + (Math.random() - 0.5) * 0.08;
    }

    private static double ratio(double value, double total) {
        return total == 0 ? 0 : value / total;
    }

    /**
     * Closes a game: games played and started, morale up after a win and down after a loss, the
     * rest until the next game, and a fresh form.
     */
    public void finishGame(boolean isWinner, boolean hasPlayed, boolean isStarter) {
        if (hasPlayed) {
            seasonGamesPlayed++;
        }
        if (isStarter) {
            seasonGamesStarted++;
        }
        addOrRemoveMoral(isWinner ? GameConsts.MORAL_WIN_BONUS : GameConsts.MORAL_LOSS_MALUS);
        addOrRemoveEnergy(GameConsts.ENERGY_REST_BONUS);
        gameSuccess = 0;
    }

    /**
     * Closes a season: its figures join the career ones and start again from zero, and a player
     * whose two points shooting reaches the base of the next level moves up to it.
     */
    public void evolvePlayerIfNeeded() {
        careerGamesPlayed += seasonGamesPlayed;
        careerTwoPointsFGMade += seasonTwoPointsFGMade;
        careerTwoPointsFGAttempts += seasonTwoPointsFGAttempts;
        careerThreePointsFGMade += seasonThreePointsFGMade;
        careerThreePointsFGAttempts += seasonThreePointsFGAttempts;
        careerFreeThrowsMade += seasonFreeThrowsMade;
        careerFreeThrowsAttempts += seasonFreeThrowsAttempts;
        careerOffensiveRebounds += seasonOffensiveRebounds;
        careerDefensiveRebounds += seasonDefensiveRebounds;
        careerAssists += seasonAssists;
        careerSteals += seasonSteals;
        careerBlocks += seasonBlocks;
        careerTurnovers += seasonTurnovers;

        seasonGamesPlayed = seasonGamesStarted = 0;
        seasonTwoPointsFGMade = seasonTwoPointsFGAttempts = seasonThreePointsFGMade = seasonThreePointsFGAttempts = 0;
        seasonFreeThrowsMade = seasonFreeThrowsAttempts = 0;
        seasonDefenseTwoPointsFgMade = seasonDefenseTwoPointsFgAttempts = seasonDefenseThreePointsFGMade = seasonDefenseThreePointsFGAttempts = 0;
        seasonOffensiveRebounds = seasonDefensiveRebounds = seasonAssists = seasonSteals = seasonStealsAttempts = seasonTurnovers = seasonBlocks = 0;

        int nextLevel = playerLevel.ordinal() + 1;
        if (nextLevel < PLAYER_LEVEL.values().length && getShooterAverage(false) >= LEVEL_PERCENTAGES[nextLevel][0]) {
            playerLevel = PLAYER_LEVEL.values()[nextLevel];
        }
    }

    public int getLevelIconFromPlayerLevel() {
        switch (playerLevel) {
            case ROOKIE:
                return R.drawable.basket_player_rookie;
            case ELITE:
                return R.drawable.basket_player_elite;
            case ALL_STAR:
                return R.drawable.basket_player_star;
            default:
                return R.drawable.basket_player;
        }
    }

    /**
     * Price in M$: the base of his level plus a fifth of his rating.
     */
    public int getPlayerPrice() {
        return LEVEL_PRICES[playerLevel.ordinal()] + (int) Math.max(0, getPlayerRating() / 5);
    }

    /**
     * Another team sells its player for half as much again as his price.
     */
    public int getPlayerPriceForTrade() {
        return getPlayerPrice() * 3 / 2;
    }

    /**
     * Efficiency per game over his whole career: points, rebounds, assists, steals and blocks,
     * less missed shots, missed free throws and turnovers.
     */
    public double getPlayerRating() {
        return efficiency(getGamesPlayed(), getTotalPointsFGMade(), getTotalPointsFGAttempts(),
                getTotalTwoPointsFGMade() * 2 + (careerThreePointsFGMade + seasonThreePointsFGMade) * 3,
                careerFreeThrowsMade + seasonFreeThrowsMade, careerFreeThrowsAttempts + seasonFreeThrowsAttempts,
                getCareerTotalRebounds() + getTotalAssists() + careerSteals + seasonSteals + getTotalBlocks(),
                careerTurnovers + seasonTurnovers);
    }

    public double getSeasonEfficiency() {
        return efficiency(seasonGamesPlayed, getSeasonFG(), getSeasonFGA(), seasonTwoPointsFGMade * 2 + seasonThreePointsFGMade * 3,
                seasonFreeThrowsMade, seasonFreeThrowsAttempts,
                getSeasonTotalRebounds() + seasonAssists + seasonSteals + seasonBlocks, seasonTurnovers);
    }

    private static double efficiency(double games, int fgMade, int fgAttempts, int fieldPoints, int ftMade, int ftAttempts, int otherPlays, int turnovers) {
        return ratio(fieldPoints + ftMade + otherPlays - (fgAttempts - fgMade) - (ftAttempts - ftMade) - turnovers, games);
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getPosition() {
        return position;
    }

    /** Index in R.array.batter_play_styles, 0 for none. */
    public int getPlayStyle() {
        return playStyle;
    }

    public void setPlayStyle(int playStyle) {
        this.playStyle = playStyle;
    }

    // Season figures

    public int getSeasonFG() {
        return seasonTwoPointsFGMade + seasonThreePointsFGMade;
    }

    public int getSeasonFGA() {
        return seasonTwoPointsFGAttempts + seasonThreePointsFGAttempts;
    }

    public double getSeasonFGPercentage() {
        return ratio(getSeasonFG(), getSeasonFGA());
    }

    public double getSeason3FGPercentage() {
        return ratio(seasonThreePointsFGMade, seasonThreePointsFGAttempts);
    }

    public double getSeasonFreeThrowsPct() {
        return ratio(seasonFreeThrowsMade, seasonFreeThrowsAttempts);
    }

    public int getSeasonTotalRebounds() {
        return seasonOffensiveRebounds + seasonDefensiveRebounds;
    }

    public double getSeasonPtsPerGame() {
        return ratio(seasonTwoPointsFGMade * 2 + seasonThreePointsFGMade * 3 + seasonFreeThrowsMade, seasonGamesPlayed);
    }

    public double getSeasonReboundsPerGame() {
        return ratio(getSeasonTotalRebounds(), seasonGamesPlayed);
    }

    public double getSeasonAssistsPerGame() {
        return ratio(seasonAssists, seasonGamesPlayed);
    }

    public double getSeasonStealsPerGame() {
        return ratio(seasonSteals, seasonGamesPlayed);
    }

    public double getSeasonBlocksPerGame() {
        return ratio(seasonBlocks, seasonGamesPlayed);
    }

    // Totals: career and current season together

    public double getGamesPlayed() {
        return careerGamesPlayed + seasonGamesPlayed;
    }

    public int getTotalTwoPointsFGMade() {
        return careerTwoPointsFGMade + seasonTwoPointsFGMade;
    }

    public int getTotalTwoPointsFGAttempts() {
        return careerTwoPointsFGAttempts + seasonTwoPointsFGAttempts;
    }

    public int getTotalPointsFGMade() {
        return getTotalTwoPointsFGMade() + careerThreePointsFGMade + seasonThreePointsFGMade;
    }

    public int getTotalPointsFGAttempts() {
        return getTotalTwoPointsFGAttempts() + careerThreePointsFGAttempts + seasonThreePointsFGAttempts;
    }

    public double getFgPct() {
        return ratio(getTotalPointsFGMade(), getTotalPointsFGAttempts());
    }

    public double getThreePtsFgPct() {
        return ratio(careerThreePointsFGMade + seasonThreePointsFGMade, careerThreePointsFGAttempts + seasonThreePointsFGAttempts);
    }

    /** Chance to make a shot: his two points or three points percentage. */
    public double getShooterAverage(boolean threePoint) {
        return threePoint ? getThreePtsFgPct() : ratio(getTotalTwoPointsFGMade(), getTotalTwoPointsFGAttempts());
    }

    public double getFreeThrowProbability() {
        return ratio(careerFreeThrowsMade + seasonFreeThrowsMade, careerFreeThrowsAttempts + seasonFreeThrowsAttempts);
    }

    public int getCareerTotalRebounds() {
        return careerOffensiveRebounds + careerDefensiveRebounds + getSeasonTotalRebounds();
    }

    /** Offensive rebounds per game. */
    public double getOffensiveRebounds() {
        return ratio(careerOffensiveRebounds + seasonOffensiveRebounds, getGamesPlayed());
    }

    /** Defensive rebounds per game. */
    public double getDefensiveRebounds() {
        return ratio(careerDefensiveRebounds + seasonDefensiveRebounds, getGamesPlayed());
    }

    public int getTotalAssists() {
        return careerAssists + seasonAssists;
    }

    public int getTotalBlocks() {
        return careerBlocks + seasonBlocks;
    }
}
