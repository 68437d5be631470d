package com.jalnotor.baseball.android.events;

/**
 * A score to submit to a Play Games leaderboard.
 */
public class UpdateLeaderboardEvent {

    /** String resource holding the leaderboard id. */
    public final int leaderboardResId;
    public final int score;

    public UpdateLeaderboardEvent(int leaderboardResId, int score) {
        this.leaderboardResId = leaderboardResId;
        this.score = score;
    }
}
