package com.calberel.smy_comlibrary.http.bean;

/**
 * The web API's envelope: code 0 means success and result holds the data; otherwise msg says why.
 */
public class Response<T> {
    public int code;
    public String msg;
    public T result;
}
