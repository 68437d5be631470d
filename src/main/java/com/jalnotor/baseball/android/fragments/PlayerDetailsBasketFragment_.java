/*
 * Wires PlayerDetailsBasketFragment through AndroidAnnotations. onCreate injects the shared data
 * container, and onCreateView supplies the player details layout when the parent gives none.
 * onViewCreated fires the notifier, whose onViewChanged binds the scroll view, header, card and
 * chart, hooks the training, enrol and rankings buttons, and then calls afterViews. The player,
 * team and free-agent flag must be set before the view is created, since afterViews returns at
 * once when the team is null.
 */
package com.jalnotor.baseball.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerDetailsBasketFragment_
    extends PlayerDetailsBasketFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers on it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, so binding then leaves every field null and wires no
        // button.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_player_details_basket, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops later lookups from reaching the destroyed hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // afterViews compares the team's id with the user's team from this container, so it must
        // be injected before the view is bound.
        this.dataContainer = DataContainer_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // afterViews uses all four of these views, so a missing one in the layout fails there.
        this.scrollView = hasViews.internalFindViewById(R.id.scrollView);
        this.playerDetailsHeader = hasViews.internalFindViewById(R.id.playerDetailsHeader);
        this.playerCard = hasViews.internalFindViewById(R.id.playerCard);
        this.basketPieChart = hasViews.internalFindViewById(R.id.basketPieChart);
        View view_1 = hasViews.internalFindViewById(R.id.trainingButton);
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayerDetailsBasketFragment_.this.onTrainingClick();
                }
            });
        }
        View view_2 = hasViews.internalFindViewById(R.id.enrolValidateButton);
        if (view_2 != null) {
            view_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayerDetailsBasketFragment_.this.onEnrolClick();
                }
            });
        }
        // The rankings handler reads the player's id, so the player must have been set before a
        // tap.
        View view_3 = hasViews.internalFindViewById(R.id.rankingsButton);
        if (view_3 != null) {
            view_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayerDetailsBasketFragment_.this.onRankingsClick();
                }
            });
        }
        // Called last so every field and button listener is ready.
        afterViews();
    }
}
