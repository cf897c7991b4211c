package com.bratetra.course.ui.activity

import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.jzvd.MyJzvdStd

/**
 * The chapter page's player listener: a single chapter plays there, so its end and its errors
 * are only logged.
 */
class InitVideoListener : MyJzvdStd.Listener {
    override fun onAutoCompletion() {
        XLog.i("ChapterDetail", "chapter played to its end")
    }

    override fun onError(what: Int, extra: Int) {
        XLog.e("ChapterDetail", "chapter failed: $what $extra")
    }
}
