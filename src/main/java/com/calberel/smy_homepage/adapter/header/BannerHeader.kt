/*
 * Builds the banner header view for the home list and fills it with ad entries. getView must run
 * first, because setData and initBanner only reach the banner through headerView. An empty or
 * missing list hides the banner. Clicking an item posts an event asking to open a web page for
 * that ad's url and logs an analytics event.
 */
package com.calberel.smy_homepage.adapter.header

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calberel.smy_basemodule.entity.Ad_info
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.adapter.BannerAdapter
import com.calberel.uiframework.banner.BannerLayout
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

class BannerHeader(
    var context: Context,
    var recyclerView: RecyclerView
) {

    var layoutInflater: LayoutInflater? = null
    var headerView: View? = null
    var activity:Activity
    /**
     * The cast throws ClassCastException if the given context is not an Activity.
     */
    init {
        this.activity=context as Activity
    }

    fun getView(): View {
        layoutInflater = LayoutInflater.from(context)
        // The view is inflated with no parent, so layout parameters set on the root in the layout
        // file are not applied.
        val view = activity.layoutInflater.inflate(R.layout.home_head_banner, null)
        headerView = view
        return view
    }

    fun setData(list: List<Ad_info>?) {
        // If getView has not run yet, headerView is null and these calls do nothing.
        if (list==null|| list.isEmpty()){
            headerView?.findViewById<BannerLayout>(R.id.banner_layout)?.visibility=View.GONE
        }else{
            headerView?.findViewById<BannerLayout>(R.id.banner_layout)?.visibility=View.VISIBLE
            initBanner(list)
        }
    }



    fun initBanner(list: List<Ad_info>?) {
        val bannerAdapter = BannerAdapter(context, list)
        // i indexes the same list the adapter was built from. For example, a click on the second
        // item sends list[1].url as param2.
        bannerAdapter.setOnBannerItemClickListener { i ->
            val event = ActivityEvent("open", "WebActivity")
            event.setParam1("")
            event.setParam2(list?.get(i)?.url)
            EventBus.getDefault().post(event)
            val map = HashMap<String, String>()
            // The url is prefixed with an empty string, so a missing url is recorded as the text
            // "null".
            map["banner点击 url："] = "" + list?.get(i)?.url
            MobclickAgent.onEvent(activity, "home_banner", map)
        }
        headerView?.findViewById<BannerLayout>(R.id.banner_layout)
            ?.setAdapter(bannerAdapter)
    }


}
