package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A scenic spot's or museum's detail as its offline package holds it. */
public class ScenicDetailBean implements Serializable {
}
