package com.jalnotor.baseball.android.events;

/**
 * The user left a multiplayer game.
 */
public class MultiStopGameEvent {
}
