package com.calberel.smy_basemodule.mmkv;

import com.bratetra.basecomponet.mmkv.BaseMMKV;

/**
 * Language and first-run settings.
 */
public class LanguageMMKV extends BaseMMKV {
    private static final LanguageMMKV INSTANCE = new LanguageMMKV();

    private LanguageMMKV() {
        super("language_mmkv");
    }

    public static LanguageMMKV get() {
        return INSTANCE;
    }

    /** True until the first-run guide has been shown. */
    public boolean getIsFirst() {
        return prefs().getBoolean("isFirst", true);
    }

    public void savaIsFirst(boolean isFirst) {
        prefs().edit().putBoolean("isFirst", isFirst).apply();
    }
}
