package com.calberel.smy_basemodule.manager;

import android.content.Context;

import com.bratetra.basecomponet.common.bean.MyDataResponse;
import com.calberel.smy_basemodule.mmkv.MyDataMMKV;

import java.util.ArrayList;

/** The user's own data kept on the device (favourites, follows, votes), and who hears of it. */
public class MyDataManager {
    private IMyData iMyData;

    public MyDataManager(Context context) {
    }

    public interface IMyData {
        default void onSuccess(MyDataResponse myDataResponse) {
        }
    }

    public void setIMydata(IMyData iMyData) {
        this.iMyData = iMyData;
    }

    /** Forgets the kept data, so that the next screen fetches it again (after a purchase). */
    public void clearMyDataCache() {
        for (String type : new String[]{MyDataMMKV.course_favorite, MyDataMMKV.course_follow, MyDataMMKV.guider_follow,
                MyDataMMKV.vod_vote, MyDataMMKV.vod_favorite, MyDataMMKV.topic_vote, MyDataMMKV.topic_favorite,
                MyDataMMKV.fm_vote, MyDataMMKV.fm_favorite}) {
            MyDataMMKV.get().saveObject(type, new ArrayList<>());
        }
    }
}
