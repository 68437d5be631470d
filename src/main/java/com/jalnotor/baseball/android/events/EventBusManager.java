/*
 * Wraps one Otto bus for the application; objects register to get events through their @Subscribe
 * methods.
 */
package com.jalnotor.baseball.android.events;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.androidannotations.annotations.EBean;

/**
 * The application's event bus. Events may be posted from any thread.
 */
@EBean(scope = EBean.Scope.Singleton)
public class EventBusManager {

    /**
     * ThreadEnforcer.ANY lifts Otto's thread check, so handlers run on whichever thread posts.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);

    public void postToBus(Object event) {
        bus.post(event);
    }

    public void registerToBus(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregisterFromBus(Object subscriber) {
        bus.unregister(subscriber);
    }
}
