package com.jalnotor.baseball.android.models;

import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.library.models.SportsPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model MinorTeam.
 * Contains all informations about the minor team from a user.
 */
public class MinorTeam implements Serializable {

	/** Name of the team. */
	private String name;

	/** Number of wins. */
	private int wins;

	/** Number of loses. */
	private int losses;

	/** Rank of the minor team in its league. */
	private int rank;

	/** List of players on the minor team. */
	private List<BasketballPlayer> listPlayers = new ArrayList<BasketballPlayer>();
	
	private boolean hasUnlockedBooster = false;
	
	public MinorTeam(String name) {
		this.name = name;
	}

	/**
	 * Checks if the given player is already in the minor team.
	 * @param selectedPlayer Player to search.
	 * @return <code>true</code> if the player is in the team, <code>false</code> otherwise.
	 */
	public boolean containsPlayer(BasketballPlayer selectedPlayer) {
		boolean result = false;
		for (BasketballPlayer player : getListAllPlayers()) {
			// Matches on id rather than object identity, and skips null entries; selectedPlayer
			// itself must not be null.
			if ((player != null) && (player.id.equals(selectedPlayer.id))) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns the list of batters of the minor team.
	 * @return List batters of the minor team.
	 */
	public  List<BaseballBatter> getListBatters() {
		return null;
	}
	
	/**
	 * Returns the list of pitchers of the minor team.
	 * @return List pitchers of the minor team.
	 */
	public  List<BaseballPitcher> getListPitchers() {
		return null;
	}
	
	/**
	 * Returns the full list players in the minor team.
	 * @return List of players in the minor team.
	 */
	public List<BasketballPlayer> getListAllPlayers() {
		// Rebuilt when null so every caller can iterate without a null check.
		if (listPlayers == null) {
			listPlayers = new ArrayList<BasketballPlayer>();
		}
		return listPlayers;
	}

	/**
	 * Searches a player by its identifier inside the minor team.
	 * @param selectedPlayerId Player identifier to search.
	 * @return Corresponding player.
	 */
	public BasketballPlayer getPlayerById(String selectedPlayerId) {
		BasketballPlayer result = null;
		for (BasketballPlayer player : getListAllPlayers()) {
			if ((player != null) && (player.id.equals(selectedPlayerId))) {
				result = player;
				break;
			}
		}
		return result;
	}
	

	
	/**
	 * Simulates the score of the minor team.
	 * @param hasHomeFieldAdvantage Tells if the team receives a better
	 *            chance to win.
	 */
	public void handleMinorTeam(boolean hasHomeFieldAdvantage) {
		// Base win chance is 40%, raised to 75% with home field advantage.
		float probabilityVictory = 0.40f;
		if(hasHomeFieldAdvantage) {
			probabilityVictory = 0.75f;
		}
		
		probabilityVictory += getListAllPlayers().size() / 100f;
		boolean hasWonMatch = Math.random() < probabilityVictory;

		if (hasWonMatch) {
			increaseWins();
			// A booster unlocks on every tenth win (10, 20, ...). The flag stays true until
			// setHasUnlockedBooster clears it, and since wins reset each season the count
			// restarts.
			if (wins % 10 == 0) {
				hasUnlockedBooster= true;
			}
			improvePlayers();
		} else {
			increaseLosses();
		}
	}

	/**
	 * Tries to improve players in the team.
	 */
	private void improvePlayers() {
		float percentageToImprove;
		// A single draw is shared by every player. With 0.3, ROOKIE (0.75) and NORMAL (0.5)
		// players pass, while ELITE (0.25) and all other levels (0.1) do not.
		double chance = Math.random();
		for (BasketballPlayer player : getListAllPlayers()) {
			percentageToImprove = getProbabilityToEvolve(player.playerLevel);
			// A player improves only while made shots stay below half of attempts, so this step
			// alone cannot push the rate above that mark.
			if ((chance < percentageToImprove) && (player.getTotalTwoPointsFGMade() < player.getTotalTwoPointsFGAttempts() / 2)) {
				player.careerTwoPointsFGMade += 1;
			}
		}
	}

	/**
	 * Returns the probability of a player to improve depending on its current
	 * level.
	 * @param playerLevel Player's level to check.
	 * @return Corresponding probability.
	 */
	private float getProbabilityToEvolve(SportsPlayer.PLAYER_LEVEL playerLevel) {
		// Higher levels evolve less often; any level not listed falls back to 10%.
		float result;
		if (playerLevel == SportsPlayer.PLAYER_LEVEL.ROOKIE) {
			result = 0.75f;
		} else if (playerLevel == SportsPlayer.PLAYER_LEVEL.NORMAL) {
			result = 0.5f;
		} else if (playerLevel == SportsPlayer.PLAYER_LEVEL.ELITE) {
			result = 0.25f;
		} else {
			result = 0.1f;
		}
		return result;
	}

	/**
	 * Returns the winning percentage of the minor team.
	 * @return Winning percentage of the minor team.
	 */
	public double getWinningPercentage() {
		// With no games played this returns 0 instead of dividing by zero; 6 wins and 4 losses
		// give 0.6.
		return (wins + losses == 0 ? 0 : (double) wins / (wins + losses));
	}

	/**
	 * Upgrades players in the team at the end of the season.
	 */
	public void upgradeTeamAfterSeason() {
		// The record is cleared before players evolve, so the next season starts at 0-0.
		wins = 0;
		losses = 0;
		for (BasketballPlayer player : listPlayers) {
			player.evolvePlayerIfNeeded();
		}
	}

	private int increaseWins() {
		return ++wins;
	}

	private int increaseLosses() {
		return ++losses;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getWins() {
		return wins;
	}

	public int getLoses() {
		return losses;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
	
	public boolean hasUnlockedBooster() {
		return hasUnlockedBooster;
	}

	public void setHasUnlockedBooster(boolean hasUnlockedBooster) {
		this.hasUnlockedBooster = hasUnlockedBooster;
	}
	
}
