/*
 * Shows one inning: a label for the turn and the inning, and for each team its first letter, a
 * space and its runs in that inning. init reads each team's hits from a map keyed by inning
 * number, and runs are the hits whose result is Run. An inning in progress blinks until
 * clearAllAnimations stops it.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.game.GameHelper;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.GameHit;
import com.jalnotor.baseball.android.models.Team;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One inning of a baseball game score: the runs of each team in it.
 */
@EViewGroup(R.layout.view_inning_card)
public class InningCard extends FrameLayout {

    @ViewById
    TextView inningLabel;

    @ViewById
    TextView homeRunsLabel;

    @ViewById
    TextView visitorRunsLabel;

    public InningCard(Context context) {
        super(context);
    }

    public InningCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InningCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(int inning, Team homeTeam, Team visitorTeam, Map<Integer, ArrayList<GameHit>> homeHits,
                     Map<Integer, ArrayList<GameHit>> visitorHits, boolean inProgress, Game.GameTurn currentTurn) {
        inningLabel.setText(GameHelper.getCurrentTurnLabel(getContext(), currentTurn, inning));
        // homeHits.get(inning) is null for an inning with no recorded hits, and countRuns then
        // shows 0.
        homeRunsLabel.setText(homeTeam.getFirstLetter() + " " + countRuns(homeHits.get(inning)));
        visitorRunsLabel.setText(visitorTeam.getFirstLetter() + " " + countRuns(visitorHits.get(inning)));
        // The inning being played blinks until the game moves on.
        if (inProgress) {
            // Fades from full to 30% opacity in 500 ms, then reverses, repeating forever, so one
            // blink takes a second.
            AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
            blink.setDuration(500);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            startAnimation(blink);
        }
    }

    /**
     * Counts only hits whose result is Run: three hits with two runs give 2, and null or an empty
     * list gives 0.
     */
    private static int countRuns(List<GameHit> hits) {
        int runs = 0;
        if (hits != null) {
            for (GameHit hit : hits) {
                if (hit.result == GameHelper.HitResult.Run) {
                    runs++;
                }
            }
        }
        return runs;
    }

    /**
     * Stops the endless blink that init started on this view.
     */
    public void clearAllAnimations() {
        clearAnimation();
    }
}
