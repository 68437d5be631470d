package com.jalnotor.baseball.android.models;

/**
 * A sponsor offering a contract.
 */
public class Sponsor {

    public String name;
    public String contractTitle;
    public String description;
}
