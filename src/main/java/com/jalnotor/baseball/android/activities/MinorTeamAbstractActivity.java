/*
 * Base for screens that show the user's minor team. Once its views are bound it titles and colors
 * the action bar. On every resume it reloads the minor team and asks the subclass to redraw the
 * players and the booster bonus layout.
 */
package com.jalnotor.baseball.android.activities;

import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.baseball.android.models.MinorTeam;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The user's minor team: its players, or a message when it has none.
 */
@EActivity
public abstract class MinorTeamAbstractActivity extends BaseballActivity {

    @ViewById
    ViewGroup playersContainer;

    @ViewById
    View emptyListPlayers;

    @ViewById
    View boosterBonusLayout;

    MinorTeam minorTeam;

    @AfterViews
    void afterViewsMinorTeam() {
        setActionbarTitle(dataContainer.player.getMinorTeam().getName());
        initTeamColorActionbar(dataContainer.player.team.color);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so changes made on other screens show up. It stays null until
        // the first resume.
        minorTeam = dataContainer.player.getMinorTeam();
        inflatePlayers();
        displayBoosterBonusLayout();
    }

    protected abstract void inflatePlayers();

    protected abstract void displayBoosterBonusLayout();
}
