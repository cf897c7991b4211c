package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/** A part (hall, area) of a scenic spot with its narration points. */
public class InsideScenicBean implements Serializable {
    private List<BroadCastPointBean> broadCastPointBeans_all;

    public List<BroadCastPointBean> getBroadCastPointBeans_all() { return broadCastPointBeans_all; }
}
