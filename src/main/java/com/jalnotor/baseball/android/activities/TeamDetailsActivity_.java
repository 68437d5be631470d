/*
 * Concrete team-details screen over TeamDetailsActivity. onCreate sets the dataContainer and bus
 * fields, then inflates activity_team_details. The view notification that follows binds the
 * toolbar, header, stats, scoreboard and next-match views into the parent's fields and hooks the
 * lineup button, then calls afterViews. The notifier swap in onCreate must wrap init_ so the
 * listener registers on this instance. Other screens open it through intent(Context).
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

public final class TeamDetailsActivity_
    extends TeamDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the registration from init_ and is fired by setContentView, which leads to
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier for the registration in init_ and restores the
        // previous one after super.onCreate, so other activities' registrations don't land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate so that binding and afterViews run with dataContainer and bus
        // already set.
        setContentView(R.layout.activity_team_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static TeamDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new TeamDetailsActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is assigned directly with no null check, so any id missing from the layout
        // leaves its field null for afterViews to cope with.
        this.toolbar = hasViews.internalFindViewById(R.id.toolbar);
        this.collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        this.teamStatsView = hasViews.internalFindViewById(R.id.teamStatsView);
        this.teamTitle = hasViews.internalFindViewById(R.id.teamTitle);
        this.teamName = hasViews.internalFindViewById(R.id.teamName);
        this.headerTeam = hasViews.internalFindViewById(R.id.headerTeam);
        this.nextMatchLayout = hasViews.internalFindViewById(R.id.nextMatchLayout);
        this.nextMatchTitle = hasViews.internalFindViewById(R.id.nextMatchTitle);
        this.scoreBoardView = hasViews.internalFindViewById(R.id.scoreBoardView);
        // The first/second letter, name and score views belong to the scoreboard section; they are
        // bound individually so afterViews can fill each side.
        this.firstTeamLetter = hasViews.internalFindViewById(R.id.firstTeamLetter);
        this.secondTeamLetter = hasViews.internalFindViewById(R.id.secondTeamLetter);
        this.firstTeamName = hasViews.internalFindViewById(R.id.firstTeamName);
        this.secondTeamName = hasViews.internalFindViewById(R.id.secondTeamName);
        this.firstTeamScore = hasViews.internalFindViewById(R.id.firstTeamScore);
        this.secondTeamScore = hasViews.internalFindViewById(R.id.secondTeamScore);
        this.nextMatchHomeTeamLayout = hasViews.internalFindViewById(R.id.nextMatchHomeTeamLayout);
        this.nextMatchHomeTeamTitle = hasViews.internalFindViewById(R.id.nextMatchHomeTeamTitle);
        this.nextMatchHomeTeamName = hasViews.internalFindViewById(R.id.nextMatchHomeTeamName);
        this.nextMatchVisitorTeamLayout = hasViews.internalFindViewById(R.id.nextMatchVisitorTeamLayout);
        this.nextMatchVisitorTeamTitle = hasViews.internalFindViewById(R.id.nextMatchVisitorTeamTitle);
        this.nextMatchVisitorTeamName = hasViews.internalFindViewById(R.id.nextMatchVisitorTeamName);
        View view_1 = hasViews.internalFindViewById(R.id.seeLineupButton);
        // The lineup click is wired only if seeLineupButton exists in the layout; without it,
        // seeLineupClick is never reached.
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TeamDetailsActivity_.this.seeLineupClick();
                }
            });
        }
        // Called last, after every field and the click listener are in place.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TeamDetailsActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, TeamDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context gets a result back under requestCode; any other Context
            // starts the screen plainly and ignores the code.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
