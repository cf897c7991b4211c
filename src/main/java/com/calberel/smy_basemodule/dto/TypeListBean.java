package com.calberel.smy_basemodule.dto;

/** A kind of the user's comments, as a tab: its name and the type sent for it. */
public class TypeListBean {
    public String name;
    public String type;
    private boolean ischeck;

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
