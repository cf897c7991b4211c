/*
 * Stand-in for the Aliyun number auth SDK (not served by Maven Central): the bean the app parses
 * (with fastjson) from a token result string.
 */
package com.mobile.auth.gatewayauth.model;

public class TokenRet {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
