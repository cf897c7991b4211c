/*
 * A plain RecyclerView adapter over a list of GuiderBean. It shows each narration's name and
 * listener count in the media row layout and, on tap, opens its share card in WebActivity.
 */
package com.calberel.smy_basemodule.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.basecomponet.common.bean.GuiderBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.ui.activity.WebActivity;

import java.util.List;

/**
 * A narrator's narrations to share: a tap opens the narration's share card.
 */
public class ShareJJAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept so that row taps can start WebActivity from this activity.
     */
    private final FragmentActivity activity;
    private final List<GuiderBean> items;

    public ShareJJAdapter(FragmentActivity activity, List<GuiderBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GuiderBean item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.name);
        ((TextView) holder.itemView.findViewById(R.id.tv_desc)).setText(item.listen_cnt + "人收听");
        // The listener is set on every bind, so a recycled row drops the previous item's listener
        // for this one.
        holder.itemView.setOnClickListener(v -> {
            String card = item.getShare_card_url();
            // A card value containing http is used as it is. Otherwise it is treated as a path and
            // joined after APIURL.host, so card/5 becomes the host followed by card/5.
            String url = card.contains("http") ? card : APIURL.host + card;
            WebActivity.open(activity, "", url, WebActivity.OPENTYPE_BOWEN);
        });
    }
}
