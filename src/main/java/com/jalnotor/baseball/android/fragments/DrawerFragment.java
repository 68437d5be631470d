package com.jalnotor.baseball.android.fragments;

import com.google.example.games.basegameutils.GameHelper;
import com.jalnotor.baseball.android.activities.MainActivity;

import org.androidannotations.annotations.EFragment;

/**
 * A page of the main screen's navigation drawer.
 */
@EFragment
public abstract class DrawerFragment extends BaseballFragment {

    protected MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    protected GameHelper getGamesHelper() {
        return getMainActivity().getGamesHelper();
    }

    /**
     * Called by the main screen once the player signed in to Play Games.
     */
    public void onPlayGamesSignIn() {
        getMainActivity().stopLoading();
    }
}
