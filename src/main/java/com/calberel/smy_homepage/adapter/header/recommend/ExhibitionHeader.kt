/*
 * Builds and fills a header view for the exhibition section of a recommended-content list. getView
 * inflates the layout and must run first, because every other method finds child views through
 * headerView and silently does nothing while it is null. setData sets up the horizontal type menu,
 * whose clicks ask the view model for that type's exhibitions, fills the theme banner, and then
 * shows or hides an advertisement banner from cached data. loadData fills the exhibition list, and
 * setTitle and setSubTitle set the header text, while clicks navigate through AppRouter routes and
 * send analytics events.
 */
package com.calberel.smy_homepage.adapter.header.recommend

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.calberel.smy_basemodule.entity.Ad_info
import com.calberel.smy_basemodule.entity.HomeExhibitionDto
import com.calberel.smy_basemodule.widght.adapter.CommentExplainMenuAdapter
import com.calberel.smy_basemodule.widght.adapter.ExhibitionAdapter
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.adapter.BannerAdapter
import com.calberel.smy_homepage.dto.RecommendThemeDto
import com.calberel.smy_homepage.viewmodel.HomeVIewModel
import com.calberel.uiframework.banner.BannerLayout
import com.bratetra.basecomponet.broccoli.util.LogUtil
import com.bratetra.basecomponet.common.bean.AdvertisementBean
import com.bratetra.basecomponet.common.bean.Menu_list
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.bratetra.basecomponet.common.view.adapter.CommonAdvertisementAdapter
import com.bratetra.basecomponet.mmkv.MainMMKV
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import org.greenrobot.eventbus.EventBus

class ExhibitionHeader(
    var context: Context,
    var recyclerView: RecyclerView,
    viewModel: HomeVIewModel?
) {

    var layoutInflater: LayoutInflater? = null
    var headerView: View? = null
    /**
     * Construction throws ClassCastException unless context is an Activity.
     */
    var activity:Activity = context as Activity
    /**
     * A null viewModel throws NullPointerException when the header is constructed.
     */
    var viewModel: HomeVIewModel = viewModel!!
    var list: List<HomeExhibitionDto.Exhibition>? = null

    fun getView():View{
        layoutInflater = LayoutInflater.from(context)
        // Passing recyclerView with attachToRoot false gives the view parent-aware layout params
        // without adding it, so the caller places the returned view.
        val view = activity.layoutInflater.inflate(
            R.layout.home_head_exhibition,
            recyclerView, false
        )
        headerView = view

        view.findViewById<TextView>(R.id.tv_all_zj).setOnClickListener {
            AppRouter.getInstance().build("/narration/path/ShowListActivity").navigation(context)

        }
        return view
    }


    private fun initAdvertisementBanner() {
        // Reads the cached advertisement list and uses only the first entry keyed "exhibition";
        // with no cached object or no matching key the ad banner keeps the visibility set in the
        // layout.
        val addObject = MainMMKV.get().getObject("position_advertisement")
        if (addObject != null) {
            val adList = addObject as List<AdvertisementBean>
            if (adList.isNotEmpty()){
                for (index in adList.indices){
                    val item = adList[index]
                    if (item.key == "exhibition"){
                        initBanner(item.items)
                        break
                    }
                }
            }
        }
    }

    private fun initBanner(list: List<AdvertisementBean.Item>?) {
        // A null or empty item list hides the ad banner and returns before any adapter is set.
        if (list == null || list.size == 0){
            headerView?.findViewById<Banner<*, *>>(R.id.adBanner)?.visibility = View.GONE
            return
        }else{
            headerView?.findViewById<com.youth.banner.Banner<AdvertisementBean.Item,CommonAdvertisementAdapter>>(
                R.id.adBanner
            )?.visibility = View.VISIBLE
        }
        (headerView?.findViewById<View>(
            R.id.adBanner
        ) as com.youth.banner.Banner<AdvertisementBean.Item,CommonAdvertisementAdapter>).let {
            it.setAdapter(CommonAdvertisementAdapter(list))
            // A tap on an ad posts an EventBus request to open WebActivity, carrying the item's
            // jump_str as param2.
            it.setOnBannerListener(OnBannerListener<AdvertisementBean.Item> { item, position ->
                EventBus.getDefault().post(ActivityEvent("open","WebActivity").apply {
                    this.param1 = ""
                    this.param2 = item.jump_str
                })
            })
        }
    }

    fun setData(list: List<RecommendThemeDto?>?, exhibition_type: List<Menu_list>) {


        val exhibitionTypeAdapter = CommentExplainMenuAdapter(context)
        headerView?.findViewById<RecyclerView>(R.id.rec_title)?.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        headerView?.findViewById<RecyclerView>(R.id.rec_title)?.adapter = exhibitionTypeAdapter
        // Preselects the first type, so exhibition_type must be non-empty or this throws
        // IndexOutOfBoundsException.
        exhibition_type[0].check = true
        exhibitionTypeAdapter.setNewData(
                exhibition_type
        )

        // 主题列表点击事件
        exhibitionTypeAdapter.setOnItemChildClickListener { adapter, view, position ->

            if (view?.id == R.id.tvcate) {
                // One pass marks only the tapped entry as checked and requests data for it; with
                // three types and position 1, the checks become false, true, false and
                // getHomeRecommendexhibition receives exhibition_type[1].value as a string.
                val size = exhibition_type.size
                if (size > 0) {
                    for (index in 0 until size) {
                        if (index == position) {
                            viewModel.getHomeRecommendexhibition(exhibition_type[index].value.toString())
                        }
                        exhibition_type[index].check = index == position
                    }
                }
                // Redraws every item so the previously checked tab loses its highlight.
                exhibitionTypeAdapter.notifyDataSetChanged()
                val map = HashMap<String, String>()
                map.put(
                    "title_type_click",
                    "类型 ${(
                            exhibitionTypeAdapter.data[position] as Menu_list
                                                  ).title}"
                )
                MobclickAgent.onEvent(activity, "home_zl_tab", map)
            }
        }

        val adInfo = arrayListOf<Ad_info?>()

        // list must be non-null; each theme becomes an Ad_info with link copied into url, and a
        // null theme still adds an entry with null fields, so banner positions stay aligned with
        // the adInfo indexes used by the click handler.
        for (index in list!!.indices){
            var item = Ad_info()
            var dto = list[index]
            item.id = dto?.id
            item.title = dto?.title
            item.img_url = dto?.img_url
            item.url = dto?.link
            adInfo.add(item)
        }
        LogUtil.logI("展览banner：${Gson().toJson(adInfo)}")


        var adapter = BannerAdapter(context,adInfo)
        // Opens the topic detail for the tapped banner's id and records a banner-click analytics
        // event.
        adapter.setOnBannerItemClickListener { position ->
            AppRouter.getInstance().build("/video/path/TopicDetailActivity").withString("id", adInfo[position]?.id).navigation(context)
            LogUtil.logI("点击banner  $position")
            val map = HashMap<String, String>()
            map["home_zl_click"] = "banner点击"
            MobclickAgent.onEvent(activity, "home_zl", map)
        }

        headerView?.findViewById<BannerLayout>(R.id.banner_layout)?.setAdapter(adapter)

        // The cached advertisements are read again on every setData call.
        initAdvertisementBanner()
    }

    fun loadData(list: List<HomeExhibitionDto.Exhibition>) {
        val adapter = ExhibitionAdapter(activity, 0)
        // Each call installs a new adapter, replacing the one from any earlier call.
        headerView?.findViewById<RecyclerView>(R.id.rec_album_rec)?.adapter = adapter
        adapter.setNewData(list)
        // The handler indexes the same list given to setNewData, so list and adapter.data return
        // the same item for a position.
        adapter.setOnItemClickListener { _, view, position ->
          AppRouter.getInstance().build("/narration/path/ShowActivity")
              .withString("id","${list[position].id}")
              .navigation(context)
            val map = HashMap<String, String>()
            map.put("home_zl_tab_item_click", "name: ${(adapter.data[position] as HomeExhibitionDto.Exhibition).name}")
            MobclickAgent.onEvent(activity, "home_zl_tab", map)
        }
    }

    fun setTitle(title: String){
        headerView?.findViewById<TextView>(R.id.tv_title)?.text = title
    }


    fun setSubTitle(s: String?) {
        // Null or blank text hides the subtitle; anything else shows it with that text.
        if (s.isNullOrBlank()){
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.visibility = View.GONE
        }else{
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.visibility = View.VISIBLE
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.text = s
        }
    }
}
