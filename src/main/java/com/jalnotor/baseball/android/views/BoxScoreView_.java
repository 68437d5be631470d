/*
 * Subclass that inflates view_boxscore into the view and binds the four annotated fields by id. It
 * also wires both team labels to the parent's click handlers and then calls afterViews. Each
 * constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate inflates
 * once and fires that notifier, which lands in onViewChanged. The build factories call
 * onFinishInflate at once for views made in code.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoxScoreView_
    extends BoxScoreView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once, e.g. from
     * build and again from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BoxScoreView_(Context context) {
        super(context);
        init_();
    }

    public BoxScoreView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BoxScoreView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Factory for code-created views: runs onFinishInflate so the fields are bound and afterViews
     * has run before the view is returned.
     */
    public static BoxScoreView build(Context context) {
        BoxScoreView_ instance = new BoxScoreView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_boxscore, this);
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

    public static BoxScoreView build(Context context, AttributeSet attrs) {
        BoxScoreView_ instance = new BoxScoreView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BoxScoreView build(Context context, AttributeSet attrs, int defStyleAttr) {
        BoxScoreView_ instance = new BoxScoreView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    /**
     * Fields are assigned before afterViews is called, since afterViews reads boxscoreHeader; a
     * label missing from the layout gets no click listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        visitorTeamLabel = ((TextView) hasViews.internalFindViewById(R.id.visitorTeamLabel));
        homeTeamLabel = ((TextView) hasViews.internalFindViewById(R.id.homeTeamLabel));
        boxscoreHeader = hasViews.internalFindViewById(R.id.boxscoreHeader);
        boxscoreContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.boxscoreContainer));
        TextView textView = visitorTeamLabel;
        if (textView!= null) {
            textView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BoxScoreView_.this.onVisitorTeamClick();
                }

            }
            );
        }
        textView = homeTeamLabel;
        if (textView!= null) {
            textView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BoxScoreView_.this.onHomeTeamClick();
                }

            }
            );
        }
        afterViews();
    }

}
