/*
 * Feeds a ListView with one SpotItem row per BroadCastPointBean. The list handed in at
 * construction is kept as given, not copied. Each SpotItem receives the adapter itself, so it can
 * read the lock flag and the whole list through isIs_lock and getBeans.
 */
package com.calberel.smy_basemodule.widght.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.common.bean.BroadCastPointBean;
import com.calberel.smy_basemodule.widght.item.SpotItem;

import java.util.List;

/**
 * A list view's narration points of one scenic spot, each a SpotItem; is_lock: the ticket is not
 * bought, so only the free points (can_listen 1) play.
 */
public class SpotAdapter extends BaseAdapter {
    private final Context context;
    private final List<BroadCastPointBean> beans;
    private final boolean is_lock;

    public SpotAdapter(Context context, List<BroadCastPointBean> beans, boolean is_lock) {
        this.context = context;
        this.beans = beans;
        this.is_lock = is_lock;
    }

    public boolean isIs_lock() {
        return is_lock;
    }

    public List<BroadCastPointBean> getBeans() {
        return beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is already a SpotItem. setData then replaces its
        // bean and position.
        SpotItem item = convertView instanceof SpotItem ? (SpotItem) convertView : new SpotItem(context, this);
        item.setData(beans.get(position), position);
        return item;
    }
}
