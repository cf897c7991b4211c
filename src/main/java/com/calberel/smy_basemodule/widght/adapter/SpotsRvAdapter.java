package com.calberel.smy_basemodule.widght.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.basecomponet.common.bean.BroadCastPointBean;
import com.calberel.smy_basemodule.widght.item.SpotItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A recycler list of the narration points of the scenic spot parent_id, each a SpotItem. from
 * tells the page the list is on (the items play, open the play page or hand the point on by it);
 * is_lock: the ticket is not bought, so only the free points (can_listen 1) play; an online
 * museum's points are grouped by hall.
 */
public class SpotsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** On a scenic spot's home page. */
    public static final int FROM_SCENIC_HOME = 0;
    /** On the play page of the points. */
    public static final int FROM_SPOT_PLAY = 1;
    /** In the AI screen's scenic search. */
    public static final int FROM_SCENIC_SEARCH_AI = 2;

    private final Context context;
    private final int parent_id;
    private final int from;
    private final ArrayList<BroadCastPointBean> beans = new ArrayList<>();
    private boolean is_lock = true;
    private boolean is_museum_online;
    private boolean is_must_listen_tab;
    /** The route the points are on (from a route's page); none here. */
    private Serializable route;

    public SpotsRvAdapter(Context context, int parent_id, int from) {
        this.context = context;
        this.parent_id = parent_id;
        this.from = from;
    }

    public void setBeans(List<BroadCastPointBean> list, boolean is_lock, boolean is_museum_online) {
        beans.clear();
        beans.addAll(list);
        this.is_lock = is_lock;
        this.is_museum_online = is_museum_online;
        notifyDataSetChanged();
    }

    public ArrayList<BroadCastPointBean> getBeans() {
        return beans;
    }

    public boolean isIs_lock() {
        return is_lock;
    }

    public int getFrom() {
        return from;
    }

    public Serializable getRoute() {
        return route;
    }

    public boolean isIs_museum_online() {
        return is_museum_online;
    }

    public boolean isIs_must_listen_tab() {
        return is_must_listen_tab;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new SpotItem(context, this, parent_id)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SpotItem) holder.itemView).setData(beans.get(position), position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }
}
