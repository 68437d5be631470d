/*
 * Subclass of DataContainer that keeps one shared instance and sets its context and loads its data
 * before first returning it.
 */
package com.jalnotor.baseball.android.tools;

import android.content.Context;

public final class DataContainer_
    extends DataContainer
{
    private Context context_;
    private static DataContainer_ instance_;

    private DataContainer_(Context context) {
        context_ = context;
    }

    /**
     * The one instance, created on first use with the application context.
     */
    public static DataContainer_ getInstance_(Context context) {
        if (instance_ == null) {
            // The application context is kept instead of the caller's, so the shared instance
            // holds no activity alive.
            instance_ = new DataContainer_(context.getApplicationContext());
            instance_.init_();
        }
        return instance_;
    }

    /**
     * The context must be set first, because loadData reads the preferences and assets through it.
     */
    private void init_() {
        context = context_;
        loadData();
    }
}
