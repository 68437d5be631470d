/*
 * Shows one basketball player on a card and picks its action buttons from the two flags passed to
 * setPlayer. setPlayer stores the player and team, fills the labels and the team-colored icon, and
 * must run before a tap on the trade button, because that tap reads both stored values to open the
 * trade screen. updateMoraleAndEnergy can be called alone to refresh just those two figures.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.activities.TradeActivity;
import com.jalnotor.baseball.android.activities.TradeActivity_;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.BitmapHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A player's card: level, team, figures, and the one action his team allows: training for the
 * user's players, signing for free agents, a trade for another team's players.
 */
@EViewGroup(R.layout.view_player_card)
public class PlayerCard extends FrameLayout {

    @ViewById
    TextView nameLabel;
    @ViewById
    TextView moralLabel;
    @ViewById
    TextView titleLabel;
    @ViewById
    TextView teamLabel;
    @ViewById
    TextView specialityLabel;
    @ViewById
    TextView gamesCountLabel;
    @ViewById
    TextView energyLabel;
    @ViewById
    ImageView playerIcon;
    @ViewById
    View tradeValidateButton;
    @ViewById
    View trainingButton;
    @ViewById
    View enrolValidateButton;

    private BasketballPlayer player;
    private Team team;

    public PlayerCard(Context context) {
        super(context);
    }

    public PlayerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(BasketballPlayer player, Team team, boolean isFreeAgent, boolean isPlayerTeam) {
        this.player = player;
        this.team = team;
        nameLabel.setText(player.name);
        // The level name comes from the player_level string array, indexed by the enum's ordinal,
        // and the position from player_positions, indexed by getPosition. Both arrays therefore
        // need an entry at every index those values can take.
        titleLabel.setText(getResources().getStringArray(R.array.player_level)[player.playerLevel.ordinal()] + " "
                + getResources().getStringArray(R.array.player_positions)[player.getPosition()]);
        // For a free agent the team name is replaced by the free-agents text, but team is still
        // read for its color below, so it cannot be null.
        teamLabel.setText(isFreeAgent ? getContext().getString(R.string.free_agents) : team.getTeamCompleteName(getContext()));
        // The speciality label shows the player's price, cast to double and formatted as money.
        specialityLabel.setText(getContext().getString(R.string.money_formatter, (double) player.getPlayerPrice()));
        gamesCountLabel.setText(getContext().getString(R.string.player_card_games, player.seasonGamesPlayed));
        playerIcon.setImageDrawable(BitmapHelper.getColoredDrawable(getContext(), player.getLevelIconFromPlayerLevel(), team.color));
        updateMoraleAndEnergy(player);

        // When at most one flag is true, exactly one button shows: training for the user's team,
        // signing for a free agent, trade for any other team.
        trainingButton.setVisibility(isPlayerTeam ? VISIBLE : GONE);
        enrolValidateButton.setVisibility(isFreeAgent ? VISIBLE : GONE);
        tradeValidateButton.setVisibility(!isPlayerTeam && !isFreeAgent ? VISIBLE : GONE);
    }

    public void updateMoraleAndEnergy(BasketballPlayer player) {
        energyLabel.setText(getContext().getString(R.string.player_card_energy, player.getEnergy()));
        moralLabel.setText(getContext().getString(R.string.player_card_morale, player.getMorale()));
    }

    @Click(R.id.tradeValidateButton)
    void onTradeClick() {
        // Opens the trade screen with the card's team and player ids, started for a result under
        // request code 303.
        TradeActivity_.intent(getContext()).extra(TradeActivity.INTENT_TEAM_ID, team.id)
                .extra(TradeActivity.INTENT_PLAYER_ID, player.id).startForResult(303);
    }
}
