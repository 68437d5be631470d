package com.jalnotor.baseball.android.activities.stadium;

import com.jalnotor.baseball.android.activities.BaseballActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The team's stadium. The stadium is switched off (FeaturesUmpire.ENABLED_STADIUM), so it is
 * empty.
 */
@EActivity
public class StadiumActivity extends BaseballActivity {
}
