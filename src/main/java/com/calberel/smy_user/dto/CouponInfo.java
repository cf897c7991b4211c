/*
 * Holds a list of coupon entities; each entity can be written into a Parcel and rebuilt from one,
 * so a coupon, including whether it is selected, can be passed between Android components.
 */
package com.calberel.smy_user.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** The coupons usable for an order's price. */
public class CouponInfo {
    public ArrayList<Entity> items;

    /** A usable coupon: type "1" takes discount off the price, other types make it discount tenths. */
    public static class Entity implements Parcelable {
        public String id;
        public String type;
        public String discount;
        public String name;
        public String end_time;
        public boolean selected;

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing the order on
         * only one side shifts every value after it.
         */
        protected Entity(Parcel in) {
            id = in.readString();
            type = in.readString();
            discount = in.readString();
            name = in.readString();
            end_time = in.readString();
            selected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(type);
            dest.writeString(discount);
            dest.writeString(name);
            dest.writeString(end_time);
            // The boolean is written as one byte, 1 or 0, and read back as true for any nonzero
            // byte.
            dest.writeByte((byte) (selected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // 0 declares that no file descriptors are carried in the parcel.
            return 0;
        }

        /**
         * Parcelable types need this static CREATOR so Android can rebuild single entities and
         * arrays of them.
         */
        public static final Creator<Entity> CREATOR = new Creator<Entity>() {
            @Override
            public Entity createFromParcel(Parcel in) {
                return new Entity(in);
            }

            @Override
            public Entity[] newArray(int size) {
                return new Entity[size];
            }
        };
    }
}
