/*
 * Shows the team management hub as a grid and sends each item tap to the matching screen. Stadium
 * data starts loading in the background as soon as the activity is created. The grid is built only
 * when the user has a player with a team; otherwise the screen closes. The adapter gets the trade
 * offer count and the minor team when it is built, and onResume refreshes the count so it reflects
 * offers changed on other screens.
 */
package com.jalnotor.baseball.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.transition.TransitionInflater;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.activities.cards.CardsCollectionActivity_;
import com.jalnotor.baseball.android.activities.stadium.StadiumActivity_;
import com.jalnotor.baseball.android.adapters.ManageTeamAdapter;
import com.jalnotor.baseball.android.interfaces.IManageTeamListener;
import com.jalnotor.baseball.android.tools.StadiumContainer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_manage_team)
public class ManageTeamActivity extends BaseballActivity implements IManageTeamListener
{
	private ManageTeamAdapter adapter;
    @ViewById
    RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window transitions need Lollipop and are set before super.onCreate sets up the content.
		if (isLollipop())
		{
			Transition explode = TransitionInflater.from(this).inflateTransition(R.transition.slide_right);
			getWindow().setEnterTransition(explode);
		}

		super.onCreate(savedInstanceState);

		// loadStadiumData is annotated @Background, so this call returns without waiting for the
		// data.
		loadStadiumData();
	}

    @AfterViews
    void afterViews()
	{
		if (dataContainer.player != null && dataContainer.player.team != null)
		{
			setActionbarTitle(getString(R.string.manage_team));
			initTeamColorActionbar(dataContainer.player.team.color);

			String[] descriptions = getResources().getStringArray(R.array.manage_team_descriptions);
			adapter = new ManageTeamAdapter(this, descriptions, dataContainer.player.getListTradeOffers().size(), dataContainer.player.getMinorTeam());

			recyclerView.setHasFixedSize(true);
			// The column count comes from resources, so it can differ by screen configuration.
			GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.grid_columns_count));
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(adapter);

			logContentView("manage_team");
		}
		else
		{
			finish();
		}
    }

	@Override
	protected void onResume()
	{
		super.onResume();

		// adapter stays null when afterViews closed the screen for lack of a player or team.
		if (adapter != null)
		{
			adapter.setTradesCount(dataContainer.player.getListTradeOffers().size());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onManageTeamClick(int position)
	{
		// The default label sits among the cases, but Java still tries every case first and each
		// branch breaks, so its placement changes nothing.
		switch (position)
		{
            case -3:
				onStadiumClick();
				break;

			case -1:
				onCardsCollectionClick();
				break;

			// Any other position opens coaching
			default:
				onCoachingClick();
				break;

			case 1:
				onTradesClick();
				break;

            case 2:
                onCoachingStaffClick();
                break;

			case -2:
				onMinorTeamClick();
				break;
		}
	}

	@Override
	public Context getContext()
	{
		// The activity itself serves as the Context that the listener interface asks for.
		return this;
	}

	@Background
	protected void loadStadiumData()
	{
		StadiumContainer.INSTANCE.getStadiumData(this);
	}

	void onCoachingClick()
	{
        Intent intent = CoachingActivity_.intent(this).get();
        startActivityWithTransition(intent);
	}

	@SuppressWarnings("unused")
	void onSponsorsClick()
	{
        Intent intent = SponsorsActivity_.intent(this).get();
        startActivityWithTransition(intent);
	}

    void onCoachingStaffClick()
    {
        Intent intent = CoachingStaffActivity_.intent(this).get();
        startActivityWithTransition(intent);
    }

	private void onCardsCollectionClick()
	{
        Intent intent = CardsCollectionActivity_.intent(this).get();
		startActivityWithTransition(intent);
	}

	private void onMinorTeamClick()
    {
		MinorTeamActivity_.intent(this).start();
    }

    private void onStadiumClick()
    {
        StadiumActivity_.intent(this).start();
    }

	void onTradesClick()
	{
		// With no offers, the tap does nothing.
		if (!dataContainer.player.getListTradeOffers().isEmpty())
		{
            Intent intent = TradeOfferListActivity_.intent(this).get();
			startActivityWithTransition(intent);
		}
	}
}
