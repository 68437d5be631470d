package com.jalnotor.baseball.android.models.cards;

/**
 * A pack of cards and its price in M$.
 */
public class Booster {

    private final int price;

    public Booster(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
