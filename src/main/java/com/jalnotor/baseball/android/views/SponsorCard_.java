/*
 * Binds SponsorCard's six text fields to the views of view_sponsor_card and connects the
 * sign-contract button to onAddSponsorClick. Construction only registers this object with a
 * private notifier. The first onFinishInflate, from XML inflation or a build factory, inflates the
 * layout into this view and fires the notifier. That calls onViewChanged to fill the fields and
 * set the listener. Until then every field is null, so setSponsor and the click handler depend on
 * inflation having run.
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

public final class SponsorCard_
    extends SponsorCard
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate so further calls skip inflation and notification but still
     * reach the parent method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SponsorCard_(Context context) {
        super(context);
        init_();
    }

    public SponsorCard_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SponsorCard_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * For cards created in code, where the framework never calls onFinishInflate; calling it here
     * returns a card whose fields are already bound.
     */
    public static SponsorCard build(Context context) {
        SponsorCard_ instance = new SponsorCard_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_sponsor_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The library keeps one static current notifier. This swaps in the instance's own,
        // registers into it, and then restores the previous one so registrations made by other
        // components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SponsorCard build(Context context, AttributeSet attrs) {
        SponsorCard_ instance = new SponsorCard_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SponsorCard build(Context context, AttributeSet attrs, int defStyle) {
        SponsorCard_ instance = new SponsorCard_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the caller's target, and the cast is not checked until that
        // assignment.
        return ((T) this.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sponsorDescription = ((TextView) hasViews.internalFindViewById(R.id.sponsorDescription));
        sponsorCondition = ((TextView) hasViews.internalFindViewById(R.id.sponsorCondition));
        sponsorTitle = ((TextView) hasViews.internalFindViewById(R.id.sponsorTitle));
        sponsorCompany = ((TextView) hasViews.internalFindViewById(R.id.sponsorCompany));
        signContractButton = ((TextView) hasViews.internalFindViewById(R.id.signContractButton));
        sponsorReward = ((TextView) hasViews.internalFindViewById(R.id.sponsorReward));
        // The listener is attached only when the view was found, so a layout without this id does
        // not throw here.
        if (signContractButton!= null) {
            signContractButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SponsorCard_.this.onAddSponsorClick();
                }

            });
        }
    }
}
