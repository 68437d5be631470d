package com.jalnotor.baseball.android.models;

/**
 * Result of a multiplayer game.
 */
public class MultiPlayerGamescore {

    public GameScore gameScore;
}
