/*
 * Runs a simulated basketball game screen. afterViews takes the two teams either from a GameScore
 * sent as JSON or from the shared dataContainer's current game. It then resumes a saved Game or
 * creates a new one, and starts a Timer. Each tick either plays the next action and pushes the
 * log, scores, team leaders and box score to the views through background and UI-thread methods,
 * or counts down a running timeout. The timeout dialog lets the user change the coaching style and
 * swap on-court players for bench players. When the game is finished, onGameComplete settles
 * achievements, messages, season and money, opens the game score screen and clears the saved game.
 */
package com.jalnotor.baseball.android.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.game.GameConsts;
import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.GameScore;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.persona.PersonaEngine;
import com.jalnotor.baseball.android.persona.PersonaMessage;
import com.jalnotor.baseball.android.tools.BitmapHelper;
import com.jalnotor.baseball.android.tools.FontManager;
import com.jalnotor.baseball.android.tools.StringUtils;
import com.jalnotor.baseball.android.views.BoxScoreView;
import com.jalnotor.baseball.android.views.RoundButton;
import com.jalnotor.helpers.android.Tuple;
import com.jalnotor.helpers.android.UIHelper;
import com.jalnotor.helpers.android.views.ListenableScrollView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_game)
@OptionsMenu(R.menu.activity_game)
public class GameActivity extends BaseballActivity implements ListenableScrollView.OnScrollChangedListener {

    /**
     * Intent extra keys. afterViews only checks INTENT_GAMESCORE and INTENT_MULTIPLAYERS, and
     * whichever is present decides where the two teams come from.
     */
    public static final String INTENT_GAMESCORE = "INTENT_GAMESCORE";
    public static final String INTENT_MULTIPLAYERS = "INTENT_MULTIPLAYERS";
    public static final String INTENT_GAME_INIT = "INTENT_GAME_INIT";
    public static final String INTENT_MULTIPLAYERS_LEAGUE = "INTENT_MULTIPLAYERS_LEAGUE";

    /**
     * Milliseconds between timer ticks. A timeout tick also subtracts this amount from the timeout
     * countdown, so a 3000 ms timeout ends after six ticks.
     */
    private static final int TIMER_REFRESH_RATE = 500;

    @ViewById
    RoundButton timeoutButton;
    @ViewById
    ListenableScrollView gameScrollView;
    @ViewById
    TextView firstLetterHomeTeam;
    @ViewById
    TextView firstLetterVisitorTeam;
    @ViewById
    TextView scoreHomeTeamLabel;
    @ViewById
    TextView scoreVisitorTeamLabel;
    @ViewById
    TextView loggerLabel;
    @ViewById
    TextView bestVisitorShooterLabel;
    @ViewById
    TextView bestHomeShooterLabel;
    @ViewById
    TextView bestVisitorAssistsLabel;
    @ViewById
    TextView bestHomeAssistsLabel;
    @ViewById
    TextView bestVisitorRebounderLabel;
    @ViewById
    TextView bestHomeRebounderLabel;
    @ViewById
    TextView scoreVisitorTeamScore;
    @ViewById
    TextView scoreHomeTeamScore;
    @ViewById
    TextView currentInningLabel;
    @ViewById
    BoxScoreView boxscoreView;
    @ViewById
    TextView timeoutsCountLabel;
    @ViewById
    ProgressBar quarterTimeProgress;
    @ViewById
    TextView bestStatsHomeLabel;
    @ViewById
    TextView bestStatsVisitorLabel;
    @ViewById
    TextView scoreVisitorFirstLetter;
    @ViewById
    TextView scoreHomeFirstLetter;
    /**
     * Injected engine that writes the starting summary for a new game and the post-game messages,
     * both only in single-player games.
     */
    @Bean
    PersonaEngine personaEngine;

    /**
     * Set when the teams come from INTENT_MULTIPLAYERS. It skips the persona messages and every
     * season, money and trade update when the game ends.
     */
    private boolean isMulti = false;
    /**
     * The running tick timer. It is null while paused and after the game ends, and onResume starts
     * a new one only when it is null.
     */
    private Timer timer;
    /**
     * The Game being simulated. It is read and changed from the timer thread, background work and
     * the UI thread.
     */
    private Game currentGame;
    /**
     * The timeout dialog on screen, or null. The tick countdown and the label update only act
     * while it is set.
     */
    private AlertDialog timeoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the overlay action bar feature is set before any
        // content view is attached; Android rejects window features requested after that.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        enableTranslucentStatusBar();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void afterViews() {
        // Without a bundle, or without either team-source extra, the screen closes at once.
        if (getIntent().getExtras() == null || (!getIntent().hasExtra(INTENT_GAMESCORE) && !getIntent().hasExtra(INTENT_MULTIPLAYERS))) {
            finish();
        } else {
            setActionbarTitle("");
            initCustomTransparentActionBar();

            Team homeTeam;
            Team visitorTeam;

            if (getIntent().hasExtra(INTENT_GAMESCORE)) {
                // The extra holds a GameScore serialized with Gson; a null string closes the
                // screen instead of parsing.
                String gameScoreAsJson = getIntent().getExtras().getString(INTENT_GAMESCORE);
                if (gameScoreAsJson == null) {
                    finish();
                    return;
                }

                GameScore currentGameScore = gson.fromJson(gameScoreAsJson, GameScore.class);

                // Both teams are looked up by id in the first season only.
                Season season = dataContainer.getSeasonByIndex(0);
                homeTeam = season.getTeamById(currentGameScore.homeTeamId);
                visitorTeam = season.getTeamById(currentGameScore.visitorTeamId);
            } else if (getIntent().hasExtra(INTENT_MULTIPLAYERS)) {
                // The multiplayer path reads its teams from dataContainer.currentGame, so that
                // game must be set before this screen is started.
                homeTeam = dataContainer.currentGame.getHomeTeam();
                visitorTeam = dataContainer.currentGame.getVisitorTeam();
                isMulti = true;
            } else {
                dataContainer.currentGame = null;
                finish();
                return;
            }

            // A game saved in preferences or held in memory is resumed with its progress and
            // score. Only when none exists is a new Game built from the two teams and published to
            // dataContainer.
            currentGame = dataContainer.getCurrentGameFromPrefsOrInstance();
            if (currentGame == null) {
                currentGame = new Game(homeTeam, visitorTeam);

                dataContainer.currentGame = currentGame;

                if (!isMulti) {
                    Season season = dataContainer.getSeasonByIndex(0);
                    // The playoff flag is true only when the first season exists and is of type
                    // CHAMPIONSHIP.
                    boolean isPlayoffs = season != null && season.seasonType == Season.SEASON_TYPE.CHAMPIONSHIP;
                    // A new single-player game resets the persona list to just its starting
                    // summary and saves it.
                    dataContainer.listPersonaMessages.clear();
                    dataContainer.listPersonaMessages.add(personaEngine.getStartingSummaryForGame(dataContainer.currentGame, isPlayoffs));
                    dataContainer.savePersonaMessages();
                }
            }

            updateHeaderUi(homeTeam, visitorTeam);

            // A game saved while in a timeout reopens its dialog, so the remaining countdown is
            // visible again.
            if (currentGame.isInTimeout) {
                displayTimeoutDialog(currentGame.getPlayerTeam(dataContainer.player.team));
            }

            // The bar is scaled from 0 to 100 before the first tick sets its progress from
            // getQuarterProgress.
            quarterTimeProgress.setMax(100);

            startGameTick();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // afterViews has already started the timer on first launch, so this only restarts ticking
        // after onPause has set the timer to null.
        if (timer == null) {
            startGameTick();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The timer is stopped and the shared game saved, so a later onResume or a fresh
        // afterViews continues the same game.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        dataContainer.saveCurrentGame(dataContainer.currentGame);
    }

    private void startGameTick() {
        timer = new Timer();
        // One Timer runs a tick every 500 ms after the end of the previous one, so onPause only
        // has to cancel it: a tick running at that moment ends and no other follows.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A normal tick plays one action. The leaders and box score are then refreshed
                // from a background thread, and the log and both scores on the UI thread.
                if (!currentGame.isInTimeout) {
                    String log = currentGame.playNextAction();
                    prepareToUpdateGameUi();
                    setLoggerText(log);
                } else {
                    // A timeout tick only counts down. For example, 1200 ms left becomes 700, then
                    // 200, then -300, which ends the timeout and closes the dialog.
                    currentGame.remainingTimeInTimeout -= TIMER_REFRESH_RATE;
                    if (currentGame.remainingTimeInTimeout <= 0) {
                        currentGame.isInTimeout = false;
                        dismissTimeoutDialog();
                    }
                    updateTimeoutLabelInDialog();
                }
            }
        }, TIMER_REFRESH_RATE, TIMER_REFRESH_RATE);
    }

    /**
     * Fills the header and leader titles from the two teams. Each city must be non-empty for
     * substring(0, 1), and each color must be a string Color.parseColor accepts, such as
     * "#RRGGBB", or these calls throw.
     */
    private void updateHeaderUi(Team homeTeam, Team visitorTeam) {
        scoreHomeTeamLabel.setText(homeTeam.getTeamCompleteName(this));

        scoreHomeFirstLetter.setTypeface(FontManager.SportsWorld);
        scoreHomeFirstLetter.setText(homeTeam.city.substring(0, 1));
        scoreHomeFirstLetter.setTextColor(Color.parseColor(homeTeam.color));
        firstLetterHomeTeam.setTypeface(FontManager.SportsWorld);
        firstLetterHomeTeam.setText(homeTeam.city.substring(0, 1));
        firstLetterHomeTeam.setTextColor(Color.parseColor(homeTeam.color));
        firstLetterVisitorTeam.setTypeface(FontManager.SportsWorld);
        firstLetterVisitorTeam.setText(visitorTeam.city.substring(0, 1));
        firstLetterVisitorTeam.setTextColor(Color.parseColor(visitorTeam.color));
        scoreVisitorTeamLabel.setText(visitorTeam.getTeamCompleteName(this));
        scoreVisitorFirstLetter.setTypeface(FontManager.SportsWorld);
        scoreVisitorFirstLetter.setText(visitorTeam.city.substring(0, 1));
        scoreVisitorFirstLetter.setTextColor(Color.parseColor(visitorTeam.color));

        bestStatsVisitorLabel.setText(visitorTeam.getTeamCompleteName(this));
        bestStatsVisitorLabel.setTextColor(Color.parseColor(visitorTeam.color));
        bestStatsHomeLabel.setText(homeTeam.getTeamCompleteName(this));
        bestStatsHomeLabel.setTextColor(Color.parseColor(homeTeam.color));

        // Shows or hides the timeout button for whichever side the user's team is in this game.
        updateTimeoutButtonUi(currentGame.getPlayerTeam(dataContainer.player.team));

        // The box score takes the visitor first and the home team second, the same order
        // updateBoxscore passes the stats.
        boxscoreView.setTeams(currentGame.getVisitorTeam(), currentGame.getHomeTeam());
    }

    /**
     * Hides the button once the team may no longer call a timeout; otherwise it shows the number
     * of timeouts left.
     */
    private void updateTimeoutButtonUi(Team playerTeam) {
        if (!currentGame.canTeamAskForTimeout(playerTeam)) {
            timeoutButton.hide();
        } else {
            timeoutsCountLabel.setText(String.format("%d", currentGame.getRemainingTimeout(playerTeam)));
        }
    }

    @Background
    protected void prepareToUpdateGameUi() {
        prepareGameUiForTeam(currentGame.getVisitorTeam(), currentGame.getVisitorTeamStats(), bestVisitorShooterLabel, bestVisitorRebounderLabel, bestVisitorAssistsLabel);
        prepareGameUiForTeam(currentGame.getHomeTeam(), currentGame.getHomeTeamStats(), bestHomeShooterLabel, bestHomeRebounderLabel, bestHomeAssistsLabel);
        updateGamescoreUi();
        updateBoxscore();
    }

    @UiThread
    protected void updateGamescoreUi() {
        // Quarters 1 to 4 are shown as numbers. Any value above 4 is shown as 4, and 0 or less
        // shows the overtime label, so a quarter value of 5 displays "4".
        int currentQuarter = currentGame.getCurrentQuarter();
        if (currentQuarter > 0) {
            if (currentQuarter > 4) {
                currentQuarter = 4;
            }
            currentInningLabel.setText(String.format("%d", currentQuarter));
        } else {
            currentInningLabel.setText(R.string.overtime_label);
        }

        quarterTimeProgress.setProgress(currentGame.getQuarterProgress());
    }

    /**
     * For each stat, Game picks a leading player id from the team's stat map. The id is resolved
     * to the team's player and to that player's GameStats, and the pair goes to the UI thread in a
     * Tuple.
     */
    private void prepareGameUiForTeam(Team team, ArrayMap<String, GameStats> teamStats, TextView bestShooterLabel, TextView bestRebounderLabel, TextView bestAssistsLabel) {
        String bestShooterPlayer = Game.getBestShooterInTeam(teamStats);
        Tuple<BasketballPlayer, GameStats> bestShooterTuple = new Tuple<>(team.getBasketPlayerById(bestShooterPlayer), teamStats.get(bestShooterPlayer));

        String bestRebounderPlayer = Game.getMostReboundsInTeam(teamStats);
        Tuple<BasketballPlayer, GameStats> bestRebounderTuple = new Tuple<>(team.getBasketPlayerById(bestRebounderPlayer), teamStats.get(bestRebounderPlayer));

        String mostAssistingPlayer = Game.getMostAssistsInTeam(teamStats);
        Tuple<BasketballPlayer, GameStats> mostAssistsTuple = new Tuple<>(team.getBasketPlayerById(mostAssistingPlayer), teamStats.get(mostAssistingPlayer));

        updateGameUi(team, bestShooterTuple, bestRebounderTuple, mostAssistsTuple, bestShooterLabel, bestRebounderLabel, bestAssistsLabel);
    }

    @UiThread
    protected void updateGameUi(Team team, Tuple<BasketballPlayer, GameStats> bestShooterTuple, Tuple<BasketballPlayer, GameStats> bestRebounderTuple, Tuple<BasketballPlayer, GameStats> mostAssistsTuple, TextView bestShooterLabel, TextView bestRebounderLabel, TextView bestAssistsLabel) {
        // Position acronyms, indexed by the player's getPosition value.
        String[] positions = getResources().getStringArray(R.array.player_positions_acronyms);

        // A label changes only when the leader id resolved to a player; otherwise it keeps its
        // previous text.
        if (bestShooterTuple.getX() != null) {
            bestShooterLabel.setText(getString(R.string.game_stats_pts_formatter, bestShooterTuple.getX().name, positions[bestShooterTuple.getX().getPosition()], bestShooterTuple.getY().getPointsMade()));
        }

        if (bestRebounderTuple.getX() != null) {
            bestRebounderLabel.setText(getString(R.string.game_stats_rbds_formatter, bestRebounderTuple.getX().name, positions[bestRebounderTuple.getX().getPosition()], bestRebounderTuple.getY().getReboundsMade()));
        }

        if (mostAssistsTuple.getX() != null) {
            bestAssistsLabel.setText(getString(R.string.game_stats_ast_formatter, mostAssistsTuple.getX().name, positions[mostAssistsTuple.getX().getPosition()], mostAssistsTuple.getY().assists));
        }
    }

    @UiThread
    protected void updateBoxscore() {
        boxscoreView.updateStats(currentGame.getVisitorTeamStats(), currentGame.getHomeTeamStats());
    }

    @UiThread
    protected void setLoggerText(String log) {
        loggerLabel.setText(log);
        scoreHomeTeamScore.setText(String.format("%d", currentGame.homeTeamScore));
        scoreVisitorTeamScore.setText(String.format("%d", currentGame.visitorTeamScore));

        // This runs on the UI thread, so onGameComplete and its startActivity run there too. Ticks
        // that came before the screen ran the first one find it finishing and close nothing again.
        if (currentGame.isFinished() && !isFinishing()) {
            UIHelper.toast(this, "Game complete");
            onGameComplete();
        }
    }

    /**
     * cancel stops any further ticks and purge drops the cancelled task from the timer's queue.
     * Nulling the field makes the later onPause skip the timer and lets onResume's null check
     * start a new one.
     */
    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * The timer is stopped first so no more actions are played during the settlement. Next come
     * achievements, messages, the score snapshot and season updates. The score screen is then
     * started, and the saved game is cleared last so it is not resumed later.
     */
    protected void onGameComplete() {
        clearTimer();
        Season season = dataContainer.getSeasonByIndex(0);

        // Falls back to the saved or in-memory game if the shared reference has been cleared.
        if (dataContainer.currentGame == null) {
            dataContainer.currentGame = dataContainer.getCurrentGameFromPrefsOrInstance();
        }

        dataContainer.handleAchievementsForGame(dataContainer.currentGame);

        if (!isMulti) {
            List<PersonaMessage> messages = personaEngine.getPersonaMessagesForGame(dataContainer.currentGame, season.seasonType == Season.SEASON_TYPE.CHAMPIONSHIP);

            dataContainer.listPersonaMessages.addAll(messages);
            dataContainer.savePersonaMessages();
        }

        // The score snapshot is built from the finished game before the season updates. It is used
        // for the day's game score and is serialized for the next screen.
        GameScore gameScore = new GameScore();
        gameScore.initFromGame(dataContainer.currentGame);

        Intent intent = new Intent(this, GameScoreActivity_.class);

        if (!isMulti) {
            // Season bookkeeping for the single-player career: next-match timing, team records
            // from this game, and the day's game score.
            dataContainer.player.updateTimeForNextMatch(season, 90000L);
            season.updateTeamsFromGame(this, dataContainer.currentGame);
            season.updateGameScoreForTeamAndDay(this, gameScore, dataContainer.currentGame);
            // Every single-player game pays 1, and a win by the player's team adds 2 more, so a
            // win totals 3. The game score screen shows what was earned.
            double money = 1d;
            if (dataContainer.currentGame != null && dataContainer.currentGame.getWinnerTeam() != null && dataContainer.currentGame.getWinnerTeam().id.equals(dataContainer.player.team.id)) {
                money += 2d;
            }
            dataContainer.player.money += money;
            intent.putExtra(GameScoreActivity.INTENT_MONEY, money);
            // The minor team plays along, with the home advantage when the user's team is at home.
            dataContainer.player.getMinorTeam().handleMinorTeam(dataContainer.currentGame.getHomeTeam().id.equals(dataContainer.player.team.id));
            // Math.random returns a value in [0, 1), so a trade offer is made with probability
            // TRADE_OFFER_PERCENTAGE.
            if (Math.random() < GameConsts.TRADE_OFFER_PERCENTAGE) {
                season.makeTradeOffer(dataContainer.player);
            }
            // The day is closed and the season saved only after all of the game's changes to it
            // are applied.
            season.prepareToFinishDay();

            dataContainer.saveSeason(season);
        }

        String scoreAsJson = gson.toJson(gameScore);

        intent.putExtra(GameScoreActivity.INTENT_GAMESCORE_JSON, scoreAsJson);
        intent.putExtra(GameScoreActivity.INTENT_NOTIF_WEAR, true);

        // The score screen is started before this one finishes, so it takes the foreground.
        startActivity(intent);

        finish();
        toastInUIThread(getString(R.string.match_complete));

        // Saving null and dropping the shared reference stops the finished game from being resumed
        // by the next afterViews.
        dataContainer.saveCurrentGame(null);

        dataContainer.currentGame = null;
    }

    @Click(R.id.timeoutButton)
    void onTimeoutClick() {
        Team playerTeam = currentGame.getPlayerTeam(dataContainer.player.team);
        boolean canTimeout = currentGame.onTimeoutCalled(playerTeam);

        if (canTimeout) {
            currentGame.isInTimeout = true;
            displayTimeoutDialog(playerTeam);
            // The button is refreshed so it shows the new remaining count, or hides if none are
            // left.
            updateTimeoutButtonUi(currentGame.getPlayerTeam(dataContainer.player.team));
        }
    }

    private void displayTimeoutDialog(Team playerTeam) {
        // Any dialog still on screen is closed first, so the field refers to the only one shown.
        dismissTimeoutDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_timeout, null);

        // Set coaching styles adapter
        ArrayAdapter<String> coachingStylesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.coaching_styles));
        // The selection is the ordinal of the team's current style, so R.array.coaching_styles
        // must list the styles in COACHING_STYLES order. validateTimeout maps the chosen position
        // back the same way.
        coachingStylesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) dialogView.findViewById(R.id.coachingStylesSpinner)).setAdapter(coachingStylesAdapter);
        ((Spinner) dialogView.findViewById(R.id.coachingStylesSpinner)).setSelection(playerTeam.getCoachingStyle().ordinal());

        // Set player rotations
        ViewGroup playersContainer = dialogView.findViewById(R.id.playersContainer);

        // The rows are also rebuilt after each swap made from this dialog.
        addPlayersToTimeoutDialog(playerTeam, playersContainer);

        // Cancelable, so the back key can close the dialog; the dismiss listener below still ends
        // the timeout.
        builder.setView(dialogView).setCancelable(true);

        timeoutDialog = builder.create();

        dialogView.findViewById(R.id.validateCoachingButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner position is read before dismiss; dismissing runs the listener that
                // ends the timeout.
                int coachingStyleIndex = ((Spinner) dialogView.findViewById(R.id.coachingStylesSpinner)).getSelectedItemPosition();

                timeoutDialog.dismiss();

                validateTimeout(coachingStyleIndex);
            }
        });

        // Any dismissal ends the timeout: the validate button, the back key, or the countdown
        // reaching zero. Play then resumes on the next tick.
        timeoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                currentGame.isInTimeout = false;
            }
        });

        timeoutDialog.show();
    }

    /**
     * An exception from dismiss is printed and ignored, and the field is cleared either way.
     */
    private void dismissTimeoutDialog() {
        if (timeoutDialog != null) {
            try {
                timeoutDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeoutDialog = null;
        }
    }

    @UiThread
    protected void updateTimeoutLabelInDialog() {
        // Shows seconds with one decimal: 2500 ms left displays "2.5".
        if (currentGame != null && timeoutDialog != null) {
            ((TextView) timeoutDialog.findViewById(R.id.timeoutTimeLabel)).setText(String.format("%.1f", currentGame.remainingTimeInTimeout / 1000f));
        }
    }

    /**
     * Rebuilds one card per on-court player. Tapping a card opens the replacement dialog, and a
     * long press opens that player's details.
     */
    private void addPlayersToTimeoutDialog(final Team playerTeam, final ViewGroup playersContainer) {
        playersContainer.removeAllViews();
        final String[] positions = getResources().getStringArray(R.array.player_positions_acronyms);
        for (final BasketballPlayer player : playerTeam.getPlayersOnCourt()) {
            View playerView = View.inflate(this, R.layout.view_lineup_card, null);
            // Energy and morale both pick their indicator color through getEnergyLevelColor.
            playerView.findViewById(R.id.energyIndicator).setBackgroundColor(getResources().getColor(getEnergyLevelColor(player.getEnergy())));
            playerView.findViewById(R.id.moraleIndicator).setBackgroundColor(getResources().getColor(getEnergyLevelColor(player.getMorale())));

            // Remove season info for this player
            playerView.findViewById(R.id.seasonGames).setVisibility(View.GONE);
            playerView.findViewById(R.id.seasonFGP).setVisibility(View.GONE);
            playerView.findViewById(R.id.season3FGP).setVisibility(View.GONE);
            playerView.findViewById(R.id.seasonRebounds).setVisibility(View.GONE);

            ((TextView) playerView.findViewById(R.id.nameLabel)).setText(getString(R.string.dash_separator, player.name, positions[player.getPosition()]));
            ((ImageView) playerView.findViewById(R.id.playerIcon)).setImageDrawable(BitmapHelper.getColoredDrawable(this, player.getLevelIconFromPlayerLevel(), playerTeam.color));

            // Shows the player's game form as an arrow icon picked from gameSuccess.
            int res = getIconFromGameSuccess(player.gameSuccess);

            ((ImageView) playerView.findViewById(R.id.successIcon)).setImageResource(res);
            playerView.findViewById(R.id.successIcon).setVisibility(View.VISIBLE);

            playersContainer.addView(playerView);
            playerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTimeoutPlayerClick(playersContainer, playerTeam, player);
                }
            });

            playerView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    navigateToPlayerDetails(playerTeam.id, player.id);
                    return true;
                }
            });
        }
    }

    /**
     * Thresholds: below -10 gives down, -10 to -4 half down, above 10 up, 4 to 10 half up, and -3
     * to 3 forward. For example, -5 gives half down and 3 gives forward.
     */
    private int getIconFromGameSuccess(int gameSuccess) {
        int res;

        if (gameSuccess < -10) {
            res = R.drawable.ic_action_down;
        } else if (gameSuccess < -3) {
            res = R.drawable.ic_action_halfdown;
        } else if (gameSuccess > 10) {
            res = R.drawable.ic_action_up;
        } else if (gameSuccess > 3) {
            res = R.drawable.ic_action_halfup;
        } else {
            res = R.drawable.ic_navigation_forward;
        }

        return res;
    }

    /**
     * Lists every extended-bench player in the spinner, in list order, so a spinner position maps
     * straight back to the list index. The first two bench players with the same position as the
     * replaced player become suggestion cards.
     */
    private void onTimeoutPlayerClick(final ViewGroup playersContainer, final Team playerTeam, final BasketballPlayer player) {
        final List<BasketballPlayer> listPlayersOnBench = playerTeam.getPlayersOnExtendedBench();
        String[] playersOnBench = new String[listPlayersOnBench.size()];
        int i = 0;
        BasketballPlayer firstPlayer = null;
        BasketballPlayer secondPlayer = null;

        String[] positions = getResources().getStringArray(R.array.player_positions_acronyms);
        for (BasketballPlayer playerOnBench : listPlayersOnBench) {
            playersOnBench[i] = getString(R.string.timeout_benchplayer_formatter, playerOnBench.name, positions[playerOnBench.getPosition()], (int) playerOnBench.getPlayerRating());
            i++;

            // Which two players are suggested depends on the order getPlayersOnExtendedBench
            // returns.
            if (player.getPosition() == playerOnBench.getPosition()) {
                if (firstPlayer == null) {
                    firstPlayer = playerOnBench;
                } else if (secondPlayer == null) {
                    secondPlayer = playerOnBench;
                }
            }
        }

        View dialogView = View.inflate(this, R.layout.dialog_timeout_replace_player, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, playersOnBench);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner suggestionsSpinner = dialogView.findViewById(R.id.suggestionsSpinner);
        suggestionsSpinner.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.timeout_replace_player, player.name))
                .setPositiveButton(R.string.validate, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The validate button swaps in the bench player at the spinner's position.
                        BasketballPlayer playerToCome = listPlayersOnBench.get(suggestionsSpinner.getSelectedItemPosition());
                        onTimeoutReplacePlayer(playersContainer, playerToCome, playerTeam, player);
                    }
                })
                .setView(dialogView);

        final AlertDialog dialog = builder.create();

        // The dialog is shown before the suggestion cards are filled; the cards are views of
        // dialogView, so they can still be changed afterwards.
        dialog.show();

        // Without any same-position bench player, the label, header and both cards are hidden;
        // with only one, just the second card is hidden.
        if (firstPlayer != null) {
            ((TextView) dialogView.findViewById(R.id.suggestionsLabel)).setText(getString(R.string.fielding_suggestions, player.name));

            inflateTimeoutPlayerCard(firstPlayer, dialogView.findViewById(R.id.suggestionPlayerCard), playerTeam);

            // Copied to final locals so the click listeners can capture them.
            final BasketballPlayer finalFirstPlayer = firstPlayer;
            dialogView.findViewById(R.id.suggestionPlayerCard).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onTimeoutReplacePlayer(playersContainer, finalFirstPlayer, playerTeam, player);
                    dialog.dismiss();
                }
            });

            if (secondPlayer != null) {
                inflateTimeoutPlayerCard(secondPlayer, dialogView.findViewById(R.id.suggestionSecondPlayerCard), playerTeam);
                final BasketballPlayer finalSecondPlayer = secondPlayer;
                dialogView.findViewById(R.id.suggestionSecondPlayerCard).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onTimeoutReplacePlayer(playersContainer, finalSecondPlayer, playerTeam, player);
                        dialog.dismiss();
                    }
                });
            } else {
                dialogView.findViewById(R.id.suggestionSecondPlayerCard).setVisibility(View.GONE);
            }

        } else {
            dialogView.findViewById(R.id.suggestionsLabel).setVisibility(View.GONE);
            dialogView.findViewById(R.id.lineupSuggestionsHeader).setVisibility(View.GONE);
            dialogView.findViewById(R.id.suggestionPlayerCard).setVisibility(View.GONE);
            dialogView.findViewById(R.id.suggestionSecondPlayerCard).setVisibility(View.GONE);
        }
    }

    private void inflateTimeoutPlayerCard(final BasketballPlayer selectedPlayer, View view, Team team) {
        // The card's tag holds the suggested player's id.
        view.setTag(selectedPlayer.id);

        // Suggestion cards hide energy and morale and show season games, shooting percentages and
        // rating instead.
        view.findViewById(R.id.energyIndicator).setVisibility(View.GONE);
        view.findViewById(R.id.moraleIndicator).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.nameLabel)).setText(selectedPlayer.name);
        Drawable playerDrawable = BitmapHelper.getColoredDrawable(this, selectedPlayer.getLevelIconFromPlayerLevel(), team.color);
        ((ImageView) view.findViewById(R.id.playerIcon)).setImageDrawable(playerDrawable);
        ((TextView) view.findViewById(R.id.seasonGames)).setText(String.format("%d", selectedPlayer.seasonGamesPlayed));
        ((TextView) view.findViewById(R.id.seasonFGP)).setText(StringUtils.formatPct(selectedPlayer.getSeasonFGPercentage()));
        ((TextView) view.findViewById(R.id.season3FGP)).setText(StringUtils.formatPct(selectedPlayer.getSeason3FGPercentage()));
        ((TextView) view.findViewById(R.id.seasonPlayerEfficiency)).setText(String.format("%d", (int) selectedPlayer.getPlayerRating()));

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Looks the player up under the user's team id from dataContainer.
                navigateToPlayerDetails(dataContainer.player.team.id, selectedPlayer.id);
                return true;
            }
        });
    }

    private void onTimeoutReplacePlayer(ViewGroup playersContainer, BasketballPlayer playerOnBench, Team playerTeam, BasketballPlayer playerToReplace) {
        // The swap is done in the Game, then the on-court list is redrawn from the team so it
        // shows the new lineup.
        currentGame.swapPlayers(playerTeam, playerToReplace, playerOnBench);

        addPlayersToTimeoutDialog(playerTeam, playersContainer);
    }

    private void validateTimeout(int coachingStyleIndex) {
        // Ends the timeout at once, so the next tick plays an action again.
        currentGame.isInTimeout = false;

        // Apply coaching style
        currentGame.getPlayerTeam(dataContainer.player.team).setCoachingStyle(Player.COACHING_STYLES.values()[coachingStyleIndex]);

        // Refreshes the timeout button from the user's team after the new style is applied.
        updateTimeoutButtonUi(dataContainer.player.team);
    }

    @Override
    protected void initCustomTransparentActionBar() {
        super.initCustomTransparentActionBar();

        onScrollChanged(null, 0, 0, 0, 0);
        gameScrollView.setOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged(ScrollView source, int l, int t, int oldl, int oldt) {
        // Compute alpha value
        int scrollMax = 350;
        // Opacity is the scroll offset divided by 1.5, clamped to 0 to 255. For example, t = 150
        // gives 100, and any t of 383 or more gives 255.
        int opacity = (int) (t / 1.5);
        if (opacity > 255) {
            opacity = 255;
        } else if (opacity < 0) {
            opacity = 0;
        }

        mActionBarBackgroundDrawable.setAlpha(opacity);
        // The status bar tint receives a new drawable built from the action bar background's
        // constant state.
        tintManager.setStatusBarTintDrawable(mActionBarBackgroundDrawable.getConstantState().newDrawable());

        // Scrolling down past 350 hides the timeout button. Scrolling up, or being above 350,
        // shows it again.
        if (t > scrollMax && t > oldt && !timeoutButton.isHidden()) {
            timeoutButton.hide();
        } else if ((t < scrollMax || t < oldt) && timeoutButton.isHidden()) {
            timeoutButton.show();
        }
    }
}
