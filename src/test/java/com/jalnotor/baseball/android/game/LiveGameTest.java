/*
 * Robolectric tests of the live game screen, which is driven by a real java.util.Timer thread
 * rather than the main looper, so the helpers sleep in real time and then run whatever the ticks
 * posted. setUp gives every test a new stored game, and tests read the running Game through that
 * same DataContainer. The tests check several things: that ticks advance play and refresh the
 * scoreboard, leaders and box score; that a game saved on leaving is restored after a restart;
 * that only one timer runs and a pause taken mid-tick stops it; how timeouts, substitutions and
 * coaching styles behave; what the end of a game records; and how GameHelper blocks shots and
 * keeps lineups.
 */
package com.jalnotor.baseball.android.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.TestSupport;
import com.jalnotor.baseball.android.activities.CoachingActivity_;
import com.jalnotor.baseball.android.activities.GameActivity_;
import com.jalnotor.baseball.android.activities.GameScoreActivity;
import com.jalnotor.baseball.android.activities.GameScoreActivity_;
import com.jalnotor.baseball.android.game.GameHelper;
import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.GameScore;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TeamStats;
import com.jalnotor.baseball.android.tools.DataContainer;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static com.jalnotor.baseball.android.Screens.idle;
import static com.jalnotor.baseball.android.Screens.launch;
import static com.jalnotor.baseball.android.Screens.playIntent;
import static com.jalnotor.baseball.android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveGameTest {

    private Context context;
    private DataContainer dataContainer;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        context = RuntimeEnvironment.getApplication();
        dataContainer = TestSupport.newGame(context);
    }

    /** Lets the game's timer tick for real, then runs what the ticks posted. */
    private static void ticks(int count) throws InterruptedException {
        // Allows 500 ms per expected tick plus 150 ms of slack, so ticks(3) sleeps 1650 ms before
        // idle runs the main-looper tasks those ticks queued.
        Thread.sleep(count * 500L + 150L);
        idle();
    }

    /** Lets the timer tick, running what each tick posts at once, until the condition holds. */
    private static void tickUntil(Callable<Boolean> condition) throws Exception {
        // Polls at most 60 times at 50 ms, about three seconds, and returns quietly when time runs
        // out, so each caller asserts the condition again afterwards.
        for (int i = 0; i < 60 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void ticksPlayPossessionsShownOnScreenAndTheGameResumes() throws Exception {
        Intent intent = playIntent();
        ActivityController<GameActivity_> controller = Robolectric.buildActivity(GameActivity_.class, intent).setup();
        GameActivity_ activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        ticks(3);
        // Pausing stops the ticks, as the next test checks, so the game values read below stay in
        // step with what the screen last drew.
        controller.pause();
        idle();

        Game game = dataContainer.currentGame;
        Team home = game.getHomeTeam();
        assertTrue(game.getQuarterProgress() > 0);
        assertEquals(String.valueOf(game.homeTeamScore), text(screen, R.id.scoreHomeTeamScore));
        assertEquals(String.valueOf(game.visitorTeamScore), text(screen, R.id.scoreVisitorTeamScore));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loggerLabel).getVisibility());
        String play = text(screen, R.id.loggerLabel);
        // The play log shows one of three kinds of action: a shot, a foul or a steal.
        assertTrue(play.contains(" is taking the shot ") || play.contains(" makes a foul on ") || play.contains(" has stolen the ball to "));
        // Three ticks are not enough to leave the first quarter.
        assertEquals("1", text(screen, R.id.currentInningLabel));
        assertEquals(game.getQuarterProgress(), ((ProgressBar) activity.findViewById(R.id.quarterTimeProgress)).getProgress());
        assertEquals(home.getTeamCompleteName(activity), text(screen, R.id.scoreHomeTeamLabel));
        assertEquals(home.city.substring(0, 1), text(screen, R.id.scoreHomeFirstLetter));

        String[] positions = activity.getResources().getStringArray(R.array.player_positions_acronyms);
        String shooterId = Game.getBestShooterInTeam(game.getHomeTeamStats());
        BasketballPlayer shooter = home.getBasketPlayerById(shooterId);
        // The leader label reads name, the position acronym indexed by the player's position, then
        // the points and " pts".
        assertEquals(shooter.name + " (" + positions[shooter.getPosition()] + "): " + game.getHomeTeamStats().get(shooterId).getPointsMade() + " pts",
                text(screen, R.id.bestHomeShooterLabel));
        String rebounderId = Game.getMostReboundsInTeam(game.getHomeTeamStats());
        assertTrue(text(screen, R.id.bestHomeRebounderLabel).startsWith(home.getBasketPlayerById(rebounderId).name + " ("));
        String passerId = Game.getMostAssistsInTeam(game.getVisitorTeamStats());
        assertTrue(text(screen, R.id.bestVisitorAssistsLabel).startsWith(game.getVisitorTeam().getBasketPlayerById(passerId).name + " ("));

        ViewGroup rows = activity.findViewById(R.id.boxscoreContainer);
        Team visitor = game.getVisitorTeam();
        // With no team picked, the box score lists the visitor roster, one row per player.
        assertEquals(visitor.listPlayers.size(), rows.getChildCount());
        View firstRow = rows.findViewWithTag(visitor.listPlayers.get(0).id);
        GameStats firstStats = game.getVisitorTeamStats().get(visitor.listPlayers.get(0).id);
        // As on the final score screen, a player without stats shows "0".
        assertEquals(firstStats == null ? "0" : String.valueOf(firstStats.getReboundsMade()), text(firstRow, R.id.seasonRebounds));

        // The application restarts: the game saved on leaving comes back, where it was.
        long start = game.startTimestamp;
        int homeScore = game.homeTeamScore;
        int progress = game.getQuarterProgress();
        TestSupport.freshStart();
        DataContainer restarted = DataContainer_.getInstance_(context);
        ActivityController<GameActivity_> again = Robolectric.buildActivity(GameActivity_.class, intent).setup();
        again.pause();
        Game resumed = restarted.currentGame;
        assertEquals(start, resumed.startTimestamp);
        // The restarted screen may tick before its pause, so the score can only grow and progress
        // can only grow unless a new quarter has started and reset it.
        assertTrue(resumed.homeTeamScore >= homeScore);
        assertTrue(resumed.getQuarterProgress() >= progress || resumed.getCurrentQuarter() > 1);
    }

    @Test
    public void oneTimerTicksTheGameAndAPauseDuringATickStopsIt() throws Exception {
        Intent intent = playIntent();
        Season season = dataContainer.getSeasonByIndex(0);
        final CountDownLatch fourthTick = new CountDownLatch(1);
        final CountDownLatch paused = new CountDownLatch(1);
        final AtomicInteger ticks = new AtomicInteger();
        // A Game subclass that counts ticks: depth is non-zero only inside an outer call, so a
        // nested call such as an offensive rebound played in the same tick is not counted again.
        dataContainer.currentGame = new Game(season.listTeams.get(0), season.listTeams.get(1)) {
            // An offensive rebound plays on within the same tick, through this method again.
            private int depth;

            @Override
            public String playNextAction() {
                // On the fourth outermost call the timer thread signals the test, then blocks for
                // up to five seconds until the screen has been paused, which places the pause in
                // the middle of a tick.
                if (depth++ == 0 && ticks.incrementAndGet() == 4) {
                    fourthTick.countDown();
                    try {
                        paused.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                try {
                    return super.playNextAction();
                } finally {
                    depth--;
                }
            }
        };
        // Timer threads already alive, for example from earlier tests, are recorded so that only
        // the threads this screen starts are counted.
        Set<Thread> before = timerThreads();
        ActivityController<GameActivity_> controller = Robolectric.buildActivity(GameActivity_.class, intent).setup();
        assertTrue(fourthTick.await(5, TimeUnit.SECONDS));
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        assertEquals(1, started.size());

        // The pause lands while the fourth tick is blocked; after the release and two more tick
        // periods, the count must still be 4, so no later tick ran.
        controller.pause();
        paused.countDown();
        ticks(2);
        assertEquals(4, ticks.get());
    }

    /**
     * java.util.Timer names its thread "Timer-" followed by a number by default, so this prefix
     * finds every default-named timer thread.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void aTimeoutCountsDownSetsTheStyleAndSwapsPlayers() throws Exception {
        Season season = dataContainer.getSeasonByIndex(0);
        Team team = season.getTeamById(dataContainer.player.team.id);
        // Two bench players of one position; the first goes on court at the first place.
        List<BasketballPlayer> players = team.listPlayers;
        // Scans the bench, index 5 onward, for a player who shares a position with someone later
        // in the list, and stops at the first such index.
        int first = -1;
        for (int i = 5; i < players.size() - 1 && first < 0; i++) {
            for (int j = i + 1; j < players.size() - 1; j++) {
                if (players.get(i).getPosition() == players.get(j).getPosition()) {
                    first = i;
                    break;
                }
            }
        }
        // Moves that player into the first court place, so the on-court player at index 0 has a
        // same-position teammate left on the bench to be suggested.
        Collections.swap(players, 0, first);
        BasketballPlayer onCourt = players.get(0);

        ActivityController<GameActivity_> controller = Robolectric.buildActivity(GameActivity_.class, playIntent()).setup();
        GameActivity_ activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        Game game = dataContainer.currentGame;
        activity.findViewById(R.id.timeoutButton).performClick();
        idle();
        int progress = game.getQuarterProgress();
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());
        // After the first timeout, the timeouts label reads "6".
        assertEquals("6", text(screen, R.id.timeoutsCountLabel));
        ticks(2);
        controller.pause();
        idle();
        // Quarter progress stays frozen while the timeout dialog is up, even as two ticks pass.
        assertEquals(progress, game.getQuarterProgress());
        assertTrue(game.remainingTimeInTimeout <= 24000);
        // The dialog shows the remaining milliseconds as seconds with one decimal, for example
        // 23500 becomes "23.5", formatted in the default locale.
        assertEquals(String.format("%.1f", game.remainingTimeInTimeout / 1000f), text(timeout.getWindow().getDecorView(), R.id.timeoutTimeLabel));
        controller.resume();

        ViewGroup court = timeout.findViewById(R.id.playersContainer);
        // The dialog lists the five players on court; clicking the first asks for a replacement.
        assertEquals(5, court.getChildCount());
        court.getChildAt(0).performClick();
        idle();
        AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
        View card = replace.findViewById(R.id.suggestionPlayerCard);
        // The suggestion card carries the suggested player's id as its tag, and that player plays
        // the same position and sits on the extended bench.
        BasketballPlayer incoming = team.getBasketPlayerById((String) card.getTag());
        assertEquals(incoming.name, text(card, R.id.nameLabel));
        assertEquals(onCourt.getPosition(), incoming.getPosition());
        assertTrue(team.getPlayersOnExtendedBench().contains(incoming));
        Spinner bench = replace.findViewById(R.id.suggestionsSpinner);
        // The spinner offers every player beyond the first five.
        assertEquals(players.size() - 5, bench.getCount());
        card.performClick();
        idle();
        // Confirming the card puts the incoming player at index 0 of the team list, which is the
        // first court place, and takes the old player off the court.
        assertSame(incoming, team.listPlayers.get(0));
        assertFalse(team.getPlayersOnCourt().contains(onCourt));
        assertTrue(text(court.getChildAt(0), R.id.nameLabel).startsWith(incoming.name + " - "));

        ((Spinner) timeout.findViewById(R.id.coachingStylesSpinner)).setSelection(Player.COACHING_STYLES.LONG_RANGE.ordinal());
        timeout.findViewById(R.id.validateCoachingButton).performClick();
        idle();
        assertEquals(Player.COACHING_STYLES.LONG_RANGE, game.getPlayerTeam(dataContainer.player.team).getCoachingStyle());
        assertFalse(timeout.isShowing());
        assertFalse(game.isInTimeout);
        assertEquals(Player.COACHING_STYLES.LONG_RANGE.ordinal(), launch(CoachingActivity_.class, null)
                .<ListView>findViewById(R.id.coachingStylesList).getCheckedItemPosition());

        // Five more timeouts bring the total to six; the click that follows opens one last dialog
        // and hides the button.
        for (int i = 0; i < 5; i++) {
            game.onTimeoutCalled(team);
        }
        activity.findViewById(R.id.timeoutButton).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.timeoutButton).getVisibility());
        // At the end of the countdown the dialog closes and play resumes.
        final Dialog last = ShadowDialog.getLatestDialog();
        // The countdown is cut to 500 ms so this dialog closes within a tick or two, and the waits
        // below see play move past the progress frozen earlier.
        game.remainingTimeInTimeout = 500;
        tickUntil(() -> !last.isShowing());
        assertFalse(last.isShowing());
        assertFalse(game.isInTimeout);
        tickUntil(() -> game.getQuarterProgress() > progress);
        assertTrue(game.getQuarterProgress() > progress);
        controller.pause();
    }

    @Test
    public void theEndRecordsTheResultPlaysTheDayAndOpensTheGameScore() throws Exception {
        ActivityController<GameActivity_> controller = Robolectric.buildActivity(GameActivity_.class, playIntent()).setup();
        // The timer is stopped so the test thread can finish the game itself without racing ticks.
        controller.pause();
        Game game = dataContainer.currentGame;
        while (!game.isFinished()) {
            game.playNextAction();
        }
        double money = dataContainer.player.money;
        long now = System.currentTimeMillis();
        // Resuming restarts the ticks, and the first ticks find the game already finished.
        controller.resume();
        // Two ticks end the finished game before the screen runs either: it closes once.
        ticks(2);
        // The end of the game starts the score screen, whose intent carries the final scores as
        // GameScore JSON.
        tickUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GameScoreActivity_.class.getName(), next.getComponent().getClassName());
        GameScore shown = new Gson().fromJson(next.getStringExtra(GameScoreActivity.INTENT_GAMESCORE_JSON), GameScore.class);
        assertEquals(game.homeTeamScore, shown.finalHomeTeamScore);
        assertEquals(game.visitorTeamScore, shown.finalVisitorTeamScore);
        assertTrue(controller.get().isFinishing());

        boolean won = game.getWinnerTeam().id.equals(dataContainer.player.team.id);
        // A win pays 3 and a loss pays 1, and the score screen shows the same amount as "+3 M$" or
        // "+1 M$".
        assertEquals(money + (won ? 3 : 1), dataContainer.player.money, 0.001);
        assertEquals(won ? "+3 M$" : "+1 M$", text(launch(GameScoreActivity_.class, next), R.id.earnedMoneyLabel));
        // The next match cannot start earlier than 90 seconds after the game ended, and the
        // current game is cleared.
        assertTrue(dataContainer.player.timestampForNextMatch >= now + 90000);
        assertNull(dataContainer.getCurrentGameFromPrefsOrInstance());

        // Reloading from storage checks that the result was saved and not only held in memory.
        TestSupport.freshStart();
        DataContainer saved = DataContainer_.getInstance_(context);
        Season season = saved.getSeasonByIndex(0);
        // The season has moved from day 1 to day 2.
        assertEquals(2, season.currentDay);
        assertEquals(dataContainer.player.money, saved.player.money, 0.001);
        assertEquals(1, saved.player.getMinorTeam().getWins() + saved.player.getMinorTeam().getLoses());
        int games = 0;
        for (TeamStats stats : season.listTeamsStats) {
            games += stats.wins + stats.losses;
        }
        // Each game adds one win and one loss, so a total of 20 means ten games were recorded for
        // the day.
        assertEquals(20, games);
        for (TeamStats stats : season.listTeamsStats) {
            if (stats.teamId.equals(game.getWinnerTeam().id)) {
                assertEquals(1, stats.wins);
            } else if (stats.teamId.equals(game.getLoserTeam().id)) {
                assertEquals(1, stats.losses);
            }
        }
        // The user's day-1 game is stored with its final score, and a day-2 game already exists
        // for the user's team.
        GameScore recorded = season.getGameScoreForTeamAndDay(context, 1, dataContainer.player.team.id);
        assertEquals(game.homeTeamScore, recorded.finalHomeTeamScore);
        assertNotNull(season.getGameScoreForTeamAndDay(context, 2, dataContainer.player.team.id));
    }

    @Test
    public void defendersBlockByTheirOwnRecordAnyTeamMateAssistsAndBothLineupsStay() {
        Season season = dataContainer.getSeasonByIndex(0);
        Team home = season.listTeams.get(0);
        Team away = season.listTeams.get(1);
        BasketballPlayer blocker = away.listPlayers.get(0);
        BasketballPlayer neverBlocks = new BasketballPlayer();
        neverBlocks.careerGamesPlayed = 10;
        // 32 blocks per game played makes this defender block every shot, while a defender with no
        // blocks never does, so the defender's own record decides the block, whatever the
        // shooter's.
        blocker.seasonBlocks = 32 * (int) (blocker.getGamesPlayed() + 1);
        assertTrue(GameHelper.tryToBlockShot(neverBlocks, blocker, false, 0, 0));
        assertFalse(GameHelper.tryToBlockShot(blocker, neverBlocks, false, 0, 0));
        // Fewer than 32 blocks still give a chance: 31 in one game block nearly every shot.
        BasketballPlayer fewBlocks = new BasketballPlayer();
        fewBlocks.careerGamesPlayed = 1;
        fewBlocks.seasonBlocks = 31;
        boolean blocked = false;
        // Ten shots against this defender; at least one must be blocked.
        for (int shot = 0; shot < 10; shot++) {
            blocked |= GameHelper.tryToBlockShot(neverBlocks, fewBlocks, false, 0, 0);
        }
        assertTrue(blocked);

        // Both lineups as the lineup screen saves them: each player's order is his place.
        for (Team team : new Team[]{home, away}) {
            Collections.reverse(team.listPlayers);
            for (int i = 0; i < team.listPlayers.size(); i++) {
                team.listPlayers.get(i).order = i;
            }
        }
        List<BasketballPlayer> homeLineup = new ArrayList<>(home.listPlayers);
        List<BasketballPlayer> awayLineup = new ArrayList<>(away.listPlayers);
        boolean fifthOnCourtAssisted = false;
        // Plays up to ten games until the fifth player on court for either side gains an assist,
        // proving that assists are not limited to the first four.
        for (int games = 0; games < 10 && !fifthOnCourtAssisted; games++) {
            Game game = new Game(home, away);
            while (!game.isFinished()) {
                // The fifth players are read before each action, and the test compares the sum of
                // their assists across that single action.
                BasketballPlayer homeFifth = home.getPlayersOnCourt().get(4);
                BasketballPlayer awayFifth = away.getPlayersOnCourt().get(4);
                int assists = homeFifth.seasonAssists + awayFifth.seasonAssists;
                game.playNextAction();
                fifthOnCourtAssisted |= homeFifth.seasonAssists + awayFifth.seasonAssists > assists;
            }
            // After each game both rosters still match the saved lineups exactly, so playing
            // reorders no one.
            assertEquals(homeLineup, home.listPlayers);
            assertEquals(awayLineup, away.listPlayers);
        }
        assertTrue(fifthOnCourtAssisted);
    }
}
