/*
 * Shows a team's players as lineup cards with a name, a level icon, season or career statistics,
 * and energy and morale bars. The context type selects one of two cases: a team lineup, where the
 * first Game.STARTERS_COUNT rows are marked as starters, and a free-agent list shown by
 * EnrolActivity, where each name carries a price and career totals replace season figures. getView
 * reuses row views through a tagged ViewHolder and fills the statistics through inflateCharacs.
 * The static helpers let a list header show the FG and FGA captions under the same
 * landscape-or-tablet rule as the rows.
 */
package com.jalnotor.baseball.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.activities.BaseballActivity;
import com.jalnotor.baseball.android.activities.EnrolActivity;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.BitmapHelper;
import com.jalnotor.baseball.android.tools.StringUtils;
import com.jalnotor.helpers.android.UIHelper;

import java.util.List;

public class PlayersLineupAdapter extends BaseAdapter {

    /**
     * Suffixes appended after a starter's name; they are loaded once in the constructor and passed
     * through Html.fromHtml, so the string resources may hold simple HTML markup.
     */
    private final String willPlayNextMatchLabel;
    private final String isPlayingLabel;
    /**
     * The team's own list object, read as passed; rows follow its order, so its first entries are
     * the ones marked as starters.
     */
    List<BasketballPlayer> listPlayers;
    Context context;
    private int teamColor;
    private Team team;

    /**
     * Is there a game in progress
     */
    private boolean gameIsInProgress = false;

    /**
     * True when the context is an EnrolActivity; it adds a price to names, switches the statistics
     * to career totals and turns off starter marking.
     */
    private boolean isFreeAgentsList = false;

    public PlayersLineupAdapter(Context context, Team team, boolean gameIsInProgress) {

        this.context = context;
        this.gameIsInProgress = gameIsInProgress;
        this.team = team;
        // Color.parseColor throws IllegalArgumentException if team.color is not a colour string
        // such as "#FF0000", so construction fails on a bad colour.
        this.teamColor = Color.parseColor(team.color);
        this.listPlayers = team.listPlayers;

        willPlayNextMatchLabel = context.getString(R.string.will_play_the_next_match);
        isPlayingLabel = context.getString(R.string.is_now_playing);
        this.isFreeAgentsList = (context instanceof EnrolActivity);
    }

    @Override
    public int getCount() {
        return listPlayers.size();
    }

    @Override
    public BasketballPlayer getItem(int position) {
        return listPlayers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;

        // A view without a tag is treated as not yet set up, so a fresh card is inflated and
        // tagged.
        if(convertView == null || convertView.getTag() == null) {
            vh = new ViewHolder();

            convertView = View.inflate(context, R.layout.view_lineup_card, null);
            vh.moraleIndicator = convertView.findViewById(R.id.moraleIndicator);
            vh.energyIndicator = convertView.findViewById(R.id.energyIndicator);
            vh.playerIcon = convertView.findViewById(R.id.playerIcon);
            vh.nameLabel = convertView.findViewById(R.id.nameLabel);
            vh.seasonGames = convertView.findViewById(R.id.seasonGames);
            vh.seasonFG = convertView.findViewById(R.id.seasonFG);
            vh.seasonFGA = convertView.findViewById(R.id.seasonFGA);
            vh.seasonFGP = convertView.findViewById(R.id.seasonFGP);
            vh.season3FGP = convertView.findViewById(R.id.season3FGP);
            vh.seasonRebounds = convertView.findViewById(R.id.seasonRebounds);
            vh.seasonPlayerEfficiency = convertView.findViewById(R.id.seasonPlayerEfficiency);
            vh.seasonAssists = convertView.findViewById(R.id.seasonAssists);


            convertView.setTag(vh);
        }
        else {
            vh = (ViewHolder) convertView.getTag();
        }

        BasketballPlayer player = getItem(position);
        // player.getPosition() indexes the player_positions_acronyms array, so it must be a valid
        // index into that array.
        String name = player.name + " - " + context.getResources().getStringArray(R.array.player_positions_acronyms)[player.getPosition()];

        if(isFreeAgentsList) {
            // For a price of 12 the label ends in " (12M$)".
            name += " (" +player.getPlayerPrice() + "M$)";
        }


        vh.nameLabel.setText(name);
        vh.nameLabel.setTextColor(teamColor);
        // The level icon is tinted with the team colour string.
        Drawable drawable = BitmapHelper.getColoredDrawable(context, player.getLevelIconFromPlayerLevel(), team.color);
        vh.playerIcon.setImageDrawable(drawable);

        inflateCharacs(vh, player);

        // Only turns the FG and FGA cells on; otherwise the layout's own visibility for them stays
        // in place.
        if(isExtendedMode(context)){
            vh.seasonFG.setVisibility(View.VISIBLE);
            vh.seasonFGA.setVisibility(View.VISIBLE);
        }

        // Starters get a faded background and the in-game or next-match suffix; the whole label is
        // rebuilt as HTML, so the name's plain text also goes through Html.fromHtml.
        if(!isFreeAgentsList && position < Game.STARTERS_COUNT) {
            convertView.setBackgroundResource(R.color.very_faded_black);


            String baseText = vh.nameLabel.getText().toString();
            if(gameIsInProgress) {
                vh.nameLabel.setText(Html.fromHtml(baseText + isPlayingLabel));
            }
            else {
                vh.nameLabel.setText(Html.fromHtml(baseText + willPlayNextMatchLabel));
            }
        }
        else if(!isFreeAgentsList && position < 10) {
            // Both remaining branches clear the background, which resets a recycled view that last
            // showed a starter.
            convertView.setBackgroundResource(0);
        }
        else {
            convertView.setBackgroundResource(0);
        }

        // Casts the context to BaseballActivity, so the adapter needs such an activity; energy and
        // morale are both mapped to a colour resource by getEnergyLevelColor.
        vh.energyIndicator.setBackgroundColor(context.getResources().getColor(((BaseballActivity)context).getEnergyLevelColor(player.getEnergy())));
        vh.moraleIndicator.setBackgroundColor(context.getResources().getColor(((BaseballActivity)context).getEnergyLevelColor(player.getMorale())));

        return convertView;
    }

    /**
     * Three decimal places, so 0.4567 becomes 0.457; RankingBasketPlayerAdapter uses it for
     * percentage rankings.
     */
    public static final String PERCENTAGE_FORMATTER = "%.3f";
    private void inflateCharacs(ViewHolder vh, BasketballPlayer player) {

        int games, fg, fga, seasonRebounds, seasonAssists;
        double seasonFGP, season3FGP;
        // Team lists show season figures and free-agent lists show career totals in the same
        // columns.
        if(!isFreeAgentsList) {
            games = player.seasonGamesPlayed;
            fg = player.getSeasonFG();
            fga = player.getSeasonFGA();
            seasonFGP = player.getSeasonFGPercentage();
            season3FGP = player.getSeason3FGPercentage();
            seasonRebounds = player.getSeasonTotalRebounds();
            seasonAssists = player.seasonAssists;
        }
        else {
            games = player.careerGamesPlayed;
            fg = player.getTotalPointsFGMade();
            fga = player.getTotalPointsFGAttempts();
            seasonFGP = player.getFgPct();
            season3FGP = player.getThreePtsFgPct();
            seasonRebounds = player.getCareerTotalRebounds();
            seasonAssists = player.getTotalAssists();

        }

        String format = "%d";

        vh.seasonGames.setText(String.format(format, games));
        vh.seasonFG.setText(String.format(format, fg));
        vh.seasonFGA.setText(String.format(format, fga));
        vh.seasonFGP.setText(StringUtils.formatPct(seasonFGP));
        vh.season3FGP.setText(StringUtils.formatPct(season3FGP));
        vh.seasonRebounds.setText(String.format(format, seasonRebounds));
        // The rating is cut to an int, so 17.9 shows as 17.
        vh.seasonPlayerEfficiency.setText(String.format(format, (int)player.getPlayerRating()));
        vh.seasonAssists.setText(String.format(format, seasonAssists));

    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Landscape or tablet layouts give room for the extra FG and FGA columns.
     */
    public static boolean isExtendedMode(Context context) {
        return UIHelper.isLandscape(context) || UIHelper.isTablet(context);
    }

    /**
     * Shows the FG and FGA captions of a list's header when its rows show those columns.
     */
    public static void showExtendedCaptions(View header) {
        if (isExtendedMode(header.getContext())) {
            header.findViewById(R.id.seasonFG).setVisibility(View.VISIBLE);
            header.findViewById(R.id.seasonFGA).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are row positions, so an id stays tied to a player only while the list order does
        // not change.
        return true;
    }

    private class ViewHolder {
        View moraleIndicator, energyIndicator;
        TextView nameLabel;
        TextView seasonGames, seasonFG, seasonFGA, seasonFGP, season3FGP, seasonRebounds, seasonAssists, seasonPlayerEfficiency;
        ImageView playerIcon;
    }
}
