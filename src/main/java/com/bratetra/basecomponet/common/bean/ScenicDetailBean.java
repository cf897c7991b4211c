package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/** A scenic spot or museum with its parts and narration points (also the offline package's content). */
public class ScenicDetailBean implements Serializable {
    public String id;
    public String name;
    private List<InsideScenicBean> inside_scenics;

    public List<InsideScenicBean> getInside_scenics() { return inside_scenics; }
}
