/*
 * One tab or filter choice that can travel between screens either as a Serializable or as a
 * Parcelable. The Parcel constructor reads the five fields in exactly the order writeToParcel
 * writes them.
 */
package com.bratetra.basecomponet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One choice of a tab strip or filter; check marks the chosen one. */
public class Menu_list implements Serializable, Parcelable {
    public String key;
    public String value;
    public String title;
    public boolean check;
    /** The filter's value sent with a list request (FM filters). */
    public String id;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public Menu_list() {
    }

    protected Menu_list(Parcel in) {
        key = in.readString();
        value = in.readString();
        title = in.readString();
        // check travels as an int, 1 for true and 0 for false; any other value reads back as
        // false.
        check = in.readInt() == 1;
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(title);
        // This write must stay fourth, between title and id, to match the read order.
        dest.writeInt(check ? 1 : 0);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds each item through the Parcel constructor, so a list of choices can be passed in an
     * Intent.
     */
    public static final Creator<Menu_list> CREATOR = new Creator<Menu_list>() {
        @Override
        public Menu_list createFromParcel(Parcel in) {
            return new Menu_list(in);
        }

        @Override
        public Menu_list[] newArray(int size) {
            return new Menu_list[size];
        }
    };
}
