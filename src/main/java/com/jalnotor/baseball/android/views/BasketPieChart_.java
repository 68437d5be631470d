/*
 * Inflates R.layout.view_basket_chart into the BasketPieChart base once, binds each of its view
 * fields by id, hooks each team label's tap and long press to the matching base handler, and then
 * runs afterViews. Binding goes through OnViewChangedNotifier: each constructor registers this
 * view as a listener on its own notifier, and onFinishInflate fires that notifier right after
 * inflating. The static build methods create the view in code and call onFinishInflate themselves.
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

public final class BasketPieChart_
    extends BasketPieChart
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once: build calls onFinishInflate directly, and any later call only
     * reaches super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BasketPieChart_(Context context) {
        super(context);
        init_();
    }

    public BasketPieChart_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BasketPieChart_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before notifyViewChanged, because the listener looks the
            // children up by id.
            inflate(getContext(), R.layout.view_basket_chart, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the static current notifier, so the registration lands on this
        // view's own notifier, and restoring the previous one leaves any outer registration
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BasketPieChart build(Context context, AttributeSet attrs, int defStyle) {
        // A view constructed in code gets no onFinishInflate from the framework, so it is called
        // here to inflate and bind.
        BasketPieChart_ view = new BasketPieChart_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    public static BasketPieChart build(Context context, AttributeSet attrs) {
        BasketPieChart_ view = new BasketPieChart_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static BasketPieChart build(Context context) {
        BasketPieChart_ view = new BasketPieChart_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's T must match the view's real type, or a ClassCastException
        // follows at the assignment.
        return ((T) this.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id not in the inflated tree; each of the six team labels
        // is checked for null before its listeners are set.
        statsLabel = ((TextView) hasViews.internalFindViewById(R.id.statsLabel));
        teamFTLabel = ((TextView) hasViews.internalFindViewById(R.id.teamFTLabel));
        avgPie = ((ImageView) hasViews.internalFindViewById(R.id.avgPie));
        comparisonLabel = ((TextView) hasViews.internalFindViewById(R.id.comparisonLabel));
        runsPie = ((ImageView) hasViews.internalFindViewById(R.id.runsPie));
        teamGamesLabel = ((TextView) hasViews.internalFindViewById(R.id.teamGamesLabel));
        rbiPie = ((ImageView) hasViews.internalFindViewById(R.id.rbiPie));
        teamReboundsLabel = ((TextView) hasViews.internalFindViewById(R.id.teamReboundsLabel));
        hitsPie = ((ImageView) hasViews.internalFindViewById(R.id.hitsPie));
        teamFGPLabel = ((TextView) hasViews.internalFindViewById(R.id.teamFGPLabel));
        teamAssistsLabel = ((TextView) hasViews.internalFindViewById(R.id.teamAssistsLabel));
        fullCircle = ((ImageView) hasViews.internalFindViewById(R.id.fullCircle));
        atBatPie = ((ImageView) hasViews.internalFindViewById(R.id.atBatPie));
        hrPie = ((ImageView) hasViews.internalFindViewById(R.id.hrPie));
        team3FGPLabel = ((TextView) hasViews.internalFindViewById(R.id.team3FGPLabel));
        if (teamGamesLabel!= null) {
            // Each listener only forwards to the base-class handler, which runs on the UI thread
            // like any view click.
            teamGamesLabel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BasketPieChart_.this.pieTeamAtBatClick();
                }

            }
            );
            teamGamesLabel.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    BasketPieChart_.this.pieTeamAtBatLongClick();
                    // Returning true consumes the long press, so no tap handler fires when the
                    // finger lifts.
                    return true;
                }

            }
            );
        }
        if (teamFTLabel!= null) {
            teamFTLabel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BasketPieChart_.this.pieTeamRbiClick();
                }

            }
            );
            teamFTLabel.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    BasketPieChart_.this.pieTeamRbiLongClick();
                    return true;
                }

            }
            );
        }
        if (teamReboundsLabel!= null) {
            teamReboundsLabel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BasketPieChart_.this.pieTeamHrClick();
                }

            }
            );
            teamReboundsLabel.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    BasketPieChart_.this.pieTeamHrLongClick();
                    return true;
                }

            }
            );
        }
        if (teamAssistsLabel!= null) {
            teamAssistsLabel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BasketPieChart_.this.pieTeamRunsClick();
                }

            }
            );
            teamAssistsLabel.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    BasketPieChart_.this.pieTeamRunsLongClick();
                    return true;
                }

            }
            );
        }
        if (team3FGPLabel!= null) {
            team3FGPLabel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BasketPieChart_.this.pieTeamHitsClick();
                }

            }
            );
            team3FGPLabel.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    BasketPieChart_.this.pieTeamHitsLongClick();
                    return true;
                }

            }
            );
        }
        if (teamFGPLabel!= null) {
            teamFGPLabel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BasketPieChart_.this.pieTeamAvgClick();
                }

            }
            );
            teamFGPLabel.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    BasketPieChart_.this.pieTeamAvgLongClick();
                    return true;
                }

            }
            );
        }
        // Called last, once every view is bound; updateStatsChart must come after this point, as
        // drawChart uses the bound views and PIE_DIMENSION.
        afterViews();
    }

}
