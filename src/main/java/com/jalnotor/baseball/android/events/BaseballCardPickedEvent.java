/*
 * Carries the picked card over the event bus; subscribers get the very object passed to the
 * constructor.
 */
package com.jalnotor.baseball.android.events;

import com.jalnotor.baseball.android.models.cards.BaseballCard;

/**
 * The user picked a card.
 */
public class BaseballCardPickedEvent {

    public final BaseballCard card;

    public BaseballCardPickedEvent(BaseballCard card) {
        this.card = card;
    }
}
