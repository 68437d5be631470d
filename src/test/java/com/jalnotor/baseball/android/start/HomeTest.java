/*
 * Robolectric tests of the home screen on a new game: the daily bonus given on creation and on
 * resume, the play button's rest delay and game intent, the team buttons, the drawer pages and the
 * start of a new season. Tests change the player's timestamps and the season's day in memory, then
 * build or resume the home and read money, labels, toasts and the intents it started. home builds
 * and settles a fresh activity; nextActivity names the class of the next intent.
 */
package com.jalnotor.baseball.android.start;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.TestSupport;
import com.jalnotor.baseball.android.activities.GameActivity;
import com.jalnotor.baseball.android.activities.GameActivity_;
import com.jalnotor.baseball.android.activities.LineupActivity;
import com.jalnotor.baseball.android.activities.LineupActivity_;
import com.jalnotor.baseball.android.activities.MainActivity_;
import com.jalnotor.baseball.android.activities.ManageTeamActivity_;
import com.jalnotor.baseball.android.fragments.LeaderboardsFragment_;
import com.jalnotor.baseball.android.fragments.LeagueStatsFragment_;
import com.jalnotor.baseball.android.models.GameScore;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.tools.DataContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.jalnotor.baseball.android.Screens.idle;
import static com.jalnotor.baseball.android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Context context;
    private DataContainer dataContainer;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        context = RuntimeEnvironment.getApplication();
        dataContainer = TestSupport.newGame(context);
    }

    /**
     * Each call builds a new home, so a second call checks that the bonus is not given twice.
     */
    private MainActivity_ home() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
        return main;
    }

    /**
     * Throws NullPointerException when nothing was started.
     */
    private static String nextActivity(MainActivity_ main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeGivesTheDailyBonusOnceAndOpensTheDaysGameAndItsScreens() {
        double money = dataContainer.player.money;
        MainActivity_ main = home();

        // Opening the home pays the bonus: two amounts, 5 and 2, one child of the bonus container
        // each.
        assertEquals(money + 5 + 2, dataContainer.player.money, 0.001);
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.bonusContainer)).getChildCount());
        // Just after the bonus the next one is almost a day away, shown as 23h59.
        assertEquals("Next bonus in 23h59", ((TextView) main.findViewById(R.id.bonusLabel)).getText().toString());
        home();
        assertEquals(money + 7, dataContainer.player.money, 0.001);
        // Shown an hour after the bonus, then back to the home a day later: the bonus once more.
        dataContainer.player.lastDailyBonus -= 3600 * 1000L;
        ActivityController<MainActivity_> back = Robolectric.buildActivity(MainActivity_.class).setup();
        idle();
        assertEquals("Next bonus in 22h59", text(back.get(), R.id.bonusLabel));
        dataContainer.player.lastDailyBonus -= 24 * 3600 * 1000L;
        back.pause().resume();
        idle();
        assertEquals(money + 14, dataContainer.player.money, 0.001);
        assertEquals("Next bonus in 23h59", text(back.get(), R.id.bonusLabel));

        // A next match 60 s away blocks play with a toast and starts no activity.
        dataContainer.player.timestampForNextMatch = System.currentTimeMillis() + 60000;
        main.findViewById(R.id.playButton).performClick();
        assertEquals("Your players rest: next game in 60 s", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // A time already past lets play start the game, whose score travels as JSON in the intent;
        // it must be the user's day 1 game.
        dataContainer.player.timestampForNextMatch = System.currentTimeMillis() - 1;
        main.findViewById(R.id.playButton).performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity_.class.getName(), game.getComponent().getClassName());
        GameScore gameScore = new Gson().fromJson(game.getStringExtra(GameActivity.INTENT_GAMESCORE), GameScore.class);
        GameScore day1 = dataContainer.getSeasonByIndex(0).getGameScoreForTeamAndDay(context, 1, dataContainer.player.team.id);
        assertEquals(day1.homeTeamId, gameScore.homeTeamId);
        assertEquals(day1.visitorTeamId, gameScore.visitorTeamId);

        main.findViewById(R.id.manageTeamButton).performClick();
        assertEquals(ManageTeamActivity_.class.getName(), nextActivity(main));
        main.findViewById(R.id.lineupButton).performClick();
        Intent lineup = shadowOf(main).getNextStartedActivity();
        assertEquals(LineupActivity_.class.getName(), lineup.getComponent().getClassName());
        assertEquals(dataContainer.player.team.id, lineup.getStringExtra(LineupActivity.INTENT_TEAM_ID));

        // Drawer position 0 shows the league stats fragment and 1 the leaderboards, each in the
        // content frame with the home hidden; back returns to the home.
        Class<?>[] pages = {LeagueStatsFragment_.class, LeaderboardsFragment_.class};
        for (int position = 0; position < pages.length; position++) {
            ListView drawer = main.findViewById(R.id.drawerList);
            shadowOf(drawer).performItemClick(position);
            idle();
            Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            assertEquals(pages[position], page.getClass());
            assertEquals(View.GONE, main.findViewById(R.id.homeLayout).getVisibility());
            main.onBackPressed();
            idle();
            assertEquals(View.VISIBLE, main.findViewById(R.id.homeLayout).getVisibility());
        }
    }

    @Test
    public void playAfterTheLastDayStartsTheNextSeason() {
        Season season = dataContainer.getSeasonByIndex(0);
        // Day 83 is past day 82, the last game day, so play ends this season.
        season.currentDay = 83;
        MainActivity_ main = home();

        // Play creates the new season, which becomes index 0; the player then holds two season
        // ids.
        main.findViewById(R.id.playButton).performClick();

        Season next = dataContainer.getSeasonByIndex(0);
        assertNotEquals(season.id, next.id);
        assertEquals(1, next.currentDay);
        assertEquals(20, next.listTeams.size());
        assertEquals(2, dataContainer.player.listSeasonIds.size());
        assertEquals(2, dataContainer.player.getSeasonsCount());
        assertEquals("A new season starts!", ShadowToast.getTextOfLatestToast());
        // The new season schedules the user's team on day 1.
        assertTrue(next.getGameScoreForTeamAndDay(context, 1, dataContainer.player.team.id) != null);
    }
}
