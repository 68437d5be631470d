package com.jalnotor.baseball.android.persona;

import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;

import java.util.Locale;

/**
 * Short texts about a player's figures.
 */
public final class StatsEngine {

    private StatsEngine() {
    }

    /**
     * His points, rebounds and assists per game this season, or his career shooting before his
     * first game of the season, e.g. "14.2 PTS - 5.1 REB - 3.0 AST".
     */
    public static String getNotableCharacAboutBatter(BasketballPlayer player) {
        if (player.seasonGamesPlayed == 0) {
            return String.format(Locale.US, "FG %.3f - 3P %.3f - FT %.3f", player.getFgPct(),
                    player.getThreePtsFgPct(), player.getFreeThrowProbability());
        }
        return String.format(Locale.US, "%.1f PTS - %.1f REB - %.1f AST", player.getSeasonPtsPerGame(),
                player.getSeasonReboundsPerGame(), player.getSeasonAssistsPerGame());
    }
}
