/*
 * Shows player rankings for the first season as seven swipeable pages, each a ranking fragment
 * sorted by a different statistic and told which player to highlight. afterViews closes the screen
 * when the data container lacks a player, a team or a season. Otherwise it colors the action bar
 * and title strip with the player's team color and installs the pager adapter. The adapter builds
 * a new fragment for each requested page, gives every page the same list of all season players,
 * and takes page titles from a string array resource.
 */
package com.jalnotor.baseball.android.activities;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.fragments.GenericRankingFragment;
import com.jalnotor.baseball.android.fragments.GenericRankingFragment_;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Season;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ranking)
public class RankingActivity extends BaseballActivity {

    public static final String INTENT_PLAYER_ID = "INTENT_PLAYER_ID";
    public static final String INTENT_BATTER = "INTENT_BATTER";

    @ViewById(R.id.pager_title_strip) PagerTitleStrip pagerTitleStrip;
    @ViewById(R.id.pager) ViewPager viewPager;

    @AfterViews
    void afterViews() {
        // Both checks come first because the team color is read from player.team below, and
        // finishing early keeps the views from being filled with missing data.
        if (dataContainer.player == null || dataContainer.player.team == null) {
            finish();
            return;
        }

        lockCurrentOrientation();

        // Only the season at index 0 is ranked, and without it there are no players to list.
        Season season = dataContainer.getSeasonByIndex(0);
        if (season == null) {
            finish();
            return;
        }

        setActionbarTitle(getString(R.string.rankings));
        initTeamColorActionbar(dataContainer.player.team.color);
        // Color.parseColor throws IllegalArgumentException when the stored color string is not in
        // a format it recognizes.
        pagerTitleStrip.setBackgroundColor(Color.parseColor(dataContainer.player.team.color));

        // Null when the extra is absent; it is passed unchanged to every page.
        String playerId = getIntent().getStringExtra(INTENT_PLAYER_ID);

        List<BasketballPlayer> listPlayers = season.getAllListPlayers();
        RankingPagerAdapter adapter = new RankingPagerAdapter(this, getSupportFragmentManager(), listPlayers, playerId);
        viewPager.setAdapter(adapter);
    }

    private class RankingPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * getPageTitle indexes ranking_basket_players with positions 0 to 6, so that array needs
         * at least seven entries.
         */
        private static final int PAGES_COUNT = 7;

        private List<BasketballPlayer> listPlayers;
        private String playerId;
        private String[] rankingSections;

        public RankingPagerAdapter(Context context, FragmentManager fm, List<BasketballPlayer> listPlayers, String playerId) {
            super(fm);
            this.listPlayers = listPlayers;
            this.playerId = playerId;
            rankingSections = context.getResources().getStringArray(R.array.ranking_basket_players);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this whenever a page needs a fragment, including
            // after a page that scrolled away was destroyed, so each call builds a new fragment.
            GenericRankingFragment_.FragmentBuilder_ builder = GenericRankingFragment_.builder();
            builder.selectedPlayerId(playerId);

            // Position selects the sort: 0 points, 1 rebounds, 2 assists, 3 FGP, 4 FT, 5 steals
            // and 6 blocks, with points as the fallback for any other position.
            if (position == 0) {
                builder.rankingSort(GenericRankingFragment.RANKING_SORT.PTS);
            } else if (position == 1) {
                builder.rankingSort(GenericRankingFragment.RANKING_SORT.RBDS);
            } else if (position == 2) {
                builder.rankingSort(GenericRankingFragment.RANKING_SORT.AST);
            } else if (position == 3) {
                builder.rankingSort(GenericRankingFragment.RANKING_SORT.FGP);
            } else if (position == 4) {
                builder.rankingSort(GenericRankingFragment.RANKING_SORT.FT);
            } else if (position == 5) {
                builder.rankingSort(GenericRankingFragment.RANKING_SORT.STL);
            } else if (position == 6) {
                builder.rankingSort(GenericRankingFragment.RANKING_SORT.BLK);
            } else {
                builder.rankingSort(GenericRankingFragment.RANKING_SORT.PTS);
            }

            GenericRankingFragment fragment = builder.build();
            // The same list instance goes to every page, and it is set on the built fragment
            // instead of through the builder.
            fragment.setListAllPlayers(listPlayers);
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGES_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return rankingSections[position];
        }

    }

}
