package com.calberel.smy_homepage.request;

import java.io.Serializable;

/** A painting sub-type: its name, how many paintings it holds and a picture. */
public class PaintingSubTypeBean implements Serializable {
    private String name;
    private String num;
    private String pic;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPic() {
        return pic;
    }
}
