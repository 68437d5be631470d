/*
 * Lists the free-agent players of the current season and opens a player's details on tap. Each
 * resume reloads the team. It reuses the season's saved free agents if any exist. Otherwise it
 * generates 22 random players, stores them in the season and saves it, then rebuilds the list and
 * posts a LineupUpdatedEvent.
 */
package com.jalnotor.baseball.android.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.adapters.PlayersLineupAdapter;
import com.jalnotor.baseball.android.events.LineupUpdatedEvent;
import com.jalnotor.baseball.android.interfaces.ILineupListener;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.library.models.SportsPlayer;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.helpers.android.RandomExtension;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Display players of the Enrol team.
 */
@EActivity(R.layout.activity_lineup)
public class EnrolActivity extends BaseballActivity implements ILineupListener {

    /**
     * Request code used when opening a free agent's details.
     */
    private static final int REQUEST_FREE_AGENT = 1001;

    @ViewById
    View lineupHeader;

    @ViewById
    ListView playersListview;

    /**
     * Either the season's stored teamFreeAgents or a newly generated team. The list adapter and
     * the click handler both read it.
     */
    private Team enrolTeam;

    @AfterViews
    void afterViews() {
        changeStatusBarLollipop(getResources().getColor(R.color.accent_color));
        setActionbarTitle(getString(R.string.free_agents));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from player details.
        loadEnrolTeam();
    }

    private void loadEnrolTeam() {
        // Only season index 0 is used. If it is null, nothing is shown and no event is posted.
        Season season = dataContainer.getSeasonByIndex(0);
        if(season != null) {
            // A team is generated only when the stored one is missing or empty. Saving the season
            // afterwards means later resumes reuse the same players.
            if (season.teamFreeAgents != null && !season.teamFreeAgents.listPlayers.isEmpty()) {
                enrolTeam = season.teamFreeAgents;
            } else {
                enrolTeam = new Team();
                enrolTeam.name = getString(R.string.free_agents);
                enrolTeam.city = "";
                enrolTeam.color = "#FF5722";
                generateBasketballTeam();

                season.teamFreeAgents = enrolTeam;
                dataContainer.saveSeason(season);
            }

            inflatePlayersListview();

            bus.postToBus(new LineupUpdatedEvent());
        }
    }

    private void generateBasketballTeam() {
        // Levels by index: 0-8 ROOKIE (9 players), 9-15 NORMAL (7), 16-19 ELITE (4), 20-21
        // ALL_STAR (2). For example, i = 17 fails i < 16 but passes i < 20, so it gets ELITE.
        for(int i = 0; i < 22; i++) {
            SportsPlayer.PLAYER_LEVEL level = SportsPlayer.PLAYER_LEVEL.ROOKIE;
            if(i > 8 && i < 16) {
                level = SportsPlayer.PLAYER_LEVEL.NORMAL;
            } else if (i > 8 && i < 20) {
                level = SportsPlayer.PLAYER_LEVEL.ELITE;
            } else if (i > 8) {
                level = SportsPlayer.PLAYER_LEVEL.ALL_STAR;
            }

            String name = RandomExtension.getRandomElementOfList(dataContainer.getListLastNames());
            // The name is a random last name, so duplicate names are possible. The position is
            // drawn at random.
            BasketballPlayer player = BasketballPlayer.generatePlayer(name, RandomExtension.nextInt(0, 5), level, enrolTeam.id);
            enrolTeam.listPlayers.add(player);
        }

    }

    private void inflatePlayersListview() {
        if(lineupHeader != null) {
            lineupHeader.setVisibility(View.GONE);
        }

        // The header is added only once, as this runs on every resume
        if (playersListview.getHeaderViewsCount() == 0) {
            View lineupBatterHeader = View.inflate(this, R.layout.view_lineup_header_basket, null);
            PlayersLineupAdapter.showExtendedCaptions(lineupBatterHeader);
            playersListview.addHeaderView(lineupBatterHeader);
        }

        PlayersLineupAdapter adapter = new PlayersLineupAdapter(this, enrolTeam, false);
        playersListview.setAdapter(adapter);

        playersListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the header, so rows are shifted by one; position 3 maps to
                // listPlayers index 2. The bound check skips positions past the list.
                if (position > 0) {
                    int newIndex = position - 1;
                    if (newIndex < enrolTeam.listPlayers.size()) {

                        String playerId = enrolTeam.listPlayers.get(newIndex).id;
                        seePlayerDetails(v, playerId);
                    }
                }
            }
        });
    }

    /**
     * The free-agent list is read-only and never tied to a running game.
     */
    @Override
    public boolean isGameInProgress() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void seePlayerDetails(View v, String playerId) {
        Intent intent = PlayerDetailsActivity_.intent(this).get();
        intent.putExtra("INTENT_PLAYER_FREE_AGENT", true);
        intent.putExtra("INTENT_PLAYER_ID", playerId);
        intent.putExtra("INTENT_TEAM_ID", "enrol");
        startActivityForResult(intent, REQUEST_FREE_AGENT);
    }

}
