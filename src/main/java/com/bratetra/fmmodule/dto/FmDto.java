/*
 * Holds one page of album entries from the list endpoints, along with its pagination block, and
 * can be passed between Android components as a Parcelable. Gson fills the list from either of two
 * JSON keys. The parcel carries only the list, so pagination is null on an instance rebuilt from a
 * parcel.
 */
package com.bratetra.fmmodule.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calberel.smy_basemodule.entity.Promote_album_list;
import com.bratetra.basecomponet.common.base.BaseEntity;
import com.bratetra.basecomponet.common.bean.FmPagination;

import java.util.List;

public class FmDto extends BaseEntity {


    private FmPagination pagination;


    public FmPagination getPagination() {
        return pagination;
    }

    public void setPagination(FmPagination pagination) {
        this.pagination = pagination;
    }


    public List<Promote_album_list> getItems() {
        return items;
    }

    public void setItems(List<Promote_album_list> items) {
        this.items = items;
    }


    /**
     * Gson fills this field from either the items or the search_list key, so list and search
     * responses can share this type.
     */
    @SerializedName(value = "items", alternate = {"search_list"})
    private List<Promote_album_list> items;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(this.items);

    }

    public FmDto() {
    }


    /**
     * Reads the list back from the position where writeToParcel wrote it. A list that was written
     * as null comes back as null.
     */
    protected FmDto(Parcel in) {
        this.items = in.createTypedArrayList(Promote_album_list.CREATOR);
    }

    public static final Parcelable.Creator<FmDto> CREATOR = new Parcelable.Creator<FmDto>() {
        @Override
        public FmDto createFromParcel(Parcel source) {
            return new FmDto(source);
        }

        @Override
        public FmDto[] newArray(int size) {
            return new FmDto[size];
        }
    };

}
