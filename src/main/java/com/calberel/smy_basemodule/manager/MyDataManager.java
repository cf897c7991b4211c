package com.calberel.smy_basemodule.manager;

import android.content.Context;

import com.bratetra.basecomponet.common.bean.MyDataResponse;
import com.calberel.smy_basemodule.mmkv.MyDataMMKV;
import com.calberel.smy_basemodule.mmkv.ScenicMMKV;
import com.calberel.smy_basemodule.mydata.MyDataType;

/** The user's own data kept on the device (MyDataMMKV, and the course orders in ScenicMMKV), and who hears of it. */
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

    /** Forgets the user's orders kept on the device, so that screens fetch them again after a purchase. */
    public void clearMyDataCache() {
        MyDataMMKV.get().saveObject(MyDataType.course_order, null);
        ScenicMMKV.get().saveObject("CourseOrder", null);
    }
}
