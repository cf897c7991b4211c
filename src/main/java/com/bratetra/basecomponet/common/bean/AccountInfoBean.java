package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/**
 * The signed-in account, as the login answers it.
 */
public class AccountInfoBean implements Serializable {
    public String uid;
    public String access_token;

    public String getUid() {
        return uid;
    }
}
