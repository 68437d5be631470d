/*
 * Subclass of BasketLineupCourt that inflates its layout and binds the five place views by id.
 * Each constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate
 * inflates the layout once and notifies, which calls onViewChanged to fill the fields. The build
 * factories call onFinishInflate themselves, because a view made in code gets no XML inflation, so
 * setTeam can follow build at once.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalnotor.baseball.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BasketLineupCourt_
    extends BasketLineupCourt
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps the layout from being inflated twice, once from build and again if the framework calls
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public BasketLineupCourt_(Context context) {
        super(context);
        init_();
    }

    public BasketLineupCourt_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BasketLineupCourt_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static BasketLineupCourt build(Context context) {
        BasketLineupCourt_ instance = new BasketLineupCourt_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static BasketLineupCourt build(Context context, AttributeSet attrs) {
        BasketLineupCourt_ instance = new BasketLineupCourt_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BasketLineupCourt build(Context context, AttributeSet attrs, int defStyleAttr) {
        BasketLineupCourt_ instance = new BasketLineupCourt_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_basket_lineup_court, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after the children are added and the fields are bound.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to must match the view in the layout, or a
        // ClassCastException follows.
        return ((T) this.findViewById(id));
    }

    private void init_() {
        // This view's notifier is put in place only while registering, so the listener goes to it.
        // The previous notifier is then restored so other registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in view_basket_lineup_court, or its field stays null and setTeam
        // fails.
        this.courtPosition0 = hasViews.internalFindViewById(R.id.courtPosition0);
        this.courtPosition1 = hasViews.internalFindViewById(R.id.courtPosition1);
        this.courtPosition2 = hasViews.internalFindViewById(R.id.courtPosition2);
        this.courtPosition3 = hasViews.internalFindViewById(R.id.courtPosition3);
        this.courtPosition4 = hasViews.internalFindViewById(R.id.courtPosition4);
    }
}
