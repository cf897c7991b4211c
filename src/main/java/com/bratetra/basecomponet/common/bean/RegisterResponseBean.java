package com.bratetra.basecomponet.common.bean;

/** Posted when an account has signed in (or been registered). */
public class RegisterResponseBean {
}
