/*
 * Keeps a pitcher's season counters and derives WHIP and earned run average from them. The ERA
 * both orders pitchers and decides whether he moves up a level at the close of the season.
 */
package com.jalnotor.baseball.android.models;

import com.jalnotor.baseball.android.game.GameConsts;

import java.util.Comparator;

/**
 * A baseball pitcher and his season on the mound.
 */
public class BaseballPitcher extends BaseballPlayer {

    private static final long serialVersionUID = -7400245001694931207L;

    /** Lowest earned run average first. */
    public static final Comparator<BaseballPitcher> ERA_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher first, BaseballPitcher second) {
            // Sorts in ascending order, so a pitcher without innings, whose ERA is 0, comes first.
            return Double.compare(first.getSeasonERA(), second.getSeasonERA());
        }
    };

    public int seasonHits, seasonWalks, seasonStrikeouts, seasonEarnedRuns, seasonWins;
    public double seasonInningsPlayed;

    public int getSeasonHits() {
        return seasonHits;
    }

    public double getSeasonInningsPlayed() {
        return seasonInningsPlayed;
    }

    public int getSeasonStrikeouts() {
        return seasonStrikeouts;
    }

    public int getSeasonWins() {
        return seasonWins;
    }

    /** Walks and hits per inning pitched. */
    public double getSeasonWhip() {
        return seasonInningsPlayed == 0 ? 0 : (seasonWalks + seasonHits) / seasonInningsPlayed;
    }

    /** Earned runs per nine innings. */
    public double getSeasonERA() {
        // For example, 3 earned runs in 6 innings give 9 × 3 / 6 = 4.5.
        return seasonInningsPlayed == 0 ? 0 : 9 * seasonEarnedRuns / seasonInningsPlayed;
    }

    @Override
    protected boolean reachesNextLevel() {
        // The innings check is needed because getSeasonERA returns 0 when there are no innings,
        // which would otherwise meet the threshold.
        return seasonInningsPlayed > 0 && getSeasonERA() <= GameConsts.LEVEL_PITCHER_ELITE;
    }

    @Override
    protected void resetSeason() {
        seasonHits = seasonWalks = seasonStrikeouts = seasonEarnedRuns = seasonWins = 0;
        // Innings are a double, so they are cleared separately from the chained int fields.
        seasonInningsPlayed = 0;
    }
}
