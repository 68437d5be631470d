/*
 * Builds the league standings list from the season at index 0, one formatted text row per team
 * with rank, full name, wins, losses and win percentage. A parallel list of Team objects is filled
 * in the same order, so a tapped row's position picks its team for navigateToTeamDetails.
 */
package com.jalnotor.baseball.android.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TeamStats;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * The standings of the league, best first. A row opens that team's details.
 */
@EActivity(R.layout.activity_team_ranking)
public class TeamRankingActivity extends BaseballActivity {

    /**
     * Bound by view id before afterViews runs; holds one row per team.
     */
    @ViewById
    ListView teamRankingList;

    @AfterViews
    void afterViews() {
        setActionbarTitle(getString(R.string.league_team_ranking));
        initTeamColorActionbar(dataContainer.player.team.color);

        // The standings always come from the season at index 0.
        Season season = dataContainer.getSeasonByIndex(0);
        List<TeamStats> standings = season.getSortedListTeamStats();
        List<String> rows = new ArrayList<String>();
        final List<Team> teams = new ArrayList<Team>();
        // Walks the sorted list from its end, so the last entry of getSortedListTeamStats becomes
        // the top row.
        for (int i = standings.size() - 1; i >= 0; i--) {
            TeamStats teamStats = standings.get(i);
            Team team = season.getTeamById(teamStats.teamId);
            teams.add(team);
            // Rank is standings.size() - i. With 4 teams, i = 3 gives rank 1 and i = 0 gives rank
            // 4. "%.3f" renders a percentage of 0.625 as "0.625" in the default locale.
            rows.add(getString(R.string.team_ranking_row, standings.size() - i,
                    team.getTeamCompleteName(this), teamStats.wins, teamStats.losses,
                    String.format("%.3f", teamStats.getPercentage())));
        }
        // The adapter holds the rows in the same order as teams, which the click handler relies
        // on.
        teamRankingList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        teamRankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes teams directly because both lists were filled in the same
                // loop.
                navigateToTeamDetails(teams.get(position));
            }
        });
    }
}
