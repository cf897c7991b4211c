package com.calberel.smy_comlibrary.arch;

/**
 * A value loaded for a screen, with the state of the load.
 */
public class Resource<T> {

    public enum Status { SUCCESS, ERROR, LOADING }

    public final Status status;
    public final T data;
    public final String message;
    /** 1 when the server accepted the call, for the screens that read the outcome as a code. */
    public int code;

    /** Loaded data. */
    public Resource(T data) {
        this(Status.SUCCESS, data, null);
    }

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }
}
