package com.jalnotor.baseball.android.api.ruth;

/**
 * A user holding a coaching job in a team.
 */
public class UserRanking {

    public String userName;
    public String teamName;
    /** Index in R.array.coaching_staff_job, 0 to 2. */
    public int job;
    public long lastGiftSentTs;
}
