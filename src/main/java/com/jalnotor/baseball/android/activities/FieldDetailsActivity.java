/*
 * Lets the user replace the player at one lineup position and returns the chosen replacement to
 * the caller. afterViews reads the team, position and current player from the intent extras, or
 * finishes if any extra is missing. updateUi shows the current player, up to two teammates at the
 * same position as tappable suggestions, and every other teammate in a spinner. Picking a
 * suggestion, or validating the spinner choice, returns the position and player id with RESULT_OK.
 * Scrolling fades in the transparent action bar.
 */
package com.jalnotor.baseball.android.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.BitmapHelper;
import com.jalnotor.baseball.android.tools.StringUtils;
import com.jalnotor.helpers.android.views.ListenableScrollView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * An activity to change a player at a specific position.
 */
@EActivity(R.layout.activity_field_details)
@OptionsMenu(R.menu.activity_field_details)
public class FieldDetailsActivity extends BaseballActivity implements ListenableScrollView.OnScrollChangedListener {

    /**
     * These keys serve both as the incoming extras and as the result extras set in validatePlayer.
     */
    public static final String INTENT_POSITION = "INTENT_POSITION";
    public static final String INTENT_BATTER_ID = "INTENT_BATTER_ID";
    public static final String INTENT_TEAM_ID = "INTENT_TEAM_ID";

    @ViewById
    TextView fieldLabel;

    @ViewById
    TextView playerName;

    @ViewById
    ImageView fieldImage;

    @ViewById
    TextView suggestionsLabel;

    @ViewById
    Spinner suggestionsSpinner;

    @ViewById
    ListenableScrollView scrollView;

    private BasketballPlayer selectedPlayer;
    /**
     * Parallel to the spinner entries, so a spinner position indexes directly into this array.
     */
    private BasketballPlayer[] spinnerPlayers;
    private Team team;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before the content view is set, so it comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void afterViews() {

        if (getIntent().hasExtra(INTENT_TEAM_ID) && getIntent().hasExtra(INTENT_POSITION) && getIntent().hasExtra(INTENT_BATTER_ID)) {
            // The team is looked up in season index 0. It must be set before the overridden
            // initCustomTransparentActionBar runs, because that method reads team.color.
            team = dataContainer.getSeasonByIndex(0).getTeamById(getIntent().getStringExtra(INTENT_TEAM_ID));
            position = getIntent().getIntExtra(INTENT_POSITION, 0);

            selectedPlayer = team.getBasketPlayerById(getIntent().getStringExtra(INTENT_BATTER_ID));

            setActionbarTitle(selectedPlayer.name);
            initCustomTransparentActionBar();

            scrollView.setOnScrollChangedListener(this);

            updateUi();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Validation only works when the spinner has a selection. Otherwise the item goes to the
        // superclass.
        if (item.getItemId() == R.id.action_validate && suggestionsSpinner.getSelectedItem() != null) {
            validatePlayer(spinnerPlayers[suggestionsSpinner.getSelectedItemPosition()]);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void updateUi() {
        // The position indexes the player_positions_acronyms array.
        fieldLabel.setText(getResources().getStringArray(R.array.player_positions_acronyms)[position]);
        playerName.setText(selectedPlayer.name);

        Drawable coloredDrawable = BitmapHelper.getColoredDrawable(this, R.drawable.base_square, team.color, false);
        fieldImage.setImageDrawable(coloredDrawable);

        // Selected player card
        View playerCarac = findViewById(R.id.playerCard);
        inflatePlayerCard(selectedPlayer, playerCarac);

        // Suggest players at the position
        BasketballPlayer firstSuggestedPlayer = null;
        BasketballPlayer secondSuggestedPlayer = null;
        // Collects the first two other players whose position equals the edited one, stopping once
        // the second is found.
        for (BasketballPlayer player : team.listPlayers) {
            if (!player.id.equals(selectedPlayer.id) && player.getPosition() == position) {

                if (firstSuggestedPlayer != null) {
                    secondSuggestedPlayer = player;
                    break;
                }
                firstSuggestedPlayer = player;
            }
        }

        suggestionsLabel.setText(getString(R.string.fielding_suggestions, selectedPlayer.name));

        // Inflate the view of these suggestions
        if (firstSuggestedPlayer != null) {
            inflatePlayerCard(firstSuggestedPlayer, findViewById(R.id.suggestionPlayerCard));

            View suggestionSecondPlayerCard = findViewById(R.id.suggestionSecondPlayerCard);
            if (secondSuggestedPlayer == null) {
                suggestionSecondPlayerCard.setVisibility(View.GONE);
            } else {
                inflatePlayerCard(secondSuggestedPlayer, suggestionSecondPlayerCard);
            }
        } else {
            // With no suggestion, the header and both suggestion cards are hidden.
            findViewById(R.id.lineupSuggestionsHeader).setVisibility(View.GONE);
            findViewById(R.id.suggestionPlayerCard).setVisibility(View.GONE);
            findViewById(R.id.suggestionSecondPlayerCard).setVisibility(View.GONE);
        }

        // Inflate spinner with other players of the team
        int size = team.listPlayers.size() - 1;
        // The spinner holds every player except the selected one and the suggestions. For example,
        // 12 players with 2 suggestions gives 12 - 1 - 2 = 9 entries. The filter below excludes
        // exactly the same players, so i ends at size.
        if(firstSuggestedPlayer != null) {
            size--;
            if(secondSuggestedPlayer != null) {
                size--;
            }
        }

        int i = 0;
        String[] suggestions = new String[size];
        spinnerPlayers = new BasketballPlayer[size];
        String[] positions = getResources().getStringArray(R.array.player_positions_acronyms);
        for (BasketballPlayer player : team.listPlayers) {
            if (!player.id.equals(selectedPlayer.id) && (firstSuggestedPlayer == null || !firstSuggestedPlayer.id.equals(player.id))
                    && (secondSuggestedPlayer == null || !secondSuggestedPlayer.id.equals(player.id))) {
                // Each entry reads as the name and the position acronym.
                suggestions[i] = getString(R.string.dash_separator, player.name, positions[player.getPosition()]);
                spinnerPlayers[i] = player;
                i++;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, suggestions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        suggestionsSpinner.setAdapter(adapter);

    }

    /**
     * The view tag stores the player id, which onSuggestionClick reads. The energy and morale
     * indicators are hidden. A long click opens player details using the user's own team id.
     */
    private void inflatePlayerCard(final BasketballPlayer player, View view) {
        view.setTag(player.id);

        view.findViewById(R.id.energyIndicator).setVisibility(View.GONE);
        view.findViewById(R.id.moraleIndicator).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.nameLabel)).setText(player.name);

        Drawable playerDrawable = BitmapHelper.getColoredDrawable(this, player.getLevelIconFromPlayerLevel(), team.color);
        ((ImageView) view.findViewById(R.id.playerIcon)).setImageDrawable(playerDrawable);

        ((TextView) view.findViewById(R.id.seasonGames)).setText(String.format("%d", player.seasonGamesPlayed));
        ((TextView) view.findViewById(R.id.seasonFGP)).setText(StringUtils.formatPct(player.getSeasonFGPercentage()));
        ((TextView) view.findViewById(R.id.season3FGP)).setText(StringUtils.formatPct(player.getSeason3FGPercentage()));
        ((TextView) view.findViewById(R.id.seasonPlayerEfficiency)).setText(String.format("%.1f", player.getSeasonEfficiency()));

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                navigateToPlayerDetails(dataContainer.player.team.id, player.id);
                return true;
            }
        });

    }

    private void validatePlayer(BasketballPlayer replacement) {
        // Returns the unchanged position together with the replacement's id, then closes the
        // screen.
        Intent data = new Intent();
        data.putExtra(INTENT_POSITION, position);
        data.putExtra(INTENT_BATTER_ID, replacement.id);
        setResult(RESULT_OK, data);
        finish();
    }

    @Click({R.id.suggestionPlayerCard, R.id.suggestionSecondPlayerCard})
    void onSuggestionClick(View v) {
        // The card tag set by inflatePlayerCard identifies the player. An id that is not in the
        // team is ignored.
        String playerId = v.getTag().toString();
        BasketballPlayer replacement = team.getBasketPlayerById(playerId);
        if (replacement != null) {
            validatePlayer(replacement);
        }
    }

    @Override
    protected void initCustomTransparentActionBar() {
        super.initCustomTransparentActionBar(Color.parseColor(team.color));
        // Calling the handler with a zero offset sets the alpha to 0, so the bar starts
        // transparent at the top.
        onScrollChanged(null, 0, 0, 0, 0);

        scrollView.setOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged(ScrollView source, int l, int t, int oldl, int oldt) {
        // Same fade as scrolling: the offset divided by 1.5 and clamped to 0..255. For example, t
        // = 150 gives alpha 100.
        int opacity = (int) (t / 1.5);

        if (opacity > 255)
            opacity = 255;
        else if (opacity < 0)
            opacity = 0;

        mActionBarBackgroundDrawable.setAlpha(opacity);

        tintManager.setStatusBarTintDrawable(mActionBarBackgroundDrawable.getConstantState().newDrawable());
    }
}
