/*
 * Robolectric tests of the final game score screen. The first test plays a full game between a
 * fresh season's first two teams and serializes its GameScore to JSON in the intent. It then
 * checks the scores, team names, notable players and box score, the text handed to the share
 * chooser, and that leaving after a share finishes the screen. The second test feeds the screen a
 * missing, a truncated and a non-JSON score and expects it to close each time. setUp resets the
 * stored state before each test, and open builds and starts every screen.
 */
package com.jalnotor.baseball.android.game;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.TestSupport;
import com.jalnotor.baseball.android.activities.GameScoreActivity;
import com.jalnotor.baseball.android.activities.GameScoreActivity_;
import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.GameScore;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.jalnotor.baseball.android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameScoreTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the screen through create, start and resume, then runs 500 ms of main-looper work so
     * that views filled by posted tasks are ready before any assertion reads them.
     */
    private ActivityController<GameScoreActivity_> open(String json) {
        Intent intent = new Intent(context, GameScoreActivity_.class);
        // The extra is left out entirely for null, so the test can reach the screen's path for an
        // intent carrying no score at all.
        if (json != null) {
            intent.putExtra(GameScoreActivity.INTENT_GAMESCORE_JSON, json);
        }
        ActivityController<GameScoreActivity_> controller = Robolectric.buildActivity(GameScoreActivity_.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller;
    }

    @Test
    public void showsTheFinalScoreItsPlayersAndSharesTheWinner() {
        Season season = TestSupport.newGame(context).getSeasonByIndex(0);
        Team home = season.listTeams.get(0);
        Team visitor = season.listTeams.get(1);
        Game game = new Game(home, visitor);
        // Plays until the game is finished, so the serialized score is final and the scores
        // asserted below cannot change.
        while (!game.isFinished()) {
            game.playNextAction();
        }
        GameScore gameScore = new GameScore();
        gameScore.initFromGame(game);

        ActivityController<GameScoreActivity_> controller = open(new Gson().toJson(gameScore));
        GameScoreActivity_ activity = controller.get();
        View screen = activity.getWindow().getDecorView();

        assertEquals(String.valueOf(game.homeTeamScore), text(screen, R.id.scoreHomeTeamScore));
        assertEquals(String.valueOf(game.visitorTeamScore), text(screen, R.id.scoreVisitorTeamScore));
        assertEquals(home.getTeamCompleteName(activity), text(screen, R.id.scoreHomeTeamLabel));
        assertEquals(visitor.getTeamCompleteName(activity), text(screen, R.id.scoreVisitorTeamLabel));
        assertEquals(home.getFirstLetter(), text(screen, R.id.firstLetterHomeTeam));
        assertEquals(visitor.getFirstLetter(), text(screen, R.id.scoreVisitorFirstLetter));

        // The notable-player labels show the best shooter of each side as "name - city", and the
        // leader labels start with "name (".
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notablePlayersContainer).getVisibility());
        assertEquals(home.getBasketPlayerById(Game.getBestShooterInTeam(game.getHomeTeamStats())).name + " - " + home.city, text(screen, R.id.notableHomeName));
        assertEquals(visitor.getBasketPlayerById(Game.getBestShooterInTeam(game.getVisitorTeamStats())).name + " - " + visitor.city, text(screen, R.id.notableVisitorName));
        assertTrue(text(screen, R.id.bestHomeShooterLabel).startsWith(home.getBasketPlayerById(Game.getBestShooterInTeam(game.getHomeTeamStats())).name + " ("));
        assertTrue(text(screen, R.id.bestVisitorAssistsLabel).startsWith(visitor.getBasketPlayerById(Game.getMostAssistsInTeam(game.getVisitorTeamStats())).name + " ("));

        ViewGroup rows = screen.findViewById(R.id.boxscoreContainer);
        BasketballPlayer homePlayer = home.listPlayers.get(0);
        // The box score holds no row for this home player until the home team label is clicked;
        // the click fills it with one row per home player, tagged by player id.
        assertEquals(null, rows.findViewWithTag(homePlayer.id));
        screen.findViewById(R.id.homeTeamLabel).performClick();
        View row = rows.findViewWithTag(homePlayer.id);
        GameStats stats = game.getHomeTeamStats().get(homePlayer.id);
        // A player with no entry in the game's stats map is shown with "0" assists rather than
        // being left out.
        assertEquals(stats == null ? "0" : String.valueOf(stats.assists), text(row, R.id.seasonAssists));
        assertEquals(home.listPlayers.size(), rows.getChildCount());

        // Sharing starts a chooser, and the text to share travels inside the chooser's
        // EXTRA_INTENT, which is why it is unwrapped twice.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Team winner = game.getWinnerTeam();
        // The shared text starts with the winner's full name and ends with winner score, dash,
        // loser score and "!", for example "…102-95!".
        assertTrue(shared, shared.startsWith(winner.getTeamCompleteName(activity)));
        assertTrue(shared, shared.endsWith(game.getWinnerScore() + "-" + game.getLoserScore() + "!"));

        // Back from the application the score was shared with, then leaving the screen.
        controller.pause().stop().restart().resume();
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingOrMalformedScoreClosesTheScreen() {
        TestSupport.newGame(context);
        // Three cases, each finishing the screen during setup: no extra, JSON cut off after its
        // first key, and text that is not JSON.
        assertTrue(open(null).get().isFinishing());
        assertTrue(open("{\"finalHomeTeamScore\": ").get().isFinishing());
        assertTrue(open("not a score").get().isFinishing());
    }
}
