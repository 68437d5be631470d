package com.jalnotor.baseball.android.models;

/**
 * A colour the user can give his team.
 */
public class TeamColor {

    public String name;
    /** "#RRGGBB". */
    public String code;

    @Override
    public String toString() {
        return name;
    }
}
