/*
 * Supplies the three team-creation pages to a view pager, building a fresh step fragment for a
 * position only when the pager asks for one.
 */
package com.jalnotor.baseball.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnotor.baseball.android.fragments.InitFirstStepFragment_;
import com.jalnotor.baseball.android.fragments.InitSecondStepFragment_;
import com.jalnotor.baseball.android.fragments.InitThirdStepFragment_;

/**
 * The three pages of the team creation: the team, its star player, its coach.
 */
public class InitPagerAdapter extends FragmentPagerAdapter {

    public InitPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return InitFirstStepFragment_.builder().build();
        } else if (position == 1) {
            return InitSecondStepFragment_.builder().build();
        }
        // Any position other than 0 or 1 gets the third step; with getCount at 3 that can only be
        // position 2.
        return InitThirdStepFragment_.builder().build();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
