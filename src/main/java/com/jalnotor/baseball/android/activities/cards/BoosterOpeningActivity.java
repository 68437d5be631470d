package com.jalnotor.baseball.android.activities.cards;

import com.jalnotor.baseball.android.activities.BaseballActivity;

import org.androidannotations.annotations.EActivity;

/**
 * Opens the booster given in "INTENT_BOOSTER_INDEX". Cards are switched off
 * (FeaturesUmpire.ENABLED_CARDS): the booster's price is paid to the user instead, and nothing is
 * left to open.
 */
@EActivity
public class BoosterOpeningActivity extends BaseballActivity {
}
