package com.calberel.smy_homepage.adapter.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class HomeTitleBean() : Parcelable, Serializable {
    var title: String? = null
    var isSelect: Boolean =  false
    /**
     * Fields must be read in the order writeToParcel writes them. isSelect is stored as one byte,
     * and any nonzero value reads back as true.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        isSelect = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeByte(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeTitleBean> {
        override fun createFromParcel(parcel: Parcel): HomeTitleBean {
            return HomeTitleBean(parcel)
        }

        override fun newArray(size: Int): Array<HomeTitleBean?> {
            return arrayOfNulls(size)
        }
    }

}
