/*
 * Exercises the multiplayer score screen, which opens with an empty score and waits for updates
 * posted on the Otto bus. openMultiplayer starts that screen, and post and postScore publish score
 * updates and then run a second of main-looper work so they are delivered and drawn. The test
 * class also subscribes to the bus, capturing the leaderboard event the screen sends after a game
 * ends. The tests cover the loader giving way to the scoreboard, in-progress and final labels, the
 * end toast, the leaderboard score for home and visitor games, the saved last game, inning cards
 * and the quit confirmation.
 */
package com.jalnotor.baseball.android.game;

import android.app.AlertDialog;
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
import com.jalnotor.baseball.android.events.EventBusManager;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.events.MultiPlayerGameEndEvent;
import com.jalnotor.baseball.android.events.MultiPlayerGameScoreUpdateEvent;
import com.jalnotor.baseball.android.events.UpdateLeaderboardEvent;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.GameHit;
import com.jalnotor.baseball.android.models.GameScore;
import com.jalnotor.baseball.android.models.MultiPlayerGamescore;
import com.jalnotor.baseball.android.models.Season;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static com.jalnotor.baseball.android.Screens.idle;
import static com.jalnotor.baseball.android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game score in multiplayer mode, following the score updates posted on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerGameScoreTest {

    private Context context;
    private Season season;
    private EventBusManager bus;
    private UpdateLeaderboardEvent leaderboardUpdate;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        context = RuntimeEnvironment.getApplication();
        season = TestSupport.newGame(context).getSeasonByIndex(0);
        bus = EventBusManager_.getInstance_(context);
        // Registering before any screen opens makes sure onLeaderboardUpdate receives every
        // leaderboard event the screen posts.
        bus.registerToBus(this);
    }

    @Subscribe
    public void onLeaderboardUpdate(UpdateLeaderboardEvent event) {
        // Only the latest event is kept; the field stays null until one arrives.
        leaderboardUpdate = event;
    }

    /** The game score a player joining a multiplayer game opens: no score known yet. */
    private GameScoreActivity openMultiplayer() {
        // An empty GameScore plus the multiplayer flag leaves the screen on its loader until the
        // first update.
        Intent intent = new Intent(context, GameScoreActivity_.class)
                .putExtra(GameScoreActivity.INTENT_GAMESCORE_JSON, new Gson().toJson(new GameScore()))
                .putExtra(GameScoreActivity.INTENT_MULTIPLAYER, true);
        GameScoreActivity activity = Robolectric.buildActivity(GameScoreActivity_.class, intent).setup().get();
        idle();
        return activity;
    }

    private void postScore(Game game) {
        GameScore gameScore = new GameScore();
        gameScore.initFromGame(game);
        // The team objects are attached alongside the values copied from the game, so the screen
        // can show names and first letters.
        gameScore.homeTeam = game.getHomeTeam();
        gameScore.visitorTeam = game.getVisitorTeam();
        post(gameScore);
    }

    private void post(GameScore gameScore) {
        bus.postToBus(new MultiPlayerGameScoreUpdateEvent(gameScore));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds count hits, each a run; an inning card shows this count after the team letter.
     */
    private static ArrayList<GameHit> runs(int count) {
        ArrayList<GameHit> hits = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            GameHit hit = new GameHit();
            hit.result = GameHelper.HitResult.Run;
            hits.add(hit);
        }
        return hits;
    }

    private static Game finish(Game game) {
        while (!game.isFinished()) {
            game.playNextAction();
        }
        return game;
    }

    @Test
    public void scoreFollowsUpdatesUntilTheEnd() {
        GameScoreActivity activity = openMultiplayer();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gamescoreLoader).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());

        // Back before the game has ended asks for confirmation, and the negative button keeps the
        // screen open.
        activity.onBackPressed();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.multiplayer_quit_confirm), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        Game game = new Game(season.listTeams.get(0), season.listTeams.get(1));
        // Forty actions leave the game unfinished, so the final-result label must read as in
        // progress.
        for (int i = 0; i < 40; i++) {
            game.playNextAction();
        }
        postScore(game);
        assertEquals(View.GONE, activity.findViewById(R.id.gamescoreLoader).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());
        assertEquals(Integer.toString(game.homeTeamScore), text(activity, R.id.scoreHomeTeamScore));
        assertEquals(Integer.toString(game.visitorTeamScore), text(activity, R.id.scoreVisitorTeamScore));
        assertEquals(season.listTeams.get(0).getTeamCompleteName(activity), text(activity, R.id.scoreHomeTeamLabel));
        assertEquals(context.getString(R.string.game_in_progress), text(activity, R.id.finalResultLabel));

        postScore(finish(game));
        // The end event carries an empty MultiPlayerGamescore; the screen relies on the last score
        // update it received.
        bus.postToBus(new MultiPlayerGameEndEvent(new MultiPlayerGamescore()));
        idle();
        assertEquals(context.getString(R.string.match_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(context.getString(R.string.final_result), text(activity, R.id.finalResultLabel));
        assertEquals(Integer.toString(game.homeTeamScore), text(activity, R.id.scoreHomeTeamScore));
        // The leaderboard event is not sent right after the end: it only arrives once another
        // second of main-looper time has run.
        assertNull(leaderboardUpdate);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The user's team played at home: its score goes to the leaderboard, and the game is saved.
        assertEquals(R.string.leaderboard_multiplayer_games__most_points, leaderboardUpdate.leaderboardResId);
        assertEquals(game.homeTeamScore, leaderboardUpdate.score);
        // The finished game is stored as JSON under "last_multiplayer_game" in the
        // "data_container" preferences.
        String saved = context.getSharedPreferences("data_container", Context.MODE_PRIVATE).getString("last_multiplayer_game", null);
        assertEquals(game.visitorTeamScore, new Gson().fromJson(saved, MultiPlayerGamescore.class).gameScore.finalVisitorTeamScore);

        // Once the game has ended, back closes the screen with no confirmation.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachInningWithHitsKeepsOneCardWhenAnEarlierOneHasNone() {
        GameScoreActivity activity = openMultiplayer();
        GameScore gameScore = new GameScore();
        gameScore.homeTeam = season.listTeams.get(0);
        gameScore.visitorTeam = season.listTeams.get(1);
        gameScore.inningsCount = 9;
        gameScore.homeHitResults.put(2, runs(1));
        // The same score is posted twice, so a repeated update must not add a second card for
        // inning 2.
        post(gameScore);
        post(gameScore);
        gameScore.visitorHitResults.put(3, runs(2));
        post(gameScore);
        ViewGroup innings = activity.findViewById(R.id.inningsContainer);
        // Two inning cards, newest first: inning 3 with the visitor's 2 runs at index 0, inning 2
        // with the home team's 1 run at index 1, each run label reading letter, space, count.
        assertEquals(2, innings.getChildCount());
        assertEquals(gameScore.homeTeam.getFirstLetter() + " 1", text(innings.getChildAt(1), R.id.homeRunsLabel));
        assertEquals(gameScore.visitorTeam.getFirstLetter() + " 2", text(innings.getChildAt(0), R.id.visitorRunsLabel));
    }

    @Test
    public void visitorScoreGoesToTheLeaderboardAndQuitIsConfirmed() {
        GameScoreActivity activity = openMultiplayer();
        // Here the user's team, the first in the season, plays as visitor, so the leaderboard gets
        // the visitor score.
        Game game = finish(new Game(season.listTeams.get(2), season.listTeams.get(0)));
        postScore(game);
        bus.postToBus(new MultiPlayerGameEndEvent(new MultiPlayerGamescore()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(game.visitorTeamScore, leaderboardUpdate.score);

        // A second screen, where no game has ended yet, still asks before quitting, and the
        // positive button finishes it.
        GameScoreActivity other = openMultiplayer();
        other.onBackPressed();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(other.isFinishing());
    }
}
