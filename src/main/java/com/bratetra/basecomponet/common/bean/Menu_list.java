package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** One choice of a tab strip or filter; check marks the chosen one. */
public class Menu_list implements Serializable {
    public String key;
    public Object value;
    public String title;
    public boolean check;
}
