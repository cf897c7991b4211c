package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** The day a gallery entry belongs to: the month text ("solar") and the day of the month. */
public class DateBean implements Serializable {
    private String solar;
    private String day;

    public String getSolar() {
        return solar;
    }

    public String getDay() {
        return day;
    }
}
