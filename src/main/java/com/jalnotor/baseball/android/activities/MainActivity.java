package com.jalnotor.baseball.android.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.example.games.basegameutils.GameHelper;
import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.adapters.DrawerAdapter;
import com.jalnotor.baseball.android.fragments.DrawerFragment;
import com.jalnotor.baseball.android.fragments.LeaderboardsFragment_;
import com.jalnotor.baseball.android.fragments.LeagueStatsFragment_;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.GameScore;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.views.DailyBonusCard;
import com.jalnotor.baseball.android.views.LoadingScreen;
import com.jalnotor.baseball.android.views.LoadingScreen_;
import com.jalnotor.helpers.android.UIHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.Arrays;

/**
 * The start: on a first launch it sends the user to create his team, then shows the home: the
 * daily bonus, the day's game, the team management and the lineup, and a drawer with the league
 * stats and the leaderboards.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseballActivity {

    private static final int REQUEST_CREATE_TEAM = 100;

    @ViewById
    DrawerLayout drawerLayout;

    @ViewById
    ListView drawerList;

    @ViewById
    ViewGroup contentFrame;

    @ViewById
    View homeLayout;

    @ViewById
    DailyBonusCard dailyBonusCard;

    private GameHelper gamesHelper;
    private LoadingScreen loadingScreen;

    @AfterViews
    void afterViews() {
        gamesHelper = new GameHelper(this, 15);
        gamesHelper.setup(new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() {
                stopLoading();
            }

            @Override
            public void onSignInSucceeded() {
                Fragment page = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
                if (page instanceof DrawerFragment) {
                    ((DrawerFragment) page).onPlayGamesSignIn();
                }
            }
        });

        drawerList.setAdapter(new DrawerAdapter(this, Arrays.asList(getResources().getStringArray(R.array.drawer_items))));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDrawerPage(position);
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                showTopPage();
            }
        });

        if (dataContainer.player == null) {
            InitActivity_.intent(this).startForResult(REQUEST_CREATE_TEAM);
        } else {
            showTopPage();
        }
    }

    /**
     * The daily bonus is checked each time the home comes back, its first showing included.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dataContainer.player != null) {
            dailyBonusCard.displayBonus(dataContainer.player.team);
        }
    }

    /**
     * Once the team is created, the rest of its roster and its minor team are made and the first
     * season starts. Leaving the team creation leaves the application.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CREATE_TEAM) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Player player = dataContainer.player;
            player.team.generateTeam(this);
            player.createMinorTeam(this, player.team.name);
            com.jalnotor.baseball.android.game.GameHelper.createNewSeason(this, dataContainer);
            showTopPage();
        } else {
            finish();
        }
    }

    /**
     * Shows the home under the team's name, or the drawer page on top of the back stack (also
     * when the screen comes back after a turn) under its own title.
     */
    private void showTopPage() {
        Player player = dataContainer.player;
        int pages = getSupportFragmentManager().getBackStackEntryCount();
        homeLayout.setVisibility(pages == 0 ? View.VISIBLE : View.GONE);
        setActionbarTitle(pages == 0 ? player.team.getTeamCompleteName(this)
                : getSupportFragmentManager().getBackStackEntryAt(pages - 1).getName());
        initTeamColorActionbar(player.team.color);
    }

    private void openDrawerPage(int position) {
        Fragment page = position == 0 ? LeagueStatsFragment_.builder().build() : LeaderboardsFragment_.builder().build();
        homeLayout.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, page)
                .addToBackStack(getResources().getStringArray(R.array.drawer_items)[position]).commit();
        drawerLayout.closeDrawers();
    }

    /**
     * Plays the day's game once the wait after the last one has passed. Once the season is
     * complete, starts the next one.
     */
    @Click(R.id.playButton)
    void onPlayClick() {
        Season season = dataContainer.getSeasonByIndex(0);
        if (season.isSeasonComplete()) {
            startNextSeason(season);
            return;
        }
        long timeLeft = dataContainer.player.timestampForNextMatch - System.currentTimeMillis();
        if (timeLeft > 0) {
            UIHelper.toast(this, getString(R.string.next_match_wait, (timeLeft + 999) / 1000));
            return;
        }
        GameScore gameScore = season.getGameScoreForTeamAndDay(this, season.currentDay, dataContainer.player.team.id);
        GameActivity_.intent(this).extra(GameActivity.INTENT_GAMESCORE, gson.toJson(gameScore)).start();
    }

    /**
     * The players close their season, the minor team too, and a new season starts with the team
     * as the last season left it.
     */
    private void startNextSeason(Season season) {
        Player player = dataContainer.player;
        player.team = season.getTeamById(player.team.id);
        for (BasketballPlayer basketballPlayer : player.team.listPlayers) {
            basketballPlayer.evolvePlayerIfNeeded();
        }
        player.team.upgradeTeamAfterSeason(false);
        player.team.addNewRandomPlayerAfterSeason(this);
        player.getMinorTeam().upgradeTeamAfterSeason();
        player.increaseSeasonsCount();
        com.jalnotor.baseball.android.game.GameHelper.createNewSeason(this, dataContainer);
        UIHelper.toast(this, getString(R.string.new_season_started));
    }

    @Click(R.id.manageTeamButton)
    void onManageTeamClick() {
        ManageTeamActivity_.intent(this).start();
    }

    @Click(R.id.lineupButton)
    void onLineupClick() {
        LineupActivity_.intent(this).extra(LineupActivity.INTENT_TEAM_ID, dataContainer.player.team.id).start();
    }

    public GameHelper getGamesHelper() {
        return gamesHelper;
    }

    public void startLoading(String message) {
        if (loadingScreen == null) {
            loadingScreen = LoadingScreen_.build(this);
            contentFrame.addView(loadingScreen);
            loadingScreen.startLoading(message);
        }
    }

    public void stopLoading() {
        if (loadingScreen != null) {
            contentFrame.removeView(loadingScreen);
            loadingScreen = null;
        }
    }
}
