/*
 * Shows the Play Games leaderboards in a grid, or an offline panel with a sign-in button when the
 * player is not signed in. updateUi reads the sign-in state from the activity's games helper. It
 * runs after the views are bound and again from onPlayGamesSignIn. Tapping a grid cell opens that
 * leaderboard's Play Games screen.
 */
package com.jalnotor.baseball.android.fragments;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.adapters.LeaderboardsAdapter;
import com.google.android.gms.games.Games;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_leaderboards)
public class LeaderboardsFragment extends DrawerFragment implements LeaderboardsAdapter.ILeaderboardClickListener {

    @ViewById ViewGroup offlineLayout;
    @ViewById RecyclerView leaderboardsRecyclerview;

    @AfterViews
    void afterViews() {
        getMainActivity().setActionbarTitle(getString(R.string.leaderboards));
        getMainActivity().setActionBarDrawableOpacity(255);

        LeaderboardsAdapter adapter = new LeaderboardsAdapter(getActivity(), this);
        // The column count comes from a resource integer, so it can differ by screen
        // configuration.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_columns_count));

        leaderboardsRecyclerview.setLayoutManager(layoutManager);
        leaderboardsRecyclerview.setHasFixedSize(true);
        leaderboardsRecyclerview.setAdapter(adapter);
        leaderboardsRecyclerview.setItemAnimator(new DefaultItemAnimator());

        updateUi();
    }

    @Click(R.id.play_games_sign_in_button)
    void onSignInClick() {
        // When not signed in, this starts the interactive sign-in flow. When the helper already
        // reports signed in, it restarts the helper against the activity and shows a loading
        // message instead.
        if (!getGamesHelper().isSignedIn()) {
            getGamesHelper().beginUserInitiatedSignIn();
        } else {
            getGamesHelper().onStart(getMainActivity());
            getMainActivity().startLoading(getString(R.string.sign_in_in_progress));
        }
    }

    @Override
    public void onPlayGamesSignIn() {
        // The parent's sign-in handling runs first, then the panels are switched to match the new
        // state.
        super.onPlayGamesSignIn();

        updateUi();
    }

    private void updateUi() {
        // Exactly one of the two views is visible after this call.
        if (getMainActivity().getGamesHelper().isSignedIn()) {
            offlineLayout.setVisibility(View.GONE);
            leaderboardsRecyclerview.setVisibility(View.VISIBLE);
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
            leaderboardsRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeaderboardClick(int position) {
        // The adapter position indexes straight into leaderboards_ids, so the grid order must
        // match that array. For example, position 2 selects the third id.
        String leaderboardId = getResources().getStringArray(R.array.leaderboards_ids)[position];

        // Any failure while building or launching the intent is printed and swallowed, so the tap
        // then has no visible effect.
        try {
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getGamesHelper().getApiClient(), leaderboardId), 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
