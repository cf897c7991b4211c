package com.calberel.smy_basemodule.common;

/** Posted when the user signs in or out. */
public class CommonLoginStatusChange {
}
