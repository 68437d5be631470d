/*
 * Robolectric tests for the team management hub and the screens it leads to: coaching style,
 * coaching staff, trade offers and trades. setUp builds a new game before each test. The tests
 * either place data straight into the model or the shared preferences, or produce it by playing
 * game days. They then follow the hub's grid, list and button clicks through each screen. A result
 * is passed back to the list screen by hand, and where saved state matters the data is reloaded
 * with restart().
 */
package com.jalnotor.baseball.android.team;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.TestSupport;
import com.jalnotor.baseball.android.activities.CoachingActivity_;
import com.jalnotor.baseball.android.activities.CoachingStaffActivity_;
import com.jalnotor.baseball.android.activities.GameActivity_;
import com.jalnotor.baseball.android.activities.MainActivity_;
import com.jalnotor.baseball.android.activities.ManageTeamActivity_;
import com.jalnotor.baseball.android.activities.TradeActivity;
import com.jalnotor.baseball.android.activities.TradeActivity_;
import com.jalnotor.baseball.android.activities.TradeOfferListActivity_;
import com.jalnotor.baseball.android.api.ruth.UserRanking;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TradeOffer;
import com.jalnotor.baseball.android.tools.DataContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static com.jalnotor.baseball.android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team management hub and what it opens: coaching, coaching staff and trade offers.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageTeamJobsTest {

    private DataContainer dataContainer;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        dataContainer = TestSupport.newGame(app());
    }

    /**
     * Builds an offer of the team's player at playerIndex plus a fixed 4 M$, for the user's player
     * at index 1, and adds it to the user's offers. The returned offer is the one that was built
     * here.
     */
    private TradeOffer addOffer(Team team, int playerIndex) {
        TradeOffer offer = new TradeOffer();
        offer.teamId = team.id;
        offer.playerId = team.listPlayers.get(playerIndex).id;
        offer.extraMoney = 4;
        offer.requestedPlayerId = dataContainer.player.team.listPlayers.get(1).id;
        dataContainer.player.addTradeOffer(offer);
        return offer;
    }

    @Test
    public void theHubOpensCoachingStaffAndTradeOffersOnlyWhenThereAreSome() {
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        click(home, R.id.manageTeamButton);
        ActivityController<ManageTeamActivity_> controller = Robolectric.buildActivity(ManageTeamActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ManageTeamActivity_ hub = controller.get();
        RecyclerView grid = hub.findViewById(R.id.recyclerView);

        // Grid position 0 opens coaching and position 2 opens the coaching staff. Position 1 is
        // the trade offers row checked below.
        gridRow(grid, 0).performClick();
        assertEquals(CoachingActivity_.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        gridRow(grid, 2).performClick();
        assertEquals(CoachingStaffActivity_.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        View offersRow = gridRow(grid, 1);
        assertEquals(hub.getString(R.string.trade_offers_empty), ((TextView) offersRow.findViewById(R.id.descriptionLabel)).getText().toString());
        offersRow.performClick();
        // With no offers, the row shows the empty text and a click starts nothing.
        assertNull(shadowOf(hub).getNextStartedActivity());

        addOffer(dataContainer.getSeasonByIndex(0).listTeams.get(3), 2);
        // Pausing and resuming makes the hub redraw, so the row's count shows the offer just
        // added.
        controller.pause().resume();
        offersRow = gridRow(grid, 1);
        assertEquals("Trade offers (1)", ((TextView) offersRow.findViewById(R.id.descriptionLabel)).getText().toString());
        offersRow.performClick();
        assertEquals(TradeOfferListActivity_.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coachingShowsTheCurrentStyleAndSavesTheChosenOne() throws Exception {
        Activity coaching = launch(CoachingActivity_.class, null);
        ListView styles = coaching.findViewById(R.id.coachingStylesList);
        assertEquals(Player.COACHING_STYLES.values().length, styles.getCount());
        // One row per coaching style, with the row checked at each style's ordinal. A new game
        // starts on NONE.
        assertEquals(Player.COACHING_STYLES.NONE.ordinal(), styles.getCheckedItemPosition());

        shadowOf(styles).performItemClick(Player.COACHING_STYLES.DEFENCE.ordinal());

        assertEquals(Player.COACHING_STYLES.DEFENCE.ordinal(), styles.getCheckedItemPosition());
        String teamId = dataContainer.player.team.id;
        // After reload, both the player's team and the season's copy of it hold DEFENCE, and a new
        // coaching screen checks that row.
        DataContainer reopened = restart();
        assertEquals(Player.COACHING_STYLES.DEFENCE, reopened.player.team.getCoachingStyle());
        assertEquals(Player.COACHING_STYLES.DEFENCE, reopened.getSeasonByIndex(0).getTeamById(teamId).getCoachingStyle());
        assertEquals(Player.COACHING_STYLES.DEFENCE.ordinal(), launch(CoachingActivity_.class, null)
                .<ListView>findViewById(R.id.coachingStylesList).getCheckedItemPosition());
    }

    @Test
    public void coachingStaffShowsTheJobAndOneCardPerJobAndNeedsPlayGamesToInvite() {
        Activity staff = launch(CoachingStaffActivity_.class, null);
        assertEquals(staff.getString(R.string.coaching_staff_no_job), text(staff, R.id.nameLabel));
        ViewGroup cards = staff.findViewById(R.id.container);
        // Three cards even with no job. Card 0 shows the vacant text and clicking card 1 starts
        // nothing.
        assertEquals(3, cards.getChildCount());
        assertEquals(staff.getString(R.string.coaching_staff_vacant_job), ((TextView) cards.getChildAt(0).findViewById(R.id.playerName)).getText().toString());
        cards.getChildAt(1).performClick();
        assertNull(shadowOf(staff).getNextStartedActivityForResult());

        UserRanking job = new UserRanking();
        job.userName = "Friend";
        job.teamName = "Austin Owls";
        job.job = 1;
        UserRanking colleague = new UserRanking();
        colleague.userName = "Pal";
        colleague.teamName = "Reno Bears";
        colleague.job = 2;
        Gson gson = new Gson();
        // Stores the job and the staff as Gson JSON under the keys the screen reads, in
        // preferences opened with mode 0 (private). commit() writes synchronously, so the next
        // launch sees the data.
        app().getSharedPreferences("data_container", 0).edit().putString("coaching_job", gson.toJson(job))
                .putString("coaching_staff", gson.toJson(Collections.singletonList(colleague))).commit();

        staff = launch(CoachingStaffActivity_.class, null);
        assertEquals(staff.getString(R.string.coaching_staff_your_job), text(staff, R.id.nameLabel));
        // A job value of 1 is shown as a scout, followed by the team name.
        assertEquals("Scout of the Austin Owls", text(staff, R.id.jobTitleLabel));
        cards = staff.findViewById(R.id.container);
        // The colleague with job 2 appears on card index 2.
        assertEquals("Pal", ((TextView) cards.getChildAt(2).findViewById(R.id.playerName)).getText().toString());
        assertEquals(View.VISIBLE, staff.findViewById(R.id.sendGiftButton).getVisibility());
        click(staff, R.id.sendGiftButton);
        cards.getChildAt(0).performClick();
        // Even with a job, clicking a card starts no activity for a result.
        assertNull(shadowOf(staff).getNextStartedActivityForResult());
    }

    /** A game day as the user plays it: the home's play button, the game to its end, its score. */
    private void playGameDay() throws InterruptedException {
        // The wait timestamp is set to zero before the game screen is built.
        dataContainer.player.timestampForNextMatch = 0;
        ActivityController<GameActivity_> game = Robolectric.buildActivity(GameActivity_.class, playIntent()).setup();
        // The screen is paused while the loop plays every action up to the end. Resuming then lets
        // the screen see a finished game.
        game.pause();
        while (!dataContainer.currentGame.isFinished()) {
            dataContainer.currentGame.playNextAction();
        }
        game.resume();
        // Polls up to 100 times, 50 ms apart (about 5 seconds), running main-thread work, until
        // the screen is finishing.
        for (int i = 0; i < 100 && !game.get().isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        game.pause();
    }

    @Test
    public void gameDaysBringATradeOfferThatIsListedTradedAndThenClosed() throws Exception {
        // Now and then a game day brings an offer: 60 days leave no room for chance.
        for (int day = 0; day < 60 && dataContainer.player.getListTradeOffers().isEmpty(); day++) {
            playGameDay();
        }
        // The offer is read back after restart(), so the test works on the stored offer and the
        // stored teams.
        dataContainer = restart();
        TradeOffer offer = dataContainer.player.getListTradeOffers().get(0);
        Season season = dataContainer.getSeasonByIndex(0);
        Team otherTeam = season.getTeamById(offer.teamId);
        Team myTeam = season.getTeamById(dataContainer.player.team.id);
        BasketballPlayer offered = otherTeam.getBasketPlayerById(offer.playerId);
        BasketballPlayer requested = myTeam.getBasketPlayerById(offer.requestedPlayerId);
        // The extra money is the requested price minus the offered trade price, kept between 0 and
        // the other team's money. For example, 30 - 22 = 8, cut to 5 if the team holds 5 M$.
        assertEquals(Math.min(Math.max(requested.getPlayerPrice() - offered.getPlayerPriceForTrade(), 0), (int) otherTeam.getTeamMoney()), offer.extraMoney);

        Activity hub = launch(ManageTeamActivity_.class, null);
        View offersRow = gridRow((RecyclerView) hub.findViewById(R.id.recyclerView), 1);
        assertEquals("Trade offers (1)", text(offersRow, R.id.descriptionLabel));
        offersRow.performClick();
        Activity offers = next(hub, TradeOfferListActivity_.class);
        ListView list = offers.findViewById(R.id.tradeOffersList);
        // The list row reads the offered player's name followed by the team's full name in
        // brackets.
        assertEquals(offered.name + " (" + otherTeam.getTeamCompleteName(offers) + ")", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(offers).getNextStartedActivityForResult().intent;
        assertEquals(TradeActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(offer.teamId, intent.getStringExtra(TradeActivity.INTENT_TEAM_ID));
        assertEquals(offer.playerId, intent.getStringExtra(TradeActivity.INTENT_PLAYER_ID));
        // -1 as the default shows when the extra is missing.
        assertEquals(offer.extraMoney, intent.getIntExtra(TradeActivity.INTENT_EXTRA_MONEY, -1));
        assertEquals(requested.id, intent.getStringExtra(TradeActivity.INTENT_REQUESTED_PLAYER_ID));
        Activity tradeScreen = launch(TradeActivity_.class, intent);
        dataContainer.player.money = 1000;
        click(tradeScreen, R.id.validateTradeButton);
        assertTrue(tradeScreen.isFinishing());
        // With extra money the other team pays it; without, the user pays the price difference.
        int price = offer.extraMoney > 0 ? -offer.extraMoney : offered.getPlayerPriceForTrade() - requested.getPlayerPrice();
        assertEquals(1000 - price, dataContainer.player.money, 0.001);
        shadowOf(offers).receiveResult(intent, shadowOf(tradeScreen).getResultCode(), null);
        assertTrue(dataContainer.player.getListTradeOffers().isEmpty());
        // assertSame shows that the same player objects moved between the teams.
        assertSame(offered, myTeam.getBasketPlayerById(offered.id));
        assertSame(requested, otherTeam.getBasketPlayerById(requested.id));

        // An offer whose player has since left his team is not listed.
        addOffer(otherTeam, 0);
        otherTeam.listPlayers.remove(0);
        assertEquals(0, launch(TradeOfferListActivity_.class, null).<ListView>findViewById(R.id.tradeOffersList).getCount());

        // Offered money comes with a player given for it: with none, the user pays the shown price.
        BasketballPlayer alone = otherTeam.listPlayers.get(0);
        // No requested player is given, so the 5 M$ extra is not shown. The screen shows the trade
        // price, and that is what the user pays.
        Intent noPlayerGiven = new Intent(app(), TradeActivity_.class).putExtra(TradeActivity.INTENT_TEAM_ID, otherTeam.id)
                .putExtra(TradeActivity.INTENT_PLAYER_ID, alone.id).putExtra(TradeActivity.INTENT_EXTRA_MONEY, 5);
        Activity trade = launch(TradeActivity_.class, noPlayerGiven);
        assertEquals(alone.getPlayerPriceForTrade() + " M$", text(trade, R.id.offerMoney));
        dataContainer.player.money = 1000;
        click(trade, R.id.validateTradeButton);
        assertEquals(1000 - alone.getPlayerPriceForTrade(), dataContainer.player.money, 0.001);
    }
}
