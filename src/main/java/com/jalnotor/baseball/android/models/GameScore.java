package com.jalnotor.baseball.android.models;

import android.support.v4.util.ArrayMap;

import com.jalnotor.baseball.android.game.GameHelper;
import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.helpers.android.RandomExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Record of one finished game, filled from a Game by initFromGame or from another score by copy,
 * and Serializable so it can be stored and passed on as a whole.
 */
public class GameScore implements Serializable {

	private static final long						serialVersionUID	= 624953550756197546L;
	
	/** Tag used in logs. */
	public static final String TAG = "GAMESCORE";

	/** Date at which the game score was created. */
	public long gameDate = System.currentTimeMillis();

	/** Number of innings for this game. */
	public int inningsCount;

	/** Innings already done in the match. */
	public int currentInning = -1;

	/** Turn phase for this inning. */
	public Game.GameTurn currengGameTurn = Game.GameTurn.homeTeamTurn;

	/** Home team identifier. */
	public String homeTeamId;

	/** Visitor team identifier. */
	public String visitorTeamId;

	/** Final home team score. */
	public int finalHomeTeamScore;

	/** Final visitor team score. */
	public int finalVisitorTeamScore;

	/** Game summary. */
	public String summary;

	/** Result for each hit made by the home team, keyed by inning number. */
	public Map<Integer, ArrayList<GameHit>> homeHitResults = new HashMap<Integer, ArrayList<GameHit>>();

	/** Result for each hit made by the visitor team, keyed by inning number. */
	public Map<Integer, ArrayList<GameHit>> visitorHitResults = new HashMap<Integer, ArrayList<GameHit>>();
	
	/** Stats for the game on the home team. */
	public ArrayMap<String, GameStats> homeTeamStats = new ArrayMap<String, GameStats>();

	/** Stats for the game on the visitor team. */
	public ArrayMap<String, GameStats> visitorTeamStats = new ArrayMap<String, GameStats>();

	public String id;
	
	public Team homeTeam;
	public Team visitorTeam;
	public String hour;

	public GameScore() {
		// Every new score gets its own 16-character random id; copy leaves it untouched, so a
		// copied score keeps its own id.
		id = RandomExtension.generateRandomString(16);
	}
	
	/**
	 * A null game changes nothing: all fields keep their defaults and summary stays null.
	 */
	public void initFromGame(Game game) {
		if(game != null) {
			homeTeamId = game.getHomeTeam().id;
			visitorTeamId = game.getVisitorTeam().id;
			finalHomeTeamScore = game.homeTeamScore;
			finalVisitorTeamScore = game.visitorTeamScore;
			homeHitResults = game.getHomeHitResults();
			visitorHitResults = game.getVisitorHitResults();
			homeTeamStats = game.getHomeTeamStats();
			visitorTeamStats = game.getVisitorTeamStats();
			
			if(game.getHomeHitResults() != null && !game.getHomeHitResults().isEmpty()) {
				Integer[] innings = game.getHomeHitResults().keySet().toArray(new Integer[game.getHomeHitResults().keySet().size()]);
				inningsCount = innings[innings.length - 1];
			}
			
			// Floor of nine innings, so a shorter record still reports a full game: 7 becomes 9,
			// 11 stays 11.
			if(inningsCount < 9) {
				inningsCount = 9;
			}
			
			summary = "Completed";
		}
	}
	
	/**
	 * Copies results only; id, team ids and date stay as they are. The four maps are assigned by
	 * reference, so this score and the source share them and an edit to one shows in the other.
	 */
	public void copy(GameScore gameScore) {
		inningsCount = gameScore.inningsCount;
		finalHomeTeamScore = gameScore.finalHomeTeamScore;
		finalVisitorTeamScore = gameScore.finalVisitorTeamScore;
		summary = gameScore.summary;
		homeHitResults = gameScore.homeHitResults;
		visitorHitResults = gameScore.visitorHitResults;
		homeTeamStats = gameScore.homeTeamStats;
		visitorTeamStats = gameScore.visitorTeamStats;
	}
	
	/**
	 * Returns the final score of the team in the GameScore.
	 * @param teamId Team we need the score.
	 * @return Final score of the team.
	 */
	public int getTeamScore(String teamId) {
		// homeTeamId must be set. Any id that is not the home team's, including an unknown one,
		// gets the visitor score.
		if(homeTeamId.equals(teamId)) {
			return finalHomeTeamScore;
		} else {
			return finalVisitorTeamScore;
		}
	}
	
	/**
	 * Returns the number of homeruns done by the player.
	 * @param playerId Id of the player.
	 * @return Number of homeruns made by the player.
	 */
	public int getPlayerHomeruns(String playerId) {
		Map<Integer, ArrayList<GameHit>> hitResults = null;
		// A player with stats in the home team counts the home hits; every other id counts the
		// visitor hits.
		if(homeTeamStats.containsKey(playerId)) {
			hitResults = homeHitResults;
		} else {
			hitResults = visitorHitResults;
		}
		int total = 0;
		// Counts the player's homeruns across all innings of the chosen map; an empty map gives 0.
		for(Integer inning : hitResults.keySet()) {
			for(GameHit hit : hitResults.get(inning)) {
				if(hit.result == GameHelper.HitResult.Homerun && playerId.equals(hit.hitterId)) {
					total++;
				}
			}
		}
		return total;
	}
}
