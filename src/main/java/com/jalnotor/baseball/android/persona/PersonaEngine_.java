/*
 * Subclass of PersonaEngine whose getInstance_ builds a new instance on every call and copies the
 * given Context into the inherited context field.
 */
package com.jalnotor.baseball.android.persona;

import android.content.Context;

public final class PersonaEngine_
    extends PersonaEngine
{
    private Context context_;

    private PersonaEngine_(Context context) {
        context_ = context;
        init_();
    }

    public static PersonaEngine_ getInstance_(Context context) {
        return new PersonaEngine_(context);
    }

    private void init_() {
        context = context_;
    }
}
