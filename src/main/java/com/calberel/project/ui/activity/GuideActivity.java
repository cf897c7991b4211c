/*
 * First-run guide. A ViewPager shows three guide images, and a page indicator follows the selected
 * page. Either the adapter's callback or the skip button opens the main screen and closes this
 * activity.
 */
package com.calberel.project.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calberel.project.R;
import com.calberel.project.adapter.GuideAdapter;
import com.calberel.project.databinding.ActivityGuideBinding;
import com.calberel.smy_basemodule.base.BaseActivityEx;
import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_comlibrary.arouter.AppRouter;

public class GuideActivity extends BaseActivityEx<ActivityGuideBinding, BaseViewModel> {

    /**
     * Three pages; the initIndicator(3) call below must match this array's length.
     */
    private int[] guideImg = new int[]{R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03};

    @Override
    protected void initView() {
        binding.indicator.initIndicator(3);
        // The same image array is passed for both image arguments, and the adapter's onclick
        // callback ends the guide.
        GuideAdapter guideAdapter = new GuideAdapter(this, guideImg,guideImg, new GuideAdapter.OnListener() {
            @Override
            public void onclick() {
                startMainActivity();
            }
        });
        binding.viewPager.setAdapter(guideAdapter);
        binding.viewPager.setCurrentItem(0);
        pagerChangeListener();
        binding.jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMainActivity();
            }
        });
    }

    private void pagerChangeListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Keeps the indicator on the page in view; for example, swiping to the third image
            // selects position 2.
            @Override
            public void onPageSelected(int position) {
                //设置页标的选中
                binding.indicator.setSelectedPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Both exit paths call this method. Calling finish() after navigating removes the guide from
     * the back stack, so Back from MainActivity doesn't return here.
     */
    public void startMainActivity() {
        AppRouter.getInstance().build("/main/path/MainActivity").navigation(mContext);
        finish();
    }

    /**
     * No data-binding variable id and no view model are supplied; views are reached only through
     * binding.
     */
    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected ActivityGuideBinding getBinding() {
        return ActivityGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

}
