/*
 * Subclass that inflates view_daily_bonus and binds bonusLabel, cardBonusTitle and bonusContainer
 * through the instance's notifier. During construction it also injects the DataContainer_ instance
 * into dataContainer. It changes the thread of three parent methods. inflateBonusViews and
 * updateTimerLabel are posted to the main looper. displayBonus runs on a BackgroundExecutor
 * thread. So displayBonus and the two UI methods may each be called from any thread.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.DataContainer_;

import hugo.weaving.DebugLog;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DailyBonusCard_
    extends DailyBonusCard
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Main-looper handler, so posted work touches views on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public DailyBonusCard_(Context context) {
        super(context);
        init_();
    }

    public DailyBonusCard_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DailyBonusCard_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static DailyBonusCard build(Context context) {
        DailyBonusCard_ instance = new DailyBonusCard_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_daily_bonus, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected inside the constructor, before inflation, so dataContainer is already set when
        // any overridden method runs.
        dataContainer = DataContainer_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DailyBonusCard build(Context context, AttributeSet attrs) {
        DailyBonusCard_ instance = new DailyBonusCard_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static DailyBonusCard build(Context context, AttributeSet attrs, int defStyleAttr) {
        DailyBonusCard_ instance = new DailyBonusCard_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    /**
     * Only binds fields; no listeners or after-views step exist for this card.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        bonusLabel = ((TextView) hasViews.internalFindViewById(R.id.bonusLabel));
        cardBonusTitle = ((TextView) hasViews.internalFindViewById(R.id.cardBonusTitle));
        bonusContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.bonusContainer));
    }

    @Override
    @DebugLog
    public void inflateBonusViews() {
        handler_.post(new Runnable(){


            @Override
            public void run() {
                DailyBonusCard_.super.inflateBonusViews();
            }
        });
    }

    /**
     * Posted to the main looper, so callers on a background thread can request the label refresh.
     */
    @Override
    public void updateTimerLabel() {
        handler_.post(new Runnable(){


            @Override
            public void run() {
                DailyBonusCard_.super.updateTimerLabel();
            }
        });
    }

    @Override
    @DebugLog
    public void displayBonus(final Team playerTeam) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    DailyBonusCard_.super.displayBonus(playerTeam);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
