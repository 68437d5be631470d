package com.jalnotor.baseball.android.models;

import java.util.List;

/**
 * Data the league is made from, read from assets/data.json.
 */
public class TeamData {

    /** Team names. */
    public List<String> listTitles;
    public List<City> listCities;
    /** Last names of generated players. */
    public List<String> listLastNames;
    /** Colours offered to the user's team. */
    public List<TeamColor> listColors;
}
