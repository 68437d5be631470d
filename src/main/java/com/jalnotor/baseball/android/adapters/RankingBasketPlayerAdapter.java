/*
 * Shows ranked basketball players in a recycler list, each row with rank and name, a tinted level
 * icon and one statistic chosen by the ranking sort. Rows reuse the lineup card layout with the
 * morale and energy bars hidden. Players on the user's team get the team colour on their icon, the
 * selected player gets it on the name, and a click hands the row's player to the IPlayerClick
 * listener.
 */
package com.jalnotor.baseball.android.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.fragments.GenericRankingFragment;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.tools.BitmapHelper;

import java.util.List;

public class RankingBasketPlayerAdapter extends RecyclerView.Adapter<RankingBasketPlayerAdapter.ViewHolder> {

    private Context context;
    private IPlayerClick listener;
    private List<BasketballPlayer> listPlayers;

    private String teamColor;

    /**
     * Matched against player.id to colour one row's name; it may match no row.
     */
    private String selectedPlayerId;

    private GenericRankingFragment.RANKING_SORT rankingSort;

    /**
     * Ids of the user's own players; membership decides the icon tint.
     */
    private List<String> listUserPlayersId;

    /**
     * Placed between rank and name, so the first row reads "1. " followed by the name.
     */
    public static final String RANKING_SEPARATOR = ". ";

    public RankingBasketPlayerAdapter(Context context, IPlayerClick listener, List<BasketballPlayer> listRankedPlayers,
                                      GenericRankingFragment.RANKING_SORT rankingSort,
                                      List<String> listUserPlayersId, String teamColor,
                                      String selectedPlayerId) {
        this.context = context;
        this.listener = listener;
        this.listPlayers = listRankedPlayers;
        this.rankingSort = rankingSort;
        this.listUserPlayersId = listUserPlayersId;
        this.teamColor = teamColor;
        this.selectedPlayerId = selectedPlayerId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the card layout params from the
        // RecyclerView without adding it to the parent here.
        View v = LayoutInflater.from(context).inflate(R.layout.view_lineup_card, parent, false);

        return new ViewHolder(v);
    }

    @SuppressLint("PrivateResource")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BasketballPlayer player = getItem(position);
        // Ranks are 1-based from list order, so the list must already be sorted: position 0 shows
        // rank 1.
        int rank = position + 1;
        holder.nameLabel.setText(rank + RANKING_SEPARATOR + player.name);
        Drawable drawable;
        // The user's players are tinted with the team colour string and others with the accent
        // colour resource.
        if (isInPlayerTeam(player)) {
            drawable = BitmapHelper.getColoredDrawable(context, player.getLevelIconFromPlayerLevel(), teamColor);
        } else {
            drawable = BitmapHelper.getColoredDrawable(context, player.getLevelIconFromPlayerLevel(), R.color.accent_color);
        }

        holder.playerIcon.setImageDrawable(drawable);

        // The selection is matched on player.id. teamColor is parsed only when a row matches, so an
        // unparseable colour throws only then.
        if (player.id.equals(selectedPlayerId)) {
            holder.nameLabel.setTextColor(Color.parseColor(teamColor));
        } else {
            // Other rows go back to the dark primary text colour, which resets a recycled row that
            // last showed the selected player.
            holder.nameLabel.setTextColor(context.getResources().getColor(R.color.primary_material_dark));
        }

        String caracToDisplay;
        // Per-game averages show one decimal, so 18.46 points becomes 18.5; field-goal and
        // free-throw percentages use three decimals, and any other sort shows points per game.
        // String.format uses the default locale, so the decimal separator may be a comma.
        if (rankingSort == GenericRankingFragment.RANKING_SORT.PTS) {
            caracToDisplay = String.format("%.1f", player.getSeasonPtsPerGame());
        } else if (rankingSort == GenericRankingFragment.RANKING_SORT.RBDS) {
            caracToDisplay = String.format("%.1f", player.getSeasonReboundsPerGame());
        } else if (rankingSort == GenericRankingFragment.RANKING_SORT.AST) {
            caracToDisplay = String.format("%.1f", player.getSeasonAssistsPerGame());
        } else if (rankingSort == GenericRankingFragment.RANKING_SORT.FGP) {
            caracToDisplay = String.format(PlayersLineupAdapter.PERCENTAGE_FORMATTER, player.getSeasonFGPercentage());
        } else if(rankingSort == GenericRankingFragment.RANKING_SORT.FT) {
            caracToDisplay = String.format(PlayersLineupAdapter.PERCENTAGE_FORMATTER, player.getSeasonFreeThrowsPct());
        } else if(rankingSort == GenericRankingFragment.RANKING_SORT.STL) {
            caracToDisplay = String.format("%.1f", player.getSeasonStealsPerGame());
        } else if(rankingSort == GenericRankingFragment.RANKING_SORT.BLK) {
            caracToDisplay = String.format("%.1f", player.getSeasonBlocksPerGame());
        }
        else {
            caracToDisplay = String.format("%.1f", player.getSeasonPtsPerGame());
        }


        holder.seasonEfficiency.setText(caracToDisplay);


        // Click listener
        holder.itemView.setOnClickListener(null);
        // The click hands over the player captured at bind time; binding a recycled holder
        // replaces the listener with one for the new player.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes clicks do nothing.
                if(listener != null) {
                    listener.onPlayerClick(player);
                }
            }
        });
    }

    private boolean isInPlayerTeam(BasketballPlayer player) {
        // Compares the id with equals against each entry of the list on every bind.
        return listUserPlayersId.contains(player.id);
    }

    private BasketballPlayer getItem(int position) {
        return listPlayers.get(position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 50, so binding reads positions 0 to 49 of listPlayers.
        return 50;
    }

    /**
     * Lets the host react to a tapped row with the player object rather than its position.
     */
    public interface IPlayerClick {
        public void onPlayerClick(BasketballPlayer clickedPlayer);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        View moraleIndicator, energyIndicator;
        TextView nameLabel;
        TextView seasonGames, seasonFG, seasonFGA, seasonFGP, season3FGP, seasonRebounds, seasonAssists, seasonEfficiency;
        ImageView playerIcon;
        public ViewHolder(View v) {
            super(v);

            moraleIndicator = v.findViewById(R.id.moraleIndicator);
            energyIndicator = v.findViewById(R.id.energyIndicator);
            nameLabel = v.findViewById(R.id.nameLabel);
            seasonGames = v.findViewById(R.id.seasonGames);
            seasonFG = v.findViewById(R.id.seasonFG);
            seasonFGA = v.findViewById(R.id.seasonFGA);
            seasonFGP = v.findViewById(R.id.seasonFGP);
            season3FGP = v.findViewById(R.id.season3FGP);
            seasonRebounds = v.findViewById(R.id.seasonRebounds);
            seasonAssists = v.findViewById(R.id.seasonAssists);
            seasonEfficiency= v.findViewById(R.id.seasonPlayerEfficiency);
            playerIcon = v.findViewById(R.id.playerIcon);

            // Ranking rows show no morale or energy, so those bars of the shared layout are hidden
            // once per holder.
            moraleIndicator.setVisibility(View.GONE);
            energyIndicator.setVisibility(View.GONE);
        }
    }
}
