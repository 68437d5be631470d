/*
 * Concrete player-details screen built on PlayerDetailsActivity. onCreate fills the dataContainer
 * and bus fields and inflates activity_player_details, and the view notification that follows
 * wires the training button and calls afterViews. Menu items go to the parent's rename, minor-team
 * and release handlers, and other screens open it through the IntentBuilder_ from intent(Context).
 * Order matters in onCreate: init_ must register while this instance's notifier is current, and
 * setContentView must follow super.onCreate so fields and wiring are ready when afterViews runs.
 */
package com.jalnotor.baseball.android.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerDetailsActivity_
    extends PlayerDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered in init_; setContentView tells it the views now exist,
     * which triggers onViewChanged on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and returns the previous
        // one, so the registration inside init_ lands here. The previous one is put back right
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so dataContainer and bus are already set while the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate fires onViewChanged through the override below, so
        // afterViews sees a wired layout.
        setContentView(R.layout.activity_player_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dataContainer = DataContainer_.getInstance_(this);
        this.bus = EventBusManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call, including any later one from the parent, re-runs onViewChanged and therefore
        // afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and follows the caller's target type: a view of another class
        // fails with ClassCastException where the result is assigned, and an absent id yields
        // null.
        return ((T) this.findViewById(id));
    }

    public static PlayerDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new PlayerDetailsActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_player_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent's handling takes precedence; when it returns true, none of the ids below are
        // checked.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.action_rename) {
            onRenameClick();
            return true;
        }
        if (itemId_ == R.id.action_minor_team_add) {
            onAddToMinorTeam();
            return true;
        }
        if (itemId_ == R.id.action_minor_team_remove) {
            onRemoveFromMinorTeam();
            return true;
        }
        if (itemId_ == R.id.action_release_player) {
            onReleasePlayerClick();
            return true;
        }
        // Unmatched ids return false so the framework can pass the item on.
        return false;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_1 = hasViews.internalFindViewById(R.id.buttonTraining);
        // If the layout has no buttonTraining view no listener is set, but afterViews is still
        // called.
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayerDetailsActivity_.this.onTrainingClick();
                }
            });
        }
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PlayerDetailsActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, PlayerDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result, so requestCode is used only then. From any
            // other Context the intent is started plainly and requestCode is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
