package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A guide (lecturer) and the introduction shown with them. */
public class GuiderInfoBean implements Serializable {
    public String uid;
    public String nickname;
    public String avatar_url;
    public String guider_slogan;
}
