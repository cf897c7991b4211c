/*
 * Hosts three download lists for one product: destinations, cities and scenic spots. Each fragment
 * is built with the same obj_type, product_no and order_id extras. They sit in a ViewPager linked
 * to the tab layout, and the tab titles are set after the adapter, so they replace whatever the
 * tabs got from it.
 */
package com.calberel.smy_user.ui.activity.my_service

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseFragmentPagerAdapter
import com.calberel.smy_user.databinding.ActivityOrderCourseBinding
import com.calberel.smy_user.ui.fragment.my_service.CityDownloadFragment
import com.calberel.smy_user.ui.fragment.my_service.CountryDownloadFragment
import com.calberel.smy_user.ui.fragment.my_service.SingleScenicDownloadFragment
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel

/**
 * Host of a bundle's download lists (rows of obj_type 3 and 97): its destinations, cities and
 * scenics, one tab each, for the package named by the extras.
 */
@Route(path = "/User/path/TwoLevelDownloadActivity")
class TwoLevelDownloadActivity : BaseActivityEx<ActivityOrderCourseBinding, UserViewModel>() {

    override fun initToolBar() {
        // The title is used exactly as given in "two_level_download_title".
        mToolBarTitle.text = intent.getStringExtra("two_level_download_title")
    }

    override fun initView() {
        // Missing extras fall back to 0, or an empty product number, and are passed on as such.
        val objType = intent.getIntExtra("obj_type", 0)
        val productNo = intent.getStringExtra("product_no") ?: ""
        val orderId = intent.getIntExtra("order_id", 0)
        val fragments = arrayListOf<Fragment>(
            CountryDownloadFragment.newInstance(objType, productNo, orderId),
            CityDownloadFragment.newInstance(objType, productNo, orderId),
            SingleScenicDownloadFragment.newInstance(objType, productNo, orderId)
        )
        // Linked before the adapter is set. false keeps the tabs from being rebuilt when the
        // adapter's data changes, which would drop the titles set below.
        binding.tableLayout.setupWithViewPager(binding.vp, false)
        binding.vp.adapter = BaseFragmentPagerAdapter(fragments, supportFragmentManager)
        // Runs after the adapter is set, since the tabs are created from it; getTabAt is
        // null-checked in case fewer tabs exist.
        arrayOf("目的地", "城市", "景区").forEachIndexed { index, title -> binding.tableLayout.getTabAt(index)?.text = title }
    }

    override fun initVariableId(): Int = 0

    override fun getBinding(): ActivityOrderCourseBinding = ActivityOrderCourseBinding.inflate(layoutInflater)

    override fun getViewModel(): UserViewModel =
        ViewModelProvider(this, UserFactory.get(mContext)).get(UserViewModel::class.java)
}
