package com.jalnotor.baseball.android.library;

public final class R {

    public static final class drawable {
        public static final int basket_player = 2130837597;
        public static final int basket_player_elite = 2130837598;
        public static final int basket_player_rookie = 2130837599;
        public static final int basket_player_star = 2130837600;
        public static final int ic_launcher = 2130837793;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427341;
        public static final int AppTheme = 2131427480;
    }

    public static final class string {
        public static final int app_name = 2131296433;
    }
}
