/*
 * Binds five view fields of TeamStatsCard to the views of view_team_stats_card and then calls the
 * parent's afterViews hook. Each constructor registers this object with its own notifier. The
 * first onFinishInflate, from XML inflation or a build factory, inflates the layout into this view
 * and fires the notifier, which calls onViewChanged. No click listeners are attached here.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeamStatsCard_
    extends TeamStatsCard
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TeamStatsCard_(Context context) {
        super(context);
        init_();
    }

    public TeamStatsCard_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TeamStatsCard_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The framework calls onFinishInflate only when inflating from XML, so views made in code call
     * it here to get their children before use.
     */
    public static TeamStatsCard build(Context context) {
        TeamStatsCard_ instance = new TeamStatsCard_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_team_stats_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in as the library's static current one for the
        // registration only, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TeamStatsCard build(Context context, AttributeSet attrs) {
        TeamStatsCard_ instance = new TeamStatsCard_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TeamStatsCard build(Context context, AttributeSet attrs, int defStyle) {
        TeamStatsCard_ instance = new TeamStatsCard_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T.
        return ((T) this.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        statsImage = ((ImageView) hasViews.internalFindViewById(R.id.statsImage));
        // layoutRoot is looked up as a ViewGroup, so the layout's view with that id must be one.
        layoutRoot = ((ViewGroup) hasViews.internalFindViewById(R.id.layoutRoot));
        rankingLabel = ((TextView) hasViews.internalFindViewById(R.id.rankingLabel));
        statsTitle = ((TextView) hasViews.internalFindViewById(R.id.statsTitle));
        playerName = ((TextView) hasViews.internalFindViewById(R.id.playerName));
        // Called last, once all five fields are assigned, so the parent's hook can use them.
        afterViews();
    }
}
