package com.jalnotor.baseball.android.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of one day of the season.
 */
public class GameDay {

    public int day;
    public List<GameScore> listGameScores = new ArrayList<GameScore>();

    public GameDay(int day) {
        this.day = day;
    }

    /**
     * Returns the game the team plays that day, home or visitor, or null.
     */
    public GameScore getGameScoreByTeamId(String teamId) {
        for (GameScore gameScore : listGameScores) {
            if (gameScore.homeTeamId.equals(teamId) || gameScore.visitorTeamId.equals(teamId)) {
                return gameScore;
            }
        }
        return null;
    }
}
