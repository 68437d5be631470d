/*
 * Lists the coaching styles with single choice and checks the team's current one. A tap writes the
 * picked style to the player record and to both team copies, then saves the first season. List
 * positions map to Player.COACHING_STYLES by ordinal, so the coaching_styles string array has to
 * follow the enum's order.
 */
package com.jalnotor.baseball.android.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Season;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The coaching styles, the team's current one checked. Choosing one makes it the team's style.
 */
@EActivity(R.layout.activity_coaching)
public class CoachingActivity extends BaseballActivity {

    @ViewById
    ListView coachingStylesList;

    @AfterViews
    void afterViews() {
        setActionbarTitle(getString(R.string.coaching_title));
        initTeamColorActionbar(dataContainer.player.team.color);

        coachingStylesList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.coaching_styles)));
        coachingStylesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The checked row is read from the team copy inside season 0, not from
        // dataContainer.player.team.
        coachingStylesList.setItemChecked(dataContainer.getSeasonByIndex(0).getTeamById(dataContainer.player.team.id).getCoachingStyle().ordinal(), true);
        coachingStylesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCoachingStyle(position);
            }
        });
    }

    /**
     * The style goes to both copies of the user's team, his own and the season's.
     */
    private void setCoachingStyle(int position) {
        // values()[position] throws ArrayIndexOutOfBoundsException if the string array has more
        // rows than the enum has constants.
        Player.COACHING_STYLES coachingStyle = Player.COACHING_STYLES.values()[position];
        Season season = dataContainer.getSeasonByIndex(0);
        // The player record keeps the raw list position as an int, while both team copies get the
        // enum constant.
        dataContainer.player.coachingStyle = position;
        dataContainer.player.team.setCoachingStyle(coachingStyle);
        season.getTeamById(dataContainer.player.team.id).setCoachingStyle(coachingStyle);
        dataContainer.saveSeason(season);
    }
}
