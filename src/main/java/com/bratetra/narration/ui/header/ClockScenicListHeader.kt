/*
 * Stacks a city title, a row of scenic-kind labels and a list of spots in one vertical layout. The
 * adapter is public so the owning fragment can fill the list. setData rebuilds the kind row.
 * Tapping a kind hands that filter to the fragment, which fetches the matching spots. Tapping a
 * spot starts stamping through ClockManager.
 */
package com.bratetra.narration.ui.header

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratetra.basecomponet.common.bean.ScenicClockBean
import com.bratetra.narration.R
import com.bratetra.narration.ui.fragment.PunchClockHomeFragment
import com.bratetra.narration.viewmodel.NarrationVIewModel
import com.calberel.smy_basemodule.entity.ClockHomeEntity
import com.calberel.smy_basemodule.manager.ClockManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/** Passport home header: the city, the scenic kinds (a tap filters the list) and the spots to stamp (a tap opens the stamp page). */
class ClockScenicListHeader(val context: Context, rv: SwipeRecyclerView, vm: NarrationVIewModel, val fragment: PunchClockHomeFragment) {
    private val title = TextView(context).apply { id = R.id.tv_clock_city }
    private val types = LinearLayout(context).apply { id = R.id.ll_clock_types }
    /**
     * Each spot row shows its name and stamp count. Tapping a row builds a ClockManager from the
     * context, so the context must be an Activity, and stamps that row's id and name.
     */
    val adapter = object : BaseQuickAdapter<ScenicClockBean, BaseViewHolder>(R.layout.item_clock_scenic) {
        override fun convert(helper: BaseViewHolder, item: ScenicClockBean) {
            helper.setText(R.id.tv_name, "${item.name} ${item.clock_num}人打卡")
        }
    }.apply { setOnItemClickListener { _, _, position -> ClockManager(context as Activity).punchClock(data[position].id, data[position].name) } }
    val view: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(title)
        addView(types)
        addView(RecyclerView(context).apply {
            id = R.id.rv_clock_scenic
            layoutManager = LinearLayoutManager(context)
            // The qualified name is needed because inside this apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@ClockScenicListHeader.adapter
        })
    }

    fun setData(list: List<ClockHomeEntity.ScenicType>?) {
        // Clearing first lets setData run again without stacking duplicate labels. A null list
        // leaves the row empty.
        types.removeAllViews()
        list?.forEach { type ->
            types.addView(TextView(context).apply {
                text = type.name
                setPadding(20, 10, 20, 10)
                // A tap on a kind stores that kind's id and page 1 on the fragment, then calls the
                // fragment's paging fetch.
                setOnClickListener {
                    fragment.type = type.id
                    fragment.page = 1
                    fragment.getHomeClockScenicPaging()
                }
            })
        }
    }

    fun setCityTitle(name: String) {
        title.text = name
    }
}
