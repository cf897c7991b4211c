/*
 * Shows a page of gold guides: a RecyclerView whose adapter gets a header and a footer. The header
 * holds a banner, a blurred backdrop and a ViewPager of product pages, and the footer image is
 * scaled to the screen width. initView attaches the adapter and starts observing the view model,
 * and initData asks the view model to load. Each successful result goes to initRecyclerView, which
 * builds the pager, the footer and the first blur only once, guarded by inited. Page changes call
 * blurBg, which blurs each page's vertical_pic and caches it by position, and showing or hiding
 * the fragment sends timing events to the analytics agent.
 */
package com.calberel.smy_goldsay.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_goldsay.R
import com.calberel.smy_goldsay.adapter.GoldRecommendFragmentPageAdapter
import com.calberel.smy_goldsay.adapter.GoldSayAdapter
import com.calberel.smy_goldsay.bean.GoldGuideBean
import com.calberel.smy_goldsay.bean.GoldSayBean
import com.calberel.smy_goldsay.bean.GoldTourBean
import com.calberel.smy_goldsay.databinding.FragmentGoldSayBinding
import com.calberel.smy_goldsay.viewmodel.GoldSayFactory
import com.calberel.smy_goldsay.viewmodel.GoldSayViewModel
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

class GoldSayFragment : BaseFragmentEx<FragmentGoldSayBinding, GoldSayViewModel>() {
    //用于显示模糊背景
    val blurIvList = mutableListOf<Bitmap>()
    /**
     * Blurred bitmaps keyed by pager position. blurBg fills it and nothing here clears it, so a
     * position keeps its first blur across later loads.
     */
    private val blurCache = mutableMapOf<Int, Bitmap>()
    /**
     * Created on the first successful load and reused afterwards. blurBg dereferences it without a
     * check, and it is only reached from initRecyclerView or the pager built there, after this is
     * set.
     */
    private var headerView: View? = null
    private var footerView: View? = null
    private var vpAdapter: GoldRecommendFragmentPageAdapter? = null
    private val mAdapter: GoldSayAdapter = GoldSayAdapter()
    /**
     * Holds the latest loaded data. The page listener reads product_list from here, not from the
     * response that built the pager.
     */
    private var mGoldTourBean: GoldTourBean? = null
    /**
     * Set by onRefresh only when it reloads. The observer stops its spinner on every emission.
     */
    private var home_refreshLayout: SwipeRefreshLayout? = null
    /**
     * Set each time the fragment is shown and stays 0 until the first show.
     */
    var onStartTime: Long = 0
    /**
     * Becomes true after the first successful load, so the pager, its listener, the footer load
     * and the initial blur are set up only once.
     */
    private var inited = false
    /**
     * Showing stores the time. Hiding logs the tab click and reports whole seconds since then.
     * For example, 125500 ms elapsed gives "125s", because integer division truncates.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            val map: MutableMap<String, String> = HashMap()
            map["btn_click"] = "tab_金牌说按钮"
            MobclickAgent.onEvent(activity, "home_tab_jps", map)
            // Zero means the fragment has not been shown again yet, so there is no duration to report.
            if (onStartTime == 0L) {
                return
            }
            val timeMap: MutableMap<String, String> = HashMap()
            timeMap.put(
                "sy_time",
                "tab_金牌说首页 " + (System.currentTimeMillis() - onStartTime) / 1000 + "s"
            )
            MobclickAgent.onEvent(activity, "home_tab_jpssy", timeMap)
        } else {
            onStartTime = System.currentTimeMillis()
        }
    }
    override fun getBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): FragmentGoldSayBinding {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the inflater,
        // group and bundle passed in.
        return FragmentGoldSayBinding.inflate(layoutInflater)
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        // The observer has to be registered for the results of getGoldTourBean to reach
        // initRecyclerView.
        initObserver()

    }

    private fun initRecyclerView(goldTour: GoldTourBean) {
        val product_list: MutableList<GoldTourBean.Product>? = goldTour.product_list
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.header_gold_say, null)
        }
        if (footerView == null) {
            footerView = LayoutInflater.from(activity).inflate(R.layout.footer_gold_say, null)
        }
        // The banner is reloaded on every successful load, unlike the pager and the footer.
        headerView!!.findViewById<ImageView>(R.id.iv).apply {
            Glide.with(this@GoldSayFragment.requireActivity())
                .load(goldTour.banner)
                .fitCenter()
                .into(this)
        }

        if (!inited) {
            // Shows the blur for page 0 up front, because ViewPager does not call onPageSelected
            // for the initial page.
            blurBg(product_list, 0)
        }
        if (!inited) {
            inited = true
            headerView!!.findViewById<ViewPager>(R.id.vp).apply {
                val fragmentList = mutableListOf<Fragment>()
                product_list?.let {
                    // A null or empty list leaves the pager with no pages.
                    if (it.isNotEmpty()){
                        product_list.forEach {
                            fragmentList.add(GoldRecommendFragment(it))
                        }
                    }
                }

                vpAdapter =
                    GoldRecommendFragmentPageAdapter(this@GoldSayFragment.fragmentManager!!, fragmentList)
                adapter = vpAdapter
                // Converts 20 dp to pixels, e.g. 60 px at a density of 3.
                pageMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    resources.displayMetrics
                ).toInt()
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        blurBg(mGoldTourBean?.product_list, position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {}

                })
            }
            // The footer bitmap is fetched first, bypassing the memory cache, only to read its
            // size. It is then loaded a second time into the ImageView after the view has been
            // resized.
            Glide.with(this@GoldSayFragment.requireActivity())
                .asBitmap()
                .load(goldTour.foot)
                .skipMemoryCache(true)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val width = resource.width
                        val height = resource.height
                        val appScreenWidth = ScreenUtils.getAppScreenWidth()
                        footerView!!.findViewById<ImageView>(R.id.iv).apply {
                            layoutParams = layoutParams.apply {
                                this.width = appScreenWidth
                                // Keeps the image's aspect ratio at full screen width. Multiplying
                                // before dividing limits integer truncation, e.g. a 1080 px screen
                                // with a 750x1500 image gives 1080*1500/750 = 2160.
                                this.height = appScreenWidth * height / width

                            }
                            Glide.with(this@GoldSayFragment.requireActivity())
                                .asBitmap()
                                .load(goldTour.foot)
                                .into(this)
                        }
                    }
                })

        }
        with(mAdapter) {
            // Header and footer are added only when absent, so repeated successes do not stack
            // duplicates.
            if (headerLayoutCount == 0) {
                addHeaderView(headerView!!)
            }
            if (footerLayoutCount == 0) {
                addFooterView(footerView!!)
            }
            val s: MutableList<GoldSayBean> = java.util.ArrayList<GoldSayBean>()
            s.add(GoldSayBean().apply {
                itemType = 1
                title = "金牌导游"
            })
            s.add(GoldSayBean().apply {
                itemType = 2
                val goldSayList: MutableList<GoldGuideBean> = java.util.ArrayList<GoldGuideBean>()
                for (i in 0..9) {
                    goldSayList.add(GoldGuideBean().apply {
                        this.name = "李明"
                        labelName = "认证主讲"
                        description = "古董界声名显赫的坚定专家"
                    })
                }
                this.goldSayList = goldSayList
            })
            setNewData(null)
        }
    }

    private fun blurBg(
        list: MutableList<GoldTourBean.Product>?,
        position: Int
    ) {
        val blurIv = headerView!!.findViewById<ImageView>(R.id.blurIv)
        // A null or empty list leaves the backdrop unchanged. Otherwise position must be a valid
        // index into list.
        if (!list.isNullOrEmpty()) {
            // A cached blur exists only for pages already loaded; other pages load and
            // blur vertical_pic first.
            val bitmap = blurCache[position]
            // A cached blur is shown directly, skipping both the download and the blur.
            if (bitmap != null) {
                Glide.with(requireActivity()).load(bitmap).into(blurIv)
            } else {
                Glide.with(requireActivity())
                    .asBitmap()
                    .load(list[position].vertical_pic)
                    .skipMemoryCache(true)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Blurs at scale 1 with radius 14 and caches the result under this
                            // position, so returning to the page reuses it.
                            val fastBlur = ImageUtils.fastBlur(resource, 1f, 14f)
                            Glide.with(requireActivity()).load(fastBlur).into(blurIv)
                            blurCache[position] = fastBlur
                        }
                    })
            }
        }
    }

    private fun initObserver() {
        (viewModel as GoldSayViewModel).getGetGoldTourBean()
            .observe(this@GoldSayFragment, { resource ->
                home_refreshLayout?.isRefreshing = false
                // Only SUCCESS and ERROR are handled, so any other status only stops the spinner
                // above.
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        mGoldTourBean = resource.data
                        // On SUCCESS, data must be non-null, because the !! throws on null.
                        initRecyclerView(resource.data!!)
                    }

                    Resource.Status.ERROR -> {
                        ToastUtils.showShort(resource.message)
                    }
                }
            })
    }

    override fun initData() {
        super.initData()
        // Starts the load whose result reaches the observer from initObserver. onRefresh also
        // calls this to reload.
        viewModel.getGoldTourBean()
    }

    override fun getViewModel(): GoldSayViewModel {
        // Returns the view model scoped to this fragment, created through GoldSayFactory with
        // mContext.
        return ViewModelProvider(this, GoldSayFactory.get(mContext))[GoldSayViewModel::class.java]
    }

    fun onRefresh(refreshLayout: SwipeRefreshLayout?) {
        // When getHidden is false, the spinner reference is dropped and nothing reloads. Otherwise
        // the layout is kept so that the observer can stop its spinner when the reload finishes.
        if (!getHidden) {
            this.home_refreshLayout = null
        } else {
            this.home_refreshLayout = refreshLayout
            initData()
        }
    }
}
