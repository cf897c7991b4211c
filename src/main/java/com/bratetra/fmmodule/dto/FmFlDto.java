/*
 * Groups six lists of Menu_list entries that arrive in one response, and moves them between
 * Android components as a Parcelable. The parcel stores the lists back to back with no names.
 * writeToParcel and the parcel constructor must therefore handle them in exactly the same order,
 * or entries end up in the wrong list.
 */
package com.bratetra.fmmodule.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratetra.basecomponet.common.base.BaseEntity;
import com.bratetra.basecomponet.common.bean.Menu_list;

import java.util.ArrayList;
import java.util.List;

public class FmFlDto extends BaseEntity {

    /**
     * Each list starts empty rather than null. An instance built with the no-arg constructor and
     * never filled still returns a usable list from every getter.
     */
    private List<Menu_list> type_list = new ArrayList<>();
    private List<Menu_list> sort_list = new ArrayList<>();
    private List<Menu_list> cate_list = new ArrayList<>();
    private List<Menu_list> tags_list = new ArrayList<>();
    private List<Menu_list> city_list = new ArrayList<>();
    private List<Menu_list> country_list = new ArrayList<>();


    public List<Menu_list> getTags_list() {
        return tags_list;
    }

    public void setTags_list(List<Menu_list> tags_list) {
        this.tags_list = tags_list;
    }

    public List<Menu_list> getType_list() {
        return type_list;
    }

    public void setType_list(List<Menu_list> type_list) {
        this.type_list = type_list;
    }

    public List<Menu_list> getSort_list() {
        return sort_list;
    }

    public void setSort_list(List<Menu_list> sort_list) {
        this.sort_list = sort_list;
    }

    public List<Menu_list> getCate_list() {
        return cate_list;
    }

    public void setCate_list(List<Menu_list> cate_list) {
        this.cate_list = cate_list;
    }

    public List<Menu_list> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<Menu_list> city_list) {
        this.city_list = city_list;
    }

    public List<Menu_list> getCountry_list() {
        return country_list;
    }

    public void setCountry_list(List<Menu_list> country_list) {
        this.country_list = country_list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is type, sort, cate, tags, city, country. The parcel constructor reads in
        // this same order, and swapping any pair would load one list's entries into another.
        dest.writeTypedList(this.type_list);
        dest.writeTypedList(this.sort_list);
        dest.writeTypedList(this.cate_list);
        dest.writeTypedList(this.tags_list);
        dest.writeTypedList(this.city_list);
        dest.writeTypedList(this.country_list);
    }

    public FmFlDto() {
    }

    /**
     * A list that was written as null is read back as null here, replacing the empty default.
     */
    protected FmFlDto(Parcel in) {
        this.type_list = in.createTypedArrayList(Menu_list.CREATOR);
        this.sort_list = in.createTypedArrayList(Menu_list.CREATOR);
        this.cate_list = in.createTypedArrayList(Menu_list.CREATOR);
        this.tags_list = in.createTypedArrayList(Menu_list.CREATOR);
        this.city_list = in.createTypedArrayList(Menu_list.CREATOR);
        this.country_list = in.createTypedArrayList(Menu_list.CREATOR);
    }

    public static final Parcelable.Creator<FmFlDto> CREATOR = new Parcelable.Creator<FmFlDto>() {
        @Override
        public FmFlDto createFromParcel(Parcel source) {
            return new FmFlDto(source);
        }

        @Override
        public FmFlDto[] newArray(int size) {
            return new FmFlDto[size];
        }
    };
}
