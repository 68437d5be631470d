/*
 * A round floating button whose background is an oval filled with the given color. isHidden
 * follows visibility alone. The scaled variants animate the size from or to zero over
 * SCALE_DURATION milliseconds.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A round action button. It can be hidden at once or with a shrinking animation.
 */
public class RoundButton extends FrameLayout {

    private static final int SCALE_DURATION = 200;

    public RoundButton(Context context) {
        super(context);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFabColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackgroundDrawable(circle);
    }

    public boolean isHidden() {
        return getVisibility() != VISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void showWithScale() {
        // Scale is set to zero before the view becomes visible, so it grows from nothing instead
        // of flashing at full size first.
        setScaleX(0);
        setScaleY(0);
        show();
        animate().scaleX(1).scaleY(1).setDuration(SCALE_DURATION).start();
    }

    public void hideWithScale() {
        // The view is set GONE only once the shrink ends, so isHidden stays false during the
        // animation. Scale stays at zero afterward, and a plain show does not reset it.
        animate().scaleX(0).scaleY(0).setDuration(SCALE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }).start();
    }
}
