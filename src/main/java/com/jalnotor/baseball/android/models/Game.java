/*
 * Simulates a basketball game between a home and an away team, one possession at a time, keeping
 * the score, the quarter clock, per-player stats maps for this game and each team's timeouts.
 * playNextAction drives it: it picks the ball owner, charges game seconds, and then plays a steal,
 * a foul or a shot with block, assist and rebound. Every branch ends in startNextTurn, except an
 * offensive rebound, which recurses into another action for the same team. addSecondsPlayed moves
 * the quarters forward, makes substitutions between quarters, starts overtime on a tie and calls
 * closingGame, which marks the game finished and writes results into each player. Static helpers
 * scan the two stats maps to pick the leaders in points, rebounds and assists.
 */
package com.jalnotor.baseball.android.models;

import android.support.v4.util.ArrayMap;

import com.jalnotor.baseball.android.game.GameConsts;
import com.jalnotor.baseball.android.game.GameHelper;
import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.persona.PersonaEngine;
import com.jalnotor.helpers.android.RandomExtension;
import com.jalnotor.helpers.android.Tuple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class Game {
    /**
     * Game seconds charged for each attempted action, before its outcome is known.
     */
    public static final int ACTION_DURATION = 5;
    /**
     * Game seconds added on every change of possession, on top of ACTION_DURATION.
     */
    public static final int NEXT_TURN_DURATION = 11;
    /**
     * In closingGame, the first this-many entries of each team's player list are flagged as
     * starters.
     */
    public static final int STARTERS_COUNT = 5;
    private Team awayTeam;
    private Team homeTeam;
    public GameTurn startTurn;
    public int currentInning = 1;
    public int homeTeamScore = 0;
    public int visitorTeamScore = 0;
    public GAME_TYPE gameType = GAME_TYPE.SINGLE_PLAYER;
    private boolean isFinished = false;
    /**
     * Field initializers run before the constructor body, so startTurn is still null at this
     * point; the constructor assigns currentTurn again after setting startTurn.
     */
    public GameTurn currentTurn = this.startTurn;
    /**
     * Index into both teams' listPlayers; the shooter and the defender are the players at this
     * same index.
     */
    private int currentBallOwnerIndex = 0;
    /**
     * Set only when a made shot draws an assist; cleared by startNextTurn and by an offensive
     * rebound.
     */
    private BasketballPlayer assistingPlayer = null;
    private int currentQuarter = 1;
    private int secondsPlayed = 0;
    public boolean isInTimeout = false;
    /**
     * Reset to the full duration each time onTimeoutCalled grants a timeout.
     */
    public long remainingTimeInTimeout = GameConsts.TIMEOUTS_DURATION;
    private int remainingHomeTimeouts = GameConsts.TIMEOUTS_START_NUMBER;
    private int remainingAwayTimeouts = GameConsts.TIMEOUTS_START_NUMBER;
    /**
     * Per-game stats keyed by player id and created lazily by getGameStats; they are kept apart
     * from the season counters on each player.
     */
    private ArrayMap<String, GameStats> homeTeamStats = new ArrayMap<>();
    private ArrayMap<String, GameStats> visitorTeamStats = new ArrayMap<>();
    public long startTimestamp = System.currentTimeMillis();
    public long currentTurnStartTime = System.currentTimeMillis();

    public enum GAME_TYPE {
        SINGLE_PLAYER,
        MULTI
    }

    public enum GameTurn {
        homeTeamTurn,
        visitorTeamTurn
    }

    /**
     * Home always has the first possession, and each side starts with TIMEOUTS_START_NUMBER
     * timeouts.
     */
    public Game(Team homeTeam, Team awayTeam) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.startTurn = GameTurn.homeTeamTurn;
        this.currentTurn = this.startTurn;
        this.remainingHomeTimeouts = GameConsts.TIMEOUTS_START_NUMBER;
        this.remainingAwayTimeouts = GameConsts.TIMEOUTS_START_NUMBER;
    }

    /**
     * Returns the text of one possession, or of several when offensive rebounds chain recursive
     * calls. A finished game gives an empty string and changes nothing.
     */
    public String playNextAction() {
        if (this.isFinished) {
            return "";
        }
        String resultAction = "";
        // The index is drawn from the size of the home team's court list, and the same index is
        // used for the away team's list.
        this.currentBallOwnerIndex = RandomExtension.nextInt(0, this.homeTeam.getPlayersOnCourt().size());
        BasketballPlayer shooter = getShooter();
        BasketballPlayer defender = getDefender();
        // This is charged before any outcome, so even a steal costs 5 seconds plus the 11 seconds
        // of startNextTurn. When these seconds end the game, the possession is not played.
        addSecondsPlayed(ACTION_DURATION);
        // addSecondsPlayed may have called closingGame, so the game is checked again before
        // anything is played.
        if (this.isFinished) {
            return resultAction;
        }
        // About 15% of possessions are contested first: a steal is tried, and if it fails a foul
        // may follow; otherwise the possession goes straight to the shot.
        if (Math.random() < 0.15d) {
            int playerIndex = this.currentBallOwnerIndex;
            boolean isSteal = GameHelper.tryToSteal(shooter, defender, getCurrentTeamPitch());
            if (isSteal) {
                resultAction = resultAction + defender.name + " has stolen the ball to " + shooter.name + ". ";
                defender.seasonSteals++;
                shooter.seasonTurnovers++;
                shooter.gameSuccess--;
                getGameStats(defender).steals++;
                getGameStats(shooter).turnovers++;
                startNextTurn();
                // startNextTurn has just drawn a new random index; this puts back the index drawn
                // for this possession.
                this.currentBallOwnerIndex = playerIndex;
                return resultAction;
            }
            // Base foul chance is 0.25. A defender at list index 3 lowers it to 0.225, and to 0.2
            // if that defender's own position is also 3.
            float foulChances = 0.25f;
            int defenderPosition = getCurrentTeamPitch().listPlayers.indexOf(defender);
            if (defenderPosition == 3) {
                foulChances = (float) (0.25f - 0.025d);
                if (defender.getPosition() == 3) {
                    foulChances = (float) (foulChances - 0.025d);
                }
            }
            // A foul counts no field-goal attempt; the shooter gets two free throws and possession
            // changes.
            if (Math.random() < foulChances) {
                resultAction = resultAction + defender.name + " makes a foul on " + shooter.name;
                resultAction = resultAction + playFreeThrows(shooter);
                startNextTurn();
                return resultAction;
            }
        }
        // The three-point roll uses the shooter's three-point percentage as its probability; a
        // LONG_RANGE coach adds 0.1, so 0.35 becomes 0.45.
        double pctChance = shooter.getThreePtsFgPct();
        if (getCurrentTeamAtBat().getCoachingStyle() == Player.COACHING_STYLES.LONG_RANGE) {
            pctChance += 0.1d;
        }
        boolean isThreePoints = Math.random() < pctChance;
        resultAction = resultAction + shooter.name + " is taking the shot ";
        if (isThreePoints) {
            resultAction = resultAction + ". 3 Points shot!";
            // Season attempts are counted here, before the hit roll; game-stat attempts are
            // counted after it.
            shooter.seasonThreePointsFGAttempts++;
            defender.seasonDefenseThreePointsFGAttempts++;
        } else {
            shooter.seasonTwoPointsFGAttempts++;
            defender.seasonDefenseTwoPointsFgAttempts++;
        }
        // True only when the shooter's team is strictly ahead; a tied score counts as not leading.
        boolean isLeading = shooter.getTeamId().equals(this.homeTeam.id) ? this.homeTeamScore > this.visitorTeamScore : this.homeTeamScore < this.visitorTeamScore;
        boolean shotHit = GameHelper.getHitResult(shooter, defender, isThreePoints, isLeading, getCurrentTeamAtBat().getCoachingStyle(), getCurrentTeamPitch().getCoachingStyle(), getCurrentTeamAtBat().listPlayers.indexOf(shooter), getCurrentTeamPitch().listPlayers.indexOf(defender));
        if (isThreePoints) {
            getGameStats(shooter).threePointsFGAttempts++;
        } else {
            getGameStats(shooter).twoPointsFGAttempts++;
        }
        // A block is tried only on a shot that would have gone in. A blocked shot counts as a miss
        // and still counts as an attempt.
        if (shotHit) {
            boolean isBlock = GameHelper.tryToBlockShot(shooter, defender, isThreePoints, getCurrentTeamAtBat().listPlayers.indexOf(shooter), getCurrentTeamPitch().listPlayers.indexOf(defender));
            if (isBlock) {
                resultAction = resultAction + ". Shot blocked by " + defender.name;
                shotHit = false;
                defender.seasonBlocks++;
            }
        }
        if (shotHit) {
            resultAction = resultAction + ". He makes the shot! ";
            int shotPoints = isThreePoints ? 3 : 2;
            if (shooter.getTeamId().equals(this.homeTeam.id)) {
                this.homeTeamScore += shotPoints;
            } else {
                this.visitorTeamScore += shotPoints;
            }
            shooter.gameSuccess++;
            if (isThreePoints) {
                shooter.seasonThreePointsFGMade++;
                defender.seasonDefenseThreePointsFGMade++;
                getGameStats(shooter).threePointsFGMade++;
            } else {
                shooter.seasonTwoPointsFGMade++;
                defender.seasonDefenseTwoPointsFgMade++;
                getGameStats(shooter).twoPointsFGMade++;
            }
            // With probability ASSISTED_SHOT_PERCENTAGE an index is drawn for the passer; drawing
            // the shooter's own index means no assist.
            if (Math.random() < GameConsts.ASSISTED_SHOT_PERCENTAGE) {
                int assistIndex = RandomExtension.nextInt(0, this.homeTeam.getPlayersOnCourt().size());
                if (assistIndex != this.currentBallOwnerIndex) {
                    this.assistingPlayer = getCurrentTeamAtBat().listPlayers.get(assistIndex);
                }
            }
            // assistingPlayer can be non-null here only when the lines above have just set it,
            // because every other path clears it.
            if (this.assistingPlayer != null) {
                this.assistingPlayer.seasonAssists++;
                this.assistingPlayer.gameSuccess++;
                getGameStats(this.assistingPlayer).assists++;
                resultAction = resultAction + this.assistingPlayer.name + " got the assist!";
            }
            startNextTurn();
            return resultAction;
        }
        resultAction = resultAction + ". Missing!";
        // A miss lowers gameSuccess, which replaceTiredPlayers later reads as a sign of poor form.
        shooter.gameSuccess--;
        BasketballPlayer reboundingAttacker = getCurrentTeamAtBat().getRebounder(shooter, isThreePoints);
        // Passing null instead of the shooter lets any defender be chosen as rebounder.
        BasketballPlayer reboundingDefender = getCurrentTeamPitch().getRebounder(null, isThreePoints);
        boolean attackerWin = attackerTryingToRebound(reboundingAttacker, reboundingDefender);
        // On an offensive rebound the turn does not change; a recursive call plays another action
        // for the same team, charges another 5 seconds, and its text is appended.
        if (attackerWin) {
            resultAction += " - Offensive rebound by " + reboundingAttacker.name + ". \n";
            reboundingAttacker.seasonOffensiveRebounds++;
            reboundingAttacker.gameSuccess++;
            this.currentBallOwnerIndex = 4;
            this.assistingPlayer = null;
            getGameStats(reboundingAttacker).offensiveRebounds++;
            return resultAction + playNextAction();
        }
        // Without a defensive rebounder nobody is credited, but possession still passes to the
        // other team.
        if (reboundingDefender != null) {
            resultAction += " - Defensive rebound by " + reboundingDefender.name + ". \n";
            reboundingDefender.seasonDefensiveRebounds++;
            reboundingDefender.gameSuccess++;
            getGameStats(reboundingDefender).defensiveRebounds++;
        }
        startNextTurn();
        return resultAction;
    }

    /**
     * Chooses the map by comparing the player's team id to the home team id, so any other id goes
     * to the visitor map; creates an empty GameStats on first use.
     */
    private GameStats getGameStats(BasketballPlayer player) {
        GameStats currentPlayerStats;
        String playerId = player.id;
        if (player.getTeamId().equals(this.homeTeam.id)) {
            if (!this.homeTeamStats.containsKey(playerId)) {
                this.homeTeamStats.put(playerId, new GameStats());
            }
            currentPlayerStats = this.homeTeamStats.get(playerId);
        } else {
            if (!this.visitorTeamStats.containsKey(playerId)) {
                this.visitorTeamStats.put(playerId, new GameStats());
            }
            currentPlayerStats = this.visitorTeamStats.get(playerId);
        }
        return currentPlayerStats;
    }

    /**
     * A null attacker never wins, and a null defender always loses. Otherwise the attacker's
     * chance is offensive / (offensive + defensive) rebounds, e.g. 2 and 6 give 0.25.
     * PROTECT_REBOUND on the defending side lowers that by BASKET_COACHING_BONUS. If both totals
     * are 0, the division gives NaN, the comparison is false, and the defender wins.
     */
    public boolean attackerTryingToRebound(BasketballPlayer reboundingAttacker, BasketballPlayer reboundingDefender) {
        if (reboundingAttacker == null) {
            return false;
        }
        if (reboundingDefender != null) {
            double attackerChancesTotal = reboundingAttacker.getOffensiveRebounds() + reboundingDefender.getDefensiveRebounds();
            double attackerProbability = reboundingAttacker.getOffensiveRebounds() / attackerChancesTotal;
            if (getCurrentTeamPitch().getCoachingStyle() == Player.COACHING_STYLES.PROTECT_REBOUND) {
                attackerProbability -= GameConsts.BASKET_COACHING_BONUS;
            }
            return Math.random() < attackerProbability;
        }
        // Without a defending rebounder the attacker always gets the ball
        return true;
    }

    /**
     * The team in possession supplies the shooter, and the other team supplies the defender at the
     * same index.
     */
    private BasketballPlayer getShooter() {
        return this.currentTurn == GameTurn.homeTeamTurn ? this.homeTeam.listPlayers.get(this.currentBallOwnerIndex) : this.awayTeam.listPlayers.get(this.currentBallOwnerIndex);
    }

    private BasketballPlayer getDefender() {
        return this.currentTurn == GameTurn.homeTeamTurn ? this.awayTeam.listPlayers.get(this.currentBallOwnerIndex) : this.homeTeam.listPlayers.get(this.currentBallOwnerIndex);
    }

    /**
     * Two attempts, each rolled against the shooter's free-throw probability and worth one point.
     * Season and game attempts are counted whether the throw is made or not.
     */
    private String playFreeThrows(BasketballPlayer shooter) {
        String freeThrowsResult = "";
        double freeThrowsChances = shooter.getFreeThrowProbability();
        for (int i = 0; i < 2; i++) {
            shooter.seasonFreeThrowsAttempts++;
            if (Math.random() < freeThrowsChances) {
                freeThrowsResult = freeThrowsResult + shooter.name + " makes the free throw! ";
                shooter.seasonFreeThrowsMade++;
                if (shooter.getTeamId().equals(this.homeTeam.id)) {
                    this.homeTeamScore++;
                } else {
                    this.visitorTeamScore++;
                }
                getGameStats(shooter).freeThrowsMade++;
            } else {
                freeThrowsResult = freeThrowsResult + shooter.name + " fails his free throw ";
            }
            getGameStats(shooter).freeThrowsAttempts++;
        }
        return freeThrowsResult;
    }

    /**
     * Seconds over QUARTER_DURATION are dropped when the clock resets to 0. Quarters 2 and 4 start
     * with substitutions for tired players, and quarter 3 with a full rotation. When quarter 4
     * ends tied, the quarter becomes -1, an overtime period as long as a normal quarter. Example:
     * 98-98 after the fourth gives -1; when that period ends it becomes 0, then 5, and the game
     * closes unless the score is still tied, which starts another -1 period.
     */
    private void addSecondsPlayed(int seconds) {
        this.secondsPlayed += seconds;
        if (this.secondsPlayed >= GameConsts.QUARTER_DURATION) {
            this.currentQuarter++;
            // Quarter -1 is overtime; once it ends the game is treated as past the fourth quarter
            if (this.currentQuarter == 0) {
                this.currentQuarter = 5;
            } else if (this.currentQuarter == 2) {
                replaceTiredPlayers(this.homeTeam);
                replaceTiredPlayers(this.awayTeam);
            } else if (this.currentQuarter == 3) {
                replaceStarters(this.homeTeam);
                replaceStarters(this.awayTeam);
            } else if (this.currentQuarter == 4) {
                replaceTiredPlayers(this.homeTeam);
                replaceTiredPlayers(this.awayTeam);
            }
            this.secondsPlayed = 0;
            if (this.currentQuarter == 5) {
                if (this.homeTeamScore == this.visitorTeamScore) {
                    this.currentQuarter = -1;
                } else {
                    closingGame();
                }
            }
        }
    }

    /**
     * Treats the first entries of listPlayers, as many as getPlayersOnCourt returns, as the
     * players on court. A player with negative gameSuccess is always put up for replacement, and
     * any other player with a 33% chance. A player swapped in at index i is not checked again,
     * because the loop moves on.
     */
    private void replaceTiredPlayers(Team team) {
        int playersOnCourt = team.getPlayersOnCourt().size();
        for (int i = 0; i < playersOnCourt; i++) {
            BasketballPlayer player = team.listPlayers.get(i);
            if (player.gameSuccess < 0 || Math.random() < 0.33f) {
                replacePlayer(team, player);
            }
        }
    }

    /**
     * Takes the first bench player whose position is within one of the outgoing player's and whose
     * gameSuccess is not negative. If there is no such player, nobody is substituted.
     */
    private void replacePlayer(Team team, BasketballPlayer player) {
        for (BasketballPlayer playerToReplace : team.getPlayersOnBench()) {
            if (Math.abs(playerToReplace.getPosition() - player.getPosition()) <= 1 && playerToReplace.gameSuccess >= 0) {
                swapPlayers(team, player, playerToReplace);
                break;
            }
        }
    }

    /**
     * Substitution is an exchange of places in listPlayers, which moves the bench player into the
     * outgoing player's court slot. If either player is missing from the list, indexOf gives -1
     * and Collections.swap throws IndexOutOfBoundsException.
     */
    public void swapPlayers(Team team, BasketballPlayer player, BasketballPlayer benchPlayer) {
        int startingLineupIndex = team.listPlayers.indexOf(player);
        int benchLineupIndex = team.listPlayers.indexOf(benchPlayer);
        Collections.swap(team.listPlayers, startingLineupIndex, benchLineupIndex);
    }

    /**
     * Unlike replaceTiredPlayers, a replacement is tried for every court slot, whatever the
     * player's form.
     */
    private void replaceStarters(Team team) {
        int playersOnCourt = team.getPlayersOnCourt().size();
        for (int i = 0; i < playersOnCourt; i++) {
            BasketballPlayer player = team.listPlayers.get(i);
            replacePlayer(team, player);
        }
    }

    public int getCurrentQuarter() {
        return this.currentQuarter;
    }

    /**
     * Integer percentage of the current quarter played, truncated; a half-played quarter gives 50.
     */
    public int getQuarterProgress() {
        return (this.secondsPlayed * 100) / GameConsts.QUARTER_DURATION;
    }

    public GameHelper.HitResult playNextPitch(PersonaEngine personaEngine) {
        return GameHelper.HitResult.Double;
    }

    /**
     * The order matters: the possession flips and the assist is cleared before the 11 seconds are
     * added, and those seconds can end a quarter or the game. Energy management then runs for both
     * teams, and the turn start time is stamped last.
     */
    private void startNextTurn() {
        if (this.currentTurn == GameTurn.homeTeamTurn) {
            this.currentTurn = GameTurn.visitorTeamTurn;
        } else {
            this.currentTurn = GameTurn.homeTeamTurn;
        }
        // A fresh random ball-owner index for the new possession.
        this.currentBallOwnerIndex = RandomExtension.nextInt(0, 4);
        this.assistingPlayer = null;
        addSecondsPlayed(NEXT_TURN_DURATION);
        this.homeTeam.manageCourtAndBenchEnergy();
        this.awayTeam.manageCourtAndBenchEnergy();
        this.currentTurnStartTime = System.currentTimeMillis();
    }

    /**
     * Called from addSecondsPlayed only when the scores differ, so getWinnerTeam is the team that
     * is strictly ahead. Each player's finishGame gets the result, whether the player is among the
     * first 10 in the list and whether the player is among the first STARTERS_COUNT.
     * reorganizePlayers runs after every player has been updated.
     */
    private void closingGame() {
        this.isFinished = true;
        boolean isHomeTeamWinner = getWinnerTeam() == getHomeTeam();
        boolean isAwayTeamWinner = !isHomeTeamWinner;
        int playerIndex = 0;
        for (BasketballPlayer player : this.homeTeam.listPlayers) {
            player.finishGame(isHomeTeamWinner, playerIndex < 10, playerIndex < STARTERS_COUNT);
            playerIndex++;
        }
        int awayPlayerIndex = 0;
        for (BasketballPlayer player : this.awayTeam.listPlayers) {
            player.finishGame(isAwayTeamWinner, awayPlayerIndex < 10, awayPlayerIndex < STARTERS_COUNT);
            awayPlayerIndex++;
        }
        this.homeTeam.reorganizePlayers();
        this.awayTeam.reorganizePlayers();
    }

    public Tuple<BasketballPlayer, GameStats> getBestShooter() {
        return getBestShooter(this.homeTeamStats, this.visitorTeamStats, this.homeTeam, this.awayTeam);
    }

    /**
     * Takes each team's leader in points and compares them; team A wins ties. A team with no stats
     * entries gives a null id. When both have none, the result is a tuple of two nulls.
     */
    public static Tuple<BasketballPlayer, GameStats> getBestShooter(ArrayMap<String, GameStats> teamAStats, ArrayMap<String, GameStats> teamBStats, Team teamA, Team teamB) {
        BasketballPlayer player;
        GameStats stats;
        String bestShooterTeamAId = getBestShooterInTeam(teamAStats);
        String bestShooterTeamBId = getBestShooterInTeam(teamBStats);
        GameStats bestShooterTeamAStats = teamAStats.get(bestShooterTeamAId);
        GameStats bestShooterTeamBStats = teamBStats.get(bestShooterTeamBId);
        if (bestShooterTeamAStats == null && bestShooterTeamBStats == null) {
            return new Tuple<>(null, null);
        }
        if (bestShooterTeamBStats == null || (bestShooterTeamAStats != null && bestShooterTeamAStats.getPointsMade() >= bestShooterTeamBStats.getPointsMade())) {
            player = teamA.getBasketPlayerById(bestShooterTeamAId);
            stats = bestShooterTeamAStats;
        } else {
            player = teamB.getBasketPlayerById(bestShooterTeamBId);
            stats = bestShooterTeamBStats;
        }
        return new Tuple<>(player, stats);
    }

    /**
     * Because the test is >= and starts from 0, a player with zero points can be chosen, and later
     * entries in the map's iteration order win ties. The result is null only for an empty map.
     */
    public static String getBestShooterInTeam(ArrayMap<String, GameStats> teamStats) {
        String bestShooter = null;
        int pointsHighest = 0;
        for (String playerId : teamStats.keySet()) {
            GameStats stats = teamStats.get(playerId);
            if (stats.getPointsMade() >= pointsHighest) {
                bestShooter = playerId;
                pointsHighest = stats.getPointsMade();
            }
        }
        return bestShooter;
    }

    public Tuple<BasketballPlayer, GameStats> getBestRebounder() {
        return getBestRebounder(this.homeTeamStats, this.visitorTeamStats, this.homeTeam, this.awayTeam);
    }

    /**
     * Same selection as getBestShooter, but by getReboundsMade; team A wins ties.
     */
    public static Tuple<BasketballPlayer, GameStats> getBestRebounder(ArrayMap<String, GameStats> teamAStats, ArrayMap<String, GameStats> teamBStats, Team teamA, Team teamB) {
        BasketballPlayer player;
        GameStats stats;
        String bestReboundTeamAId = getMostReboundsInTeam(teamAStats);
        String bestReboundTeamBId = getMostReboundsInTeam(teamBStats);
        GameStats bestReboundTeamAStats = teamAStats.get(bestReboundTeamAId);
        GameStats bestReboundTeamBStats = teamBStats.get(bestReboundTeamBId);
        if (bestReboundTeamAStats == null && bestReboundTeamBStats == null) {
            return new Tuple<>(null, null);
        }
        if (bestReboundTeamBStats == null || (bestReboundTeamAStats != null && bestReboundTeamAStats.getReboundsMade() >= bestReboundTeamBStats.getReboundsMade())) {
            player = teamA.getBasketPlayerById(bestReboundTeamAId);
            stats = bestReboundTeamAStats;
        } else {
            player = teamB.getBasketPlayerById(bestReboundTeamBId);
            stats = bestReboundTeamBStats;
        }
        return new Tuple<>(player, stats);
    }

    /**
     * Ties go to the last entry in iteration order; an empty map gives null.
     */
    public static String getMostReboundsInTeam(ArrayMap<String, GameStats> teamStats) {
        String bestRebounder = null;
        int reboundsHighest = 0;
        for (String playerId : teamStats.keySet()) {
            GameStats stats = teamStats.get(playerId);
            if (stats.getReboundsMade() >= reboundsHighest) {
                bestRebounder = playerId;
                reboundsHighest = stats.getReboundsMade();
            }
        }
        return bestRebounder;
    }

    public Tuple<BasketballPlayer, GameStats> getMostAssistingPlayer() {
        return getMostAssistingPlayer(this.homeTeamStats, this.visitorTeamStats, this.homeTeam, this.awayTeam);
    }

    /**
     * Same selection as getBestShooter, but by the assists count; team A wins ties.
     */
    public static Tuple<BasketballPlayer, GameStats> getMostAssistingPlayer(ArrayMap<String, GameStats> teamAStats, ArrayMap<String, GameStats> teamBStats, Team teamA, Team teamB) {
        BasketballPlayer player;
        GameStats stats;
        String mostAssistGiverTeamAId = getMostAssistsInTeam(teamAStats);
        String mostAssistGiverTeamBId = getMostAssistsInTeam(teamBStats);
        GameStats mostAssistsGiverTeamAStats = teamAStats.get(mostAssistGiverTeamAId);
        GameStats mostAssistsGiverTeamBStats = teamBStats.get(mostAssistGiverTeamBId);
        if (mostAssistsGiverTeamAStats == null && mostAssistsGiverTeamBStats == null) {
            return new Tuple<>(null, null);
        }
        if (mostAssistsGiverTeamBStats == null || (mostAssistsGiverTeamAStats != null && mostAssistsGiverTeamAStats.assists >= mostAssistsGiverTeamBStats.assists)) {
            player = teamA.getBasketPlayerById(mostAssistGiverTeamAId);
            stats = mostAssistsGiverTeamAStats;
        } else {
            player = teamB.getBasketPlayerById(mostAssistGiverTeamBId);
            stats = mostAssistsGiverTeamBStats;
        }
        return new Tuple<>(player, stats);
    }

    /**
     * Ties go to the last entry in iteration order; an empty map gives null.
     */
    public static String getMostAssistsInTeam(ArrayMap<String, GameStats> teamStats) {
        String mostAssists = null;
        int assistsHighest = 0;
        for (String playerId : teamStats.keySet()) {
            GameStats stats = teamStats.get(playerId);
            if (stats.assists >= assistsHighest) {
                mostAssists = playerId;
                assistsHighest = stats.assists;
            }
        }
        return mostAssists;
    }

    public ArrayMap<String, GameStats> getVisitorTeamStats() {
        return this.visitorTeamStats;
    }

    public ArrayMap<String, GameStats> getHomeTeamStats() {
        return this.homeTeamStats;
    }

    /**
     * Any team whose id is not the home team's id gets the visitor map.
     */
    public ArrayMap<String, GameStats> getTeamStats(Team team) {
        return team.id.equals(this.homeTeam.id) ? this.homeTeamStats : this.visitorTeamStats;
    }

    /**
     * Spends one of the calling team's timeouts and resets the timeout clock. It returns false
     * when the team has none left or matches neither side by id. isInTimeout is not touched here.
     */
    public boolean onTimeoutCalled(Team team) {
        if (team.id.equals(this.homeTeam.id) && this.remainingHomeTimeouts > 0) {
            this.remainingTimeInTimeout = GameConsts.TIMEOUTS_DURATION;
            this.remainingHomeTimeouts--;
            return true;
        }
        if (team.id.equals(this.awayTeam.id) && this.remainingAwayTimeouts > 0) {
            this.remainingTimeInTimeout = GameConsts.TIMEOUTS_DURATION;
            this.remainingAwayTimeouts--;
            return true;
        }
        return false;
    }

    /**
     * Same test as onTimeoutCalled, but without spending a timeout.
     */
    public boolean canTeamAskForTimeout(Team team) {
        return team.id.equals(this.homeTeam.id) && this.remainingHomeTimeouts > 0 || team.id.equals(this.awayTeam.id) && this.remainingAwayTimeouts > 0;
    }

    /**
     * Any id other than the home team's gets the away team's count.
     */
    public int getRemainingTimeout(Team team) {
        return team.id.equals(this.homeTeam.id) ? this.remainingHomeTimeouts : this.remainingAwayTimeouts;
    }

    /**
     * The team in possession.
     */
    public Team getCurrentTeamAtBat() {
        return this.currentTurn == GameTurn.homeTeamTurn ? this.homeTeam : this.awayTeam;
    }

    /**
     * The team defending this possession.
     */
    public Team getCurrentTeamPitch() {
        return this.currentTurn == GameTurn.homeTeamTurn ? this.awayTeam : this.homeTeam;
    }

    public Team getHomeTeam() {
        return this.homeTeam;
    }

    public Team getVisitorTeam() {
        return this.awayTeam;
    }

    public boolean isFinished() {
        return this.isFinished;
    }

    public Map<Integer, ArrayList<GameHit>> getHomeHitResults() {
        return null;
    }

    public Map<Integer, ArrayList<GameHit>> getVisitorHitResults() {
        return null;
    }

    /**
     * On a tied score the visitor counts as the winner and the home team as the loser.
     */
    public Team getWinnerTeam() {
        return this.homeTeamScore > this.visitorTeamScore ? getHomeTeam() : getVisitorTeam();
    }

    public Team getLoserTeam() {
        return this.homeTeamScore > this.visitorTeamScore ? getVisitorTeam() : getHomeTeam();
    }

    /**
     * On a tie, both getWinnerScore and getLoserScore return the same value.
     */
    public int getWinnerScore() {
        return this.homeTeamScore > this.visitorTeamScore ? this.homeTeamScore : this.visitorTeamScore;
    }

    public int getLoserScore() {
        return this.homeTeamScore > this.visitorTeamScore ? this.visitorTeamScore : this.homeTeamScore;
    }

    /**
     * Compares by id, so any team that is not the home team gets the home team back.
     */
    public Team getNonPlayerTeam(Team team) {
        return getHomeTeam().id.equals(team.id) ? getVisitorTeam() : getHomeTeam();
    }

    /**
     * Returns this game's own instance for the team with the matching id, not the object passed
     * in.
     */
    public Team getPlayerTeam(Team team) {
        return getHomeTeam().id.equals(team.id) ? getHomeTeam() : getVisitorTeam();
    }

    /**
     * Picks the home or the visitor accessor by comparing team ids.
     */
    public Map<Integer, ArrayList<GameHit>> getPlayerGameHitResults(Team team) {
        boolean isHomePlayer = getHomeTeam().id.equals(team.id);
        return isHomePlayer ? getHomeHitResults() : getVisitorHitResults();
    }

    public Map<Integer, ArrayList<GameHit>> getWinnerHitResults() {
        boolean isHomeWinner = getWinnerTeam().id.equals(getHomeTeam().id);
        if (isHomeWinner) {
        }
        return null;
    }
}
