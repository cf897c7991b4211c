/*
 * Lists the tour-guide garden's courses in the recommend tab's titled list header and routes taps
 * on them. onViewCreated attaches the anonymous adapter, makes "more" post GoToGuide on the
 * default EventBus and installs the item click rule. setH5Url stores the page that rule reads at
 * tap time, and setData hides the header for an empty list before swapping the data.
 */
package com.calberel.smy_homepage.adapter.header.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_basemodule.common.Constants;
import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_homepage.R;
import com.calberel.smy_homepage.adapter.bean.GuideCourseBean;
import com.calberel.smy_homepage.dto.GoToGuide;
import com.calberel.smy_homepage.viewmodel.HomeVIewModel;
import com.bratetra.basecomponet.imageload.GlideWrapper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Courses of the tour-guide garden; "more" moves the home tab to the tour-guide page. A course for
 * certified guides only opens the garden's page (where guides get certified) until the user is
 * one; any other opens the course. Hidden when there is none.
 */
public class RecommendGuideHeader extends TitledHeader {
    /**
     * Read only when an item is tapped, so setting it after setData still takes effect; while it
     * is null or empty, every tap opens the course itself.
     */
    private String h5Url;
    /**
     * Uses the same card layout as the other home lists: the title goes into tv_name and the
     * cover, with corner radius 8, goes into iv_cover.
     */
    private final BaseQuickAdapter<GuideCourseBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<GuideCourseBean, BaseViewHolder>(R.layout.item_home_card) {
                @Override
                protected void convert(BaseViewHolder helper, GuideCourseBean item) {
                    helper.setText(R.id.tv_name, item.getTitle());
                    GlideWrapper.loadRounddedCornersImage(item.getCover_img(), (ImageView) helper.getView(R.id.iv_cover), 8);
                }
            };

    public RecommendGuideHeader(Context context, RecyclerView recyclerView, HomeVIewModel viewModel) {
        super(context, recyclerView);
    }

    @Override
    protected int layoutId() {
        return R.layout.home_head_list_titled;
    }

    @Override
    protected void onViewCreated(View view) {
        ((RecyclerView) view.findViewById(R.id.rec_list)).setAdapter(adapter);
        view.findViewById(R.id.tv_more).setOnClickListener(v -> EventBus.getDefault().post(new GoToGuide()));
        adapter.setOnItemClickListener((a, v, position) -> {
            GuideCourseBean course = adapter.getItem(position);
            // The web page opens only when all three hold: is_certification is exactly "1",
            // Constants.isCertification is false and h5Url is not empty. For example, a "1" course
            // tapped by a certified user, or tapped with no h5Url, falls through to the course
            // player.
            if ("1".equals(course.is_certification()) && !Constants.isCertification && !TextUtils.isEmpty(h5Url)) {
                WebActivity.open(activity, "", h5Url, 0);
            } else {
                // Routes by path string and passes the course id as the "id" extra.
                AppRouter.getInstance().build("/course/path/CoursePlayActivity")
                        .withString("id", course.getId())
                        .navigation(activity);
            }
        });
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setData(ArrayList<GuideCourseBean> list) {
        // The list must be non-null; an empty list hides the header.
        headerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setNewData(list);
    }
}
