/*
 * Carries one order between screens as a Parcelable. It holds the fields the payment screen needs,
 * plus the ones the order list and detail show. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them: ints with readInt, strings with readString and product_info
 * as a Serializable. CREATOR rebuilds the order through that constructor, and getters expose only
 * some of the fields, so the rest are read as public fields.
 */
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
    // The order as the order list and detail show it:
    public String id;
    public String cdate;
    public String valid_end_date;
    public String pay_status;
    public String product_label;
    public String product_num;
    public String target_name;
    public String type_name;
    public String is_museum_online;
    public String coupon_discount;
    public String gold_pay_price;
    public String telephone;
    public String out_trade_no;
    public int target_status;
    public int map_type;
    public int discount_status;
    public int pay_type;
    public GoldSayProductBean.Product product_info;

    /**
     * Lets callers build an empty order and fill its public fields directly.
     */
    public CourseOrderBean() {
    }

    /**
     * Reads back what writeToParcel wrote, field for field in the same order. A Parcel carries no
     * field names, so adding, removing or reordering a field on one side only would shift every
     * later value into the wrong field.
     */
    protected CourseOrderBean(Parcel in) {
        obj_type = in.readInt();
        obj_id = in.readString();
        cover_img = in.readString();
        product_no = in.readString();
        obj_names = in.readString();
        pay_price = in.readString();
        price = in.readString();
        price_type = in.readString();
        id = in.readString();
        cdate = in.readString();
        valid_end_date = in.readString();
        pay_status = in.readString();
        product_label = in.readString();
        product_num = in.readString();
        target_name = in.readString();
        type_name = in.readString();
        is_museum_online = in.readString();
        coupon_discount = in.readString();
        gold_pay_price = in.readString();
        telephone = in.readString();
        out_trade_no = in.readString();
        // The four ints come after all the strings because they were written after them; reading
        // one earlier would misread the rest of the stream.
        target_status = in.readInt();
        map_type = in.readInt();
        discount_status = in.readInt();
        pay_type = in.readInt();
        // product_info travels through Java serialization, so GoldSayProductBean.Product has to
        // stay Serializable; a null value is written and read back as null.
        product_info = (GoldSayProductBean.Product) in.readSerializable();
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
        dest.writeString(id);
        dest.writeString(cdate);
        dest.writeString(valid_end_date);
        dest.writeString(pay_status);
        dest.writeString(product_label);
        dest.writeString(product_num);
        dest.writeString(target_name);
        dest.writeString(type_name);
        dest.writeString(is_museum_online);
        dest.writeString(coupon_discount);
        dest.writeString(gold_pay_price);
        dest.writeString(telephone);
        dest.writeString(out_trade_no);
        dest.writeInt(target_status);
        dest.writeInt(map_type);
        dest.writeInt(discount_status);
        dest.writeInt(pay_type);
        dest.writeSerializable(product_info);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds orders received in an Intent or Bundle; newArray sizes the array when a list of
     * orders is unparcelled.
     */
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

    public String getCover_img() {
        return cover_img;
    }

    public String getObj_names() {
        return obj_names;
    }

    public String getCdate() {
        return cdate;
    }

    public String getValid_end_date() {
        return valid_end_date;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getProduct_label() {
        return product_label;
    }

    public String getProduct_num() {
        return product_num;
    }

    public String getTarget_name() {
        return target_name;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getType_name() {
        return type_name;
    }

    public String getId() {
        return id;
    }

    public String getProduct_no() {
        return product_no;
    }

    public GoldSayProductBean.Product getProduct_info() {
        return product_info;
    }

    public int getObj_type() {
        return obj_type;
    }

    public String getIs_museum_online() {
        return is_museum_online;
    }

    public String getObj_id() {
        return obj_id;
    }

    public int getMap_type() {
        return map_type;
    }

    public int getTarget_status() {
        return target_status;
    }
}
