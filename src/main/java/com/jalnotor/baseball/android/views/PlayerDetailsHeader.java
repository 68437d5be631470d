/*
 * Header for a player's details screen that fills four text views from a player: the name, the
 * level and position, a play style or title, and a line of notable stats. The four @ViewById
 * fields are bound by PlayerDetailsHeader_ once its layout is inflated. updateUI reads them
 * directly, so it must only be called after that.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.BaseballPlayer;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.persona.StatsEngine;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_player_details_header)
public class PlayerDetailsHeader extends RelativeLayout {

    @ViewById
    TextView playerName;

    @ViewById
    TextView playerTitle;

    @ViewById
    TextView playerFeaturedStats;

    @ViewById
    TextView playerType;

    public PlayerDetailsHeader(Context context) {
        super(context);
    }

    public PlayerDetailsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerDetailsHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updateUI(BaseballPlayer player, Team team, boolean isFreeAgent) {
    }

    public void updateUI(BasketballPlayer player, Team team, boolean isFreeAgent) {
        // With either argument null nothing changes, and the views keep whatever an earlier call
        // displayed.
        if (player == null || team == null) {
            return;
        }

        playerName.setText(player.name);

        // Level and position names are looked up by raw index in string arrays, so each array
        // needs an entry for every level ordinal and position value. For example, ordinal 1 with
        // position 3 gives the second level name, a space, then the fourth position name.
        String playerLevel = getResources().getStringArray(R.array.player_level)[player.playerLevel.ordinal()] + " ";
        String position = getContext().getResources().getStringArray(R.array.player_positions)[player.getPosition()];
        playerType.setText(playerLevel + position);

        // A value of 0 means none. A play style wins over a title, and with neither the title view
        // is hidden until a player with one is shown.
        playerTitle.setVisibility(VISIBLE);
        if (player.getPlayStyle() != 0) {
            playerTitle.setText(getResources().getStringArray(R.array.batter_play_styles)[player.getPlayStyle()]);
        } else if (player.playerTitle != 0) {
            playerTitle.setText(getResources().getStringArray(R.array.batter_titles)[player.playerTitle]);
        } else {
            playerTitle.setVisibility(GONE);
        }

        // The notable-stats line is built by StatsEngine from the player alone.
        playerFeaturedStats.setText(StatsEngine.getNotableCharacAboutBatter(player));
    }
}
