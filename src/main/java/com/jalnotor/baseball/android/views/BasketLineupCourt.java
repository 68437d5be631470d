/*
 * Shows a team's five players on court, each place a text view with a position acronym over the
 * player's name in the team colour. setTeam fills the places once the views are bound, and a tap
 * on a place asks the hosting LineupActivity to replace the player at that index.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.activities.LineupActivity;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Team;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * The court above a lineup, showing the five players on court at their places, and the column
 * captions of the lineup below it. A tap on a place lets the screen replace its player.
 */
@EViewGroup(R.layout.view_basket_lineup_court)
public class BasketLineupCourt extends LinearLayout {

    @ViewById
    TextView courtPosition0;
    @ViewById
    TextView courtPosition1;
    @ViewById
    TextView courtPosition2;
    @ViewById
    TextView courtPosition3;
    @ViewById
    TextView courtPosition4;

    /**
     * Every constructor sets vertical orientation, so the children stack the same way whichever
     * one inflation uses.
     */
    public BasketLineupCourt(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BasketLineupCourt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BasketLineupCourt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setTeam(Team team) {
        // Place i takes acronyms[i] and playersOnCourt.get(i), so index 0 pairs the first view,
        // the first acronym and the first player on court.
        TextView[] places = {courtPosition0, courtPosition1, courtPosition2, courtPosition3, courtPosition4};
        String[] acronyms = getResources().getStringArray(R.array.player_positions_acronyms);
        // The list needs at least five players and the array at least five acronyms, or get(i) or
        // the array index throws.
        List<BasketballPlayer> playersOnCourt = team.getPlayersOnCourt();
        for (int i = 0; i < places.length; i++) {
            BasketballPlayer player = playersOnCourt.get(i);
            places[i].setText(acronyms[i] + "\n" + player.name);
            // team.color must be a string Color.parseColor accepts, such as "#1E88E5", or
            // IllegalArgumentException is thrown.
            places[i].setTextColor(Color.parseColor(team.color));
            // A final copy of i gives each listener its own index; the loop variable cannot be
            // captured.
            final int position = i;
            // The view's context must be a LineupActivity, or the cast in onClick fails.
            places[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((LineupActivity) getContext()).replacePlayer(view, position);
                }
            });
        }
    }
}
