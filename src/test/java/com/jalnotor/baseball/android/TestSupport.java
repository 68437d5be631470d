package com.jalnotor.baseball.android;

import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.tools.DataContainer_;

import java.lang.reflect.Field;

/**
 * The application's singletons outlive a Robolectric test; each test starts with new ones, as a
 * fresh launch would.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void resetSingletons() throws Exception {
        for (Class<?> singleton : new Class<?>[]{DataContainer_.class, EventBusManager_.class}) {
            Field instance = singleton.getDeclaredField("instance_");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
