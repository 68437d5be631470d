/*
 * Shows the result of a game, either finished or being played live in multiplayer. afterViews
 * reads the game score as JSON from the intent and hands it to updateUI, which runs in the
 * background. The teams come either from intent JSON or from the first season, and work then
 * alternates between background methods, which look up players and stats, and UI-thread methods,
 * which fill the score header, box score, notable players and inning cards. In multiplayer, a
 * loading overlay hides the content until the first MultiPlayerGameScoreUpdateEvent arrives on the
 * bus, and each later update replaces gameScore and refreshes the inning cards.
 * MultiPlayerGameEndEvent marks the game finished, saves it and posts the player's score to the
 * leaderboard. Bus events are only received between onStart and onStop.
 */
package com.jalnotor.baseball.android.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.api.ruth.RuthEngine;
import com.jalnotor.baseball.android.events.MultiPlayerGameEndEvent;
import com.jalnotor.baseball.android.events.MultiPlayerGameScoreUpdateEvent;
import com.jalnotor.baseball.android.events.MultiStopGameEvent;
import com.jalnotor.baseball.android.events.UpdateLeaderboardEvent;
import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.GameScore;
import com.jalnotor.baseball.android.models.MultiPlayerGamescore;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.FontManager;
import com.jalnotor.baseball.android.tools.StringUtils;
import com.jalnotor.baseball.android.views.BoxScoreView;
import com.jalnotor.baseball.android.views.InningCard;
import com.jalnotor.baseball.android.views.InningCard_;
import com.jalnotor.baseball.android.views.LoadingScreen;
import com.jalnotor.baseball.android.views.LoadingScreen_;
import com.jalnotor.helpers.android.Tuple;
import com.jalnotor.helpers.android.UIHelper;
import com.jalnotor.helpers.android.views.ListenableScrollView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Subscribe;

import hugo.weaving.DebugLog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

/**
 * Display the result of a game, also with multiplayer
 */
@EActivity(R.layout.activity_gamescore)
@OptionsMenu(R.menu.activity_gamescore)
public class GameScoreActivity extends BaseballActivity
    implements ListenableScrollView.OnScrollChangedListener
{
    /**
     * Intent extra keys read in onCreate, afterViews and updateUI; for the multiplayer flag only
     * the key's presence matters, not its value.
     */
    public static final String INTENT_GAMESCORE_JSON = "INTENT_GAMESCORE_JSON";

    public static final String INTENT_HOMETEAM_JSON = "INTENT_HOMETEAM_JSON";

    public static final String INTENT_VISITOR_JSON = "INTENT_VISITOR_JSON";

    public static final String INTENT_MULTIPLAYER = "INTENT_MULTIPLAYER";

    public static final String INTENT_NOTIF_WEAR = "INTENT_NOTIF_WEAR";

    public static final String INTENT_MONEY = "INTENT_MONEY";

    public static final String INTENT_DAILY_BONUS = "INTENT_DAILY_BONUS";

    @Bean
    RuthEngine ruthEngine;

    @ViewById
    BoxScoreView boxscoreView;

    @ViewById
    TextView firstLetterHomeTeam;

    @ViewById
    TextView firstLetterVisitorTeam;

    @ViewById
    TextView earnedMoneyLabel;

    @ViewById
    TextView earnedMoneyDetails;

    @ViewById
    TextView scoreHomeFirstLetter;

    @ViewById
    TextView scoreVisitorFirstLetter;

    @ViewById
    TextView scoreHomeTeamScore;

    @ViewById
    TextView scoreVisitorTeamScore;

    @ViewById
    TextView finalResultLabel;

    @ViewById
    ViewGroup layoutRoot;

    @ViewById
    ListenableScrollView gameScrollView;

    @ViewById
    TextView scoreHomeTeamLabel;

    @ViewById
    TextView scoreVisitorTeamLabel;

    @ViewById
    TextView bestHomeShooterLabel;

    @ViewById
    TextView bestHomeAssistsLabel;

    @ViewById
    TextView bestHomeRebounderLabel;

    @ViewById
    TextView bestVisitorShooterLabel;

    @ViewById
    TextView bestVisitorAssistsLabel;

    @ViewById
    TextView bestVisitorRebounderLabel;

    @ViewById
    TextView bestStatsHomeLabel;

    @ViewById
    TextView bestStatsVisitorLabel;

    @ViewById
    ViewGroup notablePlayersContainer;

    @ViewById
    TextView notableHomeName;

    @ViewById
    TextView notableHomeStats;

    @ViewById
    TextView notableVisitorStats;

    @ViewById
    TextView notableVisitorName;

    @ViewById
    ViewGroup inningsContainer;

    @ViewById
    ViewGroup container;

    @ViewById
    ViewGroup moneyContainer;

    @AnimationRes(R.anim.fadein)
    Animation fadeIn;

    @AnimationRes(R.anim.fadeout_timed)
    Animation fadeOutTimed;

    @ViewById
    TextView gamescoreLoader;

    /**
     * Parsed from the intent JSON in afterViews, then replaced wholesale by each multiplayer score
     * update.
     */
    private GameScore gameScore;

    /**
     * Set in onCreate from the presence of INTENT_MULTIPLAYER; it drives the loading overlay, the
     * stop event in onStop, the back-press confirmation and skipping notable plays.
     */
    private boolean isMulti = false;

    private Team homeTeam;

    private Team visitorTeam;

    /**
     * Set true only by onGameEnded; until then a multiplayer back press asks for confirmation and
     * the current inning's card is marked in progress.
     */
    private boolean isFinished = false;

    private ProgressDialog progressDialog;

    /**
     * Non-null exactly while the overlay built by startLoading is attached; stopLoading clears it
     * when its fade-out ends.
     */
    private LoadingScreen loadingScreen;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        enableTranslucentStatusBar();
        super.onCreate(savedInstanceState);

        isMulti = getIntent().getExtras() != null && getIntent().hasExtra(INTENT_MULTIPLAYER);
    }

    @Override protected void onStart()
    {
        super.onStart();

        // Paired with the unregister in onStop, so the subscriber methods only get events while
        // the activity is started.
        bus.registerToBus(this);
    }

    @Override protected void onStop()
    {
        // Any stop in multiplayer, including simply going to the background, tells the game side
        // to stop; it is posted before unregistering.
        if (isMulti) bus.postToBus(new MultiStopGameEvent());

        super.onStop();

        bus.unregisterFromBus(this);

        if (progressDialog != null) {
            dismissProgressDialog();
        }
    }

    @Override public void onBackPressed() {
        // Ask the player to really make sure he wants to quit the multiplayer
        if (isMulti && !isFinished) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.multiplayer).setMessage(R.string.multiplayer_quit_confirm)
                   .setPositiveButton(R.string.multi_quit_confirm_button,
                       new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                               finish();
                           }
                       })
                   .setNegativeButton(R.string.multi_quit_keep_playin,
                       new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {

                           }
                       });

            builder.create().show();
        } else {
            super.onBackPressed();
        }
    }

    @AfterViews void afterViews() {
        firstLetterHomeTeam.setTypeface(FontManager.SportsWorld);
        firstLetterVisitorTeam.setTypeface(FontManager.SportsWorld);

        scoreHomeFirstLetter.setTypeface(FontManager.SportsWorld);
        scoreVisitorFirstLetter.setTypeface(FontManager.SportsWorld);

        finalResultLabel.setTypeface(FontManager.RobotoLight);

        scoreHomeTeamScore.setTypeface(FontManager.RobotoLight);
        scoreVisitorTeamScore.setTypeface(FontManager.RobotoLight);

        initCustomTransparentActionBar();

        // A missing extra, a null string or malformed JSON each end the activity, because every
        // later step needs gameScore.
        if (getIntent().getExtras() != null && getIntent().hasExtra(INTENT_GAMESCORE_JSON)) {
            String gameScoreAsJson = getIntent().getExtras().getString(INTENT_GAMESCORE_JSON);

            if (gameScoreAsJson == null) {
                finish();
            } else {
                try {
                    gameScore = gson.fromJson(gameScoreAsJson, GameScore.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    finish();
                    // Returning here keeps updateUI from running with a null gameScore.
                    return;
                }

                // Update gamescore UI
                updateUI();

                if (isMulti) {
                    initMultiplayerGame();
                }

                if (getIntent().hasExtra(INTENT_MONEY)) {
                    // The amount is rounded to a whole number, so 12.6 shows as "+13 M$"; without
                    // the extra the whole money block is hidden.
                    double money = getIntent().getDoubleExtra(INTENT_MONEY, 0.0d);

                    earnedMoneyLabel.setText("+" + Math.round(money) + " M$");

                    // The daily bonus text is HTML and is rendered with Html.fromHtml.
                    if (getIntent().hasExtra(INTENT_DAILY_BONUS))
                        earnedMoneyDetails.setText(Html.fromHtml(getIntent().getStringExtra(
                            INTENT_DAILY_BONUS)));
                } else
                    moneyContainer.setVisibility(View.GONE);

                // Animate Team Labels
                animateTeamLabel(scoreHomeTeamLabel);
                animateTeamLabel(scoreVisitorTeamLabel);
            }
        } else
            finish();
    }

    /**
     * The label starts 64 px to the right and fully transparent, then, after a 400 ms delay,
     * slides back to its place and fades in over 350 ms with deceleration.
     */
    private void animateTeamLabel(View view) {
        view.setTranslationX(64f);
        view.setAlpha(0.f);

        view.animate().alpha(1f).translationXBy(-64f)
            .setDuration(350L).setStartDelay(400L).setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Locks the orientation, covers the screen with a loading overlay and hides the content
     * container until the first score update reveals it; meanwhile the player's team letter in its
     * team color serves as the loader.
     */
    private void initMultiplayerGame()
    {
        setActionbarTitle(getString(R.string.multiplayer));

        lockCurrentOrientation();

        startLoading(getString(R.string.multi_joiner_loading));

        container.setVisibility(View.GONE);

        finalResultLabel.setText(R.string.game_in_progress);

        gamescoreLoader.setText(dataContainer.player.team.getFirstLetter());
        gamescoreLoader.setTextColor(Color.parseColor(dataContainer.player.team.color));
        gamescoreLoader.setTypeface(FontManager.SportsWorld);
        gamescoreLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Runs off the UI thread. Without a home team JSON extra, both teams are looked up by id in
     * season 0; otherwise both are parsed from the intent, and the visitor JSON is then read
     * without checking that its key exists.
     */
    @Background @DebugLog protected void updateUI() {
        if (!getIntent().hasExtra(INTENT_HOMETEAM_JSON)) {
            Season season = dataContainer.getSeasonByIndex(0);

            homeTeam = season.getTeamById(gameScore.homeTeamId);
            visitorTeam = season.getTeamById(gameScore.visitorTeamId);
        } else {
            Gson gson = new Gson();

            String homeTeamAsString = getIntent().getExtras().getString(INTENT_HOMETEAM_JSON);
            String visitorTeamAsString = getIntent().getExtras().getString(INTENT_VISITOR_JSON);

            homeTeam = gson.fromJson(homeTeamAsString, Team.class);
            visitorTeam = gson.fromJson(visitorTeamAsString, Team.class);
        }

        // If either team cannot be resolved, nothing more happens here; in multiplayer,
        // onGameScoreUpdated then takes the teams from the event and calls initGameScoreUi itself.
        if (homeTeam != null && visitorTeam != null) {
            initGameScoreUi();

            scheduleToUpdateGameScore();
        }
    }

    /**
     * Runs in the background, so the best-player searches for both teams stay off the UI thread;
     * each team's result is posted to updateGameUi separately.
     */
    @Background
    protected void prepareToUpdateGameUi() {
        prepareGameUiForTeam(visitorTeam, gameScore.visitorTeamStats, bestVisitorShooterLabel,
            bestVisitorRebounderLabel, bestVisitorAssistsLabel);

        prepareGameUiForTeam(homeTeam, gameScore.homeTeamStats, bestHomeShooterLabel,
            bestHomeRebounderLabel, bestHomeAssistsLabel);
    }

    /**
     * Runs on the caller's thread, which is the background thread. For each of points, rebounds
     * and assists, it takes the id of the team's leading player, pairs that roster player with
     * their stats, and passes all three pairs to the UI thread. If the id is not on the roster,
     * that pair's player is null and its label is left unchanged.
     */
    private void prepareGameUiForTeam(Team team, ArrayMap<String, GameStats> teamStats,
        TextView bestShooterLabel, TextView bestRebounderLabel, TextView bestAssistsLabel)
    {
        String bestShooterPlayer = Game.getBestShooterInTeam(teamStats);
        Tuple<BasketballPlayer, GameStats> bestShooterTuple = new Tuple<BasketballPlayer, GameStats>(
            team.getBasketPlayerById(bestShooterPlayer), teamStats.get(bestShooterPlayer));

        String bestRebounderPlayer = Game.getMostReboundsInTeam(teamStats);
        Tuple<BasketballPlayer, GameStats> bestRebounderTuple = new Tuple<BasketballPlayer, GameStats>(
            team.getBasketPlayerById(bestRebounderPlayer), teamStats.get(bestRebounderPlayer));

        String mostAssistingPlayer = Game.getMostAssistsInTeam(teamStats);
        Tuple<BasketballPlayer, GameStats> mostAssistsTuple = new Tuple<BasketballPlayer, GameStats>(
            team.getBasketPlayerById(mostAssistingPlayer), teamStats.get(mostAssistingPlayer));

        updateGameUi(team, bestShooterTuple, bestRebounderTuple, mostAssistsTuple, bestShooterLabel,
            bestRebounderLabel, bestAssistsLabel);
    }

    @UiThread
    protected void updateGameUi(Team team, Tuple<BasketballPlayer, GameStats> bestShooterTuple,
        Tuple<BasketballPlayer, GameStats> bestRebounderTuple,
        Tuple<BasketballPlayer, GameStats> mostAssistsTuple, TextView bestShooterLabel,
        TextView bestRebounderLabel, TextView bestAssistsLabel)
    {
        // A player's position is an index into this array of position acronyms.
        String[] positions = getResources().getStringArray(R.array.player_positions_acronyms);

        if (bestShooterTuple.getX() != null)
            bestShooterLabel.setText(getString(R.string.game_stats_pts_formatter,
                bestShooterTuple.getX().name, positions[bestShooterTuple.getX().getPosition()],
                bestShooterTuple.getY().getPointsMade()));

        if (bestRebounderTuple.getX() != null)
            bestRebounderLabel.setText(getString(R.string.game_stats_rbds_formatter,
                bestRebounderTuple.getX().name, positions[bestRebounderTuple.getX().getPosition()],
                bestRebounderTuple.getY().getReboundsMade()));

        if (mostAssistsTuple.getX() != null)
            bestAssistsLabel.setText(getString(R.string.game_stats_ast_formatter,
                mostAssistsTuple.getX().name, positions[mostAssistsTuple.getX().getPosition()],
                mostAssistsTuple.getY().assists));

        // Each call resets the box score with both teams' full stats, so it ends up the same
        // whichever team's call runs last.
        boxscoreView.setTeams(visitorTeam, homeTeam);
        boxscoreView.updateStats(gameScore.visitorTeamStats, gameScore.homeTeamStats);
    }

    @UiThread
    protected void scheduleToUpdateGameScore() {
        // Created on the UI thread, so the score and inning cards are filled 400 ms later on the
        // main looper, after the header has been set up.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                updateGameScoreUI(homeTeam, visitorTeam);
            }
        }, 400L);
    }

    @UiThread
    protected void initGameScoreUi()
    {
        // The title reads home team, the "vs" string, then visitor team.
        String actionbarTitle = homeTeam.name + getString(R.string._vs_) + visitorTeam.name;

        setActionbarTitle(actionbarTitle);

        String firstLetter = homeTeam.getFirstLetter();

        firstLetterHomeTeam.setText(firstLetter);
        scoreHomeFirstLetter.setText(firstLetter);
        scoreHomeTeamLabel.setText(homeTeam.getTeamCompleteName(this));

        // Team colors go through Color.parseColor, which throws IllegalArgumentException on
        // strings it cannot parse.
        scoreHomeFirstLetter.setTextColor(Color.parseColor(homeTeam.color));
        firstLetterHomeTeam.setTextColor(Color.parseColor(homeTeam.color));

        firstLetter = visitorTeam.getFirstLetter();

        firstLetterVisitorTeam.setText(firstLetter);
        scoreVisitorFirstLetter.setText(firstLetter);
        scoreVisitorTeamLabel.setText(visitorTeam.getTeamCompleteName(this));

        scoreVisitorFirstLetter.setTextColor(Color.parseColor(visitorTeam.color));
        firstLetterVisitorTeam.setTextColor(Color.parseColor(visitorTeam.color));

        bestStatsVisitorLabel.setText(visitorTeam.getTeamCompleteName(this));
        bestStatsVisitorLabel.setTextColor(Color.parseColor(visitorTeam.color));

        bestStatsHomeLabel.setText(homeTeam.getTeamCompleteName(this));
        bestStatsHomeLabel.setTextColor(Color.parseColor(homeTeam.color));

        // Notable players are only computed for single-player games; their container stays as the
        // layout defines it in multiplayer.
        if (!isMulti)
            displayNotablePlays();

        // The best-player labels and box score are filled asynchronously once the header is set.
        prepareToUpdateGameUi();
    }

    /**
     * The parameters shadow the fields of the same name. Only innings with a hit result for either
     * team get a card, so with inningsCount 3 and results for innings 1 and 3, there are two
     * cards: inning 3 on top and inning 1 below it.
     */
    @UiThread protected void updateGameScoreUI(Team homeTeam, Team visitorTeam)
    {
        scoreHomeTeamScore.setText(String.format("%d", gameScore.finalHomeTeamScore));
        scoreVisitorTeamScore.setText(String.format("%d", gameScore.finalVisitorTeamScore));

        // For each inning in the game gamescore, create or reuse an innings card
        int cards = 0;
        for (int i = 1; i <= gameScore.inningsCount; i++) {
            if (gameScore.homeHitResults != null && gameScore.visitorHitResults != null &&
                (gameScore.homeHitResults.containsKey(i)
                    || gameScore.visitorHitResults.containsKey(i))) {
                cards++;
                boolean inProgress = false;

                // After onGameEnded sets currentInning to -1 and isFinished, no card is marked in
                // progress.
                if (gameScore.currentInning >= 0 && !isFinished)
                    inProgress = (i == gameScore.currentInning);

                InningCard card;

                // Cards are inserted at index 0, so the newest inning sits on top and the n-th
                // inning with a card lives at childCount - n. With three cards, the first is at
                // index 2 and the third at index 0. A new card is built only when the n-th has no
                // card yet.
                if (inningsContainer.getChildCount() < cards) {
                    card = InningCard_.build(this);
                } else
                    card = (InningCard)
                        inningsContainer.getChildAt(inningsContainer.getChildCount() - cards);

                // Reused cards are re-initialised with the latest results, so repeated updates
                // refresh existing cards instead of stacking duplicates.
                card.init(i, homeTeam, visitorTeam, gameScore.homeHitResults,
                    gameScore.visitorHitResults, inProgress, gameScore.currengGameTurn);

                // The count is checked again because only a freshly built card is not yet
                // attached.
                if (inningsContainer.getChildCount() < cards)
                    inningsContainer.addView(card, 0);
            }
        }
    }

    @Subscribe
    @UiThread
    public void onGameScoreUpdated(MultiPlayerGameScoreUpdateEvent event)
    {
        // Every update carries the whole game score, which replaces the previous one.
        gameScore = event.getGameScore();

        // Teams could not be resolved from the intent, so the first event supplies them and builds
        // the header.
        if (homeTeam == null || visitorTeam == null) {
            homeTeam = event.getGameScore().homeTeam;
            visitorTeam = event.getGameScore().visitorTeam;

            // Init the visual part of the layout
            initGameScoreUi();
        }

        // Only the first update finds the container hidden; it reveals the content and fades out
        // the loading overlay and the letter loader.
        if (container.getVisibility() == View.GONE)
        {
            container.setVisibility(View.VISIBLE);

            stopLoading();

            gamescoreLoader.setVisibility(View.GONE);
        }

        updateGameScoreUI(homeTeam, visitorTeam);
    }

    @Subscribe
    @UiThread public void onGameEnded(final MultiPlayerGameEndEvent event)
    {
        UIHelper.toast(this, getString(R.string.match_complete));

        // With the inning reset and isFinished set, later refreshes mark no card in progress, and
        // a back press no longer asks for confirmation.
        gameScore.currentInning = -1;
        gameScore.currengGameTurn = Game.GameTurn.homeTeamTurn;
        isFinished = true;

        // We clear all animations from all inning cards
        for (int i = 0; i < inningsContainer.getChildCount(); i++) {
            ((InningCard) inningsContainer.getChildAt(i)).clearAllAnimations();
        }

        if (event.getMultiPlayerGameScore() != null) {
            // After a one-second delay, the final game score is attached to the multiplayer record
            // and the record is saved. The player's side is found by comparing their team id with
            // the home team id, and any other id counts as visitor. That side's points are posted
            // to the most-points leaderboard.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    MultiPlayerGamescore multiGameScore =
                        event.getMultiPlayerGameScore();
                    multiGameScore.gameScore = gameScore;

                    dataContainer.saveLastMultiplayerGame(multiGameScore);

                    // We post the new multiplayer score
                    int newScoreValue;

                    if (gameScore.homeTeamId.equals(dataContainer.player.team.id))
                        newScoreValue = gameScore.finalHomeTeamScore;
                    else
                        newScoreValue = gameScore.finalVisitorTeamScore;

                    bus.postToBus(new UpdateLeaderboardEvent(
                        R.string.leaderboard_multiplayer_games__most_points, newScoreValue));
                }
            }, 1000L);
        }

        finalResultLabel.setText(R.string.final_result);
    }

    @DebugLog private void displayNotablePlays()
    {
        // Each call runs in the background and posts its own labels, so the container may become
        // visible before the names are filled.
        findNotablePlays(homeTeam, gameScore.homeTeamStats, notableHomeName, notableHomeStats);

        findNotablePlays(visitorTeam, gameScore.visitorTeamStats, notableVisitorName,
            notableVisitorStats);

        notablePlayersContainer.setVisibility(View.VISIBLE);
    }

    @Background protected void findNotablePlays(
        Team team, ArrayMap<String, GameStats> teamStats, TextView notableName,
        TextView notableStats)
    {
        // Starting from 0 and comparing with <= means a player with zero points still qualifies,
        // and ties go to the later player in iteration order. For points 12, 20, 20, the second 20
        // wins. An empty map leaves bestPlayer null and the labels untouched.
        GameStats bestGameStats = null;
        BasketballPlayer bestPlayer = null;

        int bestScoreValue = 0;

        for (String playerId : teamStats.keySet()) {
            GameStats gameStats = teamStats.get(playerId);

            if (bestScoreValue <= gameStats.getPointsMade()) {
                bestScoreValue = gameStats.getPointsMade();
                bestPlayer = team.getBasketPlayerById(playerId);
                bestGameStats = gameStats;
            }
        }

        if (bestPlayer != null) {
            displayNotablePlayer(team, bestPlayer, bestGameStats.getPointsMade(),
                bestGameStats.getReboundsMade(), bestGameStats.assists, notableName, notableStats);
        }
    }

    @UiThread protected void displayNotablePlayer(
        Team team, BasketballPlayer player, int pts, int rebounds, int assists, TextView notableName,
        TextView notableStats)
    {
        // The name label combines the player name and the team city through the dash separator
        // string.
        notableName.setText(getString(R.string.dash_separator, player.name, team.city));

        String stats = getString(R.string.notable_player_stats, pts, rebounds, assists);

        notableStats.setText(stats);
    }

    /**
     * Sharing is ignored until both teams are known, because the share text names them.
     */
    @OptionsItem(R.id.action_share)
    void onShareClick()
    {
        if (homeTeam != null && visitorTeam != null)
        {
            String content = getShareContent();

            shareTask(getString(R.string.share_the_game), content);
        }
    }

    /**
     * Any exception while dismissing, for instance if the window is already gone, is only printed,
     * so stopping the activity cannot fail here.
     */
    @UiThread protected void dismissProgressDialog()
    {
        try {
            progressDialog.dismiss();
            progressDialog = null;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A draw falls into the else branch, so with 98-98 the visitor is named as the winner. With
     * 102 for home and 95 for visitor, home wins and the score reads "102-95", with the winner's
     * score always first.
     */
    private String getShareContent() {
        Team winnerTeam;
        Team loserTeam;

        int winnerScore;
        int loserScore;

        if (gameScore.finalHomeTeamScore > gameScore.finalVisitorTeamScore)
        {
            winnerTeam = homeTeam;
            loserTeam = visitorTeam;

            winnerScore = gameScore.finalHomeTeamScore;
            loserScore = gameScore.finalVisitorTeamScore;
        }
        else
        {
            winnerTeam = visitorTeam;
            loserTeam = homeTeam;

            winnerScore = gameScore.finalVisitorTeamScore;
            loserScore = gameScore.finalHomeTeamScore;
        }

        String score  = winnerScore + "-" + loserScore;

        return getString(R.string.share_gamescore, winnerTeam.getTeamCompleteName(this),
            loserTeam.getTeamCompleteName(this), StringUtils.getAdjectiveForScore(this, winnerScore,
                loserScore), score);
    }

    /**
     * Calling the listener with a scroll position of 0 gives opacity 0, so the action bar starts
     * fully transparent before any scrolling.
     */
    @Override protected void initCustomTransparentActionBar()
    {
        super.initCustomTransparentActionBar();

        // Apply the initial action bar transparency for the top scroll position
        onScrollChanged(null, 0, 0, 0, 0);

        gameScrollView.setOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged(ScrollView source, int l, int t, int oldl, int oldt)
    {
        // Opacity grows by one for every 1.5 px scrolled and is capped to 0 to 255. For example, t
        // = 150 gives 100, and any t of 383 or more gives 255.
        int opacity = (int) (t / 1.5);

        if (opacity > 255)
            opacity = 255;
        else if (opacity < 0) opacity = 0;

        mActionBarBackgroundDrawable.setAlpha(opacity);
        // The status bar tint gets a fresh drawable from the action bar background's constant
        // state, so both bars follow the scroll together.
        tintManager.setStatusBarTintDrawable(mActionBarBackgroundDrawable.getConstantState().newDrawable());
    }

    /**
     * Only one overlay can exist at a time: while loadingScreen is set, further calls are ignored,
     * including their message.
     */
    @UiThread public void startLoading(String loadingMessage) {
        if (loadingScreen == null) {
            loadingScreen = LoadingScreen_.build(this);
            layoutRoot.addView(loadingScreen);

            loadingScreen.startLoading(loadingMessage);
            loadingScreen.startAnimation(fadeIn);
        }
    }

    @UiThread public void stopLoading() {
        if (loadingScreen != null) {
            // The overlay is removed only when the timed fade-out ends. The listener then detaches
            // itself and clears loadingScreen, so a later startLoading builds a new overlay
            // instead of being ignored.
            fadeOutTimed.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {

                }

                @Override public void onAnimationEnd(Animation animation) {
                    layoutRoot.removeView(loadingScreen);
                    loadingScreen = null;

                    fadeOutTimed.setAnimationListener(null);
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });

            loadingScreen.startAnimation(fadeOutTimed);
        }
    }
}
