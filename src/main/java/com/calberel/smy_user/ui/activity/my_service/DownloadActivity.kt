/*
 * Shows the user's downloads as two swipeable pages: a guide-download page
 * (MyDownloadScenicFragment) first, then an FM-download page. initView reads a selection type from
 * the intent, forces it to 1 when there is no network, and passes it only to the first page.
 * initPage then builds the fragments, links the TabLayout to the ViewPager, gives each tab a
 * custom view, and restyles tabs as the selection changes. The time between onStart and onStop is
 * reported as a Umeng event. A result with request code 1 and RESULT_OK asks the first page to
 * refresh.
 */
package com.calberel.smy_user.ui.activity.my_service

import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.material.tabs.TabLayout
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseFragmentPagerAdapter
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.ActivityOrderCourseBinding
import com.calberel.smy_user.ui.fragment.my_service.MyDownloadFmFragment
import com.calberel.smy_user.ui.fragment.my_service.MyDownloadScenicFragment
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.umeng.analytics.MobclickAgent

/*
 * 下载
 */
@Route(path = "/User/path/DownloadActivity")
class DownloadActivity : BaseActivityEx<ActivityOrderCourseBinding, UserViewModel>() {

    /**
     * 友盟统计用的页面开始时间
     */
    var onStartTime: Long = 0

    private var pagerAdapter: BaseFragmentPagerAdapter? = null
    /**
     * Must be set before initPage runs, because it is read only when the first fragment is
     * created.
     */
    private var scenicSelectType: Int = 0 //传给MyDownloadScenicFragment的默认选中状态，无网络时为1
    /**
     * The index of each title is also its page index: index 0 gets the guide fragment and the
     * first tab's dark text colour, and every other index gets an FM fragment.
     */
    private val titles = arrayOf("讲解", "FM")
    /**
     * Filled by initPage in title order; onActivityResult relies on element 0 being the guide
     * fragment.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    override fun initToolBar() {
        mToolBarTitle.text = "下载"
    }

    override fun onStart() {
        super.onStart()
        onStartTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // A zero start time means nothing is pending, and resetting it afterwards sends only one
        // event for each start/stop pair.
        if (onStartTime != 0L) {
            val map = HashMap<String, String>()
            // Whole seconds by integer division, e.g. 65,400 ms elapsed gives 65 and the value
            // "下载页停留时间 65s".
            map["xz_time"] =
                "下载页停留时间 " + (System.currentTimeMillis() - onStartTime) / 1000 + "s"
            MobclickAgent.onEvent(this, "home_xz", map)
            onStartTime = 0
        }
    }

    override fun getBinding(): ActivityOrderCourseBinding {
        return ActivityOrderCourseBinding.inflate(layoutInflater)
    }


    //提供ViewModel的id
    override fun initVariableId(): Int {
        return 0
    }

    override fun getViewModel(): UserViewModel {
        return ViewModelProvider(this, UserFactory.get(mContext)).get(UserViewModel::class.java)
    }


    override fun initView() {
        scenicSelectType =
            intent.getIntExtra("scenicSelectType", 0)
        // Being offline overrides any value from the intent.
        if (!NetworkUtils.isConnected()) {
            scenicSelectType = 1
        }
        initPage()

    }

    fun initPage() {
        // On the first call pagerAdapter is still null, so nothing is cleared.
        pagerAdapter?.clear(findViewById<ViewPager>(R.id.vp))
        for (index in titles.indices) {
            if (index == 0) {
                fragments.add(MyDownloadScenicFragment.newInstance(index, scenicSelectType))
            } else {
                fragments.add(MyDownloadFmFragment.newInstance(index))
            }
        }
        // Linking before the adapter exists works because the TabLayout rebuilds its tabs when the
        // pager's adapter is assigned below.
        findViewById<TabLayout>(R.id.table_layout).setupWithViewPager(
            findViewById<ViewPager>(
                R.id.vp
            ), false
        )

        pagerAdapter = BaseFragmentPagerAdapter(fragments, supportFragmentManager)
        findViewById<ViewPager>(R.id.vp).adapter = pagerAdapter
        // The !! requires the adapter to have produced at least one tab per title.
        titles.forEachIndexed lit@{ index, s ->
            findViewById<TabLayout>(R.id.table_layout).getTabAt(index)!!
                .setText(s)
        }
        // Selection changes restyle the tabs in both directions; reselecting a tab changes
        // nothing.
        findViewById<TabLayout>(R.id.table_layout).setOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

        })
        val tabCount: Int = findViewById<TabLayout>(R.id.table_layout).getTabCount()
        // The custom views must exist before any restyling, because updateTabTextView dereferences
        // customView with !!.
        for (i in 0 until tabCount) {
            val tabAt: TabLayout.Tab? = findViewById<TabLayout>(R.id.table_layout).getTabAt(i)
            tabAt?.customView = getTabView(i)
        }

        // The tab that is already selected gets the selected style here, because the listener only
        // reacts to later changes.
        val tabAt: TabLayout.Tab? =
            findViewById<TabLayout>(R.id.table_layout).getTabAt(
                findViewById<TabLayout>(R.id.table_layout).getSelectedTabPosition()
            )
        tabAt?.let {
            updateTabTextView(tabAt, true)
        }
    }

    private fun getTabView(i: Int): View? {
        val view: View = LayoutInflater.from(this).inflate(R.layout.tab_item, null)
        val textView: TextView = view.findViewById(R.id.tab_item_textview)
        textView.text = titles[i]
        // Only the first tab starts dark, matching the default selection on page 0.
        if (i == 0) {
            textView.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            textView.setTextColor(resources.getColor(R.color.color_666666))
        }
        return view
    }

    private fun updateTabTextView(tab: TabLayout.Tab, status: Boolean) {
        // The indicator view is optional (safe calls below), but the text view is required.
        var my_tab_item_view: View? = tab.customView?.findViewById(R.id.tab_item_indicator)
        // Selected: bold text, colour 333333, size 20, indicator visible. Unselected: normal text,
        // colour 666666, size 15, indicator INVISIBLE, so it still keeps its layout space.
        if (status) {
            var tab_item_text: TextView = tab.customView!!.findViewById(R.id.tab_item_textview)
            tab_item_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tab_item_text.setTextColor(resources.getColor(R.color.color_333333))
            tab_item_text.text = tab.text
            tab_item_text.textSize = 20F
            my_tab_item_view?.setVisibility(View.VISIBLE)
        } else {
            var tab_item_text: TextView = tab.customView!!.findViewById(R.id.tab_item_textview)
            tab_item_text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tab_item_text.setTextColor(resources.getColor(R.color.color_666666))
            tab_item_text.text = tab.text
            tab_item_text.textSize = 15F
            my_tab_item_view?.visibility = View.INVISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //首先刷新讲解的Fragment
            try {
                // If element 0 is not the guide fragment, the cast throws; the exception is caught
                // and only printed.
                if (fragments.isNotEmpty()) {
                    (fragments[0] as MyDownloadScenicFragment).onRefreshAllUI()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}
