/*
 * Final team-setup step. It fills the team header from TeamUpdatedEvent data and offers a
 * coaching-style spinner and a coach-name field. On the create button it hands the coach name and
 * chosen style to the parent activity. The team's color, city and name reach this screen only
 * through the event handler, and the only check made here is that the coach name is not blank.
 */
package com.jalnotor.baseball.android.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.TeamUpdatedEvent;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.FontManager;
import com.jalnotor.helpers.android.Strings;
import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_init_third_step)
public class InitThirdStepFragment extends InitFragment {

    @ViewById View headerTeam;
    @ViewById TextView teamTitle;
    @ViewById TextView teamName;
    @ViewById TextView cardTitle;

    @ViewById Spinner coachingStylesSpinner;
    @ViewById EditText coachNameField;

    @AfterViews
    void afterViews() {
        teamTitle.setTypeface(FontManager.SportsWorld);
        cardTitle.setTypeface(FontManager.RobotoLight);
        teamName.setTypeface(FontManager.RobotoLight);

        ArrayAdapter<String> coachingStylesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.coaching_styles));
        coachingStylesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        coachingStylesSpinner.setAdapter(coachingStylesAdapter);
    }

    @Click(R.id.create_team_button)
    void onCreateTeamClick() {
        // Trimming makes a blank entry such as "   " count as empty. It then shows the error and
        // moves focus to the field instead of creating the team.
        String coachName = coachNameField.getText().toString().trim();

        if (Strings.isNullOrEmpty(coachName)) {
            coachNameField.setError(getString(R.string.error_coach_name_empty));
            coachNameField.requestFocus();
        } else {
            // The coaching style is passed as the spinner's zero-based position in the
            // coaching_styles array, not as its text.
            getParentActivity().validateTeamCreation(coachName, coachingStylesSpinner.getSelectedItemPosition());
        }
    }

    @Override
    @Subscribe
    public void onTeamUpdated(TeamUpdatedEvent teamUpdatedEvent) {
        Team team = teamUpdatedEvent.getTeam();

        if (!Strings.isNullOrEmpty(team.color)) {
            headerTeam.setBackgroundColor(Color.parseColor(team.color));
        }

        // Both the badge and the full name update only when the city is set. With no city, the
        // header keeps what it showed before, even if the name changed.
        if (!Strings.isNullOrEmpty(team.city)) {
            // Shows the city's first character as the badge letter, e.g. "Boston" gives "B". The
            // emptiness check above keeps substring from failing on an empty city.
            teamTitle.setText(team.city.substring(0, 1));

            if (!Strings.isNullOrEmpty(team.name)) {
                // The formatter receives the name first and the city second, so the resource
                // string decides the order shown.
                String teamCompleteName = String.format(getString(R.string.team_name_formatter), team.name, team.city);
                teamName.setText(teamCompleteName);
            } else {
                teamName.setText("");
            }
        }
    }
}
