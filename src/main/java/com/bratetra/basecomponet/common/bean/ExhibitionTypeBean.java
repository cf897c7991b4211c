package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A kind of exhibition topic, a chip of the museum topic list. */
public class ExhibitionTypeBean implements Serializable {
    public int id;
    public String name;
    public boolean isSelect;
}
