/*
 * Runs a setup screen as a swipeable pager where the user types a city, a team name and a star
 * player name and picks options from spinners; this screen then builds and saves the user's Player
 * and Team. afterViews wires the pager, its line indicator and a page listener that posts a
 * TeamUpdatedEvent with the typed city and team name when the third page opens.
 * validateTeamCreation checks the star name, city and team name in that order, sends the user back
 * to the page holding the first empty field, and calls initPlayerAccount only when all three are
 * filled. That method reads every spinner, stores the new player in dataContainer, returns
 * RESULT_OK and closes the screen.
 */
package com.jalnotor.baseball.android.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.adapters.InitPagerAdapter;
import com.jalnotor.baseball.android.events.TeamUpdatedEvent;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.library.models.SportsPlayer;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TeamColor;
import com.jalnotor.helpers.android.Strings;
import com.viewpagerindicator.LinePageIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_init)
public class InitActivity extends BaseballActivity
{
	@ViewById
	ViewPager viewPager;
	@ViewById
	LinePageIndicator pageIndicator;

	PagerAdapter             pagerAdapter;
	/**
	 * Static, so every instance of this activity shares it; initPlayerAccount sets it for the
	 * length of one account creation and skips any call made while it is set.
	 */
	private static boolean isFinishingCreation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before the content view is set, so this comes ahead of
		// super.onCreate.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
	}

	@AfterViews
	void afterViews()
	{
		InitPagerAdapter adapter = new InitPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		pageIndicator.setViewPager(viewPager);

		// Sizes are given in dp and scaled to pixels: at density 2.0 the stroke is 8 px and each
		// line is 60 px.
		float density = getResources().getDisplayMetrics().density;
		pageIndicator.setSelectedColor(getResources().getColor(R.color.bright_accent_color));
		pageIndicator.setUnselectedColor(0xFAFFFFFF);
		pageIndicator.setStrokeWidth(4 * density);

		pageIndicator.setLineWidth(30 * density);
		// Keeps every page alive, so findViewById on the activity still reaches fields on pages
		// that are not showing; onPageSelected and validateTeamCreation rely on this.
		viewPager.setOffscreenPageLimit(adapter.getCount());

		//Init transparent actionbar
		initTransparentActionbar();

		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{}

			@Override
			public void onPageSelected(int position)
			{
				// Opening the third page sends the city and team name typed on the first page to
				// bus subscribers.
				if (position == 2)
				{
					EditText cityField           = findViewById(R.id.cityField);
					String   cityName            = cityField.getText().toString();
					EditText teamNameField       = findViewById(R.id.teamNameField);
					String   teamName            = teamNameField.getText().toString();
					boolean  areFieldsFullFilled = teamName != null & cityName != null;

					if (areFieldsFullFilled)
					{
						Team team = new Team();
						team.city = cityName;
						team.name = teamName;

						bus.postToBus(new TeamUpdatedEvent(team));
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{}
		});
	}

	public void validateTeamCreation(String coachName, int coachStyleIndex)
	{

		EditText starNameField = findViewById(R.id.starNameField);
		String   starName      = starNameField.getText().toString();

		// Fields are checked in the order star name, city, team name; only the first empty one is
		// flagged, and each field that passes has its error cleared. Example: a filled star name
		// with an empty city moves the indicator to page 0 and focuses the city field.
		if (Strings.isNullOrEmpty(starName))
		{
			pageIndicator.setCurrentItem(1);
			starNameField.setError(getString(R.string.error_init_empty_starname));
			starNameField.requestFocus();
		}
		else
		{
			starNameField.setError(null);
			EditText cityField = findViewById(R.id.cityField);
			String   cityName  = cityField.getText().toString();

			if (Strings.isNullOrEmpty(cityName))
			{
				pageIndicator.setCurrentItem(0);
				cityField.setError(getString(R.string.error_init_empty_city));
				cityField.requestFocus();
			}
			else
			{
				cityField.setError(null);
				EditText teamNameField = findViewById(R.id.teamNameField);
				String   teamName      = teamNameField.getText().toString();

				if (Strings.isNullOrEmpty(teamName))
				{
					pageIndicator.setCurrentItem(0);
					teamNameField.setError(getString(R.string.error_init_empty_team_name));
					teamNameField.requestFocus();
				}
				else
				{
					teamNameField.setError(null);
					initPlayerAccount(coachName, coachStyleIndex, starName, cityName, teamName);
				}
			}
		}
	}


	private void initPlayerAccount(String coachName, int styleIndex, String starName, String city, String teamName)
	{
		lockCurrentOrientation();

		if (!isFinishingCreation)
		{
			isFinishingCreation = true;
			Player player = new Player();
			player.coachName = coachName;
			player.coachingStyle = styleIndex;

			Team team = new Team();
			team.city = city;
			team.name = teamName;
			team.coachName = coachName;
			// styleIndex indexes the COACHING_STYLES constants, so it must lie between 0 and their
			// count minus one.
			team.setCoachingStyle(Player.COACHING_STYLES.values()[styleIndex]);

			Spinner spinner = findViewById(R.id.conferencesSpinner);
			int spinnerValue = spinner.getSelectedItemPosition();
			team.conference = Team.getConferenceByIndex(spinnerValue);

			Spinner spinnerColor = findViewById(R.id.teamColorSpinner);
			// The colour spinner's items are TeamColor objects; the team keeps only their code.
			TeamColor color = (TeamColor) spinnerColor.getSelectedItem();
			team.color = color.code;

			player.team = team;

			Spinner spinnerPosition = findViewById(R.id.positionSpinner);
			int position = spinnerPosition.getSelectedItemPosition();
			// The star is created at ALL_STAR level from the position spinner's index and the new
			// team's id.
			BasketballPlayer starPlayer = BasketballPlayer.generatePlayer(starName, position, SportsPlayer.PLAYER_LEVEL.ALL_STAR, team.id);

			Spinner playStyleSpinner = findViewById(R.id.playStyleSpinner);
			int playStyle = playStyleSpinner.getSelectedItemPosition();
			starPlayer.setPlayStyle(playStyle);

			player.team.listPlayers.add(starPlayer);
			dataContainer.player = player;
			dataContainer.savePlayer();

			setResult(RESULT_OK);
			finish();

			isFinishingCreation = false;
		}
	}

	@SuppressWarnings("unused")
	public void nextPageClick(View v)
	{
		// Moves one page forward with a smooth scroll; ViewPager clamps the index, so on the last
		// page the current page stays.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
	}
}
