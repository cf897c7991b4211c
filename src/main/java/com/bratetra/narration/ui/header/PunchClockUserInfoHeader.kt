/*
 * Shows the user's name, level and stamp count as one line of text.
 */
package com.bratetra.narration.ui.header

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bratetra.narration.viewmodel.NarrationVIewModel
import com.calberel.smy_basemodule.entity.ClockHomeEntity
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/** Passport home header: the user's name, level and stamp count. */
class PunchClockUserInfoHeader(context: Context, rv: SwipeRecyclerView, vm: NarrationVIewModel) {
    val view: View = TextView(context).apply { id = com.bratetra.narration.R.id.tv_clock_user_info }

    /**
     * A null user clears the text. A missing name or level becomes empty and a missing count shows
     * 0, so a user with only the nick A reads "A  已打卡0次".
     */
    fun setData(user: ClockHomeEntity.UserInfo?) {
        (view as TextView).text = if (user == null) "" else "${user.nick_name ?: ""} ${user.level_name ?: ""} 已打卡${user.clock_num ?: 0}次"
    }
}
