package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.ScenicClockBean;

import java.util.List;

/** One page of the passport's scenic list. */
public class ClockScenicListEntity {
    public List<ScenicClockBean> items;
}
