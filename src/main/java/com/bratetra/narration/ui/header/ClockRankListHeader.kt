/*
 * Builds a single text view that shows the user's world rank and stamp total, then the hot spots
 * with their stamp counts, each on its own line.
 */
package com.bratetra.narration.ui.header

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bratetra.basecomponet.common.bean.ScenicClockBean
import com.bratetra.narration.viewmodel.NarrationVIewModel
import com.calberel.smy_basemodule.entity.ClockHomeEntity
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/** Passport home header: the user's world rank and the most stamped spots. */
class ClockRankListHeader(context: Context, rv: SwipeRecyclerView, vm: NarrationVIewModel) {
    val view: View = TextView(context).apply { id = com.bratetra.narration.R.id.tv_clock_rank }

    fun setData(info: ClockHomeEntity.ClockInfo?, hot: List<ScenicClockBean>?) {
        // With no rank info the rank line is left out, so the hot spots start at the top. A null
        // hot list adds nothing below.
        val rank = if (info == null) "" else "全球排名：${info.rank}，共${info.clock_total}次打卡\n"
        (view as TextView).text = rank + (hot ?: emptyList()).joinToString("\n") { "${it.name} ${it.clock_num}人打卡" }
    }
}
