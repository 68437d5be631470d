/*
 * A frame view whose layout is inflated and whose label is bound by the generated LoadingScreen_
 * subclass. startLoading only sets the message text.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A screen covering its parent while something loads, with a message.
 */
@EViewGroup(R.layout.view_loading_screen)
public class LoadingScreen extends FrameLayout {

    @ViewById
    TextView loadingLabel;

    public LoadingScreen(Context context) {
        super(context);
    }

    public LoadingScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call this only after the generated subclass has bound the views; before that loadingLabel is
     * still null.
     */
    public void startLoading(String message) {
        loadingLabel.setText(message);
    }
}
