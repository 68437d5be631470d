package com.jalnotor.baseball.android.api.ruth;

import org.androidannotations.annotations.EBean;

/**
 * Client of the online ranking service. No screen calls it yet.
 */
@EBean
public class RuthEngine {
}
