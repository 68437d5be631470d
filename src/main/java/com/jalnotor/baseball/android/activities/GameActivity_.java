/*
 * The class the app launches for GameActivity. It injects the data container, bus and persona
 * engine, binds the game screen's score, stats, timeout, progress and boxscore views, and inflates
 * its options menu. Its overrides decide which thread each game step runs on.
 * prepareToUpdateGameUi goes to a background executor, while the score, stats, boxscore, logger
 * and timeout-label updates are posted to the main looper. The background step can therefore call
 * those update methods directly; each returns at once and runs later on the UI thread, in posting
 * order. onCreate makes this activity's notifier current around init_, and setContentView triggers
 * binding and afterViews.
 */
package com.jalnotor.baseball.android.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.persona.PersonaEngine_;
import com.jalnotor.baseball.android.tools.DataContainer_;
import com.jalnotor.helpers.android.Tuple;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GameActivity_
    extends GameActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, not to the calling thread, so posts made from worker threads still
     * reach the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only this activity's notifier
        // holds the registration made in init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_game);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dataContainer = DataContainer_.getInstance_(this);
        this.bus = EventBusManager_.getInstance_(this);
        // All three collaborators are set before super.onCreate, so any code reached from onCreate
        // or afterViews can use them.
        this.personaEngine = PersonaEngine_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // View binding and afterViews happen inside this call, right after inflation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    public static GameActivity_.IntentBuilder_ intent(Context context) {
        return new GameActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_game, menu);
        // After the activity_game menu is inflated, the superclass's return value decides the
        // result.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.timeoutButton = hasViews.internalFindViewById(R.id.timeoutButton);
        this.gameScrollView = hasViews.internalFindViewById(R.id.gameScrollView);
        this.firstLetterHomeTeam = hasViews.internalFindViewById(R.id.firstLetterHomeTeam);
        this.firstLetterVisitorTeam = hasViews.internalFindViewById(R.id.firstLetterVisitorTeam);
        this.scoreHomeTeamLabel = hasViews.internalFindViewById(R.id.scoreHomeTeamLabel);
        this.scoreVisitorTeamLabel = hasViews.internalFindViewById(R.id.scoreVisitorTeamLabel);
        this.loggerLabel = hasViews.internalFindViewById(R.id.loggerLabel);
        this.bestVisitorShooterLabel = hasViews.internalFindViewById(R.id.bestVisitorShooterLabel);
        this.bestHomeShooterLabel = hasViews.internalFindViewById(R.id.bestHomeShooterLabel);
        this.bestVisitorAssistsLabel = hasViews.internalFindViewById(R.id.bestVisitorAssistsLabel);
        this.bestHomeAssistsLabel = hasViews.internalFindViewById(R.id.bestHomeAssistsLabel);
        this.bestVisitorRebounderLabel = hasViews.internalFindViewById(R.id.bestVisitorRebounderLabel);
        this.bestHomeRebounderLabel = hasViews.internalFindViewById(R.id.bestHomeRebounderLabel);
        this.scoreVisitorTeamScore = hasViews.internalFindViewById(R.id.scoreVisitorTeamScore);
        this.scoreHomeTeamScore = hasViews.internalFindViewById(R.id.scoreHomeTeamScore);
        this.currentInningLabel = hasViews.internalFindViewById(R.id.currentInningLabel);
        this.boxscoreView = hasViews.internalFindViewById(R.id.boxscoreView);
        this.timeoutsCountLabel = hasViews.internalFindViewById(R.id.timeoutsCountLabel);
        this.quarterTimeProgress = hasViews.internalFindViewById(R.id.quarterTimeProgress);
        this.bestStatsHomeLabel = hasViews.internalFindViewById(R.id.bestStatsHomeLabel);
        this.bestStatsVisitorLabel = hasViews.internalFindViewById(R.id.bestStatsVisitorLabel);
        this.scoreVisitorFirstLetter = hasViews.internalFindViewById(R.id.scoreVisitorFirstLetter);
        this.scoreHomeFirstLetter = hasViews.internalFindViewById(R.id.scoreHomeFirstLetter);
        // The timeout button is fetched again for its listener; if the layout lacks it, no click
        // handler is attached.
        View view_1 = hasViews.internalFindViewById(R.id.timeoutButton);
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameActivity_.this.onTimeoutClick();
                }
            });
        }
        // Runs once all view fields and the timeout listener are set.
        afterViews();
    }

    @Override
    protected void prepareToUpdateGameUi() {
        // Moves the superclass work off the UI thread with zero delay; this call returns before
        // that work starts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // super here means GameActivity's own body, not this override, so the call
                    // does not loop back into the executor.
                    GameActivity_.super.prepareToUpdateGameUi();
                } catch (final Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler, so a failure
                    // on the worker is reported as if it were uncaught instead of being lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void updateGamescoreUi() {
        // Posted to the main thread so the background step can call it; the score UI changes after
        // the caller has returned.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameActivity_.super.updateGamescoreUi();
            }
        });
    }

    @Override
    protected void updateGameUi(final Team team, final Tuple<BasketballPlayer, GameStats> bestShooterTuple, final Tuple<BasketballPlayer, GameStats> bestRebounderTuple, final Tuple<BasketballPlayer, GameStats> mostAssistsTuple, final TextView bestShooterLabel, final TextView bestRebounderLabel, final TextView bestAssistsLabel) {
        // The final parameters capture the caller's references, so if the tuples' contents change
        // before the post runs, the update shows the changed values.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameActivity_.super.updateGameUi(team, bestShooterTuple, bestRebounderTuple, mostAssistsTuple, bestShooterLabel, bestRebounderLabel, bestAssistsLabel);
            }
        });
    }

    @Override
    protected void updateBoxscore() {
        // The boxscore refresh also waits its turn in the main queue, behind any update posted
        // earlier.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameActivity_.super.updateBoxscore();
            }
        });
    }

    @Override
    protected void setLoggerText(final String log) {
        // Each log line becomes its own post, so lines posted from one thread appear in the order
        // they were logged.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameActivity_.super.setLoggerText(log);
            }
        });
    }

    @Override
    protected void updateTimeoutLabelInDialog() {
        // The label in the timeout dialog is updated on the main thread, whichever thread asks for
        // it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GameActivity_.super.updateTimeoutLabelInDialog();
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GameActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, GameActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context gets the result back under requestCode.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
