/*
 * Runs a trade for one player of another team. The user may offer one of their own players, and
 * money moves one way or the other to balance the prices. afterViews reads the team and player ids
 * from the intent, resolves the other team, the wanted player and the user's season team, picks up
 * an optional pre-chosen player and extra money, and fills the screen. Picking a spinner entry
 * sets selectedPlayerToTrade and recomputes the amount shown. onValidateClick applies its own
 * price rule, checks that the paying side can afford it, moves money and players between the teams
 * and saves the season. The result is RESULT_OK after a completed trade and RESULT_CANCELED when
 * the intent or its ids do not resolve.
 */
package com.jalnotor.baseball.android.activities;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.game.GameConsts;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.CompatHelper;
import com.jalnotor.baseball.android.tools.FontManager;
import com.jalnotor.helpers.android.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_trade)
public class TradeActivity extends BaseballActivity {

    public static final String INTENT_TEAM_ID = "INTENT_TEAM_ID";
    public static final String INTENT_PLAYER_ID = "INTENT_PLAYER_ID";
    public static final String INTENT_EXTRA_MONEY = "INTENT_EXTRA_MONEY";
    public static final String INTENT_REQUESTED_PLAYER_ID = "INTENT_REQUESTED_PLAYER_ID";

    @ViewById TextView tradeTitle;
    @ViewById View playerMoneyContainer;
    @ViewById View tradeMoneyContainer;
    @ViewById TextView offerSelectedPlayerTitle;
    @ViewById TextView offerSelectedPlayerName;
    @ViewById TextView budgectLabel;
    @ViewById TextView offerMoney;
    @ViewById TextView offerOtherTeamMoney;
    @ViewById Spinner offerPlayerSpinner;
    @ViewById View validateTradeButton;
    @ViewById View addTradePlayerButton;

    /**
     * The team that owns the wanted player, taken from the season, so changes to its money and
     * list end up in the saved season.
     */
    private Team selectedPlayerTeam;
    private BasketballPlayer selectedPlayer;
    /**
     * The user's player offered in exchange; null until one is picked or preselected, and a null
     * value means a money-only trade.
     */
    private BasketballPlayer selectedPlayerToTrade;
    /** The season's copy of the user's team, which games, training and the lineup update. */
    private Team userTeam;
    /**
     * When positive it replaces the price difference, and the other team pays this amount to the
     * user; 0 when the intent has no such extra.
     */
    private int extraMoney = 0;

    @AfterViews
    void afterViews() {
        if (getIntent().getExtras() == null
                || !getIntent().hasExtra(INTENT_TEAM_ID)
                || !getIntent().hasExtra(INTENT_PLAYER_ID)) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        String teamId = getIntent().getStringExtra(INTENT_TEAM_ID);
        String playerId = getIntent().getStringExtra(INTENT_PLAYER_ID);

        Season season = dataContainer.getSeasonByIndex(0);
        selectedPlayerTeam = season.getTeamById(teamId);
        // Resolved before the null checks below; the wanted player's team is checked, but this
        // team is not.
        userTeam = season.getTeamById(dataContainer.player.team.id);
        if (selectedPlayerTeam == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        selectedPlayer = selectedPlayerTeam.getBasketPlayerById(playerId);
        if (selectedPlayer == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        extraMoney = getIntent().getIntExtra(INTENT_EXTRA_MONEY, 0);
        // A requested player id that is null or not on the user's team leaves
        // selectedPlayerToTrade null, so nothing is preselected.
        if (getIntent().hasExtra(INTENT_REQUESTED_PLAYER_ID)) {
            String requestedPlayerId = getIntent().getStringExtra(INTENT_REQUESTED_PLAYER_ID);
            if (requestedPlayerId != null) {
                selectedPlayerToTrade = userTeam.getBasketPlayerById(requestedPlayerId);
            }
        }

        tradeTitle.setTypeface(FontManager.RobotoLight);
        updateUi();

        if (CompatHelper.isLollipopOrUpper()) {
            changeStatusBarLollipop(Color.parseColor(selectedPlayerTeam.color));
        }

        setActionbarTitle(getString(R.string.trade));
        initTeamColorActionbar(selectedPlayerTeam.color);

        offerPlayerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectTeamPlayer(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    private void updateUi() {
        tradeTitle.setText(selectedPlayer.name);

        offerSelectedPlayerName.setText(selectedPlayer.name);
        // Labels come from resource arrays indexed by the level enum's ordinal and by
        // getPosition(), so the array order must follow those values.
        String level = getResources().getStringArray(R.array.player_level)[selectedPlayer.playerLevel.ordinal()] + " ";
        String position = getResources().getStringArray(R.array.player_positions)[selectedPlayer.getPosition()];
        offerSelectedPlayerTitle.setText(level + position);
        String moneyLabel = getString(R.string.money_formatter, dataContainer.player.money);
        budgectLabel.setText(getString(R.string.budget_label, moneyLabel));
        // Until a player is offered, the amount shown is the wanted player's full trade price.
        offerMoney.setText(String.format(getString(R.string.money_formatter), (float) selectedPlayer.getPlayerPriceForTrade()));
        inflatePlayersSpinner();
    }

    private void inflatePlayersSpinner() {
        List<String> listPlayersName = new ArrayList<>();
        int index = -1;
        int i = 0;
        // Own players are listed only when the user's team has more than MIN_PLAYERS_IN_TEAM of
        // them; otherwise the spinner is empty and only a money trade is possible.
        if (userTeam.listPlayers.size() > GameConsts.MIN_PLAYERS_IN_TEAM) {
            for (BasketballPlayer player : userTeam.listPlayers) {
                String level = getResources().getStringArray(R.array.player_level)[player.playerLevel.ordinal()] + " ";
                String position = getResources().getStringArray(R.array.player_positions)[player.getPosition()];
                // Each entry reads "name - level position (priceM$)".
                listPlayersName.add(player.name + " - " + level + position + " (" + player.getPlayerPrice() + "M$)");

                // Records the list position of the preselected player, and index stays -1 if that
                // player is not found.
                if (selectedPlayerToTrade != null && selectedPlayerToTrade.id.equals(player.id)) {
                    index = i;
                }
                i++;
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listPlayersName);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        offerPlayerSpinner.setAdapter(dataAdapter);

        // A preselection does what the add button would do, then selects the row and recomputes
        // the price directly.
        if (index >= 0) {
            onAddTradePlayerClick();
            offerPlayerSpinner.setSelection(index);
            selectTeamPlayer(index);
        }
    }

    private void selectTeamPlayer(int position) {
        // The labels follow the order of the user's team, so a spinner position indexes it.
        selectedPlayerToTrade = userTeam.listPlayers.get(position);
        if (selectedPlayerToTrade != null) {
            updateContractPrice();
        }
    }

    /**
     * A positive amount means the user pays it; zero or a negative amount means the other team
     * pays its absolute value. For example, a trade price of 20 with an offered price of 12 gives
     * 8 paid by the user, while an offered price of 25 gives -5, so the other team pays 5. An
     * extraMoney of 3 gives -3 whatever the prices are.
     */
    private void updateContractPrice() {
        int contractPrice;
        if (extraMoney > 0) {
            contractPrice = -extraMoney;
        } else {
            contractPrice = selectedPlayer.getPlayerPriceForTrade() - selectedPlayerToTrade.getPlayerPrice();
        }

        if (contractPrice > 0) {
            playerMoneyContainer.setVisibility(View.VISIBLE);
            tradeMoneyContainer.setVisibility(View.GONE);
            offerMoney.setText(String.format(getString(R.string.money_formatter), (float) contractPrice));
        } else {
            playerMoneyContainer.setVisibility(View.GONE);
            tradeMoneyContainer.setVisibility(View.VISIBLE);
            offerOtherTeamMoney.setText(String.format(getString(R.string.money_formatter), (float) -contractPrice));
        }
    }

    @Click(R.id.addTradePlayerButton)
    public void onAddTradePlayerClick() {
        addTradePlayerButton.setVisibility(View.GONE);
        offerPlayerSpinner.setVisibility(View.VISIBLE);
    }

    @Click(R.id.validateTradeButton)
    public void onValidateClick() {
        // Starts from the full trade price, which is what a money-only trade costs.
        int price = selectedPlayer.getPlayerPriceForTrade();
        // Extra money counts here only when a player is offered and extraMoney is non-zero;
        // otherwise the offered player's price, if any, is subtracted.
        if (extraMoney == 0 || selectedPlayerToTrade == null) {
            if (selectedPlayerToTrade != null) {
                price -= selectedPlayerToTrade.getPlayerPrice();
            }
        } else {
            price = -extraMoney;
        }

        // The user's money is truncated to an int, and a negative price, meaning the user receives
        // money, always passes this check.
        int playerMoney = (int) dataContainer.player.money;
        if (playerMoney < price) {
            UIHelper.toast(this, getString(R.string.trade_not_enough_money));
        } else {
            int otherTeamMoney = (int) (selectedPlayerTeam.getTeamMoney());
            // The other team's funds are checked only when it is the side that pays.
            if (price < 0 && otherTeamMoney < -price) {
                UIHelper.toast(this, getString(R.string.trade_not_enough_money_other, selectedPlayerTeam.getTeamCompleteName(this)));
            } else {
                // Subtracting a negative price credits the user, and adding it to the other team
                // debits that team by the same amount.
                dataContainer.player.money -= price;
                selectedPlayerTeam.setTeamMoney(selectedPlayerTeam.getTeamMoney() + price);

                Season season = dataContainer.getSeasonByIndex(0);
                Team seasonTeam = season.getTeamById(dataContainer.player.team.id);

                // Every player who changes teams loses 30 morale.
                selectedPlayer.addOrRemoveMoral(-30);
                selectedPlayer.setTeamId(seasonTeam.id);
                // The new player is added to both of the user's team lists, and selectedPlayerTeam
                // comes from the season, so removing the player there updates the season that is
                // saved below.
                dataContainer.player.team.listPlayers.add(selectedPlayer);
                seasonTeam.listPlayers.add(selectedPlayer);
                selectedPlayerTeam.listPlayers.remove(selectedPlayer);
                if (selectedPlayerToTrade != null) {
                    selectedPlayerToTrade.addOrRemoveMoral(-30);
                    selectedPlayerTeam.listPlayers.add(selectedPlayerToTrade);
                    selectedPlayerToTrade.setTeamId(selectedPlayerTeam.id);
                    // The player picked, the season's, leaves both of the user's team lists (the user's copy by id).
                    dataContainer.player.team.releasePlayer(dataContainer.player.team.getBasketPlayerById(selectedPlayerToTrade.id));
                    seasonTeam.releasePlayer(selectedPlayerToTrade);
                }
                // Saved only after every list and money change, so the stored season holds the
                // finished trade.
                dataContainer.saveSeason(season);
                dataContainer.unlockAchievement(R.string.achievement_deal_maker);

                UIHelper.toast(this, getString(R.string.trade_success, selectedPlayer.name));

                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Click(R.id.offerSelectedPlayer)
    void onOfferSelectedPlayerClick() {
        // Opens details for the wanted player, passing its id and its current team id under this
        // activity's keys.
        PlayerDetailsActivity_.intent(this).extra(INTENT_PLAYER_ID, selectedPlayer.id)
                .extra(INTENT_TEAM_ID, selectedPlayerTeam.id).start();
    }

}
