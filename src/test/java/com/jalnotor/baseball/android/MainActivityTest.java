package com.jalnotor.baseball.android;

import android.content.Intent;

import com.jalnotor.baseball.android.activities.InitActivity_;
import com.jalnotor.baseball.android.activities.MainActivity;
import com.jalnotor.baseball.android.activities.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    @Test
    public void firstLaunchOpensTeamCreation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InitActivity_.class.getName(), next.getComponent().getClassName());
    }
}
