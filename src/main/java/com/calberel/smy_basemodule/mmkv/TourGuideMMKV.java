package com.calberel.smy_basemodule.mmkv;

import com.bratetra.basecomponet.mmkv.BaseMMKV;

/**
 * The tour-guide page last fetched, per user ("TourGuideData_&lt;uid&gt;").
 */
public class TourGuideMMKV extends BaseMMKV {
    private static final TourGuideMMKV INSTANCE = new TourGuideMMKV();

    private TourGuideMMKV() {
        super("tour_guide_mmkv");
    }

    public static TourGuideMMKV get() {
        return INSTANCE;
    }
}
