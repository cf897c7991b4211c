/*
 * Holds one album or programme row, which can travel between screens either as a Parcelable or as
 * a Serializable. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, because a Parcel is read back by position; adding a field means changing both.
 */
package com.calberel.smy_basemodule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** An album of the home page's waterfall. */
public class Promote_album_list implements Parcelable, Serializable {
    public Integer id;
    public String title;
    public String cover_img;
    public String nick_name;
    /** FM lists: the album of a programme, and whether the row is an album (1) or a programme (2). */
    public int album_id;
    public int data_type;
    public AlbumInfo album_info;

    public static class AlbumInfo implements Serializable {
        public Integer album_id;
    }

    public Promote_album_list() {
    }

    protected Promote_album_list(Parcel in) {
        // readValue pairs with writeValue so that a null id survives the round trip, which readInt
        // could not do.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        cover_img = in.readString();
        nick_name = in.readString();
        // album_id and data_type are ints, so an unset value comes back as 0, which is neither an
        // album (1) nor a programme (2).
        album_id = in.readInt();
        data_type = in.readInt();
        // album_info crosses the parcel through Java serialization; this works because AlbumInfo
        // implements Serializable.
        album_info = (AlbumInfo) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(cover_img);
        dest.writeString(nick_name);
        dest.writeInt(album_id);
        dest.writeInt(data_type);
        dest.writeSerializable(album_info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds rows through CREATOR; newArray only allocates the typed array.
     */
    public static final Creator<Promote_album_list> CREATOR = new Creator<Promote_album_list>() {
        @Override
        public Promote_album_list createFromParcel(Parcel in) {
            return new Promote_album_list(in);
        }

        @Override
        public Promote_album_list[] newArray(int size) {
            return new Promote_album_list[size];
        }
    };
}
