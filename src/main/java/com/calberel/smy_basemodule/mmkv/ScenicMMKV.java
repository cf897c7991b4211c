package com.calberel.smy_basemodule.mmkv;

import com.bratetra.basecomponet.mmkv.BaseMMKV;

/** Scenic and course data kept between screens (the user's course orders under "CourseOrder"). */
public class ScenicMMKV extends BaseMMKV {
    private static final ScenicMMKV INSTANCE = new ScenicMMKV();

    private ScenicMMKV() {
        super("scenic_mmkv");
    }

    public static ScenicMMKV get() {
        return INSTANCE;
    }
}
