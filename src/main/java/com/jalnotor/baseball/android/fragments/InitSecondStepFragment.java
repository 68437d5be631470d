/*
 * Sets up a team-setup step. Once the views are bound, it fills the play-style and position
 * spinners from string-array resources. Whenever a TeamUpdatedEvent arrives, it tints the team
 * header with the team's color.
 */
package com.jalnotor.baseball.android.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.TeamUpdatedEvent;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.helpers.android.Strings;
import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_init_second_step)
public class InitSecondStepFragment extends InitFragment {

    private static final float DISABLED_ALPHA = 0.36f;

    @ViewById View headerTeam;
    @ViewById TextView cardTitle;

    @ViewById ImageView starPlayerImage;
    @ViewById View batterLayout;
    @ViewById Spinner playStyleSpinner;
    @ViewById Spinner positionSpinner;

    @AfterViews
    void afterViews() {
        ArrayAdapter<String> playStylesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.batter_play_styles));
        playStylesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        playStyleSpinner.setAdapter(playStylesAdapter);

        ArrayAdapter<String> positionsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.batter_positions));
        positionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        positionSpinner.setAdapter(positionsAdapter);
    }

    @Override
    @Subscribe
    public void onTeamUpdated(TeamUpdatedEvent teamUpdatedEvent) {
        // Called through Otto's @Subscribe each time a TeamUpdatedEvent is delivered to this
        // fragment.
        Team team = teamUpdatedEvent.getTeam();

        // Only a non-empty color string is applied; a null or empty one leaves the header's
        // current background. Color.parseColor accepts forms like "#1E88E5" and throws
        // IllegalArgumentException for text it cannot read.
        if (!Strings.isNullOrEmpty(team.color)) {
            headerTeam.setBackgroundColor(Color.parseColor(team.color));
        }
    }
}
