package com.bratetra.basecomponet.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Usage statistics (Umeng). The app key and channel come from the manifest's UMENG_APPKEY and
 * UMENG_CHANNEL meta-data.
 */
public class AgentStatistics {

    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
