/*
 * Subclass of InningCard that inflates view_inning_card and binds its three labels. The
 * constructors register the instance as a listener on its own notifier. onFinishInflate then
 * inflates once and notifies, which runs onViewChanged to look up the labels by id. The build
 * factories call onFinishInflate directly, because a card made in code is not inflated from XML,
 * so init can be called right after build.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalnotor.baseball.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InningCard_
    extends InningCard
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set at the first onFinishInflate, so a second call from the framework does not add the
     * layout again.
     */
    private boolean alreadyInflated_ = false;

    public InningCard_(Context context) {
        super(context);
        init_();
    }

    public InningCard_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InningCard_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static InningCard build(Context context) {
        InningCard_ instance = new InningCard_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static InningCard build(Context context, AttributeSet attrs) {
        InningCard_ instance = new InningCard_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InningCard build(Context context, AttributeSet attrs, int defStyleAttr) {
        InningCard_ instance = new InningCard_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_inning_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after the labels are bound, so the parent finishes with the children already
        // added.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the assigned field's type must match the view in the layout, or the
        // assignment throws ClassCastException.
        return ((T) this.findViewById(id));
    }

    private void init_() {
        // The current notifier is swapped for this card's only during registration, then the
        // previous one is restored for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must be present in view_inning_card, or its label stays null and init fails.
        this.inningLabel = hasViews.internalFindViewById(R.id.inningLabel);
        this.homeRunsLabel = hasViews.internalFindViewById(R.id.homeRunsLabel);
        this.visitorRunsLabel = hasViews.internalFindViewById(R.id.visitorRunsLabel);
    }
}
