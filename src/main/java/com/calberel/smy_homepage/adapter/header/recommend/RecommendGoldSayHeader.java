/*
 * Shows gold-say products in the recommend tab's titled list header. onViewCreated attaches the
 * single adapter this header keeps for its whole life and makes "more" post GoToGoldSay on the
 * default EventBus. setData hides the header for a null or empty list and swaps the adapter's
 * data.
 */
package com.calberel.smy_homepage.adapter.header.recommend;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calberel.smy_homepage.R;
import com.calberel.smy_homepage.adapter.RecommendGoldSayAdapter;
import com.calberel.smy_homepage.dto.GoToGoldSay;
import com.calberel.smy_homepage.dto.GoldSay;
import com.calberel.smy_homepage.viewmodel.HomeVIewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Gold-say products; "more" moves the home tab to the gold-say page. Hidden when there is none.
 */
public class RecommendGoldSayHeader extends TitledHeader {
    /**
     * Initialized with the field, so it already exists when getView calls onViewCreated and later
     * setData calls reach the same instance.
     */
    private final RecommendGoldSayAdapter adapter = new RecommendGoldSayAdapter();

    public RecommendGoldSayHeader(Context context, RecyclerView recyclerView, HomeVIewModel viewModel) {
        super(context, recyclerView);
    }

    @Override
    protected int layoutId() {
        return R.layout.home_head_list_titled;
    }

    @Override
    protected void onViewCreated(View view) {
        ((RecyclerView) view.findViewById(R.id.rec_list)).setAdapter(adapter);
        view.findViewById(R.id.tv_more).setOnClickListener(v -> EventBus.getDefault().post(new GoToGoldSay()));
    }

    public void setData(List<GoldSay> list) {
        headerView.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setNewData(list);
    }
}
