package com.bratetra.basecomponet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** A narration (audio guide) point of a scenic spot or museum, found by its code or AR image. */
public class BroadCastPointBean implements Serializable, Parcelable {
    private int id;
    private String name;
    private String intro;
    private List<AudioBean> audios;
    private List<String> pics;
    private String icon_url;
    private String code;
    private String code2;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getIntro() { return intro; }
    public List getAudios() { return audios; }
    public List getPics() { return pics; }
    public String getIcon_url() { return icon_url; }
    public String getCode() { return code; }
    public String getCode2() { return code2; }

    /** The scenic spot it belongs to, its narration's audio id, and "可听" (1: free to hear without the ticket). */
    private int scenic_id;
    private String scenic_name;
    private String audio_id;
    private int can_listen;
    private String audio_time_str;
    /** Must-hear (必听) point, as the server marks it or as the list marks it. */
    private int must_listen;
    private boolean mustLis;
    /** The museum hall it is in, the hall's point counts, and whether it is the hall's first point. */
    private String hall_name;
    private String hall_spot_count;
    private String hall_spot_count_must_listen;
    private boolean fristSPot;

    public int getScenic_id() { return scenic_id; }
    public String getScenic_name() { return scenic_name; }
    public String getAudio_id() { return audio_id; }
    public int getCan_listen() { return can_listen; }
    public String getAudio_time_str() { return audio_time_str; }
    public int getMust_listen() { return must_listen; }
    public boolean isMustLis() { return mustLis; }
    public String getHall_name() { return hall_name; }
    public String getHall_spot_count() { return hall_spot_count; }
    public String getHall_spot_count_must_listen() { return hall_spot_count_must_listen; }
    public boolean isFristSPot() { return fristSPot; }

    /** Parcelled whole, as its Serializable form (a route passes a list of points). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BroadCastPointBean> CREATOR = new Creator<BroadCastPointBean>() {
        @Override
        public BroadCastPointBean createFromParcel(Parcel in) {
            return (BroadCastPointBean) in.readSerializable();
        }

        @Override
        public BroadCastPointBean[] newArray(int size) {
            return new BroadCastPointBean[size];
        }
    };
}
