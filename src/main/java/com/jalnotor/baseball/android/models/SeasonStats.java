/*
 * Finds, for each of nine basketball season stats, the player with the highest value across every
 * team of a season and caches that value. calculateEverything runs the nine private getters, and
 * each one asks BasketStatsEngine for one team's top player, then keeps the best of those across
 * teams. Each cached value uses -1 as a marker for "not yet computed", so repeated calls reuse
 * earlier results until refreshStats puts every marker back to -1.
 */
package com.jalnotor.baseball.android.models;

import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.persona.BasketStatsEngine;

public class SeasonStats {

	public BaseballBatter bestBatterHr;
	public BaseballBatter bestBatterAtBat;
	public BaseballBatter bestBatterHits;
	public BaseballBatter bestBatterAvg;
	public BaseballBatter bestBatterOps;
	public BaseballBatter bestBatterRbi;
	public BaseballBatter bestBatterRuns;
	public BaseballBatter bestBatterRc;
	
	public BaseballPitcher bestPitcherWins;
	public BaseballPitcher bestPlayerPitcherHits;
	public BaseballPitcher bestPitcherSo;
	public BaseballPitcher bestPitcherWhip;
	public BaseballPitcher bestPitcherEra;
	public BaseballPitcher bestPitcherIp;
	

	public BasketballPlayer bestPlayerGames;
	public BasketballPlayer bestPlayerFGP;
	public BasketballPlayer bestPlayer3FGP;
	public BasketballPlayer bestPlayerRebounds;
	public BasketballPlayer bestPlayerAssists;
	public BasketballPlayer bestPlayerFT;
	public BasketballPlayer bestPlayerPtsPerGame;
	public BasketballPlayer bestPlayerReboundsPerGame;
	public BasketballPlayer bestPlayerAssistsPerGame;

	/**
	 * Each of these stays at -1 until its getter has run; after that it holds the maximum found,
	 * which is never below 0 because the scan starts from 0.
	 */
	private double bestGames = -1;
	private double bestFGP = -1;
	private double best3FGP = -1;
	private double bestRebounds = -1;
	private double bestAsts = -1;
	private double bestFT = -1;
	private double bestPtsPerGame = -1;
	private double bestReboundsPerGame = -1;
	private double bestAssistsPerGame = -1;

	public SeasonStats() {
	}

	/**
	 * A metric already computed since the last refreshStats is skipped, so the best-player fields
	 * only change on a repeated call if refreshStats ran first.
	 */
	public void calculateEverything(Season currentSeason) {
		getBestTeamGames(currentSeason);
		getBestTeamFg(currentSeason);
		getBestTeam3Fg(currentSeason);
		getBestTeamRebounds(currentSeason);
		getBestTeamAsts(currentSeason);
		getBestTeamFt(currentSeason);
		getBestTeamPtsPerGame(currentSeason);
		getBestTeamReboundsPerGame(currentSeason);
		getBestTeamAssistsPerGame(currentSeason);
	}

	/**
	 * The scan keeps the team's top player only when its games played is strictly greater than the
	 * best so far. Ties therefore go to the earliest team in listTeams: values 12, 15, 15 give 15
	 * and the second team's player. If no value exceeds 0, or listTeams is empty, bestPlayerGames
	 * keeps whatever it held before and 0 is cached.
	 */
	private double getBestTeamGames(Season season) {
		if (bestGames == -1) {

			double max = 0;
			for (Team team : season.listTeams) {
				BasketballPlayer player = BasketStatsEngine.getBestPlayerAtGamesPlayed(team);
				double current = player.seasonGamesPlayed;
				if (max < current) {
					max = current;
					bestPlayerGames = player;
				}
			}

			bestGames = max;
		}
		return bestGames;
	}

	/**
	 * Same scan as getBestTeamGames, applied to season field-goal percentage.
	 */
	private double getBestTeamFg(Season season) {
		if (bestFGP == -1) {

			double max = 0;
			for (Team team : season.listTeams) {
				BasketballPlayer player = BasketStatsEngine.getBestPlayerFGP(team);
				double current = player.getSeasonFGPercentage();
				if (max < current) {
					max = current;
					bestPlayerFGP = player;
				}
			}

			bestFGP = max;
		}
		return bestFGP;
	}

	/**
	 * Same scan, applied to season three-point percentage.
	 */
	private double getBestTeam3Fg(Season season) {
		if (best3FGP == -1) {

			double max = 0;
			for (Team team : season.listTeams) {
				BasketballPlayer player = BasketStatsEngine.getBestPlayer3FGP(team);
				double current = player.getSeason3FGPercentage();
				if (max < current) {
					max = current;
					bestPlayer3FGP = player;
				}
			}

			best3FGP = max;
		}
		return best3FGP;
	}

	/**
	 * Same scan, applied to season total rebounds.
	 */
	private double getBestTeamRebounds(Season season) {
		if (bestRebounds == -1) {

			double max = 0;
			for (Team team : season.listTeams) {
				BasketballPlayer player = BasketStatsEngine.getBestPlayerRebounds(team);
				double current = player.getSeasonTotalRebounds();
				if (max < current) {
					max = current;
					bestPlayerRebounds = player;
				}
			}

			bestRebounds = max;
		}
		return bestRebounds;
	}

	/**
	 * Same scan, applied to the value of getTotalAssists.
	 */
	private double getBestTeamAsts(Season season) {
		if (bestAsts == -1) {

			double max = 0;
			for (Team team : season.listTeams) {
				BasketballPlayer player = BasketStatsEngine.getBestPlayerAssists(team);
				double current = player.getTotalAssists();
				if (max < current) {
					max = current;
					bestPlayerAssists = player;
				}
			}

			bestAsts = max;
		}
		return bestAsts;
	}

	/**
	 * Same scan, applied to season free-throw percentage.
	 */
	private double getBestTeamFt(Season season) {
		if (bestFT == -1) {

			double max = 0;
			for (Team team : season.listTeams) {
				BasketballPlayer player = BasketStatsEngine.getBestPlayerFT(team);
				double current = player.getSeasonFreeThrowsPct();
				if (max < current) {
					max = current;
					bestPlayerFT = player;
				}
			}

			bestFT = max;
		}
		return bestFT;
	}

	/**
	 * Same scan, applied to season points per game.
	 */
	private double getBestTeamPtsPerGame(Season season) {
		if (bestPtsPerGame == -1) {

			double max = 0;
			for (Team team : season.listTeams) {
				BasketballPlayer player = BasketStatsEngine.getBestPlayerPtsPerGame(team);
				double current = player.getSeasonPtsPerGame();
				if (max < current) {
					max = current;
					bestPlayerPtsPerGame = player;
				}
			}

			bestPtsPerGame = max;
		}
		return bestPtsPerGame;
	}

	/**
	 * Same scan, applied to season rebounds per game.
	 */
	private double getBestTeamReboundsPerGame(Season season) {
		if (bestReboundsPerGame == -1) {

			double max = 0;
			for (Team team : season.listTeams) {
				BasketballPlayer player = BasketStatsEngine.getBestPlayerReboundsPerGame(team);
				double current = player.getSeasonReboundsPerGame();
				if (max < current) {
					max = current;
					bestPlayerReboundsPerGame = player;
				}
			}

			bestReboundsPerGame = max;
		}
		return bestReboundsPerGame;
	}

	/**
	 * Same scan, applied to season assists per game.
	 */
	private double getBestTeamAssistsPerGame(Season season) {
		if (bestAssistsPerGame == -1) {

			double max = 0;
			for (Team team : season.listTeams) {
				BasketballPlayer player = BasketStatsEngine.getBestPlayerAtAssistsPerGame(team);
				double current = player.getSeasonAssistsPerGame();
				if (max < current) {
					max = current;
					bestPlayerAssistsPerGame = player;
				}
			}

			bestAssistsPerGame = max;
		}
		return bestAssistsPerGame;
	}

	public BaseballPitcher getPitchingMvp(Season season) {
		return bestPitcherEra;
	}

	/**
	 * Only the cached values are reset, and the best-player fields keep their old players. On the
	 * next calculateEverything an old player is replaced only when some team's value is above 0.
	 */
	public void refreshStats() {
		bestGames = -1;
		bestFGP = -1;
		best3FGP = -1;
		bestRebounds = -1;
		bestAsts = -1;
		bestFT = -1;
		bestPtsPerGame = -1;
		bestReboundsPerGame = -1;
		bestAssistsPerGame = -1;
	}

}
