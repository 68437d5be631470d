/*
 * Sets up the first team-creation page: it fills the conference spinner from R.array.conferences
 * and the colour spinner from the data container's colours, and each colour selection posts a
 * TeamUpdatedEvent holding a new Team built from the city field, the team name field and the
 * chosen colour. The conference choice is not put into that Team.
 */
package com.jalnotor.baseball.android.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.TeamUpdatedEvent;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TeamColor;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Step one of team setup: city, team name, conference and colour. Picking a colour shows it on the
 * next steps.
 */
@EFragment(R.layout.fragment_init_first_step)
public class InitFirstStepFragment extends InitFragment {

    @ViewById EditText cityField;
    @ViewById EditText teamNameField;
    @ViewById Spinner conferencesSpinner;
    @ViewById Spinner teamColorSpinner;

    @AfterViews
    void afterViews() {
        // The conferences are listed in Team.CONFERENCE order, so a position is a conference index.
        ArrayAdapter<String> conferencesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.conferences));
        conferencesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        conferencesSpinner.setAdapter(conferencesAdapter);

        ArrayAdapter<TeamColor> colorsAdapter = new ArrayAdapter<TeamColor>(getActivity(), android.R.layout.simple_spinner_item,
                dataContainer.teamData.listColors);
        colorsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamColorSpinner.setAdapter(colorsAdapter);
        // Spinners also report their first selection once laid out, so an event goes out on first
        // display with the fields' current text.
        teamColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new Team each time means a receiver's changes never show up in the team of an
                // earlier event.
                Team team = new Team();
                team.city = cityField.getText().toString();
                team.name = teamNameField.getText().toString();
                // The colour's code is sent, not the TeamColor object.
                team.color = ((TeamColor) teamColorSpinner.getSelectedItem()).code;
                bus.postToBus(new TeamUpdatedEvent(team));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
