/*
 * Wires the ranking page into the fragment lifecycle: onCreate fills the data container and reads
 * the two arguments, onCreateView inflates fragment_generic_ranking, and onViewCreated finds the
 * recycler view and then calls afterViews. The builder stores selectedPlayerId and rankingSort in
 * the argument bundle, so they are still there when the system recreates the fragment.
 */
package com.jalnotor.baseball.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GenericRankingFragment_
    extends GenericRankingFragment
    implements HasViews, OnViewChangedListener
{

    public static final String selectedPlayerId_ARG = "selectedPlayerId";
    public static final String rankingSort_ARG = "rankingSort";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current while init_ registers the listener, so the
        // registration lands on it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups give null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent classes return no view of their own, so the layout is inflated here without
        // attaching it; the container adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_generic_ranking, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dataContainer = DataContainer_.getInstance_(getActivity());
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing bundle or key leaves the field null; rankingSort must be set for
        // getRankedValue to pick a figure.
        if (args_ != null) {
            if (args_.containsKey(selectedPlayerId_ARG)) {
                this.selectedPlayerId = (String) args_.get(selectedPlayerId_ARG);
            }
            if (args_.containsKey(rankingSort_ARG)) {
                this.rankingSort = (RANKING_SORT) args_.get(rankingSort_ARG);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged each time a view is made, so afterViews runs again whenever the
        // page's view is rebuilt.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GenericRankingFragment_.FragmentBuilder_ builder() {
        return new GenericRankingFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The recycler view is bound before afterViews, which needs it.
        this.rankingRecyclerView = hasViews.internalFindViewById(R.id.rankingRecyclerView);
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GenericRankingFragment_.FragmentBuilder_, GenericRankingFragment>
    {

        @Override
        public GenericRankingFragment build() {
            GenericRankingFragment_ fragment_ = new GenericRankingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public GenericRankingFragment_.FragmentBuilder_ selectedPlayerId(String selectedPlayerId) {
            // Values go into the bundle as Serializable; the enum is serializable by the language.
            args.putSerializable(selectedPlayerId_ARG, selectedPlayerId);
            return this;
        }

        public GenericRankingFragment_.FragmentBuilder_ rankingSort(RANKING_SORT rankingSort) {
            args.putSerializable(rankingSort_ARG, rankingSort);
            return this;
        }
    }
}
