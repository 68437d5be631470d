package com.jalnotor.baseball.android.core;

import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.library.models.SportsPlayer.PLAYER_LEVEL;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The player rules the games rest on: skills from career figures, the end of a game and of a
 * season, prices and lineup orders.
 */
public class BasketballPlayerTest {

    @Test
    public void generatedSkillsAndPriceGrowWithTheLevel() {
        BasketballPlayer rookie = BasketballPlayer.generatePlayer("Rookie", 2, PLAYER_LEVEL.ROOKIE, "team");
        BasketballPlayer star = BasketballPlayer.generatePlayer("Star", 2, PLAYER_LEVEL.ALL_STAR, "team");

        assertEquals(0.42, rookie.getShooterAverage(false), 0.045);
        assertEquals(0.54, star.getShooterAverage(false), 0.045);
        assertEquals(0.39, star.getShooterAverage(true), 0.045);
        assertEquals(0.85, star.getFreeThrowProbability(), 0.045);
        assertTrue(star.getPlayerRating() > rookie.getPlayerRating());
        assertTrue(star.getPlayerPrice() > rookie.getPlayerPrice());
        assertEquals(star.getPlayerPrice() * 3 / 2, star.getPlayerPriceForTrade());
        assertEquals(82, star.careerGamesPlayed);
        assertEquals(0, star.seasonGamesPlayed);
    }

    @Test
    public void finishingAGameCountsItAndMovesMoraleWithTheResult() {
        BasketballPlayer player = BasketballPlayer.generatePlayer("Player", 0, PLAYER_LEVEL.NORMAL, "team");
        player.addOrRemoveEnergy(-50);
        player.gameSuccess = 3;

        player.finishGame(true, true, true);
        assertEquals(1, player.seasonGamesPlayed);
        assertEquals(1, player.seasonGamesStarted);
        assertEquals(85, player.getMorale());
        assertEquals(70, player.getEnergy());
        assertEquals(0, player.gameSuccess);

        player.finishGame(false, true, false);
        player.finishGame(false, false, false);
        assertEquals(2, player.seasonGamesPlayed);
        assertEquals(1, player.seasonGamesStarted);
        assertEquals(71, player.getMorale());

        player.addOrRemoveMoral(500);
        player.addOrRemoveEnergy(-500);
        assertEquals(100, player.getMorale());
        assertEquals(0, player.getEnergy());
    }

    @Test
    public void endOfSeasonMovesItsFiguresToTheCareerAndPromotesAGoodShooter() {
        BasketballPlayer player = BasketballPlayer.generatePlayer("Player", 1, PLAYER_LEVEL.ROOKIE, "team");
        int careerMade = player.getTotalTwoPointsFGMade();
        player.seasonGamesPlayed = 82;
        player.seasonTwoPointsFGAttempts = 2000;
        player.seasonTwoPointsFGMade = 1400;
        player.seasonAssists = 300;

        player.evolvePlayerIfNeeded();

        assertEquals(164, player.careerGamesPlayed);
        assertEquals(careerMade + 1400, player.getTotalTwoPointsFGMade());
        assertEquals(0, player.seasonGamesPlayed);
        assertEquals(0, player.seasonAssists);
        assertEquals(0, player.getSeasonFGPercentage(), 0);
        assertEquals(PLAYER_LEVEL.NORMAL, player.playerLevel);

        // Poor shooting keeps the level.
        player.seasonTwoPointsFGAttempts = 2000;
        player.evolvePlayerIfNeeded();
        assertEquals(PLAYER_LEVEL.NORMAL, player.playerLevel);
    }

    @Test
    public void lineupOrdersPutTheBestRestedAndTheUsersOrderFirst() {
        BasketballPlayer good = BasketballPlayer.generatePlayer("Good", 0, PLAYER_LEVEL.ALL_STAR, "team");
        BasketballPlayer weak = BasketballPlayer.generatePlayer("Weak", 0, PLAYER_LEVEL.ROOKIE, "team");
        List<BasketballPlayer> players = new ArrayList<BasketballPlayer>();
        players.add(weak);
        players.add(good);

        Collections.sort(players, BasketballPlayer.EFFICIENCY_COMPARATOR);
        assertEquals(good, players.get(0));

        good.addOrRemoveEnergy(-100);
        Collections.sort(players, BasketballPlayer.LINEUP_COMPARATOR);
        assertEquals(weak, players.get(0));

        good.order = 0;
        weak.order = 1;
        Collections.sort(players, BasketballPlayer.ORDER_COMPARATOR);
        assertEquals(good, players.get(0));
    }
}
