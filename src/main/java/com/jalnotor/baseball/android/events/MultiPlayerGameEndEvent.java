/*
 * Carries the final score of a finished multiplayer game to bus subscribers, which read it through
 * getMultiPlayerGameScore; the score object is passed on as given.
 */
package com.jalnotor.baseball.android.events;

import com.jalnotor.baseball.android.models.MultiPlayerGamescore;

/**
 * The multiplayer game in progress ended.
 */
public class MultiPlayerGameEndEvent {

    private final MultiPlayerGamescore multiPlayerGamescore;

    public MultiPlayerGameEndEvent(MultiPlayerGamescore multiPlayerGamescore) {
        this.multiPlayerGamescore = multiPlayerGamescore;
    }

    public MultiPlayerGamescore getMultiPlayerGameScore() {
        return multiPlayerGamescore;
    }
}
