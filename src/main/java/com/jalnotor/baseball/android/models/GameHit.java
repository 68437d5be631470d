package com.jalnotor.baseball.android.models;

import com.jalnotor.baseball.android.game.GameHelper;

import java.io.Serializable;

/**
 * Result of one at bat of a baseball game.
 */
public class GameHit implements Serializable {

    private static final long serialVersionUID = 2290861728196733346L;

    public String hitterId;
    public GameHelper.HitResult result;
}
