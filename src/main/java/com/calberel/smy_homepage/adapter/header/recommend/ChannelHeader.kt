/*
 * Builds the channel header for a home list: it inflates a header layout that holds a grid of
 * course categories, then fills that grid and handles taps on it. getView must run before setData,
 * because setData looks up the grid inside headerView and does nothing while headerView is null.
 * Each tapped category is matched by its id to a destination screen. Every match also records an
 * analytics event.
 */
package com.calberel.smy_homepage.adapter.header.recommend

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calberel.smy_basemodule.entity.CourseCateBean
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.adapter.CourseTypeAdapter
import com.umeng.analytics.MobclickAgent

/**
 * Construction casts context to Activity, so a context that is not an Activity throws
 * ClassCastException right away.
 */
class ChannelHeader(var context: Context, var recyclerView: RecyclerView) {
    var layoutInflater: LayoutInflater? = null
    var headerView: View? = null
    var activity: Activity = context as Activity

    fun getView(): View {
        layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false, so the view takes its layout params from recyclerView but is not
        // added to it; the caller places it as a header.
        headerView = activity.layoutInflater.inflate(R.layout.home_head_chanel, recyclerView, false)

        // 网格布局
        val layoutManager = object : StaggeredGridLayoutManager(5, RecyclerView.VERTICAL) {
            // Returning false means the grid never scrolls by itself and leaves vertical drags to
            // the enclosing list.
            override fun canScrollVertically(): Boolean {
                //禁止滚动
                return false
            }
        }

        headerView!!.findViewById<RecyclerView>(R.id.rec_type).layoutManager = layoutManager

        return headerView!!
    }

    fun setData(list: List<CourseCateBean>?) {
        // Each call builds a new adapter, so calling setData again replaces both the previous
        // items and the click handling.
        val adapter = CourseTypeAdapter()
        val rec_type:RecyclerView? = headerView?.findViewById(R.id.rec_type)
        rec_type?.adapter = adapter

        adapter.setNewData(list)


        // position indexes the same list given to the adapter. A null list gives a null id, and a
        // null or unlisted id matches no branch, so the tap does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            val id: String? = list?.get(position)?.id
            when (id) {
                "1" -> {
                    AppRouter.getInstance().build("/narration/path/AiActivity").navigation(context)
                    //统计
                    val map = HashMap<String, String>()
                    map["home_ai_click"] = "点击数"
                    MobclickAgent.onEvent(activity, "home_ai", map)
                }
                "2" -> {
                    // Opens the web screen with an empty title and the vr URL read from H5URLMMKV.
                    WebActivity.open(activity, "", H5URLMMKV.get().vr, 0)
                    //统计
                    val map = HashMap<String, String>()
                    map["home_vr_click"] = "点击数"
                    MobclickAgent.onEvent(activity, "home_vr", map)
                }
                "3" -> {
                    AppRouter.getInstance().build("/home/path/PaintingGalleryActivity")
                            .navigation()
                    //统计
                    val map = HashMap<String, String>()
                    map["home_jrsh_click"] = "点击数"
                    MobclickAgent.onEvent(activity, "home_jrsh", map)
                }
                "4" -> {
                    AppRouter.getInstance().build("/home/path/BaoGalleryActivity")
                            .navigation()
                    //统计
                    val map = HashMap<String, String>()
                    map["home_mryb_click"] = "点击数"
                    MobclickAgent.onEvent(activity, "home_mryb", map)
                }
                "5" -> {
                    // Starts recognition with fixed scenic extras rather than values taken from
                    // the tapped item.
                    AppRouter.getInstance().build("/narration/path/PlantRecognizeActivity")
                            .withString("scenic_id", "0")
                            .withString("scenic_name", "")
                            .navigation(context)
                    //统计
                    val map = HashMap<String, String>()
                    map["home_hcsb_click"] = "点击数"
                    MobclickAgent.onEvent(activity, "home_hcsb", map)
                }
            }

        }
    }

}
