/*
 * Connects the first team-creation page to the fragment lifecycle: onCreate fills the data
 * container and the event bus, onCreateView inflates fragment_init_first_step, and onViewCreated
 * binds the two text fields and two spinners before calling afterViews. The builder makes the page
 * with no arguments of its own, as InitPagerAdapter uses it.
 */
package com.jalnotor.baseball.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InitFirstStepFragment_
    extends InitFirstStepFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the current notifier around init_ makes the listener registration attach to
        // this page's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // No parent class supplies a view, so the layout is inflated here, unattached, for the
        // container to add.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_init_first_step, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view gone, later lookups give null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dataContainer = DataContainer_.getInstance_(getActivity());
        // EventBusManager_ hands back one shared instance, so this page posts on the same bus the
        // other steps listen to.
        this.bus = EventBusManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on each new view, so the spinners are filled again whenever the
        // page's view is rebuilt.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InitFirstStepFragment_.FragmentBuilder_ builder() {
        return new InitFirstStepFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.cityField = hasViews.internalFindViewById(R.id.cityField);
        this.teamNameField = hasViews.internalFindViewById(R.id.teamNameField);
        this.conferencesSpinner = hasViews.internalFindViewById(R.id.conferencesSpinner);
        this.teamColorSpinner = hasViews.internalFindViewById(R.id.teamColorSpinner);
        // Called last because afterViews uses all four views.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InitFirstStepFragment_.FragmentBuilder_, InitFirstStepFragment>
    {

        @Override
        public InitFirstStepFragment build() {
            InitFirstStepFragment_ fragment_ = new InitFirstStepFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
