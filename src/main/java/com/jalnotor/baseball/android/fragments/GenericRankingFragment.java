/*
 * Shows one ranking of the league's players: once the views exist it copies the player list, sorts
 * it from highest to lowest value of the figure chosen by rankingSort, and hands it to a
 * RankingBasketPlayerAdapter with the user's team player ids, team colour and the selected player
 * id. Tapping a row opens that player's details through the hosting activity. The list must be set
 * with setListAllPlayers before the views are created, or the first season's players are used.
 */
package com.jalnotor.baseball.android.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.activities.BaseballActivity;
import com.jalnotor.baseball.android.adapters.RankingBasketPlayerAdapter;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One page of the rankings: the league's players, best first for one figure of the season.
 */
@EFragment(R.layout.fragment_generic_ranking)
public class GenericRankingFragment extends BaseballFragment implements RankingBasketPlayerAdapter.IPlayerClick {

    public enum RANKING_SORT {
        PTS,
        RBDS,
        AST,
        FGP,
        FT,
        STL,
        BLK
    }

    @FragmentArg
    String selectedPlayerId;

    @FragmentArg
    RANKING_SORT rankingSort;

    @ViewById
    RecyclerView rankingRecyclerView;

    private List<BasketballPlayer> listAllPlayers;

    /**
     * Only takes effect if called before afterViews runs; a later call does not redraw the list.
     */
    public void setListAllPlayers(List<BasketballPlayer> listAllPlayers) {
        this.listAllPlayers = listAllPlayers;
    }

    @AfterViews
    void afterViews() {
        // A page the system restores (after a turn or a restart) is not handed the list by its
        // activity: it takes the same players, those of the first season.
        if (listAllPlayers == null) {
            listAllPlayers = dataContainer.getSeasonByIndex(0).getAllListPlayers();
        }
        // Sorting a copy leaves the caller's list, possibly the season's own, in its order.
        List<BasketballPlayer> rankedPlayers = new ArrayList<BasketballPlayer>(listAllPlayers);
        Collections.sort(rankedPlayers, new Comparator<BasketballPlayer>() {
            @Override
            public int compare(BasketballPlayer first, BasketballPlayer second) {
                // The arguments are swapped to sort highest first: a player at 25.1 points per
                // game comes before one at 18.4.
                return Double.compare(getRankedValue(second), getRankedValue(first));
            }
        });

        rankingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankingRecyclerView.setAdapter(new RankingBasketPlayerAdapter(getActivity(), this, rankedPlayers, rankingSort,
                dataContainer.player.team.getListPlayersId(), dataContainer.player.team.color, selectedPlayerId));
    }

    private double getRankedValue(BasketballPlayer player) {
        switch (rankingSort) {
            case RBDS:
                return player.getSeasonReboundsPerGame();
            case AST:
                return player.getSeasonAssistsPerGame();
            case FGP:
                return player.getSeasonFGPercentage();
            case FT:
                return player.getSeasonFreeThrowsPct();
            case STL:
                return player.getSeasonStealsPerGame();
            case BLK:
                return player.getSeasonBlocksPerGame();
            // PTS has no case of its own and lands here.
            default:
                return player.getSeasonPtsPerGame();
        }
    }

    /**
     * The player's team id and id go to the activity, which opens the details screen.
     */
    @Override
    public void onPlayerClick(BasketballPlayer clickedPlayer) {
        ((BaseballActivity) getActivity()).navigateToPlayerDetails(clickedPlayer.getTeamId(), clickedPlayer.id);
    }
}
