/*
 * Plain JUnit tests of BasketballPlayer. One plays games through finishGame and checks the game
 * counts, morale, energy and the reset of gameSuccess. The other fills a season and checks that
 * evolvePlayerIfNeeded moves the figures to the career and raises the level.
 */
package com.jalnotor.baseball.android.core;

import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.library.models.SportsPlayer.PLAYER_LEVEL;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The player rules the games rest on: the end of a game and of a season.
 */
public class BasketballPlayerTest {

    @Test
    public void finishingAGameCountsItAndMovesMoraleWithTheResult() {
        BasketballPlayer player = BasketballPlayer.generatePlayer("Player", 0, PLAYER_LEVEL.NORMAL, "team");
        player.addOrRemoveEnergy(-50);
        player.gameSuccess = 3;

        // The expected morale and energy rest on the generated player's starting values and on the
        // rules inside finishGame.
        player.finishGame(true, true, true);
        assertEquals(1, player.seasonGamesPlayed);
        assertEquals(1, player.seasonGamesStarted);
        assertEquals(85, player.getMorale());
        assertEquals(70, player.getEnergy());
        assertEquals(0, player.gameSuccess);

        // Of these two calls only one adds a game played and neither adds a start; together they
        // lower morale by 14, from 85 to 71.
        player.finishGame(false, true, false);
        player.finishGame(false, false, false);
        assertEquals(2, player.seasonGamesPlayed);
        assertEquals(1, player.seasonGamesStarted);
        assertEquals(71, player.getMorale());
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

        // A total of 164 means 82 career games were already there before the 82 season games were
        // added.
        assertEquals(164, player.careerGamesPlayed);
        assertEquals(careerMade + 1400, player.getTotalTwoPointsFGMade());
        assertEquals(0, player.seasonGamesPlayed);
        assertEquals(0, player.seasonAssists);
        assertEquals(0, player.getSeasonFGPercentage(), 0);
        // Making 1400 of 2000 two-point shots is 70%, enough to rise from ROOKIE to NORMAL.
        assertEquals(PLAYER_LEVEL.NORMAL, player.playerLevel);

        // Poor shooting keeps the level.
        player.seasonTwoPointsFGAttempts = 2000;
        // Attempts are set again but made stays 0 after the reset, so the percentage is 0 and the
        // level holds.
        player.evolvePlayerIfNeeded();
        assertEquals(PLAYER_LEVEL.NORMAL, player.playerLevel);
    }
}
