package com.calberel.smy_user.dto;

import java.io.Serializable;

/** A nationality the user can choose; shown by its name. */
public class NationalityBean implements Serializable {
    public String id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
