/*
 * Shows one team of the first season: a header in the team color, a stats view, the team's game on
 * the current day and the result of its last game. afterViews checks the intent, resolves the team
 * and only then runs the setup methods, which all read the team field, so they depend on that
 * order. updateUI fills the header and calls updateGameScoreUI, which in turn calls
 * updateLastGameUI. initCustomTransparentActionBar creates the collapsing toolbar's scrim
 * drawable, and onScrollChanged later changes that drawable's opacity as the scroll view moves. On
 * Lollipop and later the header image is revealed with a circular animation once it has been laid
 * out.
 */
package com.jalnotor.baseball.android.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.models.GameDay;
import com.jalnotor.baseball.android.models.GameScore;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.BitmapHelper;
import com.jalnotor.baseball.android.tools.FontManager;
import com.jalnotor.baseball.android.views.TeamStatsView;
import com.jalnotor.helpers.android.views.ListenableScrollView;

import java.util.ConcurrentModificationException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_team_details)
public class TeamDetailsActivity extends BaseballActivity implements ListenableScrollView.OnScrollChangedListener {

    public static final String INTENT_TEAM_ID = "INTENT_TEAM_ID";

    @ViewById Toolbar toolbar;
    @ViewById(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarLayout;
    @ViewById TeamStatsView teamStatsView;
    @ViewById TextView teamTitle;
    @ViewById TextView teamName;
    @ViewById ViewGroup headerTeam;
    @ViewById ViewGroup nextMatchLayout;
    @ViewById TextView nextMatchTitle;
    @ViewById ViewGroup scoreBoardView;
    @ViewById TextView firstTeamLetter;
    @ViewById TextView secondTeamLetter;
    @ViewById TextView firstTeamName;
    @ViewById TextView secondTeamName;
    @ViewById TextView firstTeamScore;
    @ViewById TextView secondTeamScore;

    @ViewById ViewGroup nextMatchHomeTeamLayout;
    @ViewById TextView nextMatchHomeTeamTitle;
    @ViewById TextView nextMatchHomeTeamName;
    @ViewById ViewGroup nextMatchVisitorTeamLayout;
    @ViewById TextView nextMatchVisitorTeamTitle;
    @ViewById TextView nextMatchVisitorTeamName;

    /**
     * Set only in afterViews, and the activity finishes if it is still null there, so the other
     * methods can read it without a check.
     */
    private Team team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this comes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void afterViews() {
        // Without a team id there is nothing to show, so the screen closes before the toolbar is
        // touched.
        if (getIntent().getExtras() == null || !getIntent().hasExtra(INTENT_TEAM_ID)) {
            finish();
            return;
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String teamId = getIntent().getExtras().getString(INTENT_TEAM_ID);
        // Only the first season is searched, and if it is missing team stays null and the check
        // below closes the screen.
        Season season = dataContainer.getSeasonByIndex(0);
        if (season != null) {
            team = season.getTeamById(teamId);
        }

        if (team == null) {
            finish();
            return;
        }

        // Runs only after team is known, because it reads the team's color and name.
        initCustomTransparentActionBar();
        updateUI(season);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headerTeam.setBackgroundColor(Color.parseColor(team.color));

            final View imageView = findViewById(R.id.imageView);
            // The reveal waits for a layout pass because the view has no size before that, and the
            // listener removes itself so the animation runs only once.
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    revealWithCircularViewFromMiddle(imageView, 1000);
                }
            });
        }
    }

    private void updateUI(Season season) {
        // The name formatter receives the team name and then the city, and the title strings below
        // use the same order.
        setActionbarTitle(getString(R.string.team_name_formatter, team.name, team.city));
        teamTitle.setTypeface(FontManager.SportsWorld);
        nextMatchHomeTeamTitle.setTypeface(FontManager.SportsWorld);
        nextMatchVisitorTeamTitle.setTypeface(FontManager.SportsWorld);
        nextMatchTitle.setTypeface(FontManager.RobotoLight);
        headerTeam.setBackgroundColor(Color.parseColor(team.color));
        teamTitle.setText(team.getFirstLetter());
        String teamCompleteName = String.format(getString(R.string.team_name_formatter), team.name, team.city);
        teamName.setText(teamCompleteName);

        // Hands both season and team to the stats view so it can compute the team's figures within
        // this season.
        teamStatsView.setTeam(season, team);

        updateGameScoreUI(season);

        changeStatusBarLollipop(Color.parseColor(team.color));

    }

    private void updateGameScoreUI(Season season) {
        // Looks up the game this team plays on season.currentDay; a null result hides the whole
        // next-match block.
        GameScore gameScore = season.getGameScoreForTeamAndDay(this, season.currentDay, team.id);
        if (gameScore != null) {
            // Both teams are dereferenced without a null check, so both ids in the game score must
            // resolve in this season.
            Team homeTeam = season.getTeamById(gameScore.homeTeamId);
            Team visitorTeam = season.getTeamById(gameScore.visitorTeamId);

            nextMatchHomeTeamLayout.setBackgroundDrawable(BitmapHelper.getColoredDrawable(this, R.drawable.base_square, homeTeam.color));
            nextMatchHomeTeamTitle.setText(homeTeam.getFirstLetter());
            nextMatchHomeTeamName.setText(getString(R.string.team_name_formatter, homeTeam.name, homeTeam.city));

            nextMatchVisitorTeamLayout.setBackgroundDrawable(BitmapHelper.getColoredDrawable(this, R.drawable.base_square, visitorTeam.color));
            nextMatchVisitorTeamTitle.setText(visitorTeam.getFirstLetter());
            nextMatchVisitorTeamName.setText(getString(R.string.team_name_formatter, visitorTeam.name, visitorTeam.city));

        } else {
            nextMatchLayout.setVisibility(View.GONE);
        }

        // A ConcurrentModificationException from the last-game lookup is printed and swallowed, so
        // the rest of the screen still shows and the scoreboard stays as laid out.
        try {
            updateLastGameUI(season);
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    private void updateLastGameUI(Season season) throws ConcurrentModificationException {
        GameDay lastGameDay = season.getLastGameDay(this);
        GameScore gameScore = null;
        // If there is no last game day, or that day has no game for this team, the scoreboard is
        // hidden.
        if (lastGameDay != null) {
            gameScore = lastGameDay.getGameScoreByTeamId(team.id);
        }

        if (gameScore != null) {
            firstTeamLetter.setTypeface(FontManager.SportsWorld);
            secondTeamLetter.setTypeface(FontManager.SportsWorld);
            firstTeamScore.setTypeface(FontManager.RobotoLight);
            secondTeamScore.setTypeface(FontManager.RobotoLight);

            Team homeTeam = season.getTeamById(gameScore.homeTeamId);
            Team visitorTeam = season.getTeamById(gameScore.visitorTeamId);

            // The first row is always the home team and the second row the visitor, whichever of
            // the two this team is.
            firstTeamLetter.setTextColor(Color.parseColor(homeTeam.color));
            firstTeamLetter.setText(homeTeam.getFirstLetter());
            firstTeamName.setText(getString(R.string.team_name_formatter, homeTeam.name, homeTeam.city));
            firstTeamScore.setText(Integer.toString(gameScore.finalHomeTeamScore));

            secondTeamLetter.setTextColor(Color.parseColor(visitorTeam.color));
            secondTeamLetter.setText(visitorTeam.getFirstLetter());
            secondTeamName.setText(getString(R.string.team_name_formatter, visitorTeam.name, visitorTeam.city));
            secondTeamScore.setText(Integer.toString(gameScore.finalVisitorTeamScore));

            // A "last game" label is built in code and inserted at index 0 so it sits above the
            // score rows; each call adds another label, which works here because afterViews runs
            // this path once.
            TextView gameScoreTextView = new TextView(this);
            gameScoreTextView.setTypeface(FontManager.RobotoLight);
            gameScoreTextView.setTextColor(getResources().getColor(R.color.accent_color));
            // setTextSize with a bare float uses scaled pixels, so this is 24sp.
            gameScoreTextView.setTextSize(24f);
            gameScoreTextView.setText(R.string.last_game);

            ((ViewGroup)findViewById(R.id.scoreBoardView)).addView(gameScoreTextView, 0);

        } else {
            scoreBoardView.setVisibility(View.GONE);
        }

    }

    @Click(R.id.seeLineupButton)
    public void seeLineupClick() {
        // Opens the lineup for the same team and reuses the INTENT_TEAM_ID key.
        Intent intent = new Intent(this, LineupActivity_.class);
        intent.putExtra(INTENT_TEAM_ID, team.id);
        startActivity(intent);
    }

    @Override
    protected void initCustomTransparentActionBar() {
        // Stored in the inherited mActionBarBackgroundDrawable so onScrollChanged can later change
        // its opacity, and the scrim uses the same instance.
        mActionBarBackgroundDrawable = new ColorDrawable(Color.parseColor(team.color));
        collapsingToolbarLayout.setContentScrim(mActionBarBackgroundDrawable);
        collapsingToolbarLayout.setTitle(team.getTeamCompleteName(this));
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.collapsedToolbarTitle);
    }

    @Override
    public void onScrollChanged(ScrollView source, int l, int t, int oldl, int oldt) {
        // Opacity is the scroll offset divided by 1.5 and clamped to 0..255. For example, t = 150
        // gives 100, and t = 600 gives 400, which is clamped to 255, so the bar is fully opaque
        // from t = 383.
        int opacity = (int) (t / 1.5);
        if (opacity > 255) opacity = 255;
        else if (opacity < 0) opacity = 0;

        mActionBarBackgroundDrawable.setAlpha(opacity);
        // The tint manager gets a new drawable made from the scrim's constant state instead of the
        // scrim instance itself.
        tintManager.setStatusBarTintDrawable(mActionBarBackgroundDrawable.getConstantState().newDrawable());
    }
}
