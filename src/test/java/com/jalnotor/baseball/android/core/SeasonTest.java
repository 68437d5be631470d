/*
 * Robolectric tests of the league as the game builds it. Each test starts from fresh singletons
 * and a new game with its first season. The tests check team and city counts, the first six
 * scheduled days, a new season for each conference, a full game, the end-of-clock rule, the last
 * league day and the home-and-away round robin. Private fields of Game are set by reflection, to
 * reach the end of a game without playing it.
 */
package com.jalnotor.baseball.android.core;

import android.content.Context;

import com.jalnotor.baseball.android.TestSupport;
import com.jalnotor.baseball.android.game.GameConsts;
import com.jalnotor.baseball.android.game.GameHelper;
import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.GameScore;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.DataContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The season as the game runs it: its creation, its schedule, a game, its last day.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonTest {

    private Context context;
    private DataContainer dataContainer;
    private Season season;

    @Before
    public void setUp() throws Exception {
        // This must come first: it clears the singletons and runs background tasks inline, so
        // newGame builds on empty state and finishes its work before it returns.
        TestSupport.freshStart();
        context = RuntimeEnvironment.getApplication();
        dataContainer = TestSupport.newGame(context);
        season = dataContainer.getSeasonByIndex(0);
    }

    @Test
    public void newTeamGetsASeasonOfTwentyTeamsWithStandingsAndGames() {
        assertEquals(20, season.listTeams.size());
        assertEquals(20, season.listTeamsStats.size());
        // The user's team is listed first in the season.
        assertEquals(dataContainer.player.team.id, season.listTeams.get(0).id);
        Set<String> cities = new HashSet<String>();
        for (Team team : season.listTeams) {
            assertEquals(14, team.listPlayers.size());
            cities.add(team.city);
        }
        assertEquals(20, cities.size());
        // Each scheduled day holds ten games where every team plays once.
        for (int day = 1; day <= 6; day++) {
            Set<String> teamsOfTheDay = new HashSet<String>();
            for (Team team : season.listTeams) {
                GameScore gameScore = season.getGameScoreForTeamAndDay(context, day, team.id);
                teamsOfTheDay.add(gameScore.homeTeamId);
                teamsOfTheDay.add(gameScore.visitorTeamId);
            }
            assertEquals(20, teamsOfTheDay.size());
        }
        // Day 7 has no game yet, because creating the season schedules only the days checked
        // above.
        assertNull(season.getGameScoreForTeamAndDay(context, 7, dataContainer.player.team.id));
    }

    @Test
    public void everyConferenceLeadsToASeason() {
        for (Team.CONFERENCE conference : Team.CONFERENCE.values()) {
            // Each pass reuses the same user team and overwrites the season at index 0, so every
            // new id is compared with the season from setUp.
            dataContainer.player.team.conference = conference;
            GameHelper.createNewSeason(context, dataContainer);
            Season newSeason = dataContainer.getSeasonByIndex(0);
            assertEquals(20, newSeason.listTeams.size());
            assertFalse(newSeason.id.equals(season.id));
        }
    }

    @Test
    public void gamePlayedToItsEndHasAWinnerAndScoresMadeOfItsPlayersPoints() {
        Game game = new Game(season.listTeams.get(0), season.listTeams.get(1));
        while (!game.isFinished()) {
            game.playNextAction();
        }

        assertTrue(game.getWinnerScore() > game.getLoserScore());
        // Each side's score must equal the sum of points in its players' game stats, which
        // totalPoints adds up.
        assertEquals(game.homeTeamScore, totalPoints(game, game.getHomeTeam()));
        assertEquals(game.visitorTeamScore, totalPoints(game, game.getVisitorTeam()));
        // Each of the first ten home players is counted as having played one game.
        for (BasketballPlayer player : game.getHomeTeam().listPlayers.subList(0, 10)) {
            assertEquals(1, player.seasonGamesPlayed);
        }
    }

    @Test
    public void noPossessionIsPlayedOnceTheClockEndsTheGame() throws Exception {
        Game game = new Game(season.listTeams.get(0), season.listTeams.get(1));
        // Puts the game at 719 seconds of the fourth quarter, with the home team ahead 80 to 78.
        setField(game, "currentQuarter", 4);
        setField(game, "secondsPlayed", 719);
        game.homeTeamScore = 80;
        game.visitorTeamScore = 78;

        // An empty action text and unchanged scores show that no possession was played before the
        // game ended.
        assertEquals("", game.playNextAction());
        assertTrue(game.isFinished());
        assertEquals(80, game.homeTeamScore);
        assertEquals(78, game.visitorTeamScore);
        assertEquals(game.getHomeTeam(), game.getWinnerTeam());
    }

    private static void setField(Object object, String name, int value) throws Exception {
        // Writes an int field declared on the object's own class, getting past private access.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(object, value);
    }

    private static int totalPoints(Game game, Team team) {
        // An empty stats map would sum to 0, so it is rejected before adding.
        assertFalse(game.getTeamStats(team).isEmpty());
        int points = 0;
        for (GameStats stats : game.getTeamStats(team).values()) {
            points += stats.getPointsMade();
        }
        return points;
    }

    @Test
    public void lastDayEndsTheSeasonWithoutSchedulingMore() {
        // The day before the last one is scheduled first. One prepareToFinishDay then leaves a
        // game on the last day with the season still open. The second call completes the season,
        // and no day after the last gets a game.
        season.currentDay = GameConsts.LEAGUE_DAYS_COUNT - 1;
        season.generateGameDayForDay(season.currentDay);
        season.prepareToFinishDay();
        assertFalse(season.isSeasonComplete());
        assertNotNull(season.getGameScoreForTeamAndDay(context, GameConsts.LEAGUE_DAYS_COUNT, dataContainer.player.team.id));

        season.prepareToFinishDay();
        assertTrue(season.isSeasonComplete());
        assertNull(season.getGameScoreForTeamAndDay(context, GameConsts.LEAGUE_DAYS_COUNT + 1, dataContainer.player.team.id));
    }

    @Test
    public void roundRobinMeetsEveryTeamAndSwapsHomeOnTheSecondDay() {
        String userTeamId = dataContainer.player.team.id;
        Set<String> opponents = new HashSet<String>();
        // Only odd days are generated, and each call is checked for its own day and the next,
        // which covers days 1 to 38.
        for (int day = 1; day <= 38; day += 2) {
            season.generateGameDayForDay(day);
            GameScore first = season.getGameScoreForTeamAndDay(context, day, userTeamId);
            GameScore second = season.getGameScoreForTeamAndDay(context, day + 1, userTeamId);
            // The second day repeats the first day's pairing with home and visitor swapped.
            assertEquals(first.homeTeamId, second.visitorTeamId);
            assertEquals(first.visitorTeamId, second.homeTeamId);
            opponents.add(first.homeTeamId.equals(userTeamId) ? first.visitorTeamId : first.homeTeamId);
        }
        // Nineteen distinct opponents over 19 pairs of days means each of the other 19 teams is
        // met once, with no repeat.
        assertEquals(19, opponents.size());
    }
}
