/*
 * Starts and sets up the stadium screen: intent(context) returns a builder aimed at this subclass,
 * and onCreate injects the data container and event bus ahead of the parent's onCreate.
 */
package com.jalnotor.baseball.android.activities.stadium;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class StadiumActivity_
    extends StadiumActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are filled before the parent's onCreate so they are set when it runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        this.dataContainer = DataContainer_.getInstance_(this);
        this.bus = EventBusManager_.getInstance_(this);
    }

    public static StadiumActivity_.IntentBuilder_ intent(Context context) {
        return new StadiumActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StadiumActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, StadiumActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an activity gets results back; otherwise the screen starts plainly and
            // requestCode goes unused.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
