/*
 * Shows one player, resolved from intent extras, in a fragment. It offers the actions that change
 * that player and the user's money: training, enrolling a free agent, renaming, moving to or from
 * the minor team, and release. afterViews must set selectedTeam and selectedPlayer first, because
 * every later handler reads those fields. Changes are written to dataContainer.player.team and to
 * the matching team of season 0 wherever both hold the player, then the season is saved. Enrolment
 * and release return RESULT_OK and finish, and scrolling fades the action bar in.
 */
package com.jalnotor.baseball.android.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.assist.AssistContent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.fragments.PlayerDetailsBasketFragment_;
import com.jalnotor.baseball.android.game.GameConsts;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.MinorTeam;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.BitmapHelper;
import com.jalnotor.helpers.android.Converter;
import com.jalnotor.helpers.android.UIHelper;
import com.jalnotor.helpers.android.views.ListenableScrollView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_player_details)
@OptionsMenu(R.menu.activity_player_details)
public class PlayerDetailsActivity extends BaseballActivity implements ListenableScrollView.OnScrollChangedListener {

    /**
     * Intent key for the id of the player to show; the caller must also pass INTENT_TEAM_ID, or
     * afterViews finishes at once.
     */
    public static final String INTENT_PLAYER_ID = "INTENT_PLAYER_ID";
    // Always use with the team id.
    public static final String INTENT_PLAYER_FREE_AGENT = "INTENT_PLAYER_FREE_AGENT";
    /**
     * Only the presence of this extra is checked, never its boolean value.
     */
    public static final String INTENT_MINOR_TEAM = "INTENT_MINOR_TEAM";

    /**
     * Team the player was looked up in: the season team with INTENT_TEAM_ID or, for free agents,
     * the season's free-agent team.
     */
    private Team selectedTeam;
    private BasketballPlayer selectedPlayer;
    /**
     * Stays null until inflatePlayerUi runs, which happens only when a player was found.
     */
    PlayerDetailsBasketFragment_ playerFragment = null;
    /**
     * isPlayerTeam enables the editing menu items; isFreeAgent is passed on to the fragment.
     */
    private boolean isFreeAgent = false, isPlayerTeam = false;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void afterViews() {
        // Without both the team id and the player id there is nothing to show, so the screen
        // closes.
        if (getIntent().getExtras() == null || !getIntent().hasExtra("INTENT_TEAM_ID") || !getIntent().hasExtra(INTENT_PLAYER_ID)) {
            finish();
        } else {
            Season season = this.dataContainer.getSeasonByIndex(0);
            this.selectedTeam = season.getTeamById(getIntent().getExtras().getString("INTENT_TEAM_ID"));
            // An unknown team id is accepted only for free agents; otherwise the screen closes,
            // and the return keeps the null team from being dereferenced below.
            if (selectedTeam == null) {
                if (getIntent().hasExtra(INTENT_PLAYER_FREE_AGENT)) {
                    selectedTeam = season.teamFreeAgents;
                    isFreeAgent = true;
                } else {
                    finish();
                    return;
                }
            }
            isPlayerTeam = selectedTeam.id.equals(dataContainer.player.team.id);
            String playerId = getIntent().getExtras().getString(INTENT_PLAYER_ID);
            selectedPlayer = selectedTeam.getBasketPlayerById(playerId);
            // A minor-team player is missing from the team lists, so the minor team is searched as
            // a fallback when the caller set INTENT_MINOR_TEAM.
            if (selectedPlayer == null && getIntent().hasExtra(INTENT_MINOR_TEAM)) {
                this.selectedPlayer = dataContainer.player.getMinorTeam().getPlayerById(playerId);
            }
            // When no player is found, the fragment is not added, but the action bar is still
            // tinted with the team color.
            if (selectedPlayer != null) {
                inflatePlayerUi();
            }
            initCustomTransparentActionBar(Color.parseColor(selectedTeam.color));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen started with request code 303 reports RESULT_OK, this screen closes
        // as well.
        if (requestCode == 303 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Editing actions appear only for a player found in the user's own team while no game is
        // in progress. Of add and remove, at most one is kept, chosen by current minor-team
        // membership.
        if (isPlayerTeam && selectedPlayer != null && dataContainer.getCurrentGame() == null) {
            MinorTeam minorTeam = dataContainer.player.getMinorTeam();
            // Without a minor team, neither minor-team action applies, which leaves only rename
            // and release.
            if (minorTeam == null) {
                menu.removeItem(R.id.action_minor_team_add);
                menu.removeItem(R.id.action_minor_team_remove);
            } else if (minorTeam.containsPlayer(selectedPlayer)) {
                menu.removeItem(R.id.action_minor_team_add);
            } else {
                menu.removeItem(R.id.action_minor_team_remove);
            }
        } else {
            // Any other case (another team, no resolved player, or a game in progress) removes all
            // four editing items.
            menu.removeItem(R.id.action_rename);
            menu.removeItem(R.id.action_minor_team_add);
            menu.removeItem(R.id.action_minor_team_remove);
            menu.removeItem(R.id.action_release_player);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void inflatePlayerUi() {
        this.changeStatusBarLollipop(Color.parseColor(this.selectedTeam.color));
        this.initTeamColorActionbar(this.selectedTeam.color);
        this.setActionbarTitle(selectedPlayer.name);
        // Each call builds a new fragment, and replace swaps out the previous one in layoutRoot.
        // Calling this again after a rename therefore refreshes the screen instead of stacking
        // fragments.
        this.playerFragment = new PlayerDetailsBasketFragment_();
        this.playerFragment.setPlayer(selectedPlayer);
        this.playerFragment.setTeam(selectedTeam);
        this.playerFragment.setFreeAgent(isFreeAgent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layoutRoot, playerFragment).commit();
    }

    @Click(R.id.buttonTraining)
    public void onTrainingClick() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_training, null);

        // The trainings, trainings_description and trainings_price arrays are read by the same
        // index, so they must stay aligned.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.trainings));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner trainingSpinner = view.findViewById(R.id.trainingSpinner);
        trainingSpinner.setAdapter(adapter);

        final TextView trainingDescription = ((TextView) view.findViewById(R.id.trainingDescription));
        // The first entry's description is shown before any selection callback arrives.
        String description = getResources().getStringArray(R.array.trainings_description)[0];
        updateTrainingDescription(trainingDescription, description);

        String moneyString = getString(R.string.money_formatter, dataContainer.player.money);
        ((TextView) view.findViewById(R.id.budgectLabel)).setText(getString(R.string.budget_label, moneyString));

        alertDialog.setView(view);
        trainingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateTrainingDescription(trainingDescription, getResources().getStringArray(R.array.trainings_description)[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateTrainingDescription(trainingDescription, getResources().getStringArray(R.array.trainings_description)[0]);
            }
        });
        final Dialog dialog = alertDialog.create();

        view.findViewById(R.id.trainingValidateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedTrainingPos = trainingSpinner.getSelectedItemPosition();
                // The price is read at validation time for the spinner's current position.
                int trainingPrice = Converter.ctI(getResources().getStringArray(R.array.trainings_price)[selectedTrainingPos]);

                // A price equal to the budget is accepted, e.g. a price of 100 with 100 in the
                // budget leaves 0. On refusal the dialog stays open.
                if (trainingPrice > dataContainer.player.money) {
                    UIHelper.toast(PlayerDetailsActivity.this, getString(R.string.training_not_enough_money));
                } else {
                    validateTraining(selectedTrainingPos, trainingPrice);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void updateTrainingDescription(TextView trainingDescription, String description) {
        // Each description is a format string that receives the player's name.
        trainingDescription.setText(String.format(description, selectedPlayer.name));
    }

    protected void validateTraining(int selectedTrainingPos, int trainingPrice) {
        // A negative position (no selection) changes nothing and charges nothing.
        if (selectedTrainingPos >= 0) {
            Season season = dataContainer.getSeasonByIndex(0);

            // Energy +50
            if (selectedTrainingPos == 0) {
                selectedPlayer.addOrRemoveEnergy(GameConsts.TRAINING_ENERGY_BOOST);
            // Energy +25 and morale +25
            } else if (selectedTrainingPos == 1) {
                selectedPlayer.addOrRemoveEnergy(25);
                selectedPlayer.addOrRemoveMoral(25);
            // Morale +100, energy -16
            } else if (selectedTrainingPos == 2) {
                selectedPlayer.addOrRemoveMoral(100);
                selectedPlayer.addOrRemoveEnergy(-16);
            // Energy -100
            } else {
                // Every position from 3 upward lands in this branch.
                selectedPlayer.addOrRemoveEnergy(-100);
            }
            // Money is deducted before the synchronous save. Afterwards the fragment's morale and
            // energy labels are redrawn from the updated player.
            dataContainer.player.money -= trainingPrice;

            this.dataContainer.saveSeason(season);
            UIHelper.toast(this, getString(R.string.training_complete));
            this.playerFragment.updateMoraleAndEnergyLabels(selectedPlayer);
        }
    }

    /**
     * Not bound by an annotation; shows the enrolment dialog with the budget, the player's name
     * and price, and a level icon.
     */
    public void onEnrolClick() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_enrolment, null);
        String moneyString = getString(R.string.money_formatter, dataContainer.player.money);
        ((TextView) view.findViewById(R.id.budgectLabel)).setText(getString(R.string.budget_label, moneyString));
        ((TextView) view.findViewById(R.id.playerName)).setText(selectedPlayer.name);
        ((TextView) view.findViewById(R.id.enrolHint)).setText(Html.fromHtml(getString(R.string.enrolment_hint, selectedPlayer.name, selectedPlayer.getPlayerPrice())));

        // Player's level indicator and color.
        Drawable playerIcon = BitmapHelper.getColoredDrawable(this, selectedPlayer.getLevelIconFromPlayerLevel(),
                R.color.accent_color);
        ((ImageView) view.findViewById(R.id.playerImage)).setImageDrawable(playerIcon);

        alertDialog.setView(view);
        final Dialog dialog = alertDialog.create();

        view.findViewById(R.id.enrolValidateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int enrolmentPrice = selectedPlayer.getPlayerPrice();
                // Price and budget are compared at tap time; on a shortfall the dialog stays open.
                if (enrolmentPrice > dataContainer.player.money) {
                    UIHelper.toast(PlayerDetailsActivity.this, getString(R.string.enrol_not_enough_money));
                } else {
                    validateEnrolment();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * The player joins both copies of the user's team and leaves the season's free-agent list.
     * Money then drops by the price (e.g. 500 with a price of 200 leaves 300), the season is saved
     * and RESULT_OK is returned before closing.
     */
    protected void validateEnrolment() {
        Season season = dataContainer.getSeasonByIndex(0);
        Team seasonTeam = season.getTeamById(this.dataContainer.player.team.id);
        this.dataContainer.player.team.listPlayers.add(selectedPlayer);
        seasonTeam.listPlayers.add(selectedPlayer);
        season.teamFreeAgents.listPlayers.remove(selectedPlayer);
        UIHelper.toast(this, getString(R.string.enrol_success, selectedPlayer.name));
        this.dataContainer.player.money -= selectedPlayer.getPlayerPrice();
        this.dataContainer.saveSeason(season);
        setResult(RESULT_OK);
        finish();
    }

    @OptionsItem(R.id.action_rename)
    void onRenameClick() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_rename, null);
        ((TextView) view.findViewById(R.id.renamePlayerTitle)).setText(selectedPlayer.name);

        final EditText playerNameField = view.findViewById(R.id.playerNameField);
        playerNameField.setText(selectedPlayer.name);

        alertDialog.setView(view);
        final Dialog dialog = alertDialog.create();
        view.findViewById(R.id.renameValidateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = playerNameField.getText().toString();
                // The lookup is within the displayed team; a match with the same id is the player
                // himself, so keeping the current name is not rejected.
                BasketballPlayer playerWithSameName = selectedTeam.getBasketPlayerByName(name);
                // Another player already exists with this name
                if (playerWithSameName != null && !playerWithSameName.id.equals(selectedPlayer.id)) {
                    UIHelper.toast(PlayerDetailsActivity.this, getString(R.string.player_rename_already_exists));
                } else if (name.length() < 3 || name.length() > 16) {
                    UIHelper.toast(PlayerDetailsActivity.this, getString(R.string.player_rename_invalid));
                } else {
                    // Valid : rename !
                    if (!name.equals(PlayerDetailsActivity.this.selectedPlayer.name)) {
                        validateRename(name);
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void validateRename(String name) {
        // Double quotes, backslashes and slashes are removed before the name is stored.
        String formattedName = name.replace("\"", "").replace("\\", "").replace("/", "");

        this.selectedPlayer.name = formattedName;
        Season season = dataContainer.getSeasonByIndex(0);

        // With no season, only the in-memory player is renamed: nothing is saved and the screen is
        // not rebuilt.
        if (season != null) {
            // Both copies of the user's team are renamed when the player is in it; a minor-team
            // player is only in the minor team, which is saved with the season.
            BasketballPlayer playerFromPlayerTeam = dataContainer.player.team.getBasketPlayerById(this.selectedPlayer.id);
            if (playerFromPlayerTeam != null) {
                playerFromPlayerTeam.name = formattedName;
                season.getTeamById(this.selectedTeam.id).getBasketPlayerById(this.selectedPlayer.id).name = formattedName;
            }

            dataContainer.saveSeasonInBackground(season);

            // Rebuilds the fragment and the action bar title so that the new name shows.
            this.inflatePlayerUi();
        }
    }

    @OptionsItem(R.id.action_minor_team_add)
    void onAddToMinorTeam() {
        // The size must exceed ROSTER_BATTERS_MIN before a player is taken out. With a minimum of
        // M, a team of M+1 can give one player and a team of M cannot.
        if (this.selectedTeam.listPlayers.size() <= GameConsts.ROSTER_BATTERS_MIN) {
            UIHelper.toast(this, getString(R.string.minor_team_limit_error_batters));
        } else {
            // The player leaves both the season team shown here and the user's own team object,
            // where he is found by id, and then joins the minor team. Invalidating the menu makes
            // onPrepareOptionsMenu swap add for remove.
            selectedTeam.listPlayers.remove(selectedPlayer);
            dataContainer.player.team.releasePlayer(dataContainer.player.team.getBasketPlayerById(selectedPlayer.id));
            this.dataContainer.player.getMinorTeam().getListAllPlayers().add(selectedPlayer);
            this.dataContainer.saveSeasonInBackground();
            this.supportInvalidateOptionsMenu();
            UIHelper.toast(this, getString(R.string.minor_team_add_success, selectedPlayer.name));
        }
    }

    @OptionsItem(R.id.action_minor_team_remove)
    void onRemoveFromMinorTeam() {
        // Reverses onAddToMinorTeam: the player goes back into both team lists and out of the
        // minor team, and the rebuilt menu shows add again.
        selectedTeam.listPlayers.add(selectedPlayer);
        dataContainer.player.team.listPlayers.add(selectedPlayer);
        this.dataContainer.player.getMinorTeam().getListAllPlayers().remove(selectedPlayer);
        this.dataContainer.saveSeasonInBackground();
        this.supportInvalidateOptionsMenu();
        UIHelper.toast(this, getString(R.string.minor_team_remove_success, selectedPlayer.name));
    }

    public void onRankingsClick(String hitterId) {
        // The ranking screen receives the id under the same INTENT_PLAYER_ID key.
        Intent intent = RankingActivity_.intent(this).get();
        intent.putExtra(INTENT_PLAYER_ID, hitterId);
        startActivity(intent);
    }

    @OptionsItem(R.id.action_release_player)
    void onReleasePlayerClick() {
        // Applies the same roster-minimum guard as onAddToMinorTeam.
        if (this.selectedTeam.listPlayers.size() <= GameConsts.ROSTER_BATTERS_MIN) {
            UIHelper.toast(this, getString(R.string.minor_team_limit_error_batters));
        } else {
            // The refund is a fifth of the price by integer division, e.g. 1234 gives 246. It is
            // captured by the dialog's positive button.
            int bonus = (selectedPlayer.getPlayerPrice() / 5);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(selectedPlayer.name).setMessage(getString(R.string.release_player_message, selectedPlayer.name, bonus))
                    .setPositiveButton(R.string.validate, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            releasePlayer(bonus);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void releasePlayer(int bonus) {
        // The player is released from both the user's team and its copy in the season so the two
        // stay consistent, and from the minor team when he is there.
        dataContainer.player.team.releasePlayer(dataContainer.player.team.getBasketPlayerById(selectedPlayer.id));
        // The season team releases selectedPlayer directly, while the user's team releases its own
        // object, looked up by id.
        this.dataContainer.getSeasonByIndex(0).getTeamById(this.dataContainer.player.team.id).releasePlayer(selectedPlayer);
        dataContainer.player.getMinorTeam().getListAllPlayers().remove(selectedPlayer);

        // The bonus is credited, then the save runs in the background and the screen returns
        // RESULT_OK and closes.
        dataContainer.player.money += bonus;
        dataContainer.saveSeasonInBackground();

        UIHelper.toast(this, getString(R.string.release_player_success, selectedPlayer.name,
                selectedTeam.getTeamCompleteName(this, true)));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    @TargetApi(23)
    public void onProvideAssistContent(AssistContent outContent){
        super.onProvideAssistContent(outContent);
        // Publishes the player to the assistant as a schema.org Person with a name and job title,
        // in JSON-LD structured data. AssistContent exists from API 23, hence TargetApi.
        String structuredJson = null;
        JSONObject object = new JSONObject();
        try {
            object.put("@type", "Person")
                    .put("name", selectedPlayer.name)
                    .put("jobTitle", "Basketball player");
            structuredJson = object.toString();
            outContent.setStructuredData(structuredJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollChanged(ScrollView source, int l, int t, int oldl, int oldt) {
        // Action bar opacity follows vertical scroll: t is divided by 1.5 and clamped to 0–255.
        // For example, t = 300 gives 200, and t = 600 gives 400, which is capped at 255.
        int opacity = (int) (t / 1.5);

        // Setting transparency
        if (opacity > 255) {
            opacity = 255;
        } else if (opacity < 0) {
            opacity = 0;
        }
        mActionBarBackgroundDrawable.setAlpha(opacity);
        // The status bar tint gets a new drawable made from the action-bar background's constant
        // state.
        tintManager.setStatusBarTintDrawable(mActionBarBackgroundDrawable.getConstantState().newDrawable());
    }
}
