/*
 * A card with a question title, question text and three answer options. Tapping an option resets
 * all three to the unselected style, highlights the tapped one and records its 0-based position in
 * answerIndex for getAnswerIndex. updateUi fills the texts and needs the views bound first.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_game_init_card)
public class GameInitCard extends RelativeLayout {
    @ViewById
    TextView questionTitle;

    @ViewById
    TextView questionText;

    @ViewById
    TextView questionFirstAnswer;

    @ViewById
    TextView questionSecondAnswer;

    @ViewById
    TextView questionThirdAnswer;

    /**
     * 0, 1 or 2 for the first, second or third answer; it stays 0 until a tap or setAnswerIndex,
     * even though no option is highlighted.
     */
    private int answerIndex = 0;

    public GameInitCard(Context context) {
        super(context);
    }

    public GameInitCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameInitCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Title and options are string resource ids, while the question text is a plain String.
     */
    public void updateUi(int titleResId, String questionText, int optionFirstResId, int optionSecondResId, int optionThirdResId) {
        this.questionTitle.setText(titleResId);
        this.questionText.setText(questionText);
        this.questionFirstAnswer.setText(optionFirstResId);
        this.questionSecondAnswer.setText(optionSecondResId);
        this.questionThirdAnswer.setText(optionThirdResId);
    }

    /**
     * Resetting first keeps a single option highlighted. E.g. tapping the second answer after the
     * first returns the first to accent_color on account_circle, turns the second white on
     * account_circle_selected and sets answerIndex to 1.
     */
    @Click({R.id.questionFirstAnswer, R.id.questionSecondAnswer, R.id.questionThirdAnswer})
    void onAnswerClick(View view) {
        this.reinitQuestionAnswersUi();

        ((TextView) view).setTextColor(Color.WHITE);
        view.setBackgroundResource(R.drawable.account_circle_selected);

        if (view.getId() == R.id.questionFirstAnswer) {
            this.answerIndex = 0;
        } else if (view.getId() == R.id.questionSecondAnswer) {
            this.answerIndex = 1;
        } else if (view.getId() == R.id.questionThirdAnswer) {
            this.answerIndex = 2;
        }
    }

    /**
     * Restores all three options to accent_color text on the account_circle background.
     */
    private void reinitQuestionAnswersUi() {
        int originalBlueColor = getResources().getColor(R.color.accent_color);
        this.questionFirstAnswer.setTextColor(originalBlueColor);
        this.questionSecondAnswer.setTextColor(originalBlueColor);
        this.questionThirdAnswer.setTextColor(originalBlueColor);

        this.questionFirstAnswer.setBackgroundResource(R.drawable.account_circle);
        this.questionSecondAnswer.setBackgroundResource(R.drawable.account_circle);
        this.questionThirdAnswer.setBackgroundResource(R.drawable.account_circle);
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    /**
     * Changes only the stored value; the highlighted option is left as it is.
     */
    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }
}
