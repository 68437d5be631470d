package com.jalnotor.helpers.android;

import java.util.List;
import java.util.Random;

/**
 * Random values.
 */
public final class RandomExtension {

    private static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random random = new Random();

    private RandomExtension() {
    }

    /**
     * Returns an int from min included to max excluded, e.g. nextInt(0, 5) gives 0 to 4.
     */
    public static int nextInt(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /**
     * Returns a random element of a non-empty list.
     */
    public static <T> T getRandomElementOfList(List<T> list) {
        return list.get(random.nextInt(list.size()));
    }

    /**
     * Returns a string of letters and digits of the given length.
     */
    public static String generateRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        return builder.toString();
    }
}
