/*
 * Binds PlayerDetailsHeader's four text fields to the views of view_player_details_header. Each
 * constructor registers this object with its own notifier. The first onFinishInflate, called by
 * the framework after XML inflation or by a build factory, inflates the layout into this view and
 * fires the notifier. Its callback onViewChanged then assigns the fields by id, and the header's
 * updateUI works only after this point.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerDetailsHeader_
    extends PlayerDetailsHeader
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once; later
     * calls still reach the parent method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PlayerDetailsHeader_(Context context) {
        super(context);
        init_();
    }

    public PlayerDetailsHeader_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PlayerDetailsHeader_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The framework calls onFinishInflate only for XML-inflated views, so instances created in
     * code call it here to get their children and bound fields.
     */
    public static PlayerDetailsHeader build(Context context) {
        PlayerDetailsHeader_ instance = new PlayerDetailsHeader_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_player_details_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the static current one just long enough for the listener
        // registration to land there, then puts back whatever was current before. This runs after
        // super() and the field initializers, so onViewChangedNotifier_ is already set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PlayerDetailsHeader build(Context context, AttributeSet attrs) {
        PlayerDetailsHeader_ instance = new PlayerDetailsHeader_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PlayerDetailsHeader build(Context context, AttributeSet attrs, int defStyle) {
        PlayerDetailsHeader_ instance = new PlayerDetailsHeader_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type of the field being assigned decides T.
        return ((T) this.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null.
        playerName = ((TextView) hasViews.internalFindViewById(R.id.playerName));
        playerTitle = ((TextView) hasViews.internalFindViewById(R.id.playerTitle));
        playerFeaturedStats = ((TextView) hasViews.internalFindViewById(R.id.playerFeaturedStats));
        playerType = ((TextView) hasViews.internalFindViewById(R.id.playerType));
    }
}
