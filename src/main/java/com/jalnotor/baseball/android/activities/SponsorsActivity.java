package com.jalnotor.baseball.android.activities;

import org.androidannotations.annotations.EActivity;

/**
 * Sponsor contracts. No sponsor offers one yet, so the screen only takes the user back once he
 * asks for a contract.
 */
@EActivity
public class SponsorsActivity extends BaseballActivity {

    public void addSponsorClick() {
        finish();
    }
}
