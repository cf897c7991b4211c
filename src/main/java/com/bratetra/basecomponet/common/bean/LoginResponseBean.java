package com.bratetra.basecomponet.common.bean;

/**
 * The answer to a login: errorCode "1" signed in (result is the account), else errorMsg says why.
 */
public class LoginResponseBean {
    public String errorCode;
    public String errorMsg;
    public AccountInfoBean result;
}
