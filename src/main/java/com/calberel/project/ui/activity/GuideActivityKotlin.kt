/*
 * Shows a paged onboarding guide in which each page pairs a raw animation resource with a title
 * image, and both are passed index-aligned to GuideAdapter. A page indicator is sized from the
 * animation array and kept in step with the ViewPager through a page-change listener. The user
 * leaves either through the adapter's callback or through the skip TextView, and both routes go
 * through startMainActivity.
 */
package com.calberel.project.ui.activity

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.project.R
import com.calberel.project.adapter.GuideAdapter
import com.calberel.project.databinding.ActivityGuideBinding
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseViewModel
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.uiframework.widget.PageIndicatorView

@Route(path = "/main/path/GuideActivity")
class GuideActivityKotlin : BaseActivityEx<ActivityGuideBinding, BaseViewModel>() {
    /**
     * Its size sets the indicator's page count, so it must stay the same length as guideImg_title
     * for pages and dots to match.
     */
    val guideImg = intArrayOf(
        R.raw.guide_anim_global,
        R.raw.guide_anim_ai,
        R.raw.guide_anim_course,
        R.raw.guide_anim_fm
    )

    /**
     * Matched to guideImg by index, so entry i labels animation i.
     */
    val guideImg_title = intArrayOf(
        R.mipmap.img_guide_title_global,
        R.mipmap.img_guide_title_ai,
        R.mipmap.img_guide_title_course,
        R.mipmap.img_guide_title_fm
    )

    override fun initView() {
        findViewById<PageIndicatorView>(R.id.indicator).initIndicator(guideImg.size)
        // The trailing lambda is the adapter's exit callback; when it fires is decided inside
        // GuideAdapter.
        val adapter = GuideAdapter(this,guideImg,guideImg_title) {
            startMainActivity()
        }
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        // The listener is attached after currentItem is set to 0, so that first selection does not
        // reach the indicator through onPageSelected.
        pagerChangeListener()

        findViewById<TextView>(R.id.jump).setOnClickListener {
            startMainActivity()
        }
    }

    private fun pagerChangeListener(){
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The pager position (0 to 3 here) is passed straight through as the indicator
                // index.
                binding.indicator.setSelectedPage(position)
            }
        })
    }

    fun startMainActivity(){
        AppRouter.getInstance().build("/main/path/MainActivity").navigation()
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun getBinding() = ActivityGuideBinding.inflate(layoutInflater)

    override fun initVariableId() = 0
}
