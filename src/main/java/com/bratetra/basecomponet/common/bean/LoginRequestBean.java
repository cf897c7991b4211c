/*
 * Wraps a phone number and password in a params object, the shape a password-login body is built
 * from.
 */
package com.bratetra.basecomponet.common.bean;

/**
 * The body of a password login.
 */
public class LoginRequestBean {
    public Params params;

    public LoginRequestBean(Params params) {
        this.params = params;
    }

    public static class Params {
        public String phone;
        public String password;

        public Params(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }
}
