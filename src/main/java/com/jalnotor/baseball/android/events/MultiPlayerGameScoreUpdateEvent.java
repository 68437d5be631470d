package com.jalnotor.baseball.android.events;

import com.jalnotor.baseball.android.models.GameScore;

/**
 * New score of the multiplayer game in progress.
 */
public class MultiPlayerGameScoreUpdateEvent {

    private final GameScore gameScore;

    public MultiPlayerGameScoreUpdateEvent(GameScore gameScore) {
        this.gameScore = gameScore;
    }

    public GameScore getGameScore() {
        return gameScore;
    }
}
