package com.jalnotor.baseball.android.models;

import java.io.Serializable;

/**
 * Another team's offer to sell its player, read by TradeActivity from the same extras.
 */
public class TradeOffer implements Serializable {

    private static final long serialVersionUID = -6471262904913440563L;

    public String teamId;
    public String playerId;
    /** Id of the user's player the other team asks for, or null. */
    public String requestedPlayerId;
    public int extraMoney;
}
