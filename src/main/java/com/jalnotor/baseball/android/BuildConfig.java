package com.jalnotor.baseball.android;

/**
 * Automatic generated configuration. It is used to fill project info like debug state, flavor or version codes
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalnotor.basket.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "basket";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.11";
}
