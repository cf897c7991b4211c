/*
 * Builds and drives the header of the weekly recommendation section, which holds a horizontal tab
 * row, a scenic list and an optional ad banner. getView must run first: it inflates headerView and
 * creates the scenic adapter, and every later call reaches them through null-safe lookups, so
 * earlier calls do nothing. setData fills the tabs, checks the first one and sets up the banner
 * from cached advertisements. Tapping a tab asks the view model for that tab's scenic items.
 * loadListData replaces the scenic list and routes item taps to a detail screen.
 */
package com.calberel.smy_homepage.adapter.header.recommend

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calberel.smy_basemodule.widght.adapter.CommentExplainMenuAdapter
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.adapter.RecommendWeekScenicAdapter
import com.calberel.smy_homepage.dto.HomeRecommendScenicDto
import com.calberel.smy_homepage.viewmodel.HomeVIewModel
import com.bratetra.basecomponet.common.bean.AdvertisementBean
import com.bratetra.basecomponet.common.bean.Menu_list
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.bratetra.basecomponet.common.view.adapter.CommonAdvertisementAdapter
import com.bratetra.basecomponet.mmkv.MainMMKV
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import org.greenrobot.eventbus.EventBus

class RecommendWeekHeader(
    var context: Context, var recyclerView: RecyclerView,
    viewModel: HomeVIewModel?
) {

    /**
     * The `!!` throws during construction if null is passed, so this field is never null
     * afterwards.
     */
    var viewModel: HomeVIewModel = viewModel!!
    var layoutInflater: LayoutInflater? = null
    /**
     * The context must be an Activity, or this cast throws ClassCastException during construction.
     */
    var activity: Activity = context as Activity
    var headerView: View? = null
    var list: List<Menu_list>? = null
    var pro_id: Int = 0

    fun getView(): View {

        layoutInflater = LayoutInflater.from(context);
        // The view is inflated with recyclerView as its parent but not attached to it, because the
        // caller adds it as a header.
        headerView = activity.layoutInflater.inflate(
            R.layout.home_head_recommend_week,
            recyclerView,
            false
        ) as View
        adapter = RecommendWeekScenicAdapter()
        headerView?.findViewById<RecyclerView>(R.id.rec_scenic).let { rec_scenic ->
            rec_scenic?.adapter = adapter
        }

        return headerView!!
    }

    private fun initAdvertisementBanner() {
        // Reads the cached advertisement list; when it is missing or empty, the banner keeps
        // whatever visibility the layout gives it.
        val advertisementBeanList =
            MainMMKV.get().getObject("position_advertisement") as List<*>?
        if (advertisementBeanList == null || advertisementBeanList.isEmpty()) return
        // Only the first entry keyed week_recommend_explain is used, and any element that is not
        // an AdvertisementBean throws ClassCastException at the cast.
        for (advertisementBean in advertisementBeanList) {
            advertisementBean as AdvertisementBean
            if (advertisementBean.key == "week_recommend_explain") {
                initBanner(advertisementBean.items)
                break
            }
        }
    }

    private fun initBanner(items: List<AdvertisementBean.Item>?) {
        // Null or empty items hide the banner instead of showing an empty carousel.
        if (items.isNullOrEmpty()) {
            headerView?.findViewById<Banner<AdvertisementBean.Item, CommonAdvertisementAdapter>>(R.id.adBanner)?.visibility =
                View.GONE
            return
        }
        headerView?.findViewById<Banner<AdvertisementBean.Item, CommonAdvertisementAdapter>>(R.id.adBanner)?.visibility =
            View.VISIBLE
        val banner: Banner<AdvertisementBean.Item, CommonAdvertisementAdapter>? =
            headerView?.findViewById<Banner<AdvertisementBean.Item, CommonAdvertisementAdapter>>(R.id.adBanner)
        // This throws when headerView is null or has no adBanner view.
        if (banner == null) {
            throw NullPointerException("null cannot be cast to non-null type com.youth.banner.Banner<com.bratetra.basecomponet.common.bean.AdvertisementBean.Item, com.bratetra.basecomponet.common.view.adapter.CommonAdvertisementAdapter>")
        }
        banner.setAdapter(CommonAdvertisementAdapter(items))
        // A banner tap posts an open event carrying the item's jump_str, and data!! throws if the
        // banner hands back a null item.
        banner.setOnBannerListener(OnBannerListener<AdvertisementBean.Item> { data, _ ->
            EventBus.getDefault().post(ActivityEvent("open", "WebActivity").apply {
                param1 = ""
                param2 = data!!.jump_str
            })
        })
    }

    var adapter: RecommendWeekScenicAdapter? = null
    fun setData(list: List<Menu_list>) {
        this.list = list;
        val adp = CommentExplainMenuAdapter(context)
        headerView?.findViewById<RecyclerView>(R.id.rec_title).let { rec_title ->
            rec_title?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        }
        headerView?.findViewById<RecyclerView>(R.id.rec_title).let { rec_title ->
            rec_title?.adapter = adp;
        }

        // An empty list throws IndexOutOfBoundsException here, and otherwise the first tab starts
        // selected.
        list[0].check = true
        adp.setNewData(list)

        // Each tap on a child view records an analytics event with the tab title, whichever child
        // was tapped.
        adp.setOnItemChildClickListener { adapter, view, position ->
            run {
                run {
                    var map : HashMap<String, String> = HashMap<String, String>()
                    map.put("home_tjjj_key", "点击tab:" + adp.data.get(position).title)
                    MobclickAgent.onEvent(activity, "home_tjjj", map)
                }
                when (view?.id) {
                    R.id.tvcate -> run {
                        val length = list.size
                        run {
                            var i: Int = 0
                            // Only the tapped index gets check = true, and only its key is
                            // requested. With three tabs and a tap at position 1, the flags become
                            // false, true, false and one request goes out for list[1].key. Tapping
                            // the already selected tab requests it again.
                            while (i < length) {
                                if (i == position) {
                                    viewModel.getHomeRecommendScenic(list[i].key)
                                }
                                list[i].check = i == position
                                i++
                            }
                        }

                        // A full refresh is needed because the check flags of every row may have
                        // changed.
                        adp.notifyDataSetChanged()
                    }
                }
            }
        }
        // The banner is rebuilt on every setData call.
        initAdvertisementBanner()
    }

    fun loadListData(items: List<HomeRecommendScenicDto.Items>) {
        // Jumping to the top keeps the new list from opening at the old scroll offset.
        headerView?.findViewById<RecyclerView>(R.id.rec_scenic).let { rec_scenic ->
            rec_scenic?.scrollToPosition(0);
        }
        adapter?.setNewData(items)
        // The listener is reinstalled on each call and captures this call's items, so position
        // indexes the latest list.
        adapter?.setOnItemClickListener { adapter, view, position ->
            run {
                // The item id is passed as a string extra.
                AppRouter.getInstance().build("/narration/path/ScenicHomeActivity2")
                    .withString("id", "${items[position].id}")
                    .navigation(context)

                var map : HashMap<String, String> = HashMap<String, String>()
                map.put("home_tjjj_1_name", "名字:" + items[position].name)
                MobclickAgent.onEvent(activity, "home_tjjj_1", map)
            }
        }
    }

    fun setTitle(title: String) {
        headerView?.findViewById<TextView>(R.id.tv_title).let { tvTitle ->
            tvTitle?.text = title
        }
    }

    fun setSubTitle(subTitle: String?) {
        // A subtitle made only of whitespace also hides the view.
        if (subTitle.isNullOrBlank()) {
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.visibility = View.GONE
        } else {
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.visibility = View.VISIBLE
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.text = subTitle
        }
    }


}
