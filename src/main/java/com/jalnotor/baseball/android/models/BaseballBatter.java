/*
 * Keeps a batter's season counters and derives his average, on base plus slugging, runs created
 * and lineup value from them. The counters are public fields updated elsewhere.
 * updatePlayerAfterSeason in BaseballPlayer calls reachesNextLevel before resetSeason, so the
 * level test sees the full season before the counters are zeroed.
 */
package com.jalnotor.baseball.android.models;

import com.jalnotor.baseball.android.game.GameConsts;

import java.util.Comparator;

/**
 * A baseball batter and his season at bat.
 */
public class BaseballBatter extends BaseballPlayer {

    private static final long serialVersionUID = 3528840262939061563L;

    /** Best on base plus slugging first. */
    public static final Comparator<BaseballBatter> OPS_COMPARATOR = new Comparator<BaseballBatter>() {
        @Override
        public int compare(BaseballBatter first, BaseballBatter second) {
            // The arguments are swapped so that sorting puts higher values first: 0.900 comes
            // before 0.750.
            return Double.compare(second.getSeasonOnBasePluSlugging(), first.getSeasonOnBasePluSlugging());
        }
    };

    public int seasonAtBat, seasonHits, seasonDoubles, seasonTriples, seasonHomeruns, seasonWalks, seasonRuns, seasonRbi;

    public int getSeasonAtBat() {
        return seasonAtBat;
    }

    public int getSeasonHits() {
        return seasonHits;
    }

    public int getSeasonRuns() {
        return seasonRuns;
    }

    public int getSeasonRbi() {
        return seasonRbi;
    }

    public int getSeasonHomeruns() {
        return seasonHomeruns;
    }

    public double getSeasonAverage() {
        return seasonAtBat == 0 ? 0 : (double) seasonHits / seasonAtBat;
    }

    private int getTotalBases() {
        // Every hit already counts as one base in seasonHits, so extra-base hits add only their
        // extra bases: 10 hits with 2 doubles and 1 home run give 10 + 2 + 3 = 15.
        return seasonHits + seasonDoubles + 2 * seasonTriples + 3 * seasonHomeruns;
    }

    public double getSeasonOnBasePluSlugging() {
        // Each part returns 0 when its denominator is 0. For example, 3 hits and 1 walk in 9 at
        // bats give an on-base value of 4 / 10 = 0.4.
        double onBase = seasonAtBat + seasonWalks == 0 ? 0 : (double) (seasonHits + seasonWalks) / (seasonAtBat + seasonWalks);
        double slugging = seasonAtBat == 0 ? 0 : (double) getTotalBases() / seasonAtBat;
        return onBase + slugging;
    }

    public double getSeasonRunsCreated() {
        return seasonAtBat + seasonWalks == 0 ? 0 : (double) (seasonHits + seasonWalks) * getTotalBases() / (seasonAtBat + seasonWalks);
    }

    /** His on base plus slugging, counted in proportion to his energy. */
    public double getLineupValue() {
        return getSeasonOnBasePluSlugging() * getEnergy() / 100;
    }

    @Override
    protected boolean reachesNextLevel() {
        return getSeasonOnBasePluSlugging() >= GameConsts.LEVEL_BATTER_ELITE_OPS;
    }

    @Override
    protected void resetSeason() {
        seasonAtBat = seasonHits = seasonDoubles = seasonTriples = seasonHomeruns = seasonWalks = seasonRuns = seasonRbi = 0;
    }
}
