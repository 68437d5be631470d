package com.jalnotor.baseball.android.models;

/**
 * A city that can host a team of the league.
 */
public class City {

    public String name;
    /** Colour of its team, "#RRGGBB". */
    public String color;
    public Team.CONFERENCE conference;
}
