/*
 * Lists the trade offers other teams made to the user's team, rebuilt on every onResume. Offers
 * whose players no longer fit are dropped while the labels are built. A tap stores the offer in
 * openedOffer and starts the trade screen for a result with the offer's team, player, money and
 * requested player. A RESULT_OK answer deletes that offer and saves the player. Android delivers
 * onActivityResult before onResume, so the rebuilt list already leaves the closed offer out.
 */
package com.jalnotor.baseball.android.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TradeOffer;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The trade offers other teams made to the user. An offer opens the trade screen; a trade made
 * there closes the offer.
 */
@EActivity(R.layout.activity_trade_offer_list)
public class TradeOfferListActivity extends BaseballActivity {

    /**
     * Request code that marks results coming back from the trade screen opened by openOffer.
     */
    private static final int REQUEST_TRADE = 401;

    @ViewById
    ListView tradeOffersList;

    /**
     * Remembers which offer is being negotiated across the trip to the trade screen;
     * onActivityResult deletes it only on success.
     */
    private TradeOffer openedOffer;

    @Override
    protected void onResume() {
        super.onResume();
        setActionbarTitle(getString(R.string.trade_offers_title));
        initTeamColorActionbar(dataContainer.player.team.color);

        // offers is final so the click listener can index it, and it is filtered in place below so
        // it stays aligned with labels.
        final List<TradeOffer> offers = dataContainer.player.getListTradeOffers();
        Season season = dataContainer.getSeasonByIndex(0);
        Team userTeam = season.getTeamById(dataContainer.player.team.id);
        List<String> labels = new ArrayList<String>();
        for (Iterator<TradeOffer> iterator = offers.iterator(); iterator.hasNext(); ) {
            TradeOffer offer = iterator.next();
            Team team = season.getTeamById(offer.teamId);
            // An offer whose player has left its team (or its season), or whose asked player has
            // left the user's team, is closed.
            if (team == null || team.getBasketPlayerById(offer.playerId) == null
                    || offer.requestedPlayerId != null && userTeam.getBasketPlayerById(offer.requestedPlayerId) == null) {
                // Removes the offer from the list returned by getListTradeOffers, so it gets no
                // label and positions still match between offers and labels.
                iterator.remove();
                continue;
            }
            // The player lookup repeats the check above and cannot be null here.
            labels.add(getString(R.string.trade_offer_label, team.getBasketPlayerById(offer.playerId).name, team.getTeamCompleteName(this)));
        }
        tradeOffersList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        tradeOffersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for offers because the removed offers have no row.
                openOffer(offers.get(position));
            }
        });
    }

    private void openOffer(TradeOffer offer) {
        openedOffer = offer;
        // The intent is taken from the builder with get() rather than started by it, so the
        // optional extra can still be added before startActivityForResult.
        Intent intent = TradeActivity_.intent(this).extra(TradeActivity.INTENT_TEAM_ID, offer.teamId)
                .extra(TradeActivity.INTENT_PLAYER_ID, offer.playerId)
                .extra(TradeActivity.INTENT_EXTRA_MONEY, offer.extraMoney).get();
        // The requested-player extra is sent only when the offer asks for one of the user's
        // players.
        if (offer.requestedPlayerId != null) {
            intent.putExtra(TradeActivity.INTENT_REQUESTED_PLAYER_ID, offer.requestedPlayerId);
        }
        startActivityForResult(intent, REQUEST_TRADE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are required: the right request, a completed trade, and a
        // remembered offer. A cancelled trade leaves the offer listed.
        if (requestCode == REQUEST_TRADE && resultCode == RESULT_OK && openedOffer != null) {
            dataContainer.player.deleteTradeoffer(openedOffer);
            // Saves the player so the deletion outlasts this screen; the next onResume rebuilds
            // the list without it.
            dataContainer.savePlayer();
        }
    }
}
