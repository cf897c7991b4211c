/*
 * Shows themed topics as the recommend tab's carousel by copying each RecommendThemeDto into an
 * Ad_info, so BannerAdapter can display it. setData hides the header for a null or empty list. A
 * tap routes by path to the topic detail page with the tapped slide's id.
 */
package com.calberel.smy_homepage.adapter.header.recommend;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calberel.smy_basemodule.entity.Ad_info;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_homepage.R;
import com.calberel.smy_homepage.adapter.BannerAdapter;
import com.calberel.smy_homepage.dto.RecommendThemeDto;
import com.calberel.uiframework.banner.BannerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Themed topics: a carousel whose slides open the topic. Hidden when there is none.
 */
public class RecommendThemeHeader extends TitledHeader {

    public RecommendThemeHeader(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    protected int layoutId() {
        return R.layout.home_head_banner_titled;
    }

    public void setData(List<RecommendThemeDto> list) {
        headerView.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        // A null list yields an empty slide list, so the adapter still gets a non-null list with
        // zero slides.
        List<Ad_info> slides = new ArrayList<>();
        if (list != null) {
            for (RecommendThemeDto theme : list) {
                Ad_info slide = new Ad_info();
                slide.id = theme.id;
                slide.title = theme.title;
                slide.img_url = theme.img_url;
                // The link is carried over as url, but the click handler below reads only id.
                slide.url = theme.link;
                slides.add(slide);
            }
        }
        BannerAdapter adapter = new BannerAdapter(activity, slides);
        // Reads slides, which has the same order and size as the dto list, so the position matches
        // the slide shown.
        adapter.setOnBannerItemClickListener(position -> AppRouter.getInstance()
                .build("/video/path/TopicDetailActivity")
                .withString("id", slides.get(position).id)
                .navigation(activity));
        ((BannerLayout) headerView.findViewById(R.id.banner_layout)).setAdapter(adapter);
    }
}
