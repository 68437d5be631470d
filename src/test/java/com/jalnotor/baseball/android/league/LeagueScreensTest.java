/*
 * Robolectric tests that start each case from a new game, change its first season in memory, and
 * then drive the league screens by clicking views and building each next screen from the intent
 * the click started. setUp keeps the DataContainer and the season at index 0 that the tests edit,
 * and playFirstDay plays and saves a day before the screens read it. tap clicks and returns the
 * started intent, openDrawerPage builds a fresh home on one drawer page, and openTeamDetails
 * chains the two into a team's details. Player stats are set after the day is played and before
 * the page is opened or clicked again, so the page shows them.
 */
package com.jalnotor.baseball.android.league;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.TestSupport;
import com.jalnotor.baseball.android.activities.LineupActivity_;
import com.jalnotor.baseball.android.activities.MainActivity;
import com.jalnotor.baseball.android.activities.MainActivity_;
import com.jalnotor.baseball.android.activities.PlayerDetailsActivity_;
import com.jalnotor.baseball.android.activities.RankingActivity_;
import com.jalnotor.baseball.android.activities.TeamDetailsActivity;
import com.jalnotor.baseball.android.activities.TeamDetailsActivity_;
import com.jalnotor.baseball.android.activities.TeamRankingActivity_;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.GameScore;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TeamStats;
import com.jalnotor.baseball.android.tools.DataContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.ToDoubleFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.jalnotor.baseball.android.Screens.gridRow;
import static com.jalnotor.baseball.android.Screens.idle;
import static com.jalnotor.baseball.android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

/**
 * League stats, rankings, team ranking, team details and leaderboards, reached from the home's
 * drawer after the first day of the season was played.
 */
@RunWith(RobolectricTestRunner.class)
public class LeagueScreensTest {

    /**
     * The game built for the test; its player and season are read by the assertions and edited by
     * the tests.
     */
    private DataContainer dataContainer;
    /**
     * First season, taken once in setUp; every helper and test mutates this same object.
     */
    private Season season;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        dataContainer = TestSupport.newGame(RuntimeEnvironment.getApplication());
        season = dataContainer.getSeasonByIndex(0);
    }

    /**
     * Clicks the view, runs pending main-looper work so the click's effects finish, then pops the
     * next intent the activity started. Robolectric does not open it, so callers build the target
     * activity themselves from this intent; the result is null when nothing was started, and each
     * call consumes one intent.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The home with the drawer page at this position open. */
    private static MainActivity openDrawerPage(int position) {
        // setup() takes the home through create, start and resume, so each call gives a new, shown
        // home.
        MainActivity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Position 0 is the league stats page and 1 the leaderboards, as the tests below use them.
        shadowOf((ListView) main.findViewById(R.id.drawerList)).performItemClick(position);
        idle();
        return main;
    }

    /** Plays the first day: every game of day 1, the user's too, and moves to day 2. */
    private void playFirstDay() {
        // Saving after the day is played lets screens opened later load day 2 with the day 1
        // results.
        season.prepareToFinishDay();
        dataContainer.saveSeason(season);
    }

    /**
     * Walks the tree depth first in child order, adding the text of each TextView, buttons and
     * edit fields included, and skipping other leaf views. The list passed in is filled and
     * returned, so callers pass a new one; index-based checks such as stats.get(5) rely on this
     * order.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    /** The details of the team of that row in the league stats. */
    private static TeamDetailsActivity openTeamDetails(int rowId) {
        // The row is a clickable layout on the league stats page whose click starts
        // TeamDetailsActivity_ with a team id extra.
        Intent intent = tap(openDrawerPage(0), rowId);
        TeamDetailsActivity details = Robolectric.buildActivity(TeamDetailsActivity_.class, intent).setup().get();
        idle();
        return details;
    }

    /** A player of that team with that many games played and no offensive rebound. */
    private BasketballPlayer player(int team, int index, int games) {
        // Changes the real player held by the season, so the screens see the new numbers. Zeroing
        // offensive rebounds makes rebounds come from defensive ones alone: 100 defensive in 1
        // game is 100.0 per game.
        BasketballPlayer player = season.listTeams.get(team).listPlayers.get(index);
        player.seasonGamesPlayed = games;
        player.seasonOffensiveRebounds = 0;
        return player;
    }

    @Test
    public void leagueStatsShowLeadersAndOpenThem() {
        MainActivity main = openDrawerPage(0);
        // Before any day is played the stats page shows only its empty layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyStatsLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.playersStatsLayout).getVisibility());
        // Back leaves the page; the same home is reused after the day is played.
        main.onBackPressed();
        idle();

        playFirstDay();
        // Per game and total leaders differ: one game with the most per game, three with the most in all.
        BasketballPlayer rebounder = player(1, 0, 1);
        // Per game, 100 in 1 game gives 100.0 and beats 240 in 3 games at 80.0, though 240 is the
        // larger total; assists likewise give 1000.0 against 800.0.
        rebounder.seasonDefensiveRebounds = 100;
        player(2, 0, 3).seasonDefensiveRebounds = 240;
        BasketballPlayer passer = player(3, 0, 1);
        passer.seasonAssists = 1000;
        player(4, 0, 3).seasonAssists = 2400;
        // Clicking the drawer row again rebuilds the page from the played day and the new stats.
        shadowOf((ListView) main.findViewById(R.id.drawerList)).performItemClick(0);
        idle();

        assertEquals(View.GONE, main.findViewById(R.id.emptyStatsLayout).getVisibility());
        // The best team is read at the end of the sorted list and the worst at its start. After
        // one day the best has won its only game and the worst lost its only one, hence 1.000 and
        // 0.000.
        List<TeamStats> standings = season.getSortedListTeamStats();
        TeamStats best = standings.get(standings.size() - 1);
        TeamStats worst = standings.get(0);
        assertEquals(season.getTeamById(best.teamId).getTeamCompleteName(main) + " - best win rate: 1.000", text(main, R.id.bestTeamLabel));
        assertEquals(season.getTeamById(worst.teamId).getTeamCompleteName(main) + " - worst win rate: 0.000", text(main, R.id.worstTeamLabel));

        // startsWith leaves the rest of the label unchecked; the name is followed by the team in
        // brackets and the per game figure.
        assertTrue(text(main, R.id.bestRbdsLabel).startsWith(rebounder.name + " (" + season.listTeams.get(1).getTeamCompleteName(main) + "): 100.0 rebounds"));
        // The rebounds leader group opens that player's details with the player and team ids as
        // extras.
        Intent details = tap(main, R.id.best_rebounds_group);
        assertEquals(PlayerDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(rebounder.id, details.getStringExtra("INTENT_PLAYER_ID"));
        assertEquals(season.listTeams.get(1).id, details.getStringExtra("INTENT_TEAM_ID"));
        assertTrue(text(main, R.id.bestAstLabel).startsWith(passer.name + " (" + season.listTeams.get(3).getTeamCompleteName(main) + "): 1000.0 assists"));
        assertEquals(passer.id, tap(main, R.id.best_ast_group).getStringExtra("INTENT_PLAYER_ID"));

        // The best and worst team rows each open team details for their own team.
        assertEquals(best.teamId, tap(main, R.id.best_team_layout).getStringExtra(TeamDetailsActivity.INTENT_TEAM_ID));
        assertEquals(worst.teamId, tap(main, R.id.worst_team_layout).getStringExtra(TeamDetailsActivity.INTENT_TEAM_ID));
    }

    @Test
    public void teamRankingListsTheStandingsBestFirst() {
        playFirstDay();
        MainActivity main = openDrawerPage(0);
        // The view with this id on the stats page starts the team ranking; its intent feeds the
        // activity built next.
        Intent intent = tap(main, 0x7f10022a);
        Activity ranking = Robolectric.buildActivity(TeamRankingActivity_.class, intent).setup().get();
        ListView list = ranking.findViewById(R.id.teamRankingList);

        // One row per team of the 20 in the season.
        assertEquals(20, list.getAdapter().getCount());
        Team user = season.listTeams.get(0);
        TeamStats userStats = season.listTeamsStats.get(0);
        String userRecord = null;
        int userRow = -1;
        // Holds the previous row's rate for the order check; row 0 is compared with 1 on its own.
        double previous = 1;
        for (int i = 0; i < 20; i++) {
            String row = (String) list.getAdapter().getItem(i);
            // Matches "rank. name  wins-losses  rate", the rank counting from 1 and the rate
            // having three decimals, e.g. "1. Team  1-0  1.000". The name group is greedy and may
            // keep trailing spaces, hence the trim below.
            Matcher matcher = Pattern.compile((i + 1) + "\\. (.+) +(\\d+)-(\\d+) +(\\d\\.\\d{3})").matcher(row);
            assertTrue(row, matcher.matches());
            double percentage = Double.parseDouble(matcher.group(4));
            // Best first: the first row won its game of day 1, and no row is above the one before.
            assertTrue(row, i == 0 ? percentage == 1 : percentage <= previous);
            previous = percentage;
            // The user's row is found by its full team name; if none matches, userRecord stays
            // null and the check after the loop fails.
            if (matcher.group(1).trim().equals(user.getTeamCompleteName(main))) {
                userRecord = matcher.group(2) + "-" + matcher.group(3);
                userRow = i;
            }
        }
        // The shown record must equal the user's wins and losses in the season stats.
        assertEquals(userStats.wins + "-" + userStats.losses, userRecord);
        // A row opens that team's details, the user's own team too.
        shadowOf(list).performItemClick(userRow);
        assertEquals(user.id, shadowOf(ranking).getNextStartedActivity().getStringExtra(TeamDetailsActivity.INTENT_TEAM_ID));
    }

    /**
     * Native graphics mode gives drawables real pixels, which the icon check reads.
     */
    @Test
    @GraphicsMode(NATIVE)
    public void teamDetailsShowTheTeamItsNextAndLastGame() {
        playFirstDay();
        // The best team is used, so after one day its record is 1-0 and its place 1st.
        TeamDetailsActivity details = openTeamDetails(R.id.best_team_layout);
        Team team = season.getTeamById(details.getIntent().getStringExtra(TeamDetailsActivity.INTENT_TEAM_ID));

        // The header background is the team's colour string parsed to an int.
        assertEquals(Color.parseColor(team.color), ((ColorDrawable) details.findViewById(R.id.headerTeam).getBackground()).getColor());
        assertEquals(team.getTeamCompleteName(details), text(details, R.id.teamName));
        // Stats: the place in the standings, then the team's leaders.
        List<String> stats = texts(details.findViewById(R.id.teamStatsView), new ArrayList<String>());
        // The first three texts are the standings card's title, record and place.
        assertEquals(Arrays.asList("Standings", "1-0", "1st"), stats.subList(0, 3));
        // Expected leader: the highest points per game among the team's players, shown with one
        // decimal as the sixth text of the stats view.
        double bestPoints = 0;
        for (BasketballPlayer player : team.listPlayers) {
            bestPoints = Math.max(bestPoints, player.getSeasonPtsPerGame());
        }
        assertEquals(String.format("%.1f", bestPoints), stats.get(5));
        // The points, rebounds and assists icons are coloured shapes that show on the light page.
        for (int card = 1; card < 4; card++) {
            ImageView icon = ((ViewGroup) details.findViewById(R.id.teamStatsView)).getChildAt(card).findViewById(R.id.statsImage);
            Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
            assertTrue(Color.luminance(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) < 0.5f);
        }

        // Day 2 is the next day once day 1 is played.
        GameScore next = season.getGameScoreForTeamAndDay(details, 2, team.id);
        assertEquals(season.getTeamById(next.homeTeamId).getTeamCompleteName(details), text(details, R.id.nextMatchHomeTeamName));
        assertEquals(season.getTeamById(next.visitorTeamId).getTeamCompleteName(details), text(details, R.id.nextMatchVisitorTeamName));
        // The last game day is day 1 here; its score for this team is shown home side first.
        GameScore last = season.getLastGameDay(details).getGameScoreByTeamId(team.id);
        assertEquals(season.getTeamById(last.homeTeamId).getTeamCompleteName(details), text(details, R.id.firstTeamName));
        assertEquals(Integer.toString(last.finalHomeTeamScore), text(details, R.id.firstTeamScore));
        assertEquals(Integer.toString(last.finalVisitorTeamScore), text(details, R.id.secondTeamScore));

        // The lineup button opens the lineup for this same team.
        Intent lineup = tap(details, R.id.seeLineupButton);
        assertEquals(LineupActivity_.class.getName(), lineup.getComponent().getClassName());
        assertEquals(team.id, lineup.getStringExtra(TeamDetailsActivity.INTENT_TEAM_ID));

        // A team the season does not hold closes the page.
        Intent unknown = new Intent(details, TeamDetailsActivity_.class).putExtra(TeamDetailsActivity.INTENT_TEAM_ID, "nobody");
        // isFinishing is true when finish() was called during setup, before the page could be
        // used.
        assertTrue(Robolectric.buildActivity(TeamDetailsActivity_.class, unknown).setup().get().isFinishing());
    }

    @Test
    public void teamDetailsAfterTheLastDayHaveNoNextMatch() {
        // Days are played until the season is complete, then saved once, so the screens see the
        // final day.
        while (!season.isSeasonComplete()) {
            season.prepareToFinishDay();
        }
        dataContainer.saveSeason(season);
        // The worst team is opened from the league stats the same way as the best one.
        TeamDetailsActivity details = openTeamDetails(R.id.worst_team_layout);
        // With no day left there is no next match, so its layout is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.nextMatchLayout).getVisibility());
        GameScore last = season.getLastGameDay(details).getGameScoreByTeamId(details.getIntent().getStringExtra(TeamDetailsActivity.INTENT_TEAM_ID));
        // The last game day is day 82, the season's final one.
        assertEquals(82, season.getLastGameDay(details).day);
        assertEquals(Integer.toString(last.finalHomeTeamScore), text(details, R.id.firstTeamScore));
    }

    @Test
    public void rankingsSortEachPageAndMarkTheCallersPlayer() {
        playFirstDay();
        // The rebounder's 100.0 per game puts this player first on the rebounds page, and these
        // details open the rankings.
        BasketballPlayer rebounder = player(1, 0, 1);
        rebounder.seasonDefensiveRebounds = 100;
        Intent details = tap(openDrawerPage(0), R.id.best_rebounds_group);
        // Path: league stats, the rebounds leader's details, then its rankings button; each screen
        // is built from the previous tap's intent.
        Activity playerDetails = Robolectric.buildActivity(PlayerDetailsActivity_.class, details).setup().get();
        idle();
        Intent intent = tap(playerDetails, R.id.rankingsButton);
        assertEquals(RankingActivity_.class.getName(), intent.getComponent().getClassName());
        ActivityController<RankingActivity_> rankings = Robolectric.buildActivity(RankingActivity_.class, intent).setup();
        ViewPager pager = rankings.get().findViewById(R.id.pager);

        // Page titles come from resources; figures holds the value each page ranks by, in page
        // order: points, rebounds, assists, field goal and free throw percentages, steals, blocks.
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.ranking_basket_players);
        List<ToDoubleFunction<BasketballPlayer>> figures = Arrays.asList(BasketballPlayer::getSeasonPtsPerGame,
                BasketballPlayer::getSeasonReboundsPerGame, BasketballPlayer::getSeasonAssistsPerGame,
                BasketballPlayer::getSeasonFGPercentage, BasketballPlayer::getSeasonFreeThrowsPct,
                BasketballPlayer::getSeasonStealsPerGame, BasketballPlayer::getSeasonBlocksPerGame);
        assertEquals(7, pager.getAdapter().getCount());
        for (int page = 0; page < 7; page++) {
            assertEquals(titles[page], pager.getAdapter().getPageTitle(page));
            // Switching without smooth scroll, then idling, lets the page's fragment be created
            // before it is read.
            pager.setCurrentItem(page, false);
            idle();
            RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView().findViewById(R.id.rankingRecyclerView);
            // Measuring and laying out the list makes it bind its rows; without this it has no
            // children to read. 3000 pixels of height leave room for the first rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 3000);
            // The expected top value is the maximum of this page's figure over every player of the
            // season.
            double best = 0;
            for (BasketballPlayer player : season.getAllListPlayers()) {
                best = Math.max(best, figures.get(page).applyAsDouble(player));
            }
            // Pages 3 and 4 are percentages, shown with three decimals, the others with one; the
            // page title is the failure message.
            assertEquals(titles[page], String.format(page == 3 || page == 4 ? "%.3f" : "%.1f", best),
                    ((TextView) list.getChildAt(0).findViewById(R.id.seasonPlayerEfficiency)).getText().toString());
            // On the rebounds page the first row is the rebounder whose details opened the
            // rankings; that row's name is in the user's team colour and the second row's is not.
            if (page == 1) {
                TextView first = list.getChildAt(0).findViewById(R.id.nameLabel);
                assertEquals("1. " + rebounder.name, first.getText().toString());
                assertEquals(Color.parseColor(dataContainer.player.team.color), first.getCurrentTextColor());
                TextView second = list.getChildAt(1).findViewById(R.id.nameLabel);
                assertNotEquals(Color.parseColor(dataContainer.player.team.color), second.getCurrentTextColor());
            }
        }
        // Turned, the page shown still ranks the players.
        RuntimeEnvironment.setQualifiers("+land");
        rankings.recreate();
        idle();
        pager = rankings.get().findViewById(R.id.pager);
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView().findViewById(R.id.rankingRecyclerView);
        // The first row's name still starts with its rank.
        assertTrue(text(gridRow(list, 0), R.id.nameLabel).startsWith("1. "));
    }

    @Test
    public void leaderboardsStayOfflineWhenSignInFails() {
        // Drawer page 1 is the leaderboards; offline, its list is hidden behind the offline
        // layout.
        MainActivity main = openDrawerPage(1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.offlineLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.leaderboardsRecyclerview).getVisibility());
        ViewGroup contentFrame = main.findViewById(R.id.contentFrame);
        // Child count kept to show that the sign-in click adds no view to the content frame.
        int children = contentFrame.getChildCount();

        // Sign-in fails in the test, so the offline state must stay.
        main.findViewById(R.id.play_games_sign_in_button).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.offlineLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.leaderboardsRecyclerview).getVisibility());
        assertEquals(children, contentFrame.getChildCount());
        // Names and ids are parallel arrays: an id's index in one gives its name in the other; an
        // id not found gives -1 and the lookup throws.
        String[] ids = main.getResources().getStringArray(R.array.leaderboards_ids);
        assertEquals("Multiplayer games", main.getResources().getStringArray(R.array.leaderboards_names)[
                Arrays.asList(ids).indexOf(main.getString(R.string.leaderboard_multiplayer_games__most_points))]);

        // Each drawer page has its own title, also when the back key returns to it or the phone is turned.
        ActivityController<MainActivity_> home = Robolectric.buildActivity(MainActivity_.class).setup();
        main = home.get();
        ListView drawer = main.findViewById(R.id.drawerList);
        // The drawer row view is built from the adapter; its left compound drawable must come from
        // the leaderboards icon.
        TextView leaderboardsRow = drawer.getAdapter().getView(1, null, drawer).findViewById(R.id.sliderItemLabel);
        assertEquals(R.drawable.ic_leaderboards, shadowOf(leaderboardsRow.getCompoundDrawables()[0]).getCreatedFromResId());
        shadowOf(drawer).performItemClick(0);
        idle();
        assertEquals("League", main.getSupportActionBar().getTitle());
        // Opening page 1 then pressing back returns to page 0, and the title goes back to
        // "League".
        shadowOf(drawer).performItemClick(1);
        main.onBackPressed();
        idle();
        assertEquals("League", main.getSupportActionBar().getTitle());
        // After turning, the recreated home keeps the league page and its title, with the home
        // layout still hidden.
        RuntimeEnvironment.setQualifiers("+land");
        main = home.recreate().get();
        idle();
        assertEquals("League", main.getSupportActionBar().getTitle());
        assertEquals(View.GONE, main.findViewById(R.id.homeLayout).getVisibility());
        // Back from the league page shows the home, titled with the user's team name.
        main.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.homeLayout).getVisibility());
        assertEquals(dataContainer.player.team.getTeamCompleteName(main), main.getSupportActionBar().getTitle());
    }
}
