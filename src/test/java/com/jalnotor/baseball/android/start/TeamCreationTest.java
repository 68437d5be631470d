/*
 * Robolectric tests of the team creation that a fresh home opens for a result. setUp builds the
 * home, takes the intent it started and builds InitActivity_ from it; the helpers type into
 * fields, pick spinner rows, press Next or create, and read the pager page and field errors. One
 * test fills the three pages and hands RESULT_OK back to the home, which builds the season; the
 * other leaves fields empty to check the order the errors come in.
 */
package com.jalnotor.baseball.android.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.TestSupport;
import com.jalnotor.baseball.android.activities.InitActivity_;
import com.jalnotor.baseball.android.activities.MainActivity_;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TeamColor;
import com.jalnotor.baseball.android.tools.DataContainer;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static com.jalnotor.baseball.android.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamCreationTest {

    /**
     * Kept so the result can be delivered and the home read after creation.
     */
    private ActivityController<MainActivity_> main;
    /**
     * Kept to pass to receiveResult as the request the result answers.
     */
    private Intent toInit;
    private InitActivity_ init;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        main = Robolectric.buildActivity(MainActivity_.class).setup();
        toInit = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        init = Robolectric.buildActivity(InitActivity_.class, toInit).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) init.findViewById(id)).setText(text);
    }

    /**
     * Idling after setSelection lets the selection listener run.
     */
    private void pick(int id, int position) {
        ((Spinner) init.findViewById(id)).setSelection(position);
        idle();
    }

    /**
     * Looks up every view in the window showing the Next label and clicks the first one found.
     */
    private void clickNext() {
        ArrayList<View> buttons = new ArrayList<View>();
        init.getWindow().getDecorView().findViewsWithText(buttons, init.getString(R.string.button_next), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        idle();
    }

    private void create() {
        init.findViewById(R.id.create_team_button).performClick();
        idle();
    }

    private int page() {
        return ((ViewPager) init.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /**
     * Null when the field has no error.
     */
    private CharSequence error(int id) {
        return ((EditText) init.findViewById(id)).getError();
    }

    @Test
    public void threePagesCreateTheTeamAndTheStartBuildsItsSeason() {
        type(R.id.cityField, "Gotham");
        type(R.id.teamNameField, "Knights");
        pick(R.id.conferencesSpinner, 1);
        pick(R.id.teamColorSpinner, 4);
        // The colour object is read back from the spinner to compare with the team later.
        TeamColor color = (TeamColor) ((Spinner) init.findViewById(R.id.teamColorSpinner)).getSelectedItem();
        clickNext();
        assertEquals(1, page());
        type(R.id.starNameField, "Ace");
        pick(R.id.positionSpinner, 2);
        pick(R.id.playStyleSpinner, 3);
        clickNext();
        assertEquals(2, page());
        // Fragment 2 is the third page, whose header previews the team.
        View third = init.getSupportFragmentManager().getFragments().get(2).getView();
        assertEquals("Gotham Knights", ((TextView) third.findViewById(R.id.teamName)).getText().toString());
        assertEquals("G", ((TextView) third.findViewById(R.id.teamTitle)).getText().toString());
        assertEquals(android.graphics.Color.parseColor(color.code), ((ColorDrawable) third.findViewById(R.id.headerTeam).getBackground()).getColor());
        type(R.id.coachNameField, "Bob");
        pick(R.id.coachingStylesSpinner, 3);
        create();

        assertTrue(init.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(init).getResultCode());
        // Robolectric does not deliver the result itself, so it is passed to the home by hand; the
        // home then builds the game.
        shadowOf(main.get()).receiveResult(toInit, Activity.RESULT_OK, null);
        DataContainer dataContainer = DataContainer_.getInstance_(main.get());
        Player player = dataContainer.player;
        assertEquals("Bob", player.coachName);
        assertEquals(3, player.coachingStyle);
        Season season = dataContainer.getSeasonByIndex(0);
        assertEquals(20, season.listTeams.size());
        Team team = season.listTeams.get(0);
        assertEquals(player.team.id, team.id);
        assertEquals("Gotham", team.city);
        assertEquals("Knights", team.name);
        assertEquals(color.code, team.color);
        // Conference row 1 is Central and coaching style row 3 is PROTECT_REBOUND.
        assertEquals(Team.CONFERENCE.Central, team.conference);
        assertEquals(Player.COACHING_STYLES.PROTECT_REBOUND, team.getCoachingStyle());
        assertEquals(14, team.listPlayers.size());
        // The star is the team's first player, with the picked position and play style.
        BasketballPlayer star = team.listPlayers.get(0);
        assertEquals("Ace", star.name);
        assertEquals(2, star.getPosition());
        assertEquals(3, star.getPlayStyle());
        assertEquals(team.id, star.getTeamId());
        // Counts players at position 0 across all teams, the star left out, so generated players
        // must include that position.
        int pointGuards = 0;
        for (Team generated : season.listTeams) {
            for (BasketballPlayer other : generated.listPlayers) {
                pointGuards += other != star && other.getPosition() == 0 ? 1 : 0;
            }
        }
        assertTrue(pointGuards > 0);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.homeLayout).getVisibility());
    }

    @Test
    public void eachEmptyFieldShowsItsErrorOnItsPageAndNothingIsCreated() {
        // Blank text counts as empty. Errors come from the last page back: coach, then star on
        // page 1, then city and team name on page 0, and the pager moves to the page of the field
        // in error.
        type(R.id.coachNameField, "  ");
        create();
        assertEquals("Please enter a coach name", error(R.id.coachNameField).toString());

        type(R.id.coachNameField, "Bob");
        create();
        assertEquals(1, page());
        assertEquals("Please enter your star player's name", error(R.id.starNameField).toString());

        type(R.id.starNameField, "Ace");
        create();
        assertEquals(0, page());
        // A filled field loses its earlier error.
        assertNull(error(R.id.starNameField));
        assertEquals("Please enter a city", error(R.id.cityField).toString());

        type(R.id.cityField, "Gotham");
        create();
        assertEquals("Please enter a team name", error(R.id.teamNameField).toString());

        assertFalse(init.isFinishing());
        // No player exists until creation succeeds.
        assertNull(DataContainer_.getInstance_(init).player);
    }
}
