package com.jalnotor.baseball.android.events;

/**
 * A lineup was shown again after a change.
 */
public class LineupUpdatedEvent {
}
