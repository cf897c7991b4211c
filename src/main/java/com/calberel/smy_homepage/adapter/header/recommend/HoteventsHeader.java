/*
 * Fills the recommend tab's hot-events carousel from a list of ads. setData hides the header when
 * the list is null or empty, builds a fresh BannerAdapter on each call, and makes a tap post an
 * ActivityEvent on the default EventBus that asks to open WebActivity with the tapped slide's url.
 */
package com.calberel.smy_homepage.adapter.header.recommend;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calberel.smy_basemodule.entity.Ad_info;
import com.calberel.smy_homepage.R;
import com.calberel.smy_homepage.adapter.BannerAdapter;
import com.calberel.uiframework.banner.BannerLayout;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Hot events: a carousel whose slides open the event's page. Hidden when there is none.
 */
public class HoteventsHeader extends TitledHeader {

    public HoteventsHeader(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    protected int layoutId() {
        return R.layout.home_head_banner_titled;
    }

    public void setData(List<Ad_info> list) {
        // Needs headerView, so getView must have run before setData.
        headerView.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        BannerAdapter adapter = new BannerAdapter(activity, list);
        // The listener reads the same list the adapter shows, so a slide's position indexes the
        // matching ad.
        adapter.setOnBannerItemClickListener(position -> {
            ActivityEvent event = new ActivityEvent("open", "WebActivity");
            event.setParam1("");
            event.setParam2(list.get(position).url);
            EventBus.getDefault().post(event);
        });
        ((BannerLayout) headerView.findViewById(R.id.banner_layout)).setAdapter(adapter);
    }
}
