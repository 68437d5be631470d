/*
 * Shows one team's roster from the current season as a list under a court header, and lets the
 * user reorder, train and inspect players. onCreate looks up the team named by the INTENT_TEAM_ID
 * extra in the season at index 0 and closes the screen when the extra, the season or the team is
 * missing; afterViews then builds the header and the list adapter. Tapping a row opens player
 * details, while replacePlayer starts FieldDetailsActivity for a result, and the player chosen
 * there is swapped into the tapped slot. Edits are allowed only on the user's own team in an
 * unfinished season, and onStop writes the lineup order and team ids back to each player before
 * saving the season.
 */
package com.jalnotor.baseball.android.activities;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.adapters.PlayersLineupAdapter;
import com.jalnotor.baseball.android.game.GameConsts;
import com.jalnotor.baseball.android.interfaces.ILineupListener;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.views.BasketLineupCourt;
import com.jalnotor.baseball.android.views.BasketLineupCourt_;
import com.jalnotor.helpers.android.Converter;
import com.jalnotor.helpers.android.Strings;
import com.jalnotor.helpers.android.UIHelper;

import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lineup)
@OptionsMenu(R.menu.activity_lineup)
public class LineupActivity extends BaseballActivity implements ILineupListener
{
    /**
     * Request code that onActivityResult matches to recognise the lineup replacement result.
     */
    private static final int REQUEST_CHANGE_POSITION = 302;

    public static final String INTENT_TEAM_ID = "INTENT_TEAM_ID";
    private Team selectedTeam;

    @ViewById
    BasketLineupCourt lineupHeader;
    @ViewById
    ListView          playersListview;
    private PlayersLineupAdapter adapter;
    private Season season;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The screen closes in three cases: no team id extra, no season at index 0, or no team
        // with that id in the season.
        if (getIntent().getExtras() != null && getIntent().hasExtra(INTENT_TEAM_ID))
        {
            this.season = dataContainer.getSeasonByIndex(0);

            if (this.season == null)
            {
                finish();
            }
            else
            {
                selectedTeam = this.season.getTeamById(getIntent().getExtras().getString(INTENT_TEAM_ID));
                if (selectedTeam == null)
                {
                    finish();
                }
            }
        }
        else
        {
            finish();
        }
    }

    @AfterViews
    void afterViews()
    {
        // onCreate closes the screen when it has no team to show.
        if (isFinishing())
        {
            return;
        }

        inflateTeamUI();

        //Handle header
        if (lineupHeader == null)//Phone
        {
            // With no court in the layout, a court is built with extended captions and made the
            // list header.
            lineupHeader = BasketLineupCourt_.build(this);
            PlayersLineupAdapter.showExtendedCaptions(lineupHeader);

            playersListview.addHeaderView(lineupHeader);
        }
        else//tablet
        {
            // The layout already holds a court, so the list gets a separate header view and the
            // court's own header part is hidden.
            View header = View.inflate(LineupActivity.this, R.layout.view_lineup_header_basket, null);
            playersListview.addHeaderView(header);
            lineupHeader.findViewById(R.id.lineup_header_basket).setVisibility(View.GONE);
        }

        lineupHeader.setTeam(selectedTeam);

        // The adapter is told whether a game is in progress, which is only possible when
        // isEditable holds.
        adapter = new PlayersLineupAdapter(this, selectedTeam, isGameInProgress());
        playersListview.setAdapter(adapter);
        playersListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        playersListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id)
            {
                //If it's not a header
                if (position > 0)
                {
                    // List positions count the header as 0, so subtracting one gives the index in
                    // listPlayers; position 3 maps to index 2.
                    selectPlayer(v, position - 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result carrying data is applied; a cancelled screen leaves the lineup
        // as it is.
        if (requestCode == REQUEST_CHANGE_POSITION && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                onReplacementSelected(data);
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Each player's order becomes its list index, so the order the list holds after swaps is
        // the one saved; players with an empty or different team id get this team's id before the
        // season at index 0 is saved.
        int i = 0;

        for (BasketballPlayer basketballPlayer : selectedTeam.listPlayers)
        {
            //update the order of the player
            basketballPlayer.order = i;

            if (Strings.isNullOrEmpty(basketballPlayer.getTeamId()) || !basketballPlayer.getTeamId().equals(selectedTeam.id))
            {
                basketballPlayer.setTeamId(selectedTeam.id);
            }
            i++;
        }

        Season season = dataContainer.getSeasonByIndex(0);
        dataContainer.saveSeason(season);

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        updatePagerLists();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Teams that can't be edited lose the add, training and minor team actions; during a game,
        // training and the minor team are hidden as well, and the edit action is removed in every
        // case.
        if (!isEditable())
        {
            menu.removeItem(R.id.action_add_player);
            menu.removeItem(R.id.action_team_training);
            menu.removeItem(R.id.action_minor_team);
        }

        if (isGameInProgress())
        {
            menu.removeItem(R.id.action_team_training);
            menu.removeItem(R.id.action_minor_team);
        }

        menu.removeItem(R.id.action_edit);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_edit)
        {
            displayHelp();
        }
        else if (item.getItemId() == R.id.action_add_player)
        {
            EnrolActivity_.intent(this).start();
        }
        else if (item.getItemId() == R.id.action_team_training)
        {
            displayTeamTraining();
        }
        else if (item.getItemId() == R.id.action_minor_team)
        {
            displayMinorTeam();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void seePlayerDetails(View v, String playerId)
    {
        Intent playerActivity = new Intent(this, PlayerDetailsActivity_.class);

        // The key string has the same value as INTENT_TEAM_ID.
        playerActivity.putExtra("INTENT_TEAM_ID", selectedTeam.id);
        playerActivity.putExtra(PlayerDetailsActivity.INTENT_PLAYER_ID, playerId);

        startActivity(playerActivity);
    }

    private void selectPlayer(View v, int position)
    {
        String playerId = selectedTeam.listPlayers.get(position).id;

        seePlayerDetails(v, playerId);
    }

    private void inflateTeamUI()
    {
        changeStatusBarLollipop(Color.parseColor(selectedTeam.color));
        initTeamColorActionbar(selectedTeam.color);

        String teamName = selectedTeam.getTeamCompleteName(this);
        setActionbarTitle(teamName);
    }

    private void displayHelp()
    {
        UIHelper.toast(this, getString(R.string.lineup_help));
    }

    @Override
    public boolean isEditable()
    {
        // True only when the shown team is the user's own team and the season is not complete.
        return selectedTeam.id.equals(dataContainer.player.team.id) && !season.isSeasonComplete();
    }

    /**
     * Reads the chosen player id and the slot index (default 0) from the result and swaps the two
     * players in listPlayers. Example: slot 0 with the replacement at index 6 puts the replacement
     * first and moves the former player to index 6. Nothing changes if the id matches no player on
     * the team.
     */
    private void onReplacementSelected(Intent data)
    {
        String replacementPlayerId = data.getStringExtra(FieldDetailsActivity.INTENT_BATTER_ID);
        BasketballPlayer replacementPlayer = selectedTeam.getBasketPlayerById(replacementPlayerId);

        if (replacementPlayer != null)
        {
            final int pos = data.getIntExtra(FieldDetailsActivity.INTENT_POSITION, 0);
            BasketballPlayer replacedPlayer = selectedTeam.listPlayers.get(pos);

            if (replacedPlayer != null)
            {
                int replacementBatterIndex = selectedTeam.listPlayers.indexOf(replacementPlayer);
                Collections.swap(selectedTeam.listPlayers, pos, replacementBatterIndex);

                // The list and header are redrawn from the swapped order before the season is
                // saved.
                adapter.notifyDataSetChanged();
                lineupHeader.setTeam(selectedTeam);

                Season season = dataContainer.getSeasonByIndex(0);
                dataContainer.saveSeasonInBackground(season);
            }
        }
    }

    /**
     * The training names, descriptions and prices come from three string arrays read at the same
     * index; the description starts at entry 0 and then follows the spinner selection.
     */
    private void displayTeamTraining()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_team_training, null);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.team_trainings));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final Spinner trainingSpinner = dialogView.findViewById(R.id.trainingSpinner);
        trainingSpinner.setAdapter(adapter);

        final TextView trainingDescription = dialogView.findViewById(R.id.trainingDescription);
        String description = getResources().getStringArray(R.array.team_trainings_description)[0];
        updateTrainingDescription(trainingDescription, description);

        // The player's current money is shown as the available budget.
        String money = getString(R.string.money_formatter, dataContainer.player.money);
        ((TextView) dialogView.findViewById(R.id.budgectLabel)).setText(getString(R.string.budget_label, money));

        alertDialog.setView(dialogView);

        trainingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String description = getResources().getStringArray(R.array.team_trainings_description)[position];
                updateTrainingDescription(trainingDescription, description);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                String description = getResources().getStringArray(R.array.team_trainings_description)[0];
                updateTrainingDescription(trainingDescription, description);
            }
        });

        final Dialog dialog = alertDialog.create();

        dialogView.findViewById(R.id.trainingValidateButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final int choice = trainingSpinner.getSelectedItemPosition();
                // Prices are stored as strings and converted with Converter.ctI; a price above the
                // player's money only shows a toast and keeps the dialog open.
                int price = Converter.ctI(getResources().getStringArray(R.array.team_trainings_price)[choice]);

                if (price > dataContainer.player.money)
                {
                    UIHelper.toast(LineupActivity.this, getString(R.string.training_not_enough_money));
                }
                else
                {
                    validateTraining(choice, price);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Choice 0 boosts the energy of the first Game.STARTERS_COUNT players and choice 1 that of
     * every player; for any non-negative choice the price is deducted and the season saved.
     */
    private void validateTraining(int choice, int price)
    {
        if (choice >= 0)
        {
            Season currentSeason = dataContainer.getSeasonByIndex(0);

            if (choice == 0)
            {
                for (int i = 0; i < Game.STARTERS_COUNT; i++)
                {
                    BasketballPlayer player = selectedTeam.listPlayers.get(i);
                    player.addOrRemoveEnergy(GameConsts.TRAINING_ENERGY_BOOST);
                }
            }
            else if (choice == 1)
            {
                for (BasketballPlayer player : selectedTeam.listPlayers)
                {
                    player.addOrRemoveEnergy(GameConsts.TRAINING_ENERGY_BOOST);
                }
            }

            dataContainer.player.money -= price;
            dataContainer.saveSeasonInBackground(currentSeason);
            adapter.notifyDataSetChanged();

            UIHelper.toast(this, getString(R.string.training_complete));
        }
    }

    private void updateTrainingDescription(TextView trainingDescription, String description)
    {
        // Descriptions are format strings filled with the first listed player's name, so
        // listPlayers must not be empty.
        BasketballPlayer player = selectedTeam.listPlayers.get(0);
        trainingDescription.setText(String.format(description, player.name));
    }

    public void replacePlayer(View v, int position)
    {
        // Proceeds for other teams at any time, and for the user's own team only when no game is
        // in progress.
        if (!isGameInProgress() || !selectedTeam.id.equals(dataContainer.player.team.id))
        {
            BasketballPlayer item = selectedTeam.listPlayers.get(position);

            if (item != null)
            {
                // For the user's own team this opens FieldDetailsActivity for a result, passing
                // the slot, the team id and the current player's id; for other teams it only shows
                // the player's details.
                if (selectedTeam.id.equals(dataContainer.player.team.id))
                {
                    Intent fieldingActivity = FieldDetailsActivity_.intent(this).get();
                    fieldingActivity.putExtra(FieldDetailsActivity.INTENT_POSITION, position);
                    fieldingActivity.putExtra(FieldDetailsActivity.INTENT_TEAM_ID, selectedTeam.id);
                    fieldingActivity.putExtra(FieldDetailsActivity.INTENT_BATTER_ID, item.id);

                    // On Lollipop the tapped view is shared as the target of both the image and
                    // the name transitions.
                    if (isLollipop())
                    {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this,
                                Pair.create(v, getString(R.string.transition_fielding_image)),
                                Pair.create(v, getString(R.string.transition_fielding_name)));
                        startActivityForResult(fieldingActivity, REQUEST_CHANGE_POSITION, options.toBundle());
                    }
                    else
                    {
                        startActivityForResult(fieldingActivity, REQUEST_CHANGE_POSITION);
                    }
                }
                else
                {
                    seePlayerDetails(v, item.id);
                }
            }
        }
    }

    private void displayMinorTeam()
    {
        MinorTeamActivity_.intent(this).start();
    }

    @Override
    public boolean isGameInProgress()
    {
        // A game only counts as in progress for an editable team, so viewing another team never
        // reports one.
        return isEditable() && dataContainer.getCurrentGame() != null;
    }

    private void updatePagerLists()
    {
        // Runs on every onResume, so list and header reflect changes made while the screen was in
        // the background.
        adapter.notifyDataSetChanged();
        lineupHeader.setTeam(selectedTeam);
    }

}
