/*
 * Builds the course section header: it inflates the layout, fills a ranked course list and shows
 * an ad banner from cached ad data. getView must run first, because the other methods look up
 * their views in headerView. setData binds the list and tap handling, then rebuilds the banner
 * from the cache every time it is called. Taps open a topic detail screen for the course and
 * record an analytics event with its title.
 */
package com.calberel.smy_homepage.adapter.header.recommend

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.adapter.CourseAdapter
import com.calberel.smy_homepage.dto.BestCourseListDto
import com.bratetra.basecomponet.common.bean.AdvertisementBean
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.bratetra.basecomponet.common.view.adapter.CommonAdvertisementAdapter
import com.bratetra.basecomponet.mmkv.MainMMKV
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus

class CourseHeader(var context: Context, var recyclerView: RecyclerView) {
    var layoutInflater: LayoutInflater? = null
    var headerView: View? = null
    /**
     * Throws ClassCastException when context is not an Activity.
     */
    var activity: Activity = context as Activity

    fun getView(): View {
        layoutInflater = LayoutInflater.from(context)
        headerView = activity.layoutInflater.inflate(R.layout.home_head_course, recyclerView, false)


        return headerView!!
    }

    //    初始化广告
    private fun initAdvertisementBanner() {
        val list: List<AdvertisementBean>? = MainMMKV.get().getObject<List<AdvertisementBean>>("position_advertisement")

        if (list != null && list.isNotEmpty()) {
            for (item in list) {
                // Only the first cached group keyed best_course_list is used; if none matches, the
                // banner stays as the layout defines it.
                if (item.key == "best_course_list") {
                    initBanner(item.items)
                    break
                }
            }
        }
    }

    private fun initBanner(list: List<AdvertisementBean.Item>?) {
        // Null or empty items hide the banner; otherwise the banner is made visible and bound to a
        // fresh adapter.
        if (list == null || list.size == 0) {
            headerView?.findViewById<Banner<AdvertisementBean.Item, CommonAdvertisementAdapter>>(R.id.adBanner)?.visibility = View.GONE
            return
        }
        headerView?.findViewById<Banner<AdvertisementBean.Item, CommonAdvertisementAdapter>>(R.id.adBanner)?.visibility = View.VISIBLE

        val adapter = CommonAdvertisementAdapter(list)
        val banner = headerView?.findViewById<View>(R.id.adBanner) as Banner<AdvertisementBean.Item, CommonAdvertisementAdapter>
        banner.setAdapter(adapter)
        // A tap posts an open event naming WebActivity with jump_str as param2; position is not
        // used.
        banner.setOnBannerListener { data, position ->
            val event = ActivityEvent("open", "WebActivity")
            event.param1 = ""
            event.param2 = (data as AdvertisementBean.Item).jump_str
            EventBus.getDefault().post(event)
        }

    }

    fun setData(list: List<BestCourseListDto>) {

        val adapter = CourseAdapter()
        val mRankRec:RecyclerView? = headerView?.findViewById(R.id.rec_rank)
        mRankRec?.adapter = adapter

        adapter.setNewData(list)

        // Unlike the guider header, this reads the course back from adapter.data at the tapped
        // position, so it reflects whatever the adapter holds at the time of the tap.
        adapter.setOnItemClickListener { _, _, position ->
            AppRouter.getInstance().build("/video/path/TopicDetailActivity")
                    .withString("id", adapter.data?.get(position)?.id)
                    .navigation(context)
            //统计
            val map = HashMap<String, String>()
            map["home_jxkd_click"] = "name:" + adapter.data?.get(position)?.title
            MobclickAgent.onEvent(activity, "home_jxkd", map)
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
        // Blank or null hides the subtitle label; other text is shown and made visible, which
        // undoes an earlier hide.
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
