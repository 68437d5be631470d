/*
 * Draws one player's season numbers as six tinted wedges of a pie, each sized by the player's
 * value over the team's best in that stat, and lists the team bests under labels that toast a
 * comparison on tap and open the best player on long press. Either updateStatsChart overload
 * stores the team and player and fills the six best-player fields, then calls drawChart. drawChart
 * reads the best values, tints, scales and rotates the wedges, and finally fills the labels. The
 * tap handlers read fields that drawChart sets, so they rely on an earlier updateStatsChart call,
 * and PIE_DIMENSION must be set by afterViews before any wedge is scaled.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.activities.PlayerDetailsActivity;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.SeasonStats;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.persona.BasketStatsEngine;
import com.jalnotor.baseball.android.tools.BitmapHelper;
import com.jalnotor.baseball.android.tools.DataContainer_;
import com.jalnotor.helpers.android.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_basket_chart)
public class BasketPieChart extends RelativeLayout {

    /**
     * Used by name only for the second wedge; the later wedges pass its multiples as literals.
     */
    private final static int CHART_ANIM_DURATION = 200;
    /**
     * Side of the pie in pixels, set in afterViews; being static, every instance shares the last
     * value written, and rescaleChart uses it to slide scaled wedges back to the centre.
     */
    private static float PIE_DIMENSION;

    /**
     * The six wedge images sit over fullCircle; all show one shared tinted drawable and differ
     * only in rotation and scale.
     */
    @ViewById
    ImageView atBatPie;

    @ViewById
    ImageView hitsPie;

    @ViewById
    ImageView hrPie;

    @ViewById
    ImageView runsPie;

    @ViewById
    ImageView rbiPie;

    @ViewById
    ImageView avgPie;

    @ViewById
    ImageView fullCircle;

    @ViewById
    TextView statsLabel;

    @ViewById
    TextView comparisonLabel;

    /**
     * Each team label shows its layout text plus the team best on a new line, and its tap and long
     * press are bound to the handlers at the end of this class.
     */
    @ViewById
    TextView teamGamesLabel;

    @ViewById
    TextView teamFGPLabel;

    @ViewById
    TextView team3FGPLabel;

    @ViewById
    TextView teamReboundsLabel;

    @ViewById
    TextView teamAssistsLabel;

    @ViewById
    TextView teamFTLabel;

    // Variables
    private BasketballPlayer player;
    /**
     * Set by either updateStatsChart overload; the tap handlers read player for their toasts.
     */
    private Team team;

    // Team best variables
    private double bestGames = -1;
    private double bestFGP = -1;
    private double best3FGP = -1;
    private double bestRebounds = -1;
    private double bestAsts = -1;
    private double bestFT = -1;

    /**
     * Players holding each team best; drawChart reads their values and the long-press handlers
     * open their details.
     */
    private BasketballPlayer bestPlayerGames;
    private BasketballPlayer bestPlayerFGP;
    private BasketballPlayer bestPlayer3FGP;
    private BasketballPlayer bestPlayerRebounds;
    private BasketballPlayer bestPlayerFT;
    private BasketballPlayer bestPlayerAssists;


    // Constructors
    public BasketPieChart(Context context) {
        super(context);
    }

    public BasketPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasketPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void afterViews() {
        // Runs once the child views are bound; 100 dp becomes 300 px on a display of density 3.
        PIE_DIMENSION = UIHelper.convertDpToPixel(100F, getContext());
    }

    // Public methods

    public void updateStatsChart(Team team, BasketballPlayer player) {

        this.team = team;
        this.player = player;

        // Scans the team for each best on every call, whereas the other overload takes bests
        // already computed.
        bestPlayerGames = BasketStatsEngine.getBestPlayerAtGamesPlayed(team);
        bestPlayerFGP = BasketStatsEngine.getBestPlayerFGP(team);
        bestPlayer3FGP = BasketStatsEngine.getBestPlayer3FGP(team);
        bestPlayerRebounds = BasketStatsEngine.getBestPlayerRebounds(team);
        bestPlayerAssists = BasketStatsEngine.getBestPlayerAssists(team);
        bestPlayerFT = BasketStatsEngine.getBestPlayerFT(team);

        drawChart();
    }

    public void updateStatsChart(Team team, BasketballPlayer player, SeasonStats seasonStats) {

        this.team = team;
        this.player = player;

        // Takes the bests held in seasonStats, so seasonStats must not be null.
        bestPlayerGames = seasonStats.bestPlayerGames;
        bestPlayerFGP = seasonStats.bestPlayerFGP;
        bestPlayer3FGP = seasonStats.bestPlayer3FGP;
        bestPlayerRebounds = seasonStats.bestPlayerRebounds;
        bestPlayerAssists = seasonStats.bestPlayerAssists;
        bestPlayerFT = seasonStats.bestPlayerFT;

        drawChart();
    }

    private void drawChart() {

        // Get team best stats
        bestGames = bestPlayerGames.seasonGamesPlayed;
        bestFGP = bestPlayerFGP.getSeasonFGPercentage();
        // A missing 3FG% leader counts as a best of 0; the non-finite ratio that follows is
        // handled in rescaleChart.
        best3FGP = bestPlayer3FGP!=null? bestPlayer3FGP.getSeason3FGPercentage() : 0;
        bestRebounds = bestPlayerRebounds.getSeasonTotalRebounds();
        bestAsts = bestPlayerAssists.seasonAssists;
        bestFT = bestPlayerFT.getSeasonFreeThrowsPct();


        // Draw chart
        final Drawable fullCircleDrawable = BitmapHelper.getColoredDrawable(getContext(), R.drawable.full_circle, team.color);
        fullCircle.setImageDrawable(fullCircleDrawable);

        // A single tinted drawable is shared by all six images, since each view keeps its own
        // scale and rotation.
        final Drawable coloredChartPie = BitmapHelper.getColoredDrawable(getContext(), R.drawable.chart_pie, team.color, false);
        atBatPie.setImageDrawable(coloredChartPie);
        hitsPie.setImageDrawable(coloredChartPie);
        hrPie.setImageDrawable(coloredChartPie);
        runsPie.setImageDrawable(coloredChartPie);
        rbiPie.setImageDrawable(coloredChartPie);
        avgPie.setImageDrawable(coloredChartPie);

        // Multiplying by 100 and dividing by 100 again leaves plain player / best: 20 games
        // against a best of 40 gives 2000 / 40 = 50, then 0.5, so the wedge is drawn at half size,
        // and the player holding the best gets 1.0.
        double gamesRatio = (player.seasonGamesPlayed *100 / (bestGames)) / 100;
        double FGPRatio = (player.getSeasonFGPercentage() * 100 / (bestFGP)) / 100;
        double TripleFGPRatio = (player.getSeason3FGPercentage() * 100 / (best3FGP)) / 100;
        double ReboundsRatio = (player.getSeasonTotalRebounds() * 100 / (bestRebounds)) / 100;
        double AssistsRatio = (player.seasonAssists *100 / (bestAsts)) / 100;
        double FreeThrowsRatio = (player.getSeasonFreeThrowsPct() * 100 / (bestFT)) / 100;

        // The field names keep baseball terms. atBatPie shows games, hrPie 3FG%, runsPie rebounds,
        // rbiPie assists, avgPie FT% and hitsPie FG%. Wedges sit 60° apart, and the duration grows by
        // 200 per wedge.
        transformCharts(atBatPie, 0, 0, gamesRatio);
        transformCharts(hrPie, 60, CHART_ANIM_DURATION, TripleFGPRatio);
        transformCharts(runsPie, 120, 400, ReboundsRatio);
        transformCharts(rbiPie, 180, 600, AssistsRatio);
        transformCharts(avgPie, 240, 800, FreeThrowsRatio);
        transformCharts(hitsPie, 300, 1000, FGPRatio);

        // Runs after the best values above are read, since the labels print them.
        updateChartLabels();
    }

    /**
     * Puts each team best under its label's current text, rounded to a whole number for counts and
     * to three decimals for percentages, then bolds the labels whose stat the player matches.
     */
    private void updateChartLabels() {

        // Best labels
        long bestTeamGames = Math.round(bestGames);
        teamGamesLabel.setText(teamGamesLabel.getText() + "\n" + Long
                .toString(bestTeamGames));

        // String.format uses the default locale, so the decimal mark may be a comma on some
        // devices.
        teamFGPLabel.setText(teamFGPLabel.getText() + "\n"
                + String.format("%.3f", bestFGP));

        team3FGPLabel.setText(team3FGPLabel.getText() + "\n"
                + String.format("%.3f", best3FGP));

        long bestTeamRebounds = Math.round(bestRebounds);
        teamReboundsLabel.setText(teamReboundsLabel.getText() + "\n"
                + Long.toString(bestTeamRebounds));

        long bestTeamAssists = Math.round(bestAsts);
        teamAssistsLabel.setText(teamAssistsLabel.getText() + "\n"
                + Long.toString(bestTeamAssists));

        teamFTLabel.setText(teamFTLabel.getText()
                + "\n"
                + String.format("%.3f", bestFT));

        // Put bold where player has the over-performer stat.
        List<TextView> listTextviewsToBold = new ArrayList<>();
        // Counts are compared with the rounded best and percentages with the exact double, so a
        // percentage ties only when both values are exactly equal.
        if (player.seasonGamesPlayed == bestTeamGames)
            listTextviewsToBold.add(teamGamesLabel);

        if (player.getSeasonFGPercentage() == bestFGP)
            listTextviewsToBold.add(teamFGPLabel);

        if (player.getSeason3FGPercentage() == best3FGP)
            listTextviewsToBold.add(team3FGPLabel);

        if (player.getSeasonTotalRebounds() == bestTeamRebounds)
            listTextviewsToBold.add(teamReboundsLabel);

        if (player.seasonAssists == bestTeamAssists)
            listTextviewsToBold.add(teamAssistsLabel);

        if (player.getSeasonFreeThrowsPct() == bestFT)
            listTextviewsToBold.add(teamFTLabel);

        for (TextView view : listTextviewsToBold) {
            view.setTypeface(null, Typeface.BOLD);
        }
    }

    /**
     * Scales the wedge first, then rotates it from 0 to degrees around its bottom-left corner
     * (pivot x 0, y 1.0). On tablets the rotation lasts duration ms after a 500 ms offset, so later
     * wedges sweep longer. On phones the duration is 0, so the wedge snaps to its angle.
     * setFillAfter keeps the final angle once the animation ends.
     */
    private void transformCharts(final View view, float degrees, int duration, final double scale) {
        // Scaling is set before the rotation starts, so the wedge turns at its final size; degrees
        // / 60 gives the wedge index, 0 to 5.
        rescaleChart(view, (float) scale, degrees / 60);


        RotateAnimation rotateAnimation = new RotateAnimation(0, degrees, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        if (UIHelper.isTablet(getContext())) {
            rotateAnimation.setDuration(duration);
            rotateAnimation.setStartOffset(500);
        } else {
            rotateAnimation.setDuration(0);
        }
        rotateAnimation.setFillAfter(true);
        // decelerate_quad makes each sweep slow down as it nears its angle.
        rotateAnimation.setInterpolator(getContext(), android.R.interpolator.decelerate_quad);
        view.startAnimation(rotateAnimation);
    }

    /**
     * A ratio of exactly 1 leaves the view's scale as it is. Any other scales the wedge from its
     * top-left corner, so the downward shift of PIE_DIMENSION * (1 - value) puts its tip back on
     * the pie's centre: at 300 px and a scale of 0.5, the wedge moves 150 px down.
     */
    private void rescaleChart(final View view, float value, float degrees) {
        // A team best of 0 gives 0 / 0: the wedge is then empty. A player above a best of 0 (one
        // not in the team) fills it.
        if (Float.isNaN(value)) {
            value = 0;
        } else if (Float.isInfinite(value)) {
            value = 1;
        }

        if (value != 1) {
            view.setPivotX(0);
            view.setPivotY(0);
            view.setScaleX(value);
            view.setScaleY(value);
        }

        // At value 1 this is 0, so an unscaled wedge stays put, and at value 0 it is the full
        // PIE_DIMENSION; animate() moves the wedge there as a property animation instead of
        // jumping.
        float newY = PIE_DIMENSION * (1 - value);
        view.animate().translationY(newY);
    }

    /**
     * Does nothing for null or when the best player is the one already shown; otherwise finds that
     * player's team in the first season held by DataContainer_ and asks the hosting activity to
     * open them. The cast needs the view's context to be a PlayerDetailsActivity, or a
     * ClassCastException is thrown.
     */
    private void navigateToPlayerDetails(BasketballPlayer playerToSee) {
        if (playerToSee != null && !player.id.equals(playerToSee.id)) {
            DataContainer_ dataContainer_ = DataContainer_.getInstance_(getContext());
            Team playerTeam = dataContainer_.getSeasonByIndex(0).getTeamByPlayerId(playerToSee.id);
            // A player found in no team of that season leads to no navigation.
            if (playerTeam != null) {
                ((PlayerDetailsActivity) getContext()).navigateToPlayerDetails(playerTeam.id, playerToSee.id);
            }
        }
    }

    // Events
    @Click(R.id.teamGamesLabel)
    public void pieTeamAtBatClick() {
        // Toasts the player's games against the team best, both rounded to whole numbers.
        UIHelper.toast(
                getContext(),
                getContext().getString(R.string.pie_team_at_bat,
                        Math.round(player.seasonGamesPlayed), Math.round(bestGames)));
    }

    @LongClick(R.id.teamGamesLabel)
    public void pieTeamAtBatLongClick() {
        // Each long press opens the leader of its stat, unless that leader is the player on
        // screen.
        navigateToPlayerDetails(bestPlayerGames);
    }

    /**
     * Serves the 3FG% label although hitsPie draws FG%, since the handler names and the wedge
     * names use different mappings.
     */
    @Click(R.id.team3FGPLabel)
    public void pieTeamHitsClick() {
        UIHelper.toast(getContext(), getContext()
                .getString(R.string.pie_team_hits, String.format("%.3f", player.getSeason3FGPercentage()), String.format("%.3f", best3FGP)));
    }

    @LongClick(R.id.team3FGPLabel)
    public void pieTeamHitsLongClick(){
        navigateToPlayerDetails(bestPlayer3FGP);
    }

    @Click(R.id.teamReboundsLabel)
    public void pieTeamHrClick() {
        // Toasts the player's rebounds against the team best, both rounded.
        UIHelper.toast(getContext(), getContext()
                .getString(R.string.pie_team_hr,
                        Math.round(player.getSeasonTotalRebounds()),
                        Math.round(bestRebounds)));
    }

    @LongClick(R.id.teamReboundsLabel)
    public void pieTeamHrLongClick() {
        navigateToPlayerDetails(bestPlayerRebounds);
    }

    @Click(R.id.teamAssistsLabel)
    public void pieTeamRunsClick() {
        // Toasts the player's assists against the team best, both rounded.
        UIHelper.toast(getContext(), getContext()
                .getString(R.string.pie_team_runs, Math.round(player.seasonAssists),
                        Math.round(bestAsts)));
    }

    @LongClick(R.id.teamAssistsLabel)
    public void pieTeamRunsLongClick() {
        navigateToPlayerDetails(bestPlayerAssists);
    }

    @Click(R.id.teamFTLabel)
    public void pieTeamRbiClick() {
        // Toasts the player's free-throw percentage against the team best, both to three decimals.
        UIHelper.toast(getContext(), getContext()
                .getString(R.string.pie_team_rbi,
                        String.format("%.3f", player.getSeasonFreeThrowsPct()),
                        String.format("%.3f", bestFT)));
    }

    @LongClick(R.id.teamFTLabel)
    public void pieTeamRbiLongClick() {
        navigateToPlayerDetails(bestPlayerFT);
    }

    @Click(R.id.teamFGPLabel)
    public void pieTeamAvgClick() {
        // Toasts the player's field-goal percentage against the team best, both to three decimals.
        UIHelper.toast(getContext(), getContext()
                .getString(R.string.pie_team_avg,
                        String.format("%.3f", player.getSeasonFGPercentage()),
                        String.format("%.3f", bestFGP)));
    }

    @LongClick(R.id.teamFGPLabel)
    public void pieTeamAvgLongClick() {
        navigateToPlayerDetails(bestPlayerFGP);
    }
}
