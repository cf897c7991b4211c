/*
 * Builds the guider section header: it inflates the layout, fills a list of guiders and shows an
 * advertisement banner taken from cached ad data. getView must run first, since every other method
 * finds its views inside headerView. setData fills the list, wires taps to a teacher page with
 * analytics, and then reloads the banner. Each setData call therefore also refreshes the ads from
 * the cache. setTitle and setSubTitle only change the text and visibility of two header labels.
 */
package com.calberel.smy_homepage.adapter.header.recommend

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberel.smy_basemodule.common.adapter.GuiderInfoAdapter
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_homepage.R
import com.bratetra.basecomponet.common.bean.AdvertisementBean
import com.bratetra.basecomponet.common.bean.GuiderInfoBean
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.bratetra.basecomponet.common.view.adapter.CommonAdvertisementAdapter
import com.bratetra.basecomponet.mmkv.MainMMKV
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus

class CommentatorHeader(var context: Context, var recyclerView: RecyclerView) {
    var layoutInflater: LayoutInflater? = null
    var headerView: View? = null
    /**
     * Throws ClassCastException here when context is not an Activity.
     */
    var activity: Activity = context as Activity

    fun getView(): View {
        layoutInflater = LayoutInflater.from(context)
        headerView = activity.layoutInflater.inflate(R.layout.home_head_commentator, recyclerView, false)


        return headerView!!
    }

    //    初始化广告
    private fun initAdvertisementBanner() {
        // Reads the cached ad groups, and the first group whose key is best_guider supplies the
        // banner items. With no cache, an empty list or no matching key, initBanner is never
        // called and the banner keeps the visibility set in its layout.
        val list: List<AdvertisementBean>? = MainMMKV.get().getObject<List<AdvertisementBean>>("position_advertisement")

        if (list != null && list.isNotEmpty()) {
            for (item in list) {
                if (item.key == "best_guider") {
                    initBanner(item.items)
                    break
                }
            }
        }
    }

    private fun initBanner(list: List<AdvertisementBean.Item>?) {
        // A matching group with null or no items hides the banner instead of showing an empty one.
        if (list == null || list.size == 0) {
            headerView?.findViewById<Banner<AdvertisementBean.Item, CommonAdvertisementAdapter>>(R.id.adBanner)?.visibility = View.GONE
            return
        }
        headerView?.findViewById<Banner<AdvertisementBean.Item, CommonAdvertisementAdapter>>(R.id.adBanner)?.visibility = View.VISIBLE

        val adapter = CommonAdvertisementAdapter(list)
        val banner = headerView?.findViewById<View>(R.id.adBanner) as Banner<AdvertisementBean.Item, CommonAdvertisementAdapter>
        banner.setAdapter(adapter)
        // Taps do not open a screen directly. They post an open event naming WebActivity, with the
        // item's jump_str as param2, on the default EventBus for a subscriber to act on.
        banner.setOnBannerListener { data, position ->
            val event = ActivityEvent("open", "WebActivity")
            event.param1 = ""
            event.param2 = (data as AdvertisementBean.Item).jump_str
            EventBus.getDefault().post(event)
        }

    }

    fun setData(list: List<GuiderInfoBean>?) {

        val adapter = GuiderInfoAdapter()
        val rec_super_guider:RecyclerView? = headerView?.findViewById(R.id.rec_super_guider)
        rec_super_guider?.adapter = adapter

        adapter.setNewData(list)

        adapter.setOnItemClickListener { _, _, position ->
            val bean = list?.get(position)
            AppRouter.getInstance().build("/course/path/TeacherHomePageActivity")
                    .withString("id", bean?.uid).navigation(activity)
            //统计
            val map = HashMap<String, String>()
            map["home_dkjj_click"] = "大咖 " + bean?.nickname
            MobclickAgent.onEvent(activity, "home_dkjj", map)
        }

        //广告
        initAdvertisementBanner()
    }

    fun setTitle(title: String) {
        headerView?.findViewById<TextView>(R.id.tv_title)?.let {
            it.text = title
        }
    }

    fun setSubTitle(s: String?) {
        // Null, empty and whitespace-only strings such as two spaces all hide the subtitle; any
        // other text is shown and made visible.
        if (s.isNullOrBlank()){
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.let {
                it.visibility = View.GONE
            }
        }else{
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.let {
                it.visibility = View.VISIBLE
                it.text = s
            }
        }
    }
}
