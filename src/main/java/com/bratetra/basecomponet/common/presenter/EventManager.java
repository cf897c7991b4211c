package com.bratetra.basecomponet.common.presenter;

import com.calberel.smy_comlibrary.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide notices.
 */
public class EventManager {
    /** MessageEvent id: the user's own page reloads its counters. */
    public static final int UPDATE_MINE_NUM = 10015;

    public static void updateMineNum() {
        EventBus.getDefault().post(new MessageEvent(UPDATE_MINE_NUM));
    }
}
