package com.calberel.smy_homepage.mmkv;

import com.bratetra.basecomponet.mmkv.BaseMMKV;

/**
 * The home module's cache: the saved tab order and the recommend page.
 */
public class HomeMMKV extends BaseMMKV {
    private static final HomeMMKV INSTANCE = new HomeMMKV();

    private HomeMMKV() {
        super("home_mmkv");
    }

    public static HomeMMKV get() {
        return INSTANCE;
    }
}
