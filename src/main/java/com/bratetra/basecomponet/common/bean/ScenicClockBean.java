package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A scenic spot of the passport list: where one can stamp, and how many did. */
public class ScenicClockBean implements Serializable {
    public String id;
    public String name;
    public String clock_num;
}
