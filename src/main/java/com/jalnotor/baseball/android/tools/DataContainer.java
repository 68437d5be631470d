package com.jalnotor.baseball.android.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnotor.baseball.android.api.ruth.UserRanking;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.MultiPlayerGamescore;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.TeamData;
import com.jalnotor.baseball.android.models.cards.Booster;
import com.jalnotor.baseball.android.persona.PersonaMessage;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.api.BackgroundExecutor;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The application's data: the player, his seasons, the game in progress and the assistant's
 * messages, kept as JSON in the shared preferences, and the league data of assets/data.json.
 * The player's seasons are listed in Player.listSeasonIds, the current one first.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DataContainer {

    private static final String PREFERENCES_NAME = "data_container";
    private static final String KEY_PLAYER = "player";
    private static final String KEY_SEASON = "season_";
    private static final String KEY_CURRENT_GAME = "current_game";
    private static final String KEY_PERSONA_MESSAGES = "persona_messages";
    private static final String KEY_LAST_MULTIPLAYER_GAME = "last_multiplayer_game";
    private static final String KEY_COACHING_JOB = "coaching_job";
    private static final String KEY_COACHING_STAFF = "coaching_staff";

    /** Price in M$ of each booster, by id. */
    private static final int[] BOOSTER_PRICES = {5, 10, 20};

    @RootContext
    Context context;

    public Player player;
    public TeamData teamData;
    public Game currentGame;
    public List<PersonaMessage> listPersonaMessages = new ArrayList<PersonaMessage>();

    /** The current season, once read. */
    private Season currentSeason;
    private final Gson gson = new Gson();

    @AfterInject
    void loadData() {
        player = gson.fromJson(getPreferences().getString(KEY_PLAYER, null), Player.class);
        List<PersonaMessage> messages = gson.fromJson(getPreferences().getString(KEY_PERSONA_MESSAGES, null),
                new TypeToken<List<PersonaMessage>>() {}.getType());
        if (messages != null) {
            listPersonaMessages = messages;
        }
        try {
            Reader reader = new InputStreamReader(context.getAssets().open("data.json"), "UTF-8");
            teamData = gson.fromJson(reader, TeamData.class);
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("assets/data.json cannot be read", e);
        }
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void savePlayer() {
        getPreferences().edit().putString(KEY_PLAYER, gson.toJson(player)).apply();
    }

    /**
     * Index 0 is the current season. Returns null when the player has no season with that index.
     */
    public Season getSeasonByIndex(int index) {
        if (player == null || index >= player.listSeasonIds.size()) {
            return null;
        }
        if (index == 0 && currentSeason != null) {
            return currentSeason;
        }
        Season season = gson.fromJson(getPreferences().getString(KEY_SEASON + player.listSeasonIds.get(index), null), Season.class);
        if (index == 0) {
            currentSeason = season;
        }
        return season;
    }

    /**
     * Saves the season and the player with it, as callers change the player's money along with
     * the season. A season saved for the first time becomes the current one, read back from what
     * was saved so that it shares no object with the player.
     */
    public void saveSeason(Season season) {
        if (!player.listSeasonIds.contains(season.id)) {
            player.listSeasonIds.add(0, season.id);
        }
        if (season != currentSeason) {
            currentSeason = null;
        }
        getPreferences().edit().putString(KEY_SEASON + season.id, gson.toJson(season)).apply();
        savePlayer();
    }

    public void saveSeasonInBackground(final Season season) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                saveSeason(season);
            }
        });
    }

    public void saveSeasonInBackground() {
        saveSeasonInBackground(getSeasonByIndex(0));
    }

    /**
     * The game in progress, or null when there is none.
     */
    public Game getCurrentGame() {
        return getCurrentGameFromPrefsOrInstance();
    }

    /**
     * The game in memory, else the one saved when the application last stopped, else null.
     */
    public Game getCurrentGameFromPrefsOrInstance() {
        if (currentGame == null) {
            currentGame = gson.fromJson(getPreferences().getString(KEY_CURRENT_GAME, null), Game.class);
        }
        return currentGame;
    }

    /**
     * Saves the game in progress; null clears it.
     */
    public void saveCurrentGame(Game game) {
        if (game == null) {
            getPreferences().edit().remove(KEY_CURRENT_GAME).apply();
        } else {
            getPreferences().edit().putString(KEY_CURRENT_GAME, gson.toJson(game)).apply();
        }
    }

    public void savePersonaMessages() {
        getPreferences().edit().putString(KEY_PERSONA_MESSAGES, gson.toJson(listPersonaMessages)).apply();
    }

    public void saveLastMultiplayerGame(MultiPlayerGamescore multiPlayerGamescore) {
        getPreferences().edit().putString(KEY_LAST_MULTIPLAYER_GAME, gson.toJson(multiPlayerGamescore)).apply();
    }

    /**
     * No achievement follows from a game's result: the game's one achievement comes with trades.
     */
    public void handleAchievementsForGame(Game game) {
    }

    /**
     * The achievement waits in the player's list until Play Games is signed in.
     */
    public void unlockAchievement(int achievementResId) {
        player.addAchievementToUnlock(context.getString(achievementResId));
        savePlayer();
    }

    public List<String> getListLastNames() {
        return teamData.listLastNames;
    }

    /**
     * Rosters of real players by city. None ships with the game
     * (FeaturesUmpire.ENABLED_EXISTING_PLAYERS is off), so every roster is generated.
     */
    public Map<String, List<BasketballPlayer>> getExistingBasketPlayers() {
        return null;
    }

    public Booster getBoosterFromId(int id) {
        return new Booster(BOOSTER_PRICES[id]);
    }

    /**
     * The coaching job a friend gave the player through Play Games, or null.
     */
    public UserRanking getPlayerCoachingJob(Context context) {
        return gson.fromJson(getPreferences().getString(KEY_COACHING_JOB, null), UserRanking.class);
    }

    public void updateLastGiftTs(Context context) {
        UserRanking coachingJob = getPlayerCoachingJob(context);
        if (coachingJob != null) {
            coachingJob.lastGiftSentTs = System.currentTimeMillis();
            getPreferences().edit().putString(KEY_COACHING_JOB, gson.toJson(coachingJob)).apply();
        }
    }

    /**
     * The friends who took a coaching job in the player's team.
     */
    public List<UserRanking> getListCoachingStaff(Context context) {
        List<UserRanking> coachingStaff = gson.fromJson(getPreferences().getString(KEY_COACHING_STAFF, null),
                new TypeToken<List<UserRanking>>() {}.getType());
        return coachingStaff == null ? new ArrayList<UserRanking>() : coachingStaff;
    }
}
