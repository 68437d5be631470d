package com.jalnotor.baseball.android.models;

/**
 * A coaching job offered to a friend, or a gift sent to him, carried by a Play Games request.
 */
public class JobOffer {

    public int job;
    public String teamName;
    public boolean isGift;

    public JobOffer(int job, String teamName) {
        this.job = job;
        this.teamName = teamName;
    }
}
