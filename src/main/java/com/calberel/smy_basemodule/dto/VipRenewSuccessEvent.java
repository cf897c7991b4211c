package com.calberel.smy_basemodule.dto;

/** A VIP renewal at the renewal discount has been paid. */
public class VipRenewSuccessEvent {
}
