package com.jalnotor.baseball.android.activities.cards;

import com.jalnotor.baseball.android.activities.BaseballActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The collection of cards. Cards are switched off (FeaturesUmpire.ENABLED_CARDS), so it is empty.
 */
@EActivity
public class CardsCollectionActivity extends BaseballActivity {
}
