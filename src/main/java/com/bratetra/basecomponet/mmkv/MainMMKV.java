package com.bratetra.basecomponet.mmkv;

/**
 * App-wide cached data: the splash ad, position ads, the activity switch and the one-time jump flag.
 */
public class MainMMKV extends BaseMMKV {
    private static final MainMMKV INSTANCE = new MainMMKV();

    private MainMMKV() {
        super("main_mmkv");
    }

    public static MainMMKV get() {
        return INSTANCE;
    }

    public String getactivity_status() {
        return prefs().getString("activity_status", null);
    }

    public boolean getisFist() {
        return prefs().getBoolean("isFist", false);
    }

    public void setisFist(boolean isFist) {
        prefs().edit().putBoolean("isFist", isFist).apply();
    }
}
