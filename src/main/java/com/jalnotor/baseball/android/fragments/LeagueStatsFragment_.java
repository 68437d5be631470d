/*
 * Wires LeagueStatsFragment through AndroidAnnotations. onCreate injects the shared data
 * container, and onCreateView supplies the league stats layout when the parent builds none.
 * onViewCreated fires the notifier, and its onViewChanged binds the three section layouts and the
 * label and letter pairs for each category, hooks a click handler on each clickable group, and
 * finally calls afterViews. Each lookup goes through internalFindViewById, so it only searches the
 * view kept between onCreateView and onDestroyView. builder() creates instances with their
 * arguments.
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

public final class LeagueStatsFragment_
    extends LeagueStatsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Created with the fragment; it holds the one listener registered in init_ until the view
     * exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whatever notifier is current, so this fragment's notifier is made
        // current first and the previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is nothing to search, and every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Only when the parent supplies no view is the league stats layout inflated; attachToRoot
        // stays false because the fragment manager adds the view to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_league_stats, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, lookups return null until onCreateView runs again.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is read during onCreate, so the container comes from the activity the
        // fragment is attached to at that time.
        this.dataContainer = DataContainer_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LeagueStatsFragment_.FragmentBuilder_ builder() {
        return new LeagueStatsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The three layouts are bound first; afterViews runs after them and can then switch
        // between the stats and empty views.
        this.teamStatsLayout = hasViews.internalFindViewById(R.id.teamStatsLayout);
        this.playersStatsLayout = hasViews.internalFindViewById(R.id.playersStatsLayout);
        this.emptyStatsLayout = hasViews.internalFindViewById(R.id.emptyStatsLayout);
        // Each category has a label and a letter view; a view missing from the layout leaves its
        // field null.
        this.bestPtsLabel = hasViews.internalFindViewById(R.id.bestPtsLabel);
        this.bestPtsLetter = hasViews.internalFindViewById(R.id.bestPtsLetter);
        this.bestRbdsLabel = hasViews.internalFindViewById(R.id.bestRbdsLabel);
        this.bestRbdsLetter = hasViews.internalFindViewById(R.id.bestRbdsLetter);
        this.bestFgpLabel = hasViews.internalFindViewById(R.id.bestFgpLabel);
        this.bestFgpLetter = hasViews.internalFindViewById(R.id.bestFgpLetter);
        this.bestFtLabel = hasViews.internalFindViewById(R.id.bestFtLabel);
        this.bestFtLetter = hasViews.internalFindViewById(R.id.bestFtLetter);
        this.bestAstLabel = hasViews.internalFindViewById(R.id.bestAstLabel);
        this.bestAstLetter = hasViews.internalFindViewById(R.id.bestAstLetter);
        this.bestTeamLabel = hasViews.internalFindViewById(R.id.bestTeamLabel);
        this.bestTeamLetter = hasViews.internalFindViewById(R.id.bestTeamLetter);
        this.worstTeamLabel = hasViews.internalFindViewById(R.id.worstTeamLabel);
        this.worstTeamLetter = hasViews.internalFindViewById(R.id.worstTeamLetter);
        // Each clickable group below follows one pattern: a view found by its id gets a listener
        // that calls one handler of the parent, and a view not found is skipped.
        View view_1 = hasViews.internalFindViewById(R.id.best_percentage_batter_group);
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueStatsFragment_.this.onBatterRankingsClick();
                }
            });
        }
        // The best team row and the worst team row each call their own handler.
        View view_2 = hasViews.internalFindViewById(R.id.best_team_layout);
        if (view_2 != null) {
            view_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueStatsFragment_.this.onBestTeamLayoutClick();
                }
            });
        }
        View view_3 = hasViews.internalFindViewById(R.id.worst_team_layout);
        if (view_3 != null) {
            view_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueStatsFragment_.this.onWorstTeamLayoutClick();
                }
            });
        }
        // Points, rebounds, assists, field goal and free throw groups each call their own handler.
        View view_4 = hasViews.internalFindViewById(R.id.best_pts_group);
        if (view_4 != null) {
            view_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueStatsFragment_.this.onBestPtsLayoutClick();
                }
            });
        }
        View view_5 = hasViews.internalFindViewById(R.id.best_rebounds_group);
        if (view_5 != null) {
            view_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueStatsFragment_.this.onBestReboundsLayoutClick();
                }
            });
        }
        View view_6 = hasViews.internalFindViewById(R.id.best_ast_group);
        if (view_6 != null) {
            view_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueStatsFragment_.this.onBestAssistsLayoutClick();
                }
            });
        }
        View view_7 = hasViews.internalFindViewById(R.id.best_fgp_group);
        if (view_7 != null) {
            view_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueStatsFragment_.this.onBestFgpLayoutClick();
                }
            });
        }
        View view_8 = hasViews.internalFindViewById(R.id.best_ft_group);
        if (view_8 != null) {
            view_8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueStatsFragment_.this.onBestFtLayoutClick();
                }
            });
        }
        // Wires the view with this id to onTeamRankingClick; if the layout has no such view,
        // nothing is wired.
        View view_9 = hasViews.internalFindViewById(2131755562);
        if (view_9 != null) {
            view_9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueStatsFragment_.this.onTeamRankingClick();
                }
            });
        }
        // Runs only after every field and listener above is set.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LeagueStatsFragment_.FragmentBuilder_, LeagueStatsFragment>
    {

        @Override
        public LeagueStatsFragment build() {
            // Instantiates the wired subclass, so the handlers and afterViews above take effect,
            // then sets the builder's arguments.
            LeagueStatsFragment_ fragment_ = new LeagueStatsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
