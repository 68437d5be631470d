package com.jalnotor.baseball.android.fragments;

import android.view.View;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.activities.PlayerDetailsActivity;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.views.BasketPieChart;
import com.jalnotor.baseball.android.views.PlayerCard;
import com.jalnotor.baseball.android.views.PlayerDetailsHeader;
import com.jalnotor.helpers.android.views.ListenableScrollView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * A player's page: header, card and chart of his figures against his team's leaders. Its actions
 * are handled by the PlayerDetailsActivity that hosts it; training is offered for the user's
 * own players only.
 */
@EFragment(R.layout.fragment_player_details_basket)
public class PlayerDetailsBasketFragment extends BaseballFragment {

    @ViewById
    ListenableScrollView scrollView;

    @ViewById
    PlayerDetailsHeader playerDetailsHeader;

    @ViewById
    PlayerCard playerCard;

    @ViewById
    BasketPieChart basketPieChart;

    private BasketballPlayer player;
    private Team team;
    private boolean isFreeAgent;

    public void setPlayer(BasketballPlayer player) {
        this.player = player;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setFreeAgent(boolean isFreeAgent) {
        this.isFreeAgent = isFreeAgent;
    }

    @AfterViews
    void afterViews() {
        // A page the system restores (after a turn or a restart) has no player: its activity puts
        // a new page in its place.
        if (team == null) {
            return;
        }
        boolean isPlayerTeam = team.id.equals(dataContainer.player.team.id);
        playerDetailsHeader.updateUI(player, team, isFreeAgent);
        playerCard.setPlayer(player, team, isFreeAgent, isPlayerTeam);
        basketPieChart.updateStatsChart(team, player);
        scrollView.setOnScrollChangedListener(getPlayerDetailsActivity());
        getActivity().findViewById(R.id.buttonTraining).setVisibility(isPlayerTeam ? View.VISIBLE : View.GONE);
    }

    private PlayerDetailsActivity getPlayerDetailsActivity() {
        return (PlayerDetailsActivity) getActivity();
    }

    public void updateMoraleAndEnergyLabels(BasketballPlayer player) {
        playerCard.updateMoraleAndEnergy(player);
    }

    @Click(R.id.trainingButton)
    void onTrainingClick() {
        getPlayerDetailsActivity().onTrainingClick();
    }

    @Click(R.id.enrolValidateButton)
    void onEnrolClick() {
        getPlayerDetailsActivity().onEnrolClick();
    }

    @Click(R.id.rankingsButton)
    void onRankingsClick() {
        getPlayerDetailsActivity().onRankingsClick(player.id);
    }
}
