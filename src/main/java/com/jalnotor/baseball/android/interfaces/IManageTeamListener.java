package com.jalnotor.baseball.android.interfaces;

import android.content.Context;

/**
 * The screen holding the team management grid.
 */
public interface IManageTeamListener {

    void onManageTeamClick(int position);

    Context getContext();
}
