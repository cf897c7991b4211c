package com.calberel.smy_basemodule.dto;

/** A renewal discount on the VIP product obj_id (in force when discount_status is 1). */
public class VipRenewDiscount {
    private int obj_id;
    private int discount_status;

    public int getObj_id() {
        return obj_id;
    }

    public int getDiscount_status() {
        return discount_status;
    }
}
