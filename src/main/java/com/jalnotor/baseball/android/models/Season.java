package com.jalnotor.baseball.android.models;

import android.content.Context;

import com.jalnotor.baseball.android.game.GameConsts;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.helpers.android.RandomExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A season of the league: its teams and standings, its schedule day by day and its free agents.
 * Index 0 of listTeams is the user's team. Each team plays one game a day for
 * GameConsts.LEAGUE_DAYS_COUNT days.
 */
public class Season {

    public enum SEASON_TYPE {
        REGULAR,
        CHAMPIONSHIP
    }

    public String id = RandomExtension.generateRandomString(16);
    public String name;
    public SEASON_TYPE seasonType = SEASON_TYPE.REGULAR;
    /** Day whose games are to be played next, from 1. */
    public int currentDay = 1;
    public List<Team> listTeams = new ArrayList<Team>();
    public List<TeamStats> listTeamsStats = new ArrayList<TeamStats>();
    public List<GameDay> listGameDays = new ArrayList<GameDay>();
    public Team teamFreeAgents;

    public Season() {
    }

    public void startSeason(String leagueName) {
        this.name = leagueName;
        this.currentDay = 1;
        this.seasonType = SEASON_TYPE.REGULAR;
    }

    public void addNewTeam(Team team) {
        listTeams.add(team);
        listTeamsStats.add(new TeamStats(team.id));
    }

    /**
     * Schedules the given day and the next one with the same pairs, the home team of the first day
     * visiting on the second. Pairs follow a round robin: the first team stays in place while the
     * others turn by one for each pair of days.
     */
    public void generateGameDayForDay(int day) {
        if (getGameDay(day) != null) {
            return;
        }
        int teamsCount = listTeams.size();
        int round = ((day - 1) / 2) % (teamsCount - 1);
        List<Team> others = new ArrayList<Team>(listTeams.subList(1, teamsCount));
        Collections.rotate(others, round);
        List<Team> order = new ArrayList<Team>();
        order.add(listTeams.get(0));
        order.addAll(others);

        GameDay firstDay = new GameDay(day);
        GameDay secondDay = new GameDay(day + 1);
        for (int i = 0; i < teamsCount / 2; i++) {
            Team home = order.get(i);
            Team visitor = order.get(teamsCount - 1 - i);
            firstDay.listGameScores.add(newGameScore(home, visitor));
            secondDay.listGameScores.add(newGameScore(visitor, home));
        }
        listGameDays.add(firstDay);
        listGameDays.add(secondDay);
    }

    private static GameScore newGameScore(Team home, Team visitor) {
        GameScore gameScore = new GameScore();
        gameScore.homeTeamId = home.id;
        gameScore.visitorTeamId = visitor.id;
        return gameScore;
    }

    private GameDay getGameDay(int day) {
        for (GameDay gameDay : listGameDays) {
            if (gameDay.day == day) {
                return gameDay;
            }
        }
        return null;
    }

    /**
     * A random other team offers one of its players for one of the user's, adding the difference
     * in money, within its team money, when its player's trade price is below the asked player's
     * price. None while the user's roster can't spare a player or that team's offer is still open.
     */
    public void makeTradeOffer(Player player) {
        Team userTeam = listTeams.get(0);
        Team team = listTeams.get(RandomExtension.nextInt(1, listTeams.size()));
        if (userTeam.listPlayers.size() <= GameConsts.MIN_PLAYERS_IN_TEAM) {
            return;
        }
        for (TradeOffer openOffer : player.getListTradeOffers()) {
            if (openOffer.teamId.equals(team.id)) {
                return;
            }
        }
        BasketballPlayer offeredPlayer = RandomExtension.getRandomElementOfList(team.listPlayers);
        BasketballPlayer requestedPlayer = RandomExtension.getRandomElementOfList(userTeam.listPlayers);
        TradeOffer offer = new TradeOffer();
        offer.teamId = team.id;
        offer.playerId = offeredPlayer.id;
        offer.requestedPlayerId = requestedPlayer.id;
        int difference = requestedPlayer.getPlayerPrice() - offeredPlayer.getPlayerPriceForTrade();
        offer.extraMoney = (int) Math.min(Math.max(difference, 0), team.getTeamMoney());
        player.addTradeOffer(offer);
    }

    public Team getTeamById(String id) {
        for (Team team : listTeams) {
            if (team.id.equals(id)) {
                return team;
            }
        }
        return null;
    }

    /**
     * Returns the team the player with this id plays for, or null.
     */
    public Team getTeamByPlayerId(String playerId) {
        for (Team team : listTeams) {
            if (team.getBasketPlayerById(playerId) != null) {
                return team;
            }
        }
        return null;
    }

    public List<BasketballPlayer> getAllListPlayers() {
        List<BasketballPlayer> listPlayers = new ArrayList<BasketballPlayer>();
        for (Team team : listTeams) {
            listPlayers.addAll(team.listPlayers);
        }
        return listPlayers;
    }

    /**
     * Leaders of the league, computed from the current figures.
     */
    public SeasonStats getSeasonStats() {
        SeasonStats seasonStats = new SeasonStats();
        seasonStats.calculateEverything(this);
        return seasonStats;
    }

    /**
     * Standings from the lowest winning percentage to the highest.
     */
    public List<TeamStats> getSortedListTeamStats() {
        List<TeamStats> sortedList = new ArrayList<TeamStats>(listTeamsStats);
        Collections.sort(sortedList, new Comparator<TeamStats>() {
            @Override
            public int compare(TeamStats first, TeamStats second) {
                return Double.compare(first.getPercentage(), second.getPercentage());
            }
        });
        return sortedList;
    }

    public boolean isSeasonComplete() {
        return currentDay > GameConsts.LEAGUE_DAYS_COUNT;
    }

    public GameScore getGameScoreForTeamAndDay(Context context, int day, String teamId) {
        GameDay gameDay = getGameDay(day);
        return gameDay == null ? null : gameDay.getGameScoreByTeamId(teamId);
    }

    /**
     * The day played last, or null before the first one.
     */
    public GameDay getLastGameDay(Context context) {
        return getGameDay(currentDay - 1);
    }

    /**
     * Takes in the teams as the game leaves them (a game restored after a restart holds its own
     * copies) and records the result in the standings and the streaks.
     */
    public void updateTeamsFromGame(Context context, Game game) {
        Team[] teams = {game.getHomeTeam(), game.getVisitorTeam()};
        int[] scores = {game.homeTeamScore, game.visitorTeamScore};
        for (int i = 0; i < teams.length; i++) {
            Team team = teams[i];
            for (int j = 0; j < listTeams.size(); j++) {
                if (listTeams.get(j).id.equals(team.id)) {
                    listTeams.set(j, team);
                }
            }
            for (TeamStats teamStats : listTeamsStats) {
                if (teamStats.teamId.equals(team.id)) {
                    teamStats.addGame(scores[i], scores[1 - i]);
                }
            }
            team.updateStreak(scores[i] > scores[1 - i]);
        }
    }

    /**
     * Copies the result of the game into the day's scheduled score of its home team.
     */
    public void updateGameScoreForTeamAndDay(Context context, GameScore gameScore, Game game) {
        GameScore scheduledScore = getGameScoreForTeamAndDay(context, currentDay, game.getHomeTeam().id);
        if (scheduledScore != null) {
            scheduledScore.copy(gameScore);
        }
    }

    /**
     * Plays the day's games that are left, each team first resting its tired players, then moves to
     * the next day and schedules it when needed.
     */
    public void prepareToFinishDay() {
        GameDay gameDay = getGameDay(currentDay);
        if (gameDay != null) {
            for (GameScore gameScore : gameDay.listGameScores) {
                if (gameScore.summary == null) {
                    Team homeTeam = getTeamById(gameScore.homeTeamId);
                    Team visitorTeam = getTeamById(gameScore.visitorTeamId);
                    homeTeam.rotateLineup(false);
                    visitorTeam.rotateLineup(false);
                    Game game = new Game(homeTeam, visitorTeam);
                    while (!game.isFinished()) {
                        game.playNextAction();
                    }
                    gameScore.initFromGame(game);
                    updateTeamsFromGame(null, game);
                }
            }
        }
        currentDay++;
        if (!isSeasonComplete()) {
            generateGameDayForDay(currentDay);
        }
    }
}
