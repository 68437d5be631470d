/*
 * Picks, for one team, the player with the highest value of a season figure. Each public method
 * wraps its figure in an anonymous Figure and hands it to getBestPlayer, which scans listPlayers
 * once. The class holds no state and can't be instantiated.
 */
package com.jalnotor.baseball.android.persona;

import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Team;

/**
 * A team's leader for each season figure. The team must have players: its first player is the
 * leader until another one has a strictly higher figure.
 */
public final class BasketStatsEngine {

    /**
     * Reads one figure of a player as a double, so integer counts and percentages are compared the
     * same way.
     */
    private interface Figure {
        double of(BasketballPlayer player);
    }

    private BasketStatsEngine() {
    }

    private static BasketballPlayer getBestPlayer(Team team, Figure figure) {
        // Because the search starts from the first player, the team must not be empty.
        BasketballPlayer bestPlayer = team.listPlayers.get(0);
        for (BasketballPlayer player : team.listPlayers) {
            // Strictly greater keeps the earlier player on ties: with two players at 20 assists,
            // the one listed first stays the leader. The current best player's figure is computed
            // again on each pass.
            if (figure.of(player) > figure.of(bestPlayer)) {
                bestPlayer = player;
            }
        }
        return bestPlayer;
    }

    public static BasketballPlayer getBestPlayerAtGamesPlayed(Team team) {
        return getBestPlayer(team, new Figure() {
            public double of(BasketballPlayer player) {
                // Games played are a count, widened to a double for the comparison.
                return player.seasonGamesPlayed;
            }
        });
    }

    public static BasketballPlayer getBestPlayerFGP(Team team) {
        return getBestPlayer(team, new Figure() {
            public double of(BasketballPlayer player) {
                return player.getSeasonFGPercentage();
            }
        });
    }

    public static BasketballPlayer getBestPlayer3FGP(Team team) {
        return getBestPlayer(team, new Figure() {
            public double of(BasketballPlayer player) {
                return player.getSeason3FGPercentage();
            }
        });
    }

    public static BasketballPlayer getBestPlayerRebounds(Team team) {
        return getBestPlayer(team, new Figure() {
            public double of(BasketballPlayer player) {
                // This is the season's total rebounds, not a per-game figure;
                // getBestPlayerReboundsPerGame ranks the per-game figure.
                return player.getSeasonTotalRebounds();
            }
        });
    }

    public static BasketballPlayer getBestPlayerAssists(Team team) {
        return getBestPlayer(team, new Figure() {
            public double of(BasketballPlayer player) {
                // This is the season's assist total; getBestPlayerAtAssistsPerGame ranks the
                // per-game figure instead.
                return player.seasonAssists;
            }
        });
    }

    public static BasketballPlayer getBestPlayerFT(Team team) {
        return getBestPlayer(team, new Figure() {
            public double of(BasketballPlayer player) {
                return player.getSeasonFreeThrowsPct();
            }
        });
    }

    public static BasketballPlayer getBestPlayerPtsPerGame(Team team) {
        return getBestPlayer(team, new Figure() {
            public double of(BasketballPlayer player) {
                return player.getSeasonPtsPerGame();
            }
        });
    }

    public static BasketballPlayer getBestPlayerReboundsPerGame(Team team) {
        return getBestPlayer(team, new Figure() {
            public double of(BasketballPlayer player) {
                return player.getSeasonReboundsPerGame();
            }
        });
    }

    public static BasketballPlayer getBestPlayerAtAssistsPerGame(Team team) {
        return getBestPlayer(team, new Figure() {
            public double of(BasketballPlayer player) {
                return player.getSeasonAssistsPerGame();
            }
        });
    }
}
