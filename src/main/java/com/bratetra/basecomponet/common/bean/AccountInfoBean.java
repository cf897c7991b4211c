package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/**
 * The signed-in account, as the login answers it.
 */
public class AccountInfoBean implements Serializable {
    public String uid;
    public String telephone;
    public String access_token;
    public String gender;
    /** "1": a third-party sign-in that must bind a phone number first */
    public String is_need_bind_phone;
    public boolean is_first_login;

    public String getUid() {
        return uid;
    }

    public boolean getIs_first_login() {
        return is_first_login;
    }
}
