/*
 * Builds the assistant's text messages for a game, resolving full team names through the context
 * that AndroidAnnotations injects into the bean.
 */
package com.jalnotor.baseball.android.persona;

import android.content.Context;

import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.helpers.android.Tuple;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the assistant's messages before and after a game.
 */
@EBean
public class PersonaEngine {

    /**
     * AndroidAnnotations fills this in with the context the bean was created from; it is used only
     * to resolve team names.
     */
    @RootContext
    Context context;

    public PersonaMessage getStartingSummaryForGame(Game game, boolean isPlayoffs) {
        // When isPlayoffs is true, the text reads like "A host B in the playoffs."; otherwise the
        // suffix is empty.
        return new PersonaMessage(String.format("%s host %s%s.", game.getHomeTeam().getTeamCompleteName(context),
                game.getVisitorTeam().getTeamCompleteName(context), isPlayoffs ? " in the playoffs" : ""));
    }

    /**
     * The final score and, when somebody scored, the game's top scorer.
     */
    public List<PersonaMessage> getPersonaMessagesForGame(Game game, boolean isPlayoffs) {
        List<PersonaMessage> messages = new ArrayList<PersonaMessage>();
        // The winner's score comes first, so a 5-3 game reads "A won 5-3 against B."
        messages.add(new PersonaMessage(String.format("%s won %d-%d against %s%s.",
                game.getWinnerTeam().getTeamCompleteName(context), game.getWinnerScore(), game.getLoserScore(),
                game.getLoserTeam().getTeamCompleteName(context), isPlayoffs ? " in the playoffs" : "")));
        Tuple<BasketballPlayer, GameStats> bestShooter = game.getBestShooter();
        // A null player in the tuple means nobody scored, so only the score message is returned.
        if (bestShooter.getX() != null) {
            messages.add(new PersonaMessage(String.format("%s led the scoring with %d points.",
                    bestShooter.getX().name, bestShooter.getY().getPointsMade())));
        }
        return messages;
    }
}
