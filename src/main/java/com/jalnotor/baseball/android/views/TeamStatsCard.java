/*
 * One row of team statistics inflated from view_team_stats_card. The generated subclass binds the
 * views, then afterViews gives the title its light font, and setStats fills the title, the name,
 * the ranking text and the image.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.tools.FontManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One line of a team's statistics: a title, the player or figure concerned, and a ranking.
 */
@EViewGroup(R.layout.view_team_stats_card)
public class TeamStatsCard extends FrameLayout {

    @ViewById
    ImageView statsImage;
    @ViewById
    ViewGroup layoutRoot;
    @ViewById
    TextView rankingLabel;
    @ViewById
    TextView statsTitle;
    @ViewById
    TextView playerName;

    public TeamStatsCard(Context context) {
        super(context);
    }

    public TeamStatsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamStatsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void afterViews() {
        statsTitle.setTypeface(FontManager.RobotoLight);
    }

    /**
     * All values arrive already formatted; TeamStatsView passes either an ordinal rank or a
     * per-game figure as ranking.
     */
    public void setStats(String title, String name, String ranking, int imageResId) {
        statsTitle.setText(title);
        playerName.setText(name);
        rankingLabel.setText(ranking);
        statsImage.setImageResource(imageResId);
    }
}
