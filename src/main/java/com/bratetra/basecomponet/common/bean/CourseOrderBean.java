package com.bratetra.basecomponet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** An order to pay for, handed to the payment screen. */
public class CourseOrderBean implements Parcelable {
    public int obj_type;
    public String obj_id;
    public String cover_img;
    public String product_no;
    public String obj_names;
    public String pay_price;
    public String price;
    public String price_type;

    public CourseOrderBean() {
    }

    protected CourseOrderBean(Parcel in) {
        obj_type = in.readInt();
        obj_id = in.readString();
        cover_img = in.readString();
        product_no = in.readString();
        obj_names = in.readString();
        pay_price = in.readString();
        price = in.readString();
        price_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(obj_type);
        dest.writeString(obj_id);
        dest.writeString(cover_img);
        dest.writeString(product_no);
        dest.writeString(obj_names);
        dest.writeString(pay_price);
        dest.writeString(price);
        dest.writeString(price_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseOrderBean> CREATOR = new Creator<CourseOrderBean>() {
        @Override
        public CourseOrderBean createFromParcel(Parcel in) {
            return new CourseOrderBean(in);
        }

        @Override
        public CourseOrderBean[] newArray(int size) {
            return new CourseOrderBean[size];
        }
    };
}
