package com.jalnotor.baseball.android.models.cards;

/**
 * A collectible card.
 */
public class BaseballCard {

    private String name;
    private int cardNumber;
    /** 0 batter, 1 pitcher, other values misc. */
    private int type;
    /** 0 common, 1 uncommon, 2 rare, 3 legendary. */
    private int rarity;
    /** Index in R.array.cards_companies. */
    private int company;

    public String getName() {
        return name;
    }

    public int getCardNumber() {
        return cardNumber;
    }

    public int getType() {
        return type;
    }

    public int getRarity() {
        return rarity;
    }

    public int getCompany() {
        return company;
    }
}
