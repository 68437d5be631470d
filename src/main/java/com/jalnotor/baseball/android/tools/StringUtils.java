package com.jalnotor.baseball.android.tools;

import android.content.Context;

import com.jalnotor.baseball.android.R;

/**
 * Texts built from numbers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 1 gives "1st", 2 "2nd", 3 "3rd", 11 "11th" and 22 "22nd".
     */
    public static String getOrdinalFor(int value) {
        int lastTwoDigits = value % 100;
        if (lastTwoDigits >= 11 && lastTwoDigits <= 13) {
            return value + "th";
        }
        switch (value % 10) {
            case 1:
                return value + "st";
            case 2:
                return value + "nd";
            case 3:
                return value + "rd";
            default:
                return value + "th";
        }
    }

    /**
     * Three decimals, e.g. 0.4567 gives "0.457".
     */
    public static String formatPct(double value) {
        return String.format("%.3f", value);
    }

    /**
     * A verb for the winner's margin: a win by 20 points or more, by 10 or more, or a close one.
     */
    public static String getAdjectiveForScore(Context context, int winnerScore, int loserScore) {
        String[] adjectives = context.getResources().getStringArray(R.array.score_adjectives);
        int margin = winnerScore - loserScore;
        if (margin >= 20) {
            return adjectives[0];
        } else if (margin >= 10) {
            return adjectives[1];
        }
        return adjectives[2];
    }
}
