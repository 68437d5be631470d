package com.jalnotor.baseball.android.models;

import android.content.Context;

import com.jalnotor.baseball.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Model Player. All informations about the user, his team and his coaching
 * style.
 */
public class Player implements Serializable {

	private static final long serialVersionUID = 7604836178475153036L;


	/** Styles of coaching */
	public enum COACHING_STYLES {
		/** Changes the starting lineup often. */
		TEAM_BUILDING,
		/** Improves the defensive abilities of the team. */
		DEFENCE,
		/** Gets defense abilities, and gains better chance when attacking. */
		COUNTER_ATTACKS,
		/** Focused on protecting the rebounds. */
		PROTECT_REBOUND,
		/** Focused on protecting the paint */
		DEFEND_PAINT,
		/** Focused on gaining power in the longrange abilities. */
		LONG_RANGE,
		/** No coaching style is applied. */
		NONE
	}

	/** Team object of the player. */
	public Team				team;

	/** Player's coach name. */
	public String coachName;

	/** List of all seasons from the player. */
	public List<String> listSeasonIds = new ArrayList<String>();

	/** Players's achievements */
	private Set<String> listAchievementsToUnlock = new HashSet<String>();

	/** Tells if the user is connected. */
	public boolean isConnected = false;
	public boolean isStatsAdvanced = false;

	/** Timestamp of the next match. */
	public long timestampForNextMatch = 0;

	/** Number of seasons the player already finished. */
	private int seasonsCount = 1;

	/** Money available for the player. */
	public double money = 1;

	/** Last time the user claimed its daily bonus (timestamp). */
	public long lastDailyBonus = 0;

	public int coachingStyle;

	public int multiplayerRanking = 0;

	public int eloPoints = 1200;

	private List<TradeOffer> listTradeOffers = new ArrayList<TradeOffer>();

	private MinorTeam minorTeam;

	private int ticketPoints = 0;

	public int cardFirstSelection = -1;
	public int cardSecondSelection = -1;
	public int cardThirdSelection = -1;

	/**
	 * Updates the next timestamp for the next match.
	 * @param season Current season.
	 * @param time Delay before the next match, in milliseconds.
	 */
	public void updateTimeForNextMatch(Season season, long time) {
		// Absolute time: the current clock plus the delay, e.g. 3600000 ms puts the next match one
		// hour from now.
		timestampForNextMatch = System.currentTimeMillis() + time;
	}

	/**
	 * Adds a completed achievement to the achievement list to unlock.
	 * @param achievementId ID of the achievement.
	 */
	public void addAchievementToUnlock(String achievementId) {
		listAchievementsToUnlock.add(achievementId);
	}

	/**
	 * Clears achievements to unlock.
	 */
	public void clearAchievements() {
		listAchievementsToUnlock.clear();
	}

	/**
	 * Returns the live set, so changes made by the caller alter this player.
	 */
	public Set<String> getListAchievementsToUnlock() {
		return listAchievementsToUnlock;
	}

	public int getSeasonsCount() {
		return seasonsCount;
	}

	public void increaseSeasonsCount() {
		this.seasonsCount++;
	}

	public int getTicketPoints() {
		return ticketPoints;
	}

	public void setTicketPoints(int ticketPoints) {
		// Clamped to 0..1000: -5 is stored as 0 and 1500 as 1000.
		if(ticketPoints < 0) {
			ticketPoints = 0;
		} else if(ticketPoints > 1000) {
			ticketPoints = 1000;
		}
		this.ticketPoints = ticketPoints;
	}

	public MinorTeam getMinorTeam() {
		return minorTeam;
	}

	public void createMinorTeam(Context context, String teamName) {
		// team must be set first. Any existing minor team is replaced, together with its record
		// and players.
		String city = team.city;
		String finalTeamName = context.getString(R.string.team_name_formatter, teamName, city);
		this.minorTeam = new MinorTeam(finalTeamName);
	}

	public void addTradeOffer(TradeOffer newOffer) {
		this.listTradeOffers.add(newOffer);
	}

	/**
	 * Returns the live list, not a snapshot.
	 */
	public List<TradeOffer> getListTradeOffers() {
		return listTradeOffers;
	}

	/**
	 * Removes by equals and only the first matching entry.
	 */
	public void deleteTradeoffer(TradeOffer tradeOffer) {
		this.listTradeOffers.remove(tradeOffer);
	}
	
}
