/*
 * Lists the user's minor-team players as tappable rows and handles the booster bonus tap.
 * inflatePlayers rebuilds the row container from the minor team, calling addPlayerView once per
 * player with the team color and a themed selectable background. Each row's click goes to
 * selectPlayer, which opens the player details screen flagged as a minor-team player. onBonusClick
 * uses up an unlocked booster once, credits its price to the player's money and opens the booster
 * opening screen.
 */
package com.jalnotor.baseball.android.activities;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.activities.cards.BoosterOpeningActivity_;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.tools.BitmapHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_minor_league)
public class MinorTeamActivity extends MinorTeamAbstractActivity {

    @Override
    protected void inflatePlayers() {
        // Cleared first so that repeated calls replace the rows instead of adding duplicates.
        playersContainer.removeAllViews();
        // With no players, the empty-list label is shown in place of the container.
        if (minorTeam.getListAllPlayers().isEmpty()) {
            emptyListPlayers.setVisibility(View.VISIBLE);
            playersContainer.setVisibility(View.GONE);
        } else {
            String teamColor = dataContainer.player.team.color;

            // Get the selectable background
            final int[] attrs = new int[]{R.attr.selectableItemBackground};
            // The theme's selectableItemBackground is resolved once and shared by all rows;
            // getResourceId falls back to 0 when the attribute has no resource.
            TypedArray typedArray = obtainStyledAttributes(attrs);
            int backgroundResource = typedArray.getResourceId(0, 0);
            for (final BasketballPlayer player : minorTeam.getListAllPlayers()) {
                addPlayerView(teamColor, backgroundResource, player);
            }

            // Recycled only after the loop, because every row was given the resource id read from
            // it.
            typedArray.recycle();
            emptyListPlayers.setVisibility(View.GONE);
            playersContainer.setVisibility(View.VISIBLE);
        }
    }

    private void addPlayerView(String teamColor, int backgroundResource, final BasketballPlayer player) {
        // getPosition is used as an index into the position acronyms array.
        String position = getResources().getStringArray(R.array.player_positions_acronyms)[player.getPosition()];
        // Reuses the pitcher lineup row: the strikeouts label shows the position acronym, and the
        // morale and energy indicators are hidden.
        View v = View.inflate(this, R.layout.listview_lineup_pitcher, null);
        ((TextView) v.findViewById(R.id.playerName)).setText(player.name);
        ((TextView) v.findViewById(R.id.playerStrikeouts)).setText(position);
        v.findViewById(R.id.moraleIndicator).setVisibility(View.GONE);
        v.findViewById(R.id.energyIndicator).setVisibility(View.GONE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                      selectPlayer(player);
            }
        });

        // Player's icon.
        Drawable playerDrawable = BitmapHelper.getColoredDrawable(this, player.getLevelIconFromPlayerLevel(), teamColor);
        ((ImageView) v.findViewById(R.id.playerIcon)).setImageDrawable(playerDrawable);

        // Selectable background.
        v.setBackgroundResource(backgroundResource);
        playersContainer.addView(v);
    }

    protected void selectPlayer(BasketballPlayer player) {
        Log.d("BS", "Player is " + player.name);
        // INTENT_MINOR_TEAM makes the details screen search the minor team when the user's team
        // does not contain this player id.
        PlayerDetailsActivity_.intent(this).extra(PlayerDetailsActivity.INTENT_PLAYER_ID, player.id)
                .extra("INTENT_TEAM_ID", dataContainer.player.team.id)
                .extra(PlayerDetailsActivity.INTENT_MINOR_TEAM, true)
                .start();
    }

    @Override
    protected void displayBoosterBonusLayout() {
    }

    @Click(R.id.boosterBonusLayout)
    void onBonusClick() {
        if (dataContainer.player.getMinorTeam().hasUnlockedBooster()) {
            // Runs only while a booster is unlocked. Money grows by the price of booster 1 and the
            // opening screen starts for index 1. The flag is then cleared and the layout hidden,
            // so the bonus cannot be claimed a second time.
            dataContainer.player.money += dataContainer.getBoosterFromId(1).getPrice();
            BoosterOpeningActivity_.intent(this).extra("INTENT_BOOSTER_INDEX", 1).start();
            dataContainer.player.getMinorTeam().setHasUnlockedBooster(false);
            boosterBonusLayout.setVisibility(View.GONE);
        }
    }

}
