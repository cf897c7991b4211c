/*
 * Feeds a RecyclerView with FM audio items. Each row is a fresh FmListItem built from the
 * activity, and binding a row hands the bean at that position to its setData. The list starts
 * empty and is swapped wholesale through setBeans.
 */
package com.bratetra.fmmodule.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calberel.smy_basemodule.widght.item.FmListItem;
import com.bratetra.basecomponet.common.bean.FmAudioItemBean;

import java.util.ArrayList;
import java.util.List;

public class FmListAdapter extends RecyclerView.Adapter<FmListAdapter.FmListViewHolder> {

    private Activity activity;
    private List<FmAudioItemBean> beans = new ArrayList();

    public FmListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the bean's hashCode, so beans with equal hashes share an id, and
        // RecyclerView uses these ids only when stable ids are turned on.
        return beans.get(position).hashCode();
    }

    @Override
    public FmListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FmListViewHolder(new FmListItem(activity));
    }

    @Override
    public void onBindViewHolder(FmListViewHolder holder, int position) {
        FmAudioItemBean bean = beans.get(position);
        holder.contentView.setData(bean);
    }

    public List<FmAudioItemBean> getBeans() {
        return beans;
    }

    /**
     * Replaces the list reference without notifying the adapter, so the RecyclerView redraws only
     * after a notify call.
     */
    public void setBeans(List<FmAudioItemBean> beans) {
        this.beans = beans;
    }

    public class FmListViewHolder extends RecyclerView.ViewHolder {

        public FmListItem contentView;

        public FmListViewHolder(FmListItem itemView) {
            super(itemView);
            this.contentView = itemView;
        }
    }

}
