package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.DataContainer;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

import hugo.weaving.DebugLog;

/**
 * The daily bonus: once every 24 hours the player's money grows by a base amount and one M$ per
 * point of his team's popularity. The card shows what the last bonus was made of and the time
 * left before the next one.
 */
@EViewGroup(R.layout.view_daily_bonus)
public class DailyBonusCard extends FrameLayout {

    private static final long BONUS_DELAY = 24 * 3600 * 1000L;
    /** Base of the bonus, in M$. */
    private static final int BASE_BONUS = 5;

    @ViewById
    TextView bonusLabel;
    @ViewById
    TextView cardBonusTitle;
    @ViewById
    LinearLayout bonusContainer;

    @Bean
    DataContainer dataContainer;

    private final List<String> bonusLines = new ArrayList<String>();

    public DailyBonusCard(Context context) {
        super(context);
    }

    public DailyBonusCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyBonusCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives the bonus if 24 hours passed since the last one, then shows the card.
     */
    @Background
    @DebugLog
    public void displayBonus(Team playerTeam) {
        Player player = dataContainer.player;
        if (System.currentTimeMillis() - player.lastDailyBonus >= BONUS_DELAY) {
            int fansBonus = (int) playerTeam.getPopularity();
            player.money += BASE_BONUS + fansBonus;
            player.lastDailyBonus = System.currentTimeMillis();
            dataContainer.savePlayer();

            bonusLines.clear();
            bonusLines.add(getContext().getString(R.string.daily_bonus_base, BASE_BONUS));
            bonusLines.add(getContext().getString(R.string.daily_bonus_fans, fansBonus));
        }
        inflateBonusViews();
        updateTimerLabel();
    }

    @UiThread
    @DebugLog
    public void inflateBonusViews() {
        bonusContainer.removeAllViews();
        for (String line : bonusLines) {
            TextView lineView = new TextView(getContext());
            lineView.setText(line);
            bonusContainer.addView(lineView);
        }
    }

    @UiThread
    public void updateTimerLabel() {
        long timeLeft = Math.max(0, dataContainer.player.lastDailyBonus + BONUS_DELAY - System.currentTimeMillis());
        long minutes = timeLeft / 60000;
        bonusLabel.setText(getContext().getString(R.string.daily_bonus_next, minutes / 60, minutes % 60));
    }
}
