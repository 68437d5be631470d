/*
 * Gives every fragment of the application the data container, which the @Bean annotation has
 * filled in by the time the fragment's onCreate runs.
 */
package com.jalnotor.baseball.android.fragments;

import android.support.v4.app.Fragment;

import com.jalnotor.baseball.android.tools.DataContainer;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

/**
 * Base of the application's fragments.
 */
@EFragment
public abstract class BaseballFragment extends Fragment {

    @Bean
    protected DataContainer dataContainer;
}
