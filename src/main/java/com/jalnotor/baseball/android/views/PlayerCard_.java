/*
 * Binds the player card's child views to the fields of PlayerCard and hooks the trade button to
 * the parent's onTradeClick handler. Each constructor runs the parent constructor and then
 * registers this object with its own view-change notifier. The first onFinishInflate inflates
 * view_player_card into this view and fires that notifier. This happens either when the framework
 * inflates the card from XML or when a build factory creates it. The notifier calls onViewChanged,
 * which looks up each view by id, and the fields stay null until then.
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

public final class PlayerCard_
    extends PlayerCard
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so a second call does not add another copy of the layout's
     * children.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier whose single listener, this view, is registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PlayerCard_(Context context) {
        super(context);
        init_();
    }

    public PlayerCard_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PlayerCard_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The framework calls onFinishInflate only for views inflated from XML, so it is called here;
     * the card is returned with its children inflated and its fields bound.
     */
    public static PlayerCard build(Context context, AttributeSet attrs, int defStyle) {
        PlayerCard_ instance = new PlayerCard_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_player_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the library's static current notifier and returns the old one, so
        // the registration in between lands on onViewChangedNotifier_ only. Restoring the old
        // notifier leaves any enclosing registration untouched. The field is already set here
        // because field initializers run as soon as super() returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PlayerCard build(Context context, AttributeSet attrs) {
        PlayerCard_ instance = new PlayerCard_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PlayerCard build(Context context) {
        PlayerCard_ instance = new PlayerCard_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's target type decides T, and a view of another type
        // fails with ClassCastException at that assignment.
        return ((T) this.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameLabel = ((TextView) hasViews.internalFindViewById(R.id.nameLabel));
        moralLabel = ((TextView) hasViews.internalFindViewById(R.id.moralLabel));
        playerIcon = ((ImageView) hasViews.internalFindViewById(R.id.playerIcon));
        titleLabel = ((TextView) hasViews.internalFindViewById(R.id.titleLabel));
        teamLabel = ((TextView) hasViews.internalFindViewById(R.id.teamLabel));
        specialityLabel = ((TextView) hasViews.internalFindViewById(R.id.specialityLabel));
        gamesCountLabel = ((TextView) hasViews.internalFindViewById(R.id.gamesCountLabel));
        tradeValidateButton = hasViews.internalFindViewById(R.id.tradeValidateButton);
        trainingButton = hasViews.internalFindViewById(R.id.trainingButton);
        enrolValidateButton = hasViews.internalFindViewById(R.id.enrolValidateButton);
        energyLabel = ((TextView) hasViews.internalFindViewById(R.id.energyLabel));
        // A layout without this id gives null, so the listener is attached only when the button
        // exists; no other button gets a listener here.
        if (tradeValidateButton!= null) {
            tradeValidateButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    PlayerCard_.this.onTradeClick();
                }

            });
        }
    }
}
