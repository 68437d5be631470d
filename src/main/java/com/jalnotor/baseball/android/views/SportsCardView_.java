/*
 * Binds SportsCardView's six view fields to view_sports_card and sends clicks on the validate
 * button and the rarity badge to the parent's handlers. Each constructor registers this object
 * with a private notifier. The first onFinishInflate, whether from XML inflation or a build
 * factory, inflates the layout and fires the notifier, which calls onViewChanged. That method sets
 * every field, attaches the two listeners, and then calls afterViews so a card stored earlier is
 * drawn.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SportsCardView_
    extends SportsCardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation a one-time step, so later onFinishInflate calls only reach the parent.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SportsCardView_(Context context) {
        super(context);
        init_();
    }

    public SportsCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SportsCardView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views made in code get no framework onFinishInflate call, so it is made here; when it
     * returns the views are bound and setCard can be used.
     */
    public static SportsCardView build(Context context) {
        SportsCardView_ instance = new SportsCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_sports_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this listener on the instance's own notifier by making it the static current
        // one only for the registration, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SportsCardView build(Context context, AttributeSet attrs) {
        SportsCardView_ instance = new SportsCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SportsCardView build(Context context, AttributeSet attrs, int defStyle) {
        SportsCardView_ instance = new SportsCardView_(context, attrs, defStyle);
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
        validateButton = hasViews.internalFindViewById(R.id.validateButton);
        cardName = ((TextView) hasViews.internalFindViewById(R.id.cardName));
        cardRarityImage = ((ImageView) hasViews.internalFindViewById(R.id.cardRarityImage));
        cardBonus = ((TextView) hasViews.internalFindViewById(R.id.cardBonus));
        cardImage = ((ImageView) hasViews.internalFindViewById(R.id.cardImage));
        cardNumber = ((TextView) hasViews.internalFindViewById(R.id.cardNumber));
        // Each listener is attached only if its view exists in the layout, so a layout lacking
        // either id does not throw here.
        if (validateButton!= null) {
            validateButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SportsCardView_.this.onValidateClick();
                }

            });
        }
        if (cardRarityImage!= null) {
            cardRarityImage.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SportsCardView_.this.onRarityClick();
                }

            });
        }
        // Must come after the assignments above, because afterViews redraws through these fields.
        afterViews();
    }
}
