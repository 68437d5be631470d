/*
 * The class that runs GameScoreActivity. It injects the data container, bus and Ruth engine, loads
 * the fade-in and timed fade-out animations, binds the final-score screen's views and handles the
 * share menu item. Its overrides split the work by thread. updateUI, prepareToUpdateGameUi and
 * findNotablePlays run on a background executor, while the score, stats, notable-player, loading
 * and dialog methods are posted to the main looper. So are the bus handlers for multiplayer score
 * updates and game end. A background step can therefore call the UI methods directly; each returns
 * at once and runs later on the UI thread, in posting order.
 */
package com.jalnotor.baseball.android.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.api.ruth.RuthEngine_;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.events.MultiPlayerGameEndEvent;
import com.jalnotor.baseball.android.events.MultiPlayerGameScoreUpdateEvent;
import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.DataContainer_;
import com.jalnotor.helpers.android.Tuple;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GameScoreActivity_
    extends GameScoreActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so work posted from executor threads or from bus callbacks runs on
     * the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this activity's notifier current only while init_ and super.onCreate run keeps
        // the listener registration local to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_gamescore);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dataContainer = DataContainer_.getInstance_(this);
        this.bus = EventBusManager_.getInstance_(this);
        this.ruthEngine = RuthEngine_.getInstance_(this);
        // The animations are loaded before super.onCreate and before the layout, so afterViews and
        // later UI steps can use them at once.
        this.fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
        this.fadeOutTimed = AnimationUtils.loadAnimation(this, R.anim.fadeout_timed);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Inflation and binding happen in one step: onViewChanged and afterViews run before this
        // call returns.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_gamescore, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance; only items it leaves unhandled reach the share
        // check.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.action_share) {
            onShareClick();
            return true;
        }
        // Any item other than action_share is reported as not handled.
        return false;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.boxscoreView = hasViews.internalFindViewById(R.id.boxscoreView);
        this.firstLetterHomeTeam = hasViews.internalFindViewById(R.id.firstLetterHomeTeam);
        this.firstLetterVisitorTeam = hasViews.internalFindViewById(R.id.firstLetterVisitorTeam);
        this.earnedMoneyLabel = hasViews.internalFindViewById(R.id.earnedMoneyLabel);
        this.earnedMoneyDetails = hasViews.internalFindViewById(R.id.earnedMoneyDetails);
        this.scoreHomeFirstLetter = hasViews.internalFindViewById(R.id.scoreHomeFirstLetter);
        this.scoreVisitorFirstLetter = hasViews.internalFindViewById(R.id.scoreVisitorFirstLetter);
        this.scoreHomeTeamScore = hasViews.internalFindViewById(R.id.scoreHomeTeamScore);
        this.scoreVisitorTeamScore = hasViews.internalFindViewById(R.id.scoreVisitorTeamScore);
        this.finalResultLabel = hasViews.internalFindViewById(R.id.finalResultLabel);
        this.layoutRoot = hasViews.internalFindViewById(R.id.layoutRoot);
        this.gameScrollView = hasViews.internalFindViewById(R.id.gameScrollView);
        this.scoreHomeTeamLabel = hasViews.internalFindViewById(R.id.scoreHomeTeamLabel);
        this.scoreVisitorTeamLabel = hasViews.internalFindViewById(R.id.scoreVisitorTeamLabel);
        this.bestHomeShooterLabel = hasViews.internalFindViewById(R.id.bestHomeShooterLabel);
        this.bestHomeAssistsLabel = hasViews.internalFindViewById(R.id.bestHomeAssistsLabel);
        this.bestHomeRebounderLabel = hasViews.internalFindViewById(R.id.bestHomeRebounderLabel);
        this.bestVisitorShooterLabel = hasViews.internalFindViewById(R.id.bestVisitorShooterLabel);
        this.bestVisitorAssistsLabel = hasViews.internalFindViewById(R.id.bestVisitorAssistsLabel);
        this.bestVisitorRebounderLabel = hasViews.internalFindViewById(R.id.bestVisitorRebounderLabel);
        this.bestStatsHomeLabel = hasViews.internalFindViewById(R.id.bestStatsHomeLabel);
        this.bestStatsVisitorLabel = hasViews.internalFindViewById(R.id.bestStatsVisitorLabel);
        this.notablePlayersContainer = hasViews.internalFindViewById(R.id.notablePlayersContainer);
        this.notableHomeName = hasViews.internalFindViewById(R.id.notableHomeName);
        this.notableHomeStats = hasViews.internalFindViewById(R.id.notableHomeStats);
        this.notableVisitorStats = hasViews.internalFindViewById(R.id.notableVisitorStats);
        this.notableVisitorName = hasViews.internalFindViewById(R.id.notableVisitorName);
        this.inningsContainer = hasViews.internalFindViewById(R.id.inningsContainer);
        this.container = hasViews.internalFindViewById(R.id.container);
        this.moneyContainer = hasViews.internalFindViewById(R.id.moneyContainer);
        this.gamescoreLoader = hasViews.internalFindViewById(R.id.gamescoreLoader);
        // Runs only after every view field, including the loader and money views, has been looked
        // up.
        afterViews();
    }

    @Override
    protected void updateUI() {
        // Runs the whole superclass body on a worker thread with no delay; the caller returns
        // immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    GameScoreActivity_.super.updateUI();
                } catch (final Throwable e) {
                    // Failures go to the default uncaught-exception handler instead of
                    // disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void prepareToUpdateGameUi() {
        // Moved to a worker thread as updateUI is; the UI methods it calls are sent back to the
        // main thread by their own overrides.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    GameScoreActivity_.super.prepareToUpdateGameUi();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void updateGameUi(final Team team, final Tuple<BasketballPlayer, GameStats> bestShooterTuple, final Tuple<BasketballPlayer, GameStats> bestRebounderTuple, final Tuple<BasketballPlayer, GameStats> mostAssistsTuple, final TextView bestShooterLabel, final TextView bestRebounderLabel, final TextView bestAssistsLabel) {
        // The captured arguments are the caller's references, so the posted run sees any later
        // change to the tuples or their stats.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameScoreActivity_.super.updateGameUi(team, bestShooterTuple, bestRebounderTuple, mostAssistsTuple, bestShooterLabel, bestRebounderLabel, bestAssistsLabel);
            }
        });
    }

    @Override
    protected void scheduleToUpdateGameScore() {
        // Posted, so the scheduling runs on the main thread after the caller returns, not inside
        // its call.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameScoreActivity_.super.scheduleToUpdateGameScore();
            }
        });
    }

    @Override
    protected void initGameScoreUi() {
        // The initial score UI is built on the main thread, queued behind anything posted earlier.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameScoreActivity_.super.initGameScoreUi();
            }
        });
    }

    @Override
    protected void updateGameScoreUI(final Team homeTeam, final Team visitorTeam) {
        // Both teams are captured as passed; the UI reads them when the post runs, not when this
        // method is called.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameScoreActivity_.super.updateGameScoreUI(homeTeam, visitorTeam);
            }
        });
    }

    @Subscribe
    @Override
    public void onGameScoreUpdated(final MultiPlayerGameScoreUpdateEvent event) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameScoreActivity_.super.onGameScoreUpdated(event);
            }
        });
    }

    @Subscribe
    @Override
    public void onGameEnded(final MultiPlayerGameEndEvent event) {
        // Game-end handling is queued as well, so it runs after any score update posted before it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameScoreActivity_.super.onGameEnded(event);
            }
        });
    }

    @Override
    protected void findNotablePlays(final Team team, final ArrayMap<String, GameStats> teamStats, final TextView notableName, final TextView notableStats) {
        // Runs the superclass search for notable plays off the UI thread, so that work must not
        // touch notableName or notableStats directly; displayNotablePlayer is the posted route to
        // those views.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    GameScoreActivity_.super.findNotablePlays(team, teamStats, notableName, notableStats);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void displayNotablePlayer(final Team team, final BasketballPlayer player, final int pts, final int rebounds, final int assists, final TextView notableName, final TextView notableStats) {
        // The primitive counts are copied into the post. For example, pts 24, rebounds 10 and
        // assists 7 are shown as they were at the call, even if the stats change afterwards.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameScoreActivity_.super.displayNotablePlayer(team, player, pts, rebounds, assists, notableName, notableStats);
            }
        });
    }

    @Override
    protected void dismissProgressDialog() {
        // Dismissal is posted, so a worker can close the dialog once its own work is done.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameScoreActivity_.super.dismissProgressDialog();
            }
        });
    }

    @Override
    public void startLoading(final String loadingMessage) {
        // Public and posted, so callers on any thread can start the loading indicator.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameScoreActivity_.super.startLoading(loadingMessage);
            }
        });
    }

    @Override
    public void stopLoading() {
        // A stopLoading called right after startLoading on the same thread runs after it, because
        // the posts keep their order.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameScoreActivity_.super.stopLoading();
            }
        });
    }
}
