package com.jalnotor.baseball.android.interfaces;

import android.view.View;

/**
 * The screen holding the coaching staff cards.
 */
public interface ICoachingStaffListener {

    void onCoachCardClick(View view, int job);
}
