/*
 * Robolectric tests that drive the lineup screen and the screens it opens, checking both what they
 * show and how they change the saved game. Before each test, setUp builds a new game and keeps the
 * season's copy of the user's team in myTeam. The tests change that model first, then click
 * through the activities. Where Robolectric only records a started activity, the tests launch it
 * by hand and pass its result back to the caller. Persistence is checked by comparing against the
 * data restart() returns.
 */
package com.jalnotor.baseball.android.team;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.TestSupport;
import com.jalnotor.baseball.android.activities.EnrolActivity_;
import com.jalnotor.baseball.android.activities.FieldDetailsActivity_;
import com.jalnotor.baseball.android.activities.LineupActivity;
import com.jalnotor.baseball.android.activities.LineupActivity_;
import com.jalnotor.baseball.android.activities.MainActivity_;
import com.jalnotor.baseball.android.activities.MinorTeamActivity_;
import com.jalnotor.baseball.android.activities.PlayerDetailsActivity_;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.library.models.SportsPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.MinorTeam;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.DataContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jalnotor.baseball.android.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lineup and what its menu opens: team training, free agents and the minor team.
 */
@RunWith(RobolectricTestRunner.class)
public class LineupJobsTest {

    /**
     * Court place n is drawn by COURT[n] and held by listPlayers.get(n), so one index serves the
     * view lookup and the model lookup for the first five players.
     */
    private static final int[] COURT = {R.id.courtPosition0, R.id.courtPosition1, R.id.courtPosition2,
            R.id.courtPosition3, R.id.courtPosition4};

    private DataContainer dataContainer;
    /**
     * This is the season's team object, found by the id of dataContainer.player.team. The tests
     * change and read this copy directly.
     */
    private Team myTeam;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        dataContainer = TestSupport.newGame(app());
        myTeam = dataContainer.getSeasonByIndex(0).getTeamById(dataContainer.player.team.id);
    }

    /**
     * setup() takes the activity through create, start and resume, and idle() runs before it
     * returns. Callers can therefore read the list and menu at once.
     */
    private ActivityController<LineupActivity_> lineup(Team team) {
        Intent intent = new Intent(app(), LineupActivity_.class).putExtra(LineupActivity.INTENT_TEAM_ID, team.id);
        ActivityController<LineupActivity_> controller = Robolectric.buildActivity(LineupActivity_.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Ids are kept in list order because the tests compare whole lineups as ordered lists, so a
     * change of place counts as a change.
     */
    private static List<String> ids(Team team) {
        List<String> ids = new ArrayList<>();
        for (BasketballPlayer player : team.listPlayers) {
            ids.add(player.id);
        }
        return ids;
    }

    /**
     * Builds the expected lineup after two players trade places. Both indexes come from the
     * unchanged list. For example, [a,b,c] with a and c gives [c,b,a]. The guard makes sure a real
     * exchange is expected: with first equal to second, the result would be the same as the input.
     * An id missing from the list gives index -1, and set then throws.
     */
    private static List<String> swapped(List<String> ids, String first, String second) {
        assertNotEquals(first, second);
        List<String> result = new ArrayList<>(ids);
        result.set(ids.indexOf(first), second);
        result.set(ids.indexOf(second), first);
        return result;
    }

    /** Taps a place of the court, makes the choice in the field details, and goes back. */
    private void replaceOnCourt(LineupActivity_ lineup, int place, boolean bySuggestion) {
        lineup.findViewById(COURT[place]).performClick();
        // The court click starts the field details for a result. Robolectric only records that
        // start, so the recorded intent is launched here by hand.
        ShadowActivity.IntentForResult started = shadowOf(lineup).getNextStartedActivityForResult();
        assertEquals(FieldDetailsActivity_.class.getName(), started.intent.getComponent().getClassName());
        Activity field = launch(FieldDetailsActivity_.class, started.intent);
        // The field details title must name the player holding this place, which ties the court
        // index to the list index.
        assertEquals(myTeam.listPlayers.get(place).name, text(field, R.id.playerName));
        if (bySuggestion) {
            click(field, R.id.suggestionPlayerCard);
        } else {
            Spinner spinner = field.findViewById(R.id.suggestionsSpinner);
            // The last spinner entry is chosen, so the caller controls who is offered last.
            spinner.setSelection(spinner.getCount() - 1);
            menu(field, R.id.action_validate);
        }
        // Both the suggestion card and the validate action must close the field details.
        assertTrue(field.isFinishing());
        // Passes the field's result code and intent back to the lineup, as a return to it would,
        // and idle() lets the lineup update.
        shadowOf(lineup).receiveResult(started.intent, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        idle();
    }

    @Test
    public void aPlayerIsSwappedThroughTheFieldDetailsAndStaysSoAfterLeaving() throws Exception {
        // Taking 70 from player 7's energy puts him in the low-energy colour. His morale is
        // untouched and stays in the high colour.
        myTeam.listPlayers.get(7).addOrRemoveEnergy(-70);
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        click(home, R.id.lineupButton);
        ActivityController<LineupActivity_> controller = Robolectric.buildActivity(LineupActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup();
        LineupActivity_ lineup = controller.get();
        ListView rows = lineup.findViewById(R.id.playersListview);
        // The list holds one row more than there are players, so adapter row 8 shows
        // listPlayers.get(7).
        assertEquals(myTeam.listPlayers.size() + 1, rows.getCount());
        // getView builds a new row straight from the adapter, with no layout needed.
        View row = rows.getAdapter().getView(8, null, rows);
        assertTrue(((TextView) row.findViewById(R.id.nameLabel)).getText().toString().startsWith(myTeam.listPlayers.get(7).name + " - "));
        assertEquals(lineup.getResources().getColor(R.color.energy_low), ((ColorDrawable) row.findViewById(R.id.energyIndicator).getBackground()).getColor());
        assertEquals(lineup.getResources().getColor(R.color.energy_high), ((ColorDrawable) row.findViewById(R.id.moraleIndicator).getBackground()).getColor());
        // A click on that same row opens that player's details.
        shadowOf(rows).performItemClick(8);
        assertEquals(PlayerDetailsActivity_.class.getName(), shadowOf(lineup).getNextStartedActivity().getComponent().getClassName());

        // A bench player at the place's position gives a suggestion.
        int place = myTeam.listPlayers.get(5).getPosition();
        // Place is the position of the player at index 5, so a bench player fits that court place
        // and the field details offers him as a suggestion.
        List<String> before = ids(myTeam);
        replaceOnCourt(lineup, place, true);
        List<String> after = ids(myTeam);
        // The newcomer takes the court place and the player he replaced moves to the newcomer's
        // old index. No one else moves.
        assertEquals(swapped(before, before.get(place), after.get(place)), after);
        assertTrue(text(lineup, COURT[place]).endsWith(myTeam.listPlayers.get(place).name));

        // The last one offered is a namesake of one offered before him: he is the one who comes.
        // The last of the team is offered last once he is no suggestion for the place (position 0).
        int last = myTeam.listPlayers.size() - 1;
        // While the last player plays position 0, he is swapped with bench players from index 5
        // onwards. The loop stops once the last player has another position. He then is no
        // suggestion for place 0 and fills the spinner's last entry.
        for (int bench = 5; myTeam.listPlayers.get(last).getPosition() == 0; bench++) {
            Collections.swap(myTeam.listPlayers, bench, last);
        }
        before = ids(myTeam);
        BasketballPlayer picked = myTeam.listPlayers.get(last);
        // The picked player gets player 1's name, so two offered entries share one name. The next
        // assertion shows that the replacement goes to the picked id.
        picked.name = myTeam.listPlayers.get(1).name;
        replaceOnCourt(lineup, 0, false);
        after = ids(myTeam);
        assertEquals(swapped(before, before.get(0), picked.id), after);
        assertTrue(text(lineup, COURT[0]).endsWith(myTeam.listPlayers.get(0).name));

        // The lineup is destroyed before restart(), so the swaps must be in the stored data, not
        // only in the live objects.
        controller.pause().stop().destroy();
        assertEquals(after, ids(restart().getSeasonByIndex(0).getTeamById(myTeam.id)));
    }

    /** The row a list shows for a player, the list laid out on a screen-sized frame. */
    private static View shownRow(ListView rows, int index) {
        // Measuring at an exact 1080 by 1920 and laying out makes the ListView create real child
        // views. Child index is the adapter row, which is one more than the player index, minus
        // the first visible position. A row outside the visible range has no child and gives null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(index + 1 - rows.getFirstVisiblePosition());
    }

    private static int energyBar(ListView rows, int index) {
        // Reads the colour from a row that is laid out, not one newly built. This shows whether
        // the views on screen were refreshed after a change.
        return ((ColorDrawable) shownRow(rows, index).findViewById(R.id.energyIndicator).getBackground()).getColor();
    }

    @Test
    public void theMenuOffersTrainingFreeAgentsAndMinorTeamOnlyWhereAllowed() {
        BasketballPlayer starter = myTeam.listPlayers.get(4);
        BasketballPlayer benched = myTeam.listPlayers.get(5);
        // Both start at full energy and drop to 20. Only the starter at index 4 should gain from
        // team training.
        starter.addOrRemoveEnergy(-80);
        benched.addOrRemoveEnergy(-80);
        LineupActivity_ lineup = lineup(myTeam).get();
        ListView rows = lineup.findViewById(R.id.playersListview);
        assertEquals(lineup.getResources().getColor(R.color.energy_low), energyBar(rows, 4));
        Menu menu = shadowOf(lineup).getOptionsMenu();
        // Three items for the user's team outside a game: add player, minor team and team
        // training.
        assertEquals(3, menu.size());
        menu(lineup, R.id.action_add_player);
        assertEquals(EnrolActivity_.class.getName(), shadowOf(lineup).getNextStartedActivity().getComponent().getClassName());
        menu(lineup, R.id.action_minor_team);
        assertEquals(MinorTeamActivity_.class.getName(), shadowOf(lineup).getNextStartedActivity().getComponent().getClassName());

        // Team training: the starting five workout costs 30 M$.
        dataContainer.player.money = 29;
        menu(lineup, R.id.action_team_training);
        clickInDialog(R.id.trainingValidateButton);
        assertEquals(lineup.getString(R.string.training_not_enough_money), toast());
        assertEquals(20, starter.getEnergy());
        // With 35 M$, training adds 50 to the starter (20 to 70), leaves the bench player at 20
        // and leaves 35 - 30 = 5 M$.
        dataContainer.player.money = 35;
        clickInDialog(R.id.trainingValidateButton);
        assertEquals(lineup.getString(R.string.training_complete), toast());
        assertEquals(70, starter.getEnergy());
        assertEquals(20, benched.getEnergy());
        // The row on screen turns to the high colour, so the list was refreshed after training.
        assertEquals(lineup.getResources().getColor(R.color.energy_high), energyBar(rows, 4));
        assertEquals(5.0, dataContainer.player.money, 0.001);

        // Another team's lineup, a game in progress, a season over.
        Season season = dataContainer.getSeasonByIndex(0);
        // Another team's lineup offers no menu at all.
        assertEquals(0, shadowOf(lineup(season.listTeams.get(4)).get()).getOptionsMenu().size());
        dataContainer.currentGame = new Game(myTeam, season.listTeams.get(4));
        menu = shadowOf(lineup(myTeam).get()).getOptionsMenu();
        // During a game, only adding a player stays in the menu.
        assertEquals(1, menu.size());
        assertNotNull(menu.findItem(R.id.action_add_player));
        dataContainer.currentGame = null;
        // Setting day 83 with no game running empties the menu again.
        season.currentDay = 83;
        assertEquals(0, shadowOf(lineup(myTeam).get()).getOptionsMenu().size());

        // A team the season does not hold closes the screen.
        Intent unknown = new Intent(app(), LineupActivity_.class).putExtra(LineupActivity.INTENT_TEAM_ID, "nobody");
        // create() alone is enough: the screen finishes itself during creation when the team id is
        // not in the season.
        assertTrue(Robolectric.buildActivity(LineupActivity_.class, unknown).create().get().isFinishing());
    }

    @Test
    public void freeAgentsAreKeptInTheSeasonAndSignedWithAMoneyCheck() {
        ActivityController<EnrolActivity_> controller = Robolectric.buildActivity(EnrolActivity_.class).setup();
        EnrolActivity_ enrol = controller.get();
        Season season = dataContainer.getSeasonByIndex(0);
        List<BasketballPlayer> agents = season.teamFreeAgents.listPlayers;
        int[] levels = new int[4];
        // Counts the free agents by level ordinal, so the array assumes four levels. The expected
        // 9+7+4+2 gives 22 agents.
        for (BasketballPlayer agent : agents) {
            levels[agent.playerLevel.ordinal()]++;
        }
        assertArrayEquals(new int[]{9, 7, 4, 2}, levels);
        ListView rows = enrol.findViewById(R.id.playersListview);
        // Like the lineup, the list shows one row more than there are players: 22 agents give 23
        // rows.
        assertEquals(23, rows.getCount());
        List<String> pool = ids(season.teamFreeAgents);
        // A pause and resume must not rebuild the pool: the ids stay the same and in the same
        // order.
        controller.pause().resume();
        assertEquals(pool, ids(dataContainer.getSeasonByIndex(0).teamFreeAgents));

        // The agent at list index 21 is shown on row 22, and its label ends with its price.
        BasketballPlayer allStar = agents.get(21);
        assertEquals(SportsPlayer.PLAYER_LEVEL.ALL_STAR, allStar.playerLevel);
        assertTrue(((TextView) rows.getAdapter().getView(22, null, rows).findViewById(R.id.nameLabel)).getText().toString()
                .endsWith("(" + allStar.getPlayerPrice() + "M$)"));
        shadowOf(rows).performItemClick(22);
        ShadowActivity.IntentForResult started = shadowOf(enrol).getNextStartedActivityForResult();
        Activity details = launch(PlayerDetailsActivity_.class, started.intent);
        assertEquals(allStar.name, text(details, R.id.playerName));
        assertEquals(View.GONE, details.findViewById(R.id.buttonTraining).getVisibility());

        // One M$ below the price: the signing is refused and all 22 agents remain.
        dataContainer.player.money = allStar.getPlayerPrice() - 1;
        click(details, R.id.enrolValidateButton);
        clickInDialog(R.id.enrolValidateButton);
        assertEquals(details.getString(R.string.enrol_not_enough_money), toast());
        assertEquals(22, agents.size());

        // Two M$ above the price: after the signing, exactly 2 M$ remain, and the player is in
        // both copies of the user's team and gone from the pool.
        dataContainer.player.money = allStar.getPlayerPrice() + 2;
        clickInDialog(R.id.enrolValidateButton);
        assertEquals(details.getString(R.string.enrol_success, allStar.name), toast());
        assertTrue(details.isFinishing());
        assertEquals(2.0, dataContainer.player.money, 0.001);
        assertNotNull(myTeam.getBasketPlayerById(allStar.id));
        assertNotNull(dataContainer.player.team.getBasketPlayerById(allStar.id));
        assertNull(season.teamFreeAgents.getBasketPlayerById(allStar.id));

        shadowOf(enrol).receiveResult(started.intent, shadowOf(details).getResultCode(), null);
        // After the result comes back and the screen resumes, the list shows 21 agents plus the
        // extra row, and keeps the pool's order without the signed id.
        controller.pause().resume();
        pool.remove(allStar.id);
        assertEquals(pool, ids(dataContainer.getSeasonByIndex(0).teamFreeAgents));
        assertEquals(22, rows.getCount());
    }

    @Test
    public void theMinorTeamShowsItsPlayersOrTheEmptyViewOpensTheirDetailsAndEachRaisesItsWinChance() {
        // With nothing in the minor team, only the empty view shows.
        Activity minor = launch(MinorTeamActivity_.class, null);
        assertEquals(View.VISIBLE, minor.findViewById(R.id.emptyListPlayers).getVisibility());
        assertEquals(View.GONE, minor.findViewById(R.id.playersContainer).getVisibility());

        // The player is taken off the team and put into the minor team list directly, then the
        // screen is launched again to read the new data.
        BasketballPlayer player = myTeam.listPlayers.remove(6);
        dataContainer.player.getMinorTeam().getListAllPlayers().add(player);
        minor = launch(MinorTeamActivity_.class, null);
        assertEquals(View.GONE, minor.findViewById(R.id.emptyListPlayers).getVisibility());
        ViewGroup rows = minor.findViewById(R.id.playersContainer);
        assertEquals(1, rows.getChildCount());
        assertEquals(player.name, ((TextView) rows.getChildAt(0).findViewById(R.id.playerName)).getText().toString());

        rows.getChildAt(0).performClick();
        Activity details = next(minor, PlayerDetailsActivity_.class);
        assertEquals(player.name, text(details, R.id.playerName));
        // Details opened from the minor team offer the remove action.
        assertNotNull(shadowOf(details).getOptionsMenu().findItem(R.id.action_minor_team_remove));

        // Each player adds a point to the 75% home chance: with 25 players it always wins.
        MinorTeam minorTeam = dataContainer.player.getMinorTeam();
        // The same player object is added again until the list holds 25 entries.
        while (minorTeam.getListAllPlayers().size() < 25) {
            minorTeam.getListAllPlayers().add(player);
        }
        for (int i = 0; i < 40; i++) {
            minorTeam.handleMinorTeam(true);
        }
        assertEquals(40, minorTeam.getWins());
    }

    @Test
    public void inLandscapeTheHeaderCaptionsEveryColumnOfTheRows() {
        // The qualifier is set before either activity is built, so both inflate their landscape
        // layouts.
        RuntimeEnvironment.setQualifiers("+land");
        // The lineup and the free agents list.
        for (Activity list : new Activity[]{lineup(myTeam).get(), Robolectric.buildActivity(EnrolActivity_.class).setup().get()}) {
            View header = list.findViewById(R.id.lineup_header_basket);
            View row = shownRow((ListView) list.findViewById(R.id.playersListview), 0);
            for (int column : new int[]{R.id.seasonGames, R.id.seasonFG, R.id.seasonFGA, R.id.seasonFGP}) {
                assertEquals(View.VISIBLE, header.findViewById(column).getVisibility());
                // Each header caption must start at the same x as the row's column below it. The
                // row comes from shownRow, so it has a real layout.
                assertEquals(row.findViewById(column).getLeft(), header.findViewById(column).getLeft());
            }
            assertEquals("FGA", text(header, R.id.seasonFGA));
        }
    }
}
