/*
 * Holds the single event bus manager: the first getInstance_ call creates it, later calls return
 * the same object, and the context is unused.
 */
package com.jalnotor.baseball.android.events;

import android.content.Context;

public final class EventBusManager_
    extends EventBusManager
{
    private static EventBusManager_ instance_;

    private EventBusManager_() {
    }

    public static EventBusManager_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new EventBusManager_();
        }
        return instance_;
    }
}
