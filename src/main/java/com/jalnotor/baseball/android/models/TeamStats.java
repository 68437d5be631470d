package com.jalnotor.baseball.android.models;

/**
 * A team's line in the standings.
 */
public class TeamStats {

    public String teamId;
    public int wins;
    public int losses;

    public TeamStats(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Share of games won, 0 before the first game: 3 wins and 1 loss give 0.75.
     */
    public double getPercentage() {
        int games = wins + losses;
        return games == 0 ? 0 : (double) wins / games;
    }

    public void addGame(int scored, int allowed) {
        if (scored > allowed) {
            wins++;
        } else {
            losses++;
        }
    }
}
