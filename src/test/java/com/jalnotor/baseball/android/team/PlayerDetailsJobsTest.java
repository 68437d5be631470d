/*
 * Robolectric tests for the player details screen, opened by clicking a row of a team's lineup.
 * For the user's players they cover training, rename, minor team moves and release. For other
 * teams' players they cover a trade. setUp builds a new game and keeps the season's copy of the
 * user's team. Most tests check both that copy and dataContainer.player.team, and then the data
 * restart() returns, so both copies are shown to stay in step. One test renders real pixels to
 * check the action bar on three pages.
 */
package com.jalnotor.baseball.android.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.TestSupport;
import com.jalnotor.baseball.android.activities.CoachingStaffActivity_;
import com.jalnotor.baseball.android.activities.FieldDetailsActivity_;
import com.jalnotor.baseball.android.activities.LineupActivity;
import com.jalnotor.baseball.android.activities.LineupActivity_;
import com.jalnotor.baseball.android.activities.MinorTeamActivity_;
import com.jalnotor.baseball.android.activities.PlayerDetailsActivity;
import com.jalnotor.baseball.android.activities.PlayerDetailsActivity_;
import com.jalnotor.baseball.android.activities.RankingActivity_;
import com.jalnotor.baseball.android.activities.TradeActivity_;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.library.models.SportsPlayer;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.DataContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static com.jalnotor.baseball.android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

/**
 * A player's details, as the lineup opens them: training, rename, minor team, release, and the
 * trade of another team's player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetailsJobsTest {

    private DataContainer dataContainer;
    private Team myTeam;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        dataContainer = TestSupport.newGame(app());
        myTeam = dataContainer.getSeasonByIndex(0).getTeamById(dataContainer.player.team.id);
    }

    /** The details of a team's player, opened from a row of that team's lineup. */
    private PlayerDetailsActivity_ details(Team team, int index) {
        Intent intent = new Intent(app(), LineupActivity_.class).putExtra(LineupActivity.INTENT_TEAM_ID, team.id);
        Activity lineup = launch(LineupActivity_.class, intent);
        shadowOf((ListView) lineup.findViewById(R.id.playersListview)).performItemClick(index + 1);
        return next(lineup, PlayerDetailsActivity_.class);
    }

    @Test
    public void ownPlayerDetailsShowHisFiguresAndTrainHimWithAMoneyCheck() {
        BasketballPlayer player = myTeam.listPlayers.get(3);
        // From full energy, taking 70 leaves 30, which the energy label shows.
        player.addOrRemoveEnergy(-70);
        player.seasonGamesPlayed = 5;
        // Player 0 has played 10 games against this player's 5, so his wedge is drawn at half
        // scale.
        myTeam.listPlayers.get(0).seasonGamesPlayed = 10;
        PlayerDetailsActivity_ details = details(myTeam, 3);
        // Moves the main clock on one second so the wedges' scaling has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each wedge of the season chart keeps its tip on the pie's centre, half as long for half the games.
        for (int wedge : new int[]{R.id.atBatPie, R.id.hrPie, R.id.runsPie, R.id.rbiPie, R.id.avgPie, R.id.hitsPie}) {
            View view = details.findViewById(wedge);
            // The point at the bottom-left of the view (0, height) is mapped through the view's
            // transform. It stays in place only if the scaling pivots on that corner, the pie's
            // centre.
            float[] tip = {0, view.getHeight()};
            view.getMatrix().mapPoints(tip);
            assertEquals(0, tip[0], 1);
            assertEquals(view.getHeight(), tip[1], 1);
        }
        assertEquals(0.5, details.findViewById(R.id.atBatPie).getScaleX(), 0.001);
        assertEquals(player.name, text(details, R.id.playerName));
        assertEquals(player.name, details.getSupportActionBar().getTitle());
        assertEquals("Energy 30", text(details, R.id.energyLabel));
        assertEquals("Morale 75", text(details, R.id.moralLabel));
        assertNotNull(details.findViewById(R.id.basketPieChart));
        assertEquals(View.VISIBLE, details.findViewById(R.id.trainingButton).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tradeValidateButton).getVisibility());

        // The recovery session costs 10 M$ and gives 50 energy.
        dataContainer.player.money = 9;
        click(details, R.id.trainingButton);
        clickInDialog(R.id.trainingValidateButton);
        assertEquals(details.getString(R.string.training_not_enough_money), toast());
        assertEquals(30, player.getEnergy());
        // With 12 M$, 2 M$ remain and energy goes from 30 to 80, which the label also shows.
        dataContainer.player.money = 12;
        clickInDialog(R.id.trainingValidateButton);
        assertEquals(details.getString(R.string.training_complete), toast());
        assertEquals(80, player.getEnergy());
        assertEquals(2.0, dataContainer.player.money, 0.001);
        assertEquals("Energy 80", text(details, R.id.energyLabel));

        click(details, R.id.rankingsButton);
        Intent rankings = shadowOf(details).getNextStartedActivity();
        assertEquals(RankingActivity_.class.getName(), rankings.getComponent().getClassName());
        // The rankings screen gets the player's id under the details screen's own extra key.
        assertEquals(player.id, rankings.getStringExtra(PlayerDetailsActivity.INTENT_PLAYER_ID));
        // Turned, the page shows the same player again, and only once.
        ActivityController<PlayerDetailsActivity_> turned = Robolectric.buildActivity(PlayerDetailsActivity_.class, details.getIntent()).setup();
        RuntimeEnvironment.setQualifiers("+land");
        turned.recreate();
        idle();
        assertEquals(player.name, text(turned.get(), R.id.playerName));
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void renameRefusesANameTakenInTheTeamOrOfABadLength() throws Exception {
        BasketballPlayer player = myTeam.listPlayers.get(2);
        PlayerDetailsActivity_ details = details(myTeam, 2);
        menu(details, R.id.action_rename);
        EditText nameField = ShadowDialog.getLatestDialog().findViewById(R.id.playerNameField);
        String oldName = player.name;

        // Another player's name in capitals is refused as already taken, so the name check ignores
        // case.
        nameField.setText(myTeam.listPlayers.get(9).name.toUpperCase());
        clickInDialog(R.id.renameValidateButton);
        assertEquals(details.getString(R.string.player_rename_already_exists), toast());
        // A two-letter name is refused as invalid. The dialog stays open and the old name stays.
        nameField.setText("Al");
        clickInDialog(R.id.renameValidateButton);
        assertEquals(details.getString(R.string.player_rename_invalid), toast());
        assertEquals(oldName, player.name);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The slash is removed, so the stored name is "TallGuy". The new name reaches the label,
        // both team copies and the reloaded data.
        nameField.setText("Tall/Guy");
        clickInDialog(R.id.renameValidateButton);
        idle();
        assertEquals("TallGuy", player.name);
        assertEquals("TallGuy", text(details, R.id.playerName));
        assertEquals("TallGuy", dataContainer.player.team.getBasketPlayerById(player.id).name);
        assertEquals("TallGuy", restart().getSeasonByIndex(0).getTeamById(myTeam.id).getBasketPlayerById(player.id).name);
    }

    @Test
    public void minorTeamMovesAndReleaseKeepTwelvePlayersAndReleasePaysAFifth() {
        BasketballPlayer player = myTeam.listPlayers.get(8);
        PlayerDetailsActivity_ details = details(myTeam, 8);
        // A move to the minor team removes the player from both team copies and hides the add
        // action.
        menu(details, R.id.action_minor_team_add);
        assertEquals(details.getString(R.string.minor_team_add_success, player.name), toast());
        assertNull(myTeam.getBasketPlayerById(player.id));
        assertNull(dataContainer.player.team.getBasketPlayerById(player.id));
        assertTrue(dataContainer.player.getMinorTeam().containsPlayer(player));
        assertNull(shadowOf(details).getOptionsMenu().findItem(R.id.action_minor_team_add));
        // Removing him from the minor team puts him back in both copies and empties the minor
        // team.
        menu(details, R.id.action_minor_team_remove);
        assertNotNull(myTeam.getBasketPlayerById(player.id));
        assertNotNull(dataContainer.player.team.getBasketPlayerById(player.id));
        assertTrue(dataContainer.player.getMinorTeam().getListAllPlayers().isEmpty());

        dataContainer.player.money = 1;
        menu(details, R.id.action_release_player);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The release bonus is a fifth of the price, rounded down by integer division. For
        // example, a price of 37 gives 7.
        int bonus = player.getPlayerPrice() / 5;
        assertEquals(details.getString(R.string.release_player_message, player.name, bonus), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1.0 + bonus, dataContainer.player.money, 0.001);
        assertTrue(details.isFinishing());
        // Releasing the player takes the team from 14 to 13.
        assertEquals(13, myTeam.listPlayers.size());
        assertNull(myTeam.getBasketPlayerById(player.id));
        assertNull(dataContainer.player.team.getBasketPlayerById(player.id));

        // With 12 players, neither move is allowed.
        myTeam.listPlayers.remove(0);
        details = details(myTeam, 4);
        menu(details, R.id.action_minor_team_add);
        assertEquals(details.getString(R.string.minor_team_limit_error_batters), toast());
        // The toast record is cleared so that the next toast() reads the message from the release.
        ShadowToast.reset();
        menu(details, R.id.action_release_player);
        assertEquals(details.getString(R.string.minor_team_limit_error_batters), toast());
        assertEquals(12, myTeam.listPlayers.size());
        assertTrue(dataContainer.player.getMinorTeam().getListAllPlayers().isEmpty());

        // A player id the user's team does not hold offers no action.
        Intent unknown = new Intent(app(), PlayerDetailsActivity_.class).putExtra("INTENT_TEAM_ID", myTeam.id)
                .putExtra(PlayerDetailsActivity.INTENT_PLAYER_ID, "nobody");
        assertEquals(0, shadowOf(launch(PlayerDetailsActivity_.class, unknown)).getOptionsMenu().size());
    }

    @Test
    public void anotherTeamsPlayerIsTradedForMoneyOrAPlayerWithBothMoneyChecks() throws Exception {
        Season season = dataContainer.getSeasonByIndex(0);
        Team otherTeam = season.listTeams.get(5);
        BasketballPlayer wanted = otherTeam.listPlayers.get(4);
        // The wanted player is made a rookie.
        wanted.playerLevel = SportsPlayer.PLAYER_LEVEL.ROOKIE;
        // A rookie namesake of the all-star is listed before him in both copies of the user's team.
        BasketballPlayer star = myTeam.listPlayers.get(0);
        star.seasonGamesPlayed = 10;
        // The namesake's id is taken before the swap, while he is still at index 1.
        String namesakeId = dataContainer.player.team.listPlayers.get(1).id;
        for (Team team : new Team[]{dataContainer.player.team, myTeam}) {
            team.listPlayers.get(1).name = star.name;
            team.listPlayers.get(1).playerLevel = SportsPlayer.PLAYER_LEVEL.ROOKIE;
            // After the swap in both copies, the namesake is at index 0 and the star at index 1,
            // both with the same name.
            Collections.swap(team.listPlayers, 0, 1);
        }
        PlayerDetailsActivity_ details = details(otherTeam, 4);
        // Another team's player gets no menu items and no training button, only the trade action.
        assertEquals(0, shadowOf(details).getOptionsMenu().size());
        assertEquals(View.GONE, details.findViewById(R.id.buttonTraining).getVisibility());
        click(details, R.id.tradeValidateButton);
        Activity trade = next(details, TradeActivity_.class);
        assertEquals(wanted.name, text(trade, R.id.tradeTitle));
        assertEquals(wanted.getPlayerPriceForTrade() + " M$", text(trade, R.id.offerMoney));

        // One M$ below the trade price: a cash-only offer is refused.
        dataContainer.player.money = wanted.getPlayerPriceForTrade() - 1;
        click(trade, R.id.validateTradeButton);
        assertEquals(trade.getString(R.string.trade_not_enough_money), toast());

        // Giving the all-star for the rookie: the other team pays the difference.
        int difference = star.getPlayerPrice() - wanted.getPlayerPriceForTrade();
        click(trade, R.id.addTradePlayerButton);
        Spinner offered = trade.findViewById(R.id.offerPlayerSpinner);
        // The spinner lists the 14 players in team order. Entry 1 is the star, behind his
        // namesake. The trade below shows the choice is made by position, not by name.
        assertEquals(14, offered.getCount());
        offered.setSelection(1);
        idle();
        // Offering a higher-priced player turns the gap into money the other team pays, shown
        // here.
        assertEquals(difference + " M$", text(trade, R.id.offerOtherTeamMoney));
        // The other team is one M$ short, so the trade is refused with the other-team message and
        // the screen stays open.
        otherTeam.setTeamMoney(difference - 1);
        click(trade, R.id.validateTradeButton);
        assertEquals(trade.getString(R.string.trade_not_enough_money_other, otherTeam.getTeamCompleteName(trade)), toast());
        assertFalse(trade.isFinishing());
        // A cancelled result leaves the details page open.
        shadowOf(details).receiveResult(trade.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(details.isFinishing());

        otherTeam.setTeamMoney(difference);
        double money = dataContainer.player.money;
        click(trade, R.id.validateTradeButton);
        assertEquals(trade.getString(R.string.trade_success, wanted.name), toast());
        // The user gains exactly the difference and the other team's money falls to 0.
        assertEquals(money + difference, dataContainer.player.money, 0.001);
        assertEquals(0.0, otherTeam.getTeamMoney(), 0.001);
        assertTrue(dataContainer.player.getListAchievementsToUnlock().contains(trade.getString(R.string.achievement_deal_maker)));
        assertSame(star, otherTeam.getBasketPlayerById(star.id));
        // Passing back the trade's success result closes the details page.
        shadowOf(details).receiveResult(trade.getIntent(), shadowOf(trade).getResultCode(), null);
        assertTrue(details.isFinishing());

        DataContainer reopened = restart();
        // After reload, the star is gone from both copies of the user's team and the namesake
        // stays. The wanted player is in the season's user team, and the star has joined the other
        // team with his 10 games.
        assertNull(reopened.player.team.getBasketPlayerById(star.id));
        assertNotNull(reopened.player.team.getBasketPlayerById(namesakeId));
        Season saved = reopened.getSeasonByIndex(0);
        assertNotNull(saved.getTeamById(myTeam.id).getBasketPlayerById(namesakeId));
        assertNotNull(saved.getTeamById(myTeam.id).getBasketPlayerById(wanted.id));
        assertNull(saved.getTeamById(myTeam.id).getBasketPlayerById(star.id));
        assertEquals(10, saved.getTeamById(otherTeam.id).getBasketPlayerById(star.id).seasonGamesPlayed);
        assertNull(saved.getTeamById(otherTeam.id).getBasketPlayerById(wanted.id));
    }

    /** Player details, field details and coaching staff open with their white action bar on colour. */
    @Test
    @GraphicsMode(NATIVE)
    public void theDetailsAndStaffPagesOpenWithAReadableActionBar() {
        // The extras use literal keys for team, position and player, so the field details open on
        // court place 0.
        Intent field = new Intent().putExtra("INTENT_TEAM_ID", myTeam.id).putExtra("INTENT_POSITION", 0)
                .putExtra("INTENT_BATTER_ID", myTeam.listPlayers.get(0).id);
        for (Activity page : new Activity[]{details(myTeam, 3), launch(FieldDetailsActivity_.class, field),
                launch(CoachingStaffActivity_.class, null)}) {
            Bitmap bitmap = draw(page);
            // The middle of the bar, between its title and its menu.
            assertTrue(page.getLocalClassName(), Color.luminance(bitmap.getPixel(bitmap.getWidth() / 2, 28)) < 0.5f);
        }
    }

    @Test
    public void aMinorTeamPlayerIsRenamedThereAndAReleaseTakesHimOutWithOneBonus() throws Exception {
        BasketballPlayer player = myTeam.listPlayers.get(8);
        // The player is moved to the minor team first, and the details are then opened from the
        // minor team screen.
        menu(details(myTeam, 8), R.id.action_minor_team_add);
        // His three-pointers, where his former team has made none, fill their wedge.
        player.seasonThreePointsFGAttempts = 2;
        player.seasonThreePointsFGMade = 1;
        Activity minor = launch(MinorTeamActivity_.class, null);
        ((ViewGroup) minor.findViewById(R.id.playersContainer)).getChildAt(0).performClick();
        PlayerDetailsActivity_ details = next(minor, PlayerDetailsActivity_.class);
        // His one three-pointer from two attempts fills the three-point wedge to full scale.
        assertEquals(1, details.findViewById(R.id.hrPie).getScaleX(), 0.001);
        menu(details, R.id.action_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.playerNameField)).setText("Sent Down");
        clickInDialog(R.id.renameValidateButton);
        // The rename works from the minor team too, and a name with a space is accepted.
        assertEquals("Sent Down", text(details, R.id.playerName));

        // Money starts at 0, so the balance after release equals one bonus. A second payment would
        // show as twice the amount.
        dataContainer.player.money = 0;
        menu(details, R.id.action_release_player);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(player.getPlayerPrice() / 5, dataContainer.player.money, 0.001);
        DataContainer reopened = restart();
        // After reload, the player is in neither the minor team nor either copy of the user's
        // team.
        assertTrue(reopened.player.getMinorTeam().getListAllPlayers().isEmpty());
        assertNull(reopened.player.team.getBasketPlayerById(player.id));
        assertNull(reopened.getSeasonByIndex(0).getTeamById(myTeam.id).getBasketPlayerById(player.id));
    }
}
