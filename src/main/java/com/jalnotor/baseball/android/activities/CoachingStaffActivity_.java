/*
 * The class the app launches for CoachingStaffActivity. It injects the data container and bus,
 * inflates activity_coaching_staff and binds the header image, labels, gift button, container and
 * scroll view. It then wires the gift button's clicks to onSendGiftClick and runs afterViews.
 * onCreate installs its own view-change notifier around init_ so this activity is the registered
 * listener, and setContentView fires it. IntentBuilder_ starts the screen, with or without a
 * request code.
 */
package com.jalnotor.baseball.android.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CoachingStaffActivity_
    extends CoachingStaffActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only while init_ and super.onCreate run; afterwards the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_coaching_staff);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both are filled before super.onCreate, so BaseballActivity's lifecycle code and
        // afterViews can rely on them.
        this.dataContainer = DataContainer_.getInstance_(this);
        this.bus = EventBusManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    public static CoachingStaffActivity_.IntentBuilder_ intent(Context context) {
        return new CoachingStaffActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.container = hasViews.internalFindViewById(R.id.container);
        this.headerImage = hasViews.internalFindViewById(R.id.headerImage);
        this.nameLabel = hasViews.internalFindViewById(R.id.nameLabel);
        this.jobTitleLabel = hasViews.internalFindViewById(R.id.jobTitleLabel);
        this.sendGiftButton = hasViews.internalFindViewById(R.id.sendGiftButton);
        this.listenableScrollview = hasViews.internalFindViewById(R.id.listenableScrollview);
        // The button is looked up a second time to attach the listener. If the layout has no
        // sendGiftButton, no listener is set and the sendGiftButton field stays null.
        View view_1 = hasViews.internalFindViewById(R.id.sendGiftButton);
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CoachingStaffActivity_.this.onSendGiftClick();
                }
            });
        }
        // Runs after every view field and the click listener are in place, so afterViews can use
        // them.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CoachingStaffActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, CoachingStaffActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From a non-Activity context no result can come back, so requestCode is ignored
            // there.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned PostActivityStarter lets the caller chain a transition on the starting
            // context.
            return new PostActivityStarter(context);
        }
    }
}
