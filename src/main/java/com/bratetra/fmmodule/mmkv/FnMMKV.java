package com.bratetra.fmmodule.mmkv;

import com.bratetra.basecomponet.mmkv.BaseMMKV;

/** The FM module's cached data (the filter menu under "FmFlDto"). */
public class FnMMKV extends BaseMMKV {
    private static final FnMMKV INSTANCE = new FnMMKV();

    private FnMMKV() {
        super("fm_mmkv");
    }

    public static FnMMKV get() {
        return INSTANCE;
    }
}
