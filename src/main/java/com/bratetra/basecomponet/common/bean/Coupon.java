/*
 * A read-only record of one coupon: all nine fields are private, with getters only.
 */
package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** One of the user's coupons: type 1 takes a fixed amount off, other types a rate out of 10. */
public class Coupon implements Serializable {
    private int id;
    private int type;
    /**
     * Its meaning depends on type, an amount or a rate, and it stays as text that callers must
     * parse.
     */
    private String discount;
    private String name;
    private String start_time;
    private String end_time;
    private String description;
    /**
     * is_time_out and is_used stay int flags as the server sends them; nothing here maps them to
     * booleans.
     */
    private int is_time_out;
    private int is_used;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getDiscount() {
        return discount;
    }

    public String getName() {
        return name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_time_out() {
        return is_time_out;
    }

    public int getIs_used() {
        return is_used;
    }
}
