package com.jalnotor.baseball.android.interfaces;

import android.view.View;

/**
 * A screen showing a lineup.
 */
public interface ILineupListener {

    boolean isGameInProgress();

    boolean isEditable();

    void seePlayerDetails(View v, String playerId);
}
