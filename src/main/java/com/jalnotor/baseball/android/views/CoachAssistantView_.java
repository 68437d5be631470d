/*
 * Subclass that inflates view_coach_assistant and binds jobImage, playerName, jobTitle and
 * playerTeam by id when onFinishInflate fires the instance's notifier. It also reroutes two parent
 * methods by thread. transformBitmap returns at once and runs the parent's work on a
 * BackgroundExecutor thread. displayTransformedAvatar is posted to the main looper, so it may be
 * called from any thread. The build factories call onFinishInflate at once for views made in code.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CoachAssistantView_
    extends CoachAssistantView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper at construction, so anything posted runs on the UI thread whatever
     * thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public CoachAssistantView_(Context context) {
        super(context);
        init_();
    }

    public CoachAssistantView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CoachAssistantView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CoachAssistantView build(Context context) {
        CoachAssistantView_ instance = new CoachAssistantView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_coach_assistant, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this view on its own notifier, then restores the previous notifier so other views
     * being constructed are unaffected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CoachAssistantView build(Context context, AttributeSet attrs) {
        CoachAssistantView_ instance = new CoachAssistantView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CoachAssistantView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CoachAssistantView_ instance = new CoachAssistantView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    /**
     * Only binds fields; this view has no click handlers or after-views step to run.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        jobImage = ((ImageView) hasViews.internalFindViewById(R.id.jobImage));
        playerName = ((TextView) hasViews.internalFindViewById(R.id.playerName));
        jobTitle = ((TextView) hasViews.internalFindViewById(R.id.jobTitle));
        playerTeam = ((TextView) hasViews.internalFindViewById(R.id.playerTeam));
    }

    /**
     * Always posted, even from the main thread, so the parent's code runs on a later loop pass and
     * not inside the caller.
     */
    @Override
    public void displayTransformedAvatar(final Bitmap newBitmap) {
        handler_.post(new Runnable(){


            @Override
            public void run() {
                CoachAssistantView_.super.displayTransformedAvatar(newBitmap);
            }
        });
    }

    /**
     * The parent's transformBitmap runs off the UI thread. Any Throwable is handed to the default
     * uncaught-exception handler, so a failure is reported the same way as an uncaught exception
     * on that thread.
     */
    @Override
    public void transformBitmap(final Drawable drawable) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CoachAssistantView_.super.transformBitmap(drawable);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
