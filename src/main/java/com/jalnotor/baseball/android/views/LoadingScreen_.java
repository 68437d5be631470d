/*
 * Generated subclass that inflates view_loading_screen into itself and binds loadingLabel. Each
 * constructor registers this view as a listener on its own notifier. onFinishInflate then inflates
 * the layout once and notifies, which calls onViewChanged to look the label up. The static build
 * methods run that inflation at once for views created in code.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalnotor.baseball.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoadingScreen_
    extends LoadingScreen
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public LoadingScreen_(Context context) {
        super(context);
        init_();
    }

    public LoadingScreen_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoadingScreen_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created in code gets no inflation callback from a layout, so build calls
     * onFinishInflate itself, and the label is bound before the view is returned.
     */
    public static LoadingScreen build(Context context) {
        LoadingScreen_ instance = new LoadingScreen_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static LoadingScreen build(Context context, AttributeSet attrs) {
        LoadingScreen_ instance = new LoadingScreen_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static LoadingScreen build(Context context, AttributeSet attrs, int defStyleAttr) {
        LoadingScreen_ instance = new LoadingScreen_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated call from inflating the layout and adding its children a
        // second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_loading_screen, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    private void init_() {
        // This view's notifier is swapped in only for the registration, so the listener lands on
        // onViewChangedNotifier_, and the previous global notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.loadingLabel = hasViews.internalFindViewById(R.id.loadingLabel);
    }
}
