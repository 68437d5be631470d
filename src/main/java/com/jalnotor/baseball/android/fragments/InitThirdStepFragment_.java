/*
 * Wires InitThirdStepFragment through AndroidAnnotations. onCreate injects the shared data
 * container and event bus. onCreateView supplies the third-step layout, and onViewCreated fires
 * the notifier, whose onViewChanged binds the view fields, hooks the create-team button and then
 * runs afterViews. View lookups search only the content view kept between onCreateView and
 * onDestroyView. New instances come from builder(), which passes the fragment arguments.
 */
package com.jalnotor.baseball.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.events.TeamUpdatedEvent;
import com.jalnotor.baseball.android.tools.DataContainer_;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InitThirdStepFragment_
    extends InitThirdStepFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment's onViewChanged listener from onCreate until onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The library keeps one current notifier globally, so it is swapped in before init_
        // registers this fragment on it, and the previous one is put back afterwards so later
        // registrations go to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView; lookups then give null and the
        // create-team listener is skipped.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent builds no view; attachToRoot is false
        // because the fragment manager adds the view to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_init_third_step, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later lookups return null instead of reaching into the destroyed hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dataContainer = DataContainer_.getInstance_(getActivity());
        this.bus = EventBusManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InitThirdStepFragment_.FragmentBuilder_ builder() {
        return new InitThirdStepFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.headerTeam = hasViews.internalFindViewById(R.id.headerTeam);
        this.teamTitle = hasViews.internalFindViewById(R.id.teamTitle);
        this.teamName = hasViews.internalFindViewById(R.id.teamName);
        this.cardTitle = hasViews.internalFindViewById(R.id.cardTitle);
        this.coachingStylesSpinner = hasViews.internalFindViewById(R.id.coachingStylesSpinner);
        this.coachNameField = hasViews.internalFindViewById(R.id.coachNameField);
        View view_1 = hasViews.internalFindViewById(R.id.create_team_button);
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InitThirdStepFragment_.this.onCreateTeamClick();
                }
            });
        }
        // Runs last, so afterViews sees every bound field and the button listener.
        afterViews();
    }

    @Subscribe
    @Override
    public void onTeamUpdated(final TeamUpdatedEvent teamUpdatedEvent) {
        super.onTeamUpdated(teamUpdatedEvent);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InitThirdStepFragment_.FragmentBuilder_, InitThirdStepFragment>
    {

        @Override
        public InitThirdStepFragment build() {
            // Builds the wired subclass so that injection and binding take place, then hands it
            // the arguments the builder collected.
            InitThirdStepFragment_ fragment_ = new InitThirdStepFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
