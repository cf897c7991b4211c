/*
 * Builds a header view for the hot-list section, showing rank entries and an optional
 * advertisement banner. getView inflates the layout and must be called before setData, setTitle or
 * setSubTitle, which find children through headerView and do nothing while it is null. setData
 * fills the rank list, then looks up cached advertisements and shows, fills or hides the ad
 * banner.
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
import com.calberel.smy_homepage.adapter.RankListAdapter
import com.bratetra.basecomponet.common.bean.AdvertisementBean
import com.bratetra.basecomponet.common.bean.RankBean
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.bratetra.basecomponet.common.view.adapter.CommonAdvertisementAdapter
import com.bratetra.basecomponet.mmkv.MainMMKV
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import org.greenrobot.eventbus.EventBus

class HotListHeader(var context: Context, var recyclerView: RecyclerView) {

    var layoutInflater: LayoutInflater? = null
    var headerView: View? = null
    /**
     * Construction throws ClassCastException unless context is an Activity.
     */
    var activity:Activity = context as Activity

    fun getView():View{
        layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false, so the RecyclerView only supplies layout params and the caller
        // adds the view.
        headerView = activity.layoutInflater.inflate(R.layout.home_head_hot_list,recyclerView,false)


        return headerView!!
    }

    fun setData(rankBeans: List<RankBean>){
        val rankListAdapter = RankListAdapter()
        headerView?.findViewById<RecyclerView>(R.id.rec_rank)?.adapter = rankListAdapter
        rankListAdapter.setNewData(rankBeans)
        // A tap opens the rank list screen with the entry's type as "from" and its id, then logs
        // the entry name as an analytics event.
        rankListAdapter.setOnItemClickListener { adapter, view, position ->
            val data = rankBeans[position]
            val type: Int = data.type
            AppRouter.getInstance().build("/course/path/RankListActivity").withInt("from", type)
                .withInt("id", data.id).navigation(activity)
            val map = HashMap<String, String>()
            map.put("home_bd_click", "name: ${data.name}")
            MobclickAgent.onEvent(activity, "home_bd", map)
        }

        // The ad banner is refreshed from the cache on every setData call.
        initAdvertisementBanner()
    }

    private fun initAdvertisementBanner() {
        // Uses only the first cached advertisement entry keyed "hot_list"; with no cache or no
        // match the banner keeps its layout visibility.
        val addObject = MainMMKV.get().getObject("position_advertisement")
        if (addObject != null) {
            val adList = addObject as List<AdvertisementBean>
            if (adList.isNotEmpty()){
                for (index in adList.indices){
                    val item = adList[index]
                    if (item.key == "hot_list"){
                        initBanner(item.items)
                        break
                    }
                }
            }
        }
    }

    private fun initBanner(list: List<AdvertisementBean.Item>?) {
        val adBanner = headerView?.findViewById<Banner<AdvertisementBean.Item,CommonAdvertisementAdapter>>(R.id.adBanner)
        // Null or empty items hide the banner and return before any adapter is set.
        if (list == null || list.size == 0){
            adBanner?.visibility = View.GONE
            return
        }else{
            adBanner?.visibility = View.VISIBLE
        }
        (adBanner as Banner<AdvertisementBean.Item,CommonAdvertisementAdapter>).let {
            it.setAdapter(CommonAdvertisementAdapter(list))
            // Tapping an ad posts an EventBus request to open WebActivity with the item's jump_str
            // as param2.
            it.setOnBannerListener(OnBannerListener<AdvertisementBean.Item> { item, position ->
                EventBus.getDefault().post(ActivityEvent("open","WebActivity").apply {
                    this.param1 = ""
                    this.param2 = item.jump_str
                })
            })
        }


    }

    fun setTitle(title: String){
        headerView?.findViewById<TextView>(R.id.tv_title)?.text = title
    }


    fun setSubTitle(s: String?) {
        // Null or blank text hides the subtitle; otherwise it is shown with that text.
        if (s.isNullOrBlank()){
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.visibility = View.GONE
        }else{
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.visibility = View.VISIBLE
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.text = s
        }
    }
}
