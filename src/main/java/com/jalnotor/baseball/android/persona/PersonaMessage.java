package com.jalnotor.baseball.android.persona;

/**
 * A message of the team's assistant about a game.
 */
public class PersonaMessage {

    public String message;

    public PersonaMessage(String message) {
        this.message = message;
    }
}
