/*
 * Subclass that inflates view_game_init_card into the view and binds the five TextViews by id.
 * Each constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate
 * inflates once and fires it, which lands in onViewChanged. There all three answer views get
 * listeners calling onAnswerClick with the tapped view, so that method tells them apart by id. No
 * after-views step runs, and the build factories call onFinishInflate at once for views made in
 * code.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GameInitCard_
    extends GameInitCard
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once, e.g. from
     * build and again from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each constructor registers the instance for view-change callbacks before any inflation
     * happens.
     */
    public GameInitCard_(Context context) {
        super(context);
        init_();
    }

    public GameInitCard_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GameInitCard_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Factory for code-created cards: runs onFinishInflate so the fields are bound before the card
     * is returned and updateUi can be called.
     */
    public static GameInitCard build(Context context) {
        GameInitCard_ instance = new GameInitCard_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflation and binding run before the superclass call, so the fields are set by the time
     * onFinishInflate returns.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_game_init_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier so the registration attaches to it, then restores the
     * previous one so other views under construction keep theirs.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static GameInitCard build(Context context, AttributeSet attrs) {
        GameInitCard_ instance = new GameInitCard_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GameInitCard build(Context context, AttributeSet attrs, int defStyleAttr) {
        GameInitCard_ instance = new GameInitCard_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Unchecked cast: the caller's expected type is trusted, so a wrong type fails only where the
     * result is used.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    /**
     * All five fields are set before any listener exists, so a tap always finds every answer view
     * bound for reinitQuestionAnswersUi.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        questionFirstAnswer = ((TextView) hasViews.internalFindViewById(R.id.questionFirstAnswer));
        questionTitle = ((TextView) hasViews.internalFindViewById(R.id.questionTitle));
        questionThirdAnswer = ((TextView) hasViews.internalFindViewById(R.id.questionThirdAnswer));
        questionSecondAnswer = ((TextView) hasViews.internalFindViewById(R.id.questionSecondAnswer));
        questionText = ((TextView) hasViews.internalFindViewById(R.id.questionText));
        // A view missing from the layout gets no listener; the same local is reused for each
        // answer.
        TextView textView = questionFirstAnswer;
        if (textView!= null) {
            textView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    GameInitCard_.this.onAnswerClick(view);
                }

            }
            );
        }
        textView = questionSecondAnswer;
        if (textView!= null) {
            textView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    GameInitCard_.this.onAnswerClick(view);
                }

            }
            );
        }
        textView = questionThirdAnswer;
        if (textView!= null) {
            textView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    GameInitCard_.this.onAnswerClick(view);
                }

            }
            );
        }
    }

}
