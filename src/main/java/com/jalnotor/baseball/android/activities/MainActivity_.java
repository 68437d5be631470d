/*
 * Subclass of MainActivity that injects the data container and event bus, inflates activity_main,
 * and binds the drawer, content frame, home layout and daily bonus card. It then wires the three
 * home buttons to onPlayClick, onManageTeamClick and onLineupClick before calling afterViews. The
 * view-changed notifier made current in onCreate carries the inflation in setContentView on to
 * onViewChanged.
 */
package com.jalnotor.baseball.android.activities;

import android.os.Bundle;
import android.view.View;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // afterViews runs from inside this call; MainActivity uses it to set up sign-in, the
        // drawer, and either the home or the team creation screen.
        setContentView(R.layout.activity_main);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.drawerLayout = hasViews.internalFindViewById(R.id.drawerLayout);
        this.drawerList = hasViews.internalFindViewById(R.id.drawerList);
        this.contentFrame = hasViews.internalFindViewById(R.id.contentFrame);
        this.homeLayout = hasViews.internalFindViewById(R.id.homeLayout);
        this.dailyBonusCard = hasViews.internalFindViewById(R.id.dailyBonusCard);
        View view_1 = hasViews.internalFindViewById(R.id.playButton);
        // A layout without one of these buttons simply leaves it without a listener instead of
        // failing.
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onPlayClick();
                }
            });
        }
        View view_2 = hasViews.internalFindViewById(R.id.manageTeamButton);
        if (view_2 != null) {
            view_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onManageTeamClick();
                }
            });
        }
        View view_3 = hasViews.internalFindViewById(R.id.lineupButton);
        if (view_3 != null) {
            view_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onLineupClick();
                }
            });
        }
        // Comes last because MainActivity.afterViews uses drawerList and homeLayout through
        // showTopPage, so they must be bound first.
        afterViews();
    }
}
