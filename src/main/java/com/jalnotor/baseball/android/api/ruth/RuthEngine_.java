/*
 * Creates ranking-service clients: getInstance_ returns a new object on every call and ignores the
 * context.
 */
package com.jalnotor.baseball.android.api.ruth;

import android.content.Context;

public final class RuthEngine_
    extends RuthEngine
{
    private RuthEngine_() {
    }

    public static RuthEngine_ getInstance_(Context context) {
        return new RuthEngine_();
    }
}
