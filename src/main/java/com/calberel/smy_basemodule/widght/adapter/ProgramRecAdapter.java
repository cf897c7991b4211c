/*
 * Keeps its own copy of the album cards and binds each one to item_program_rec. setNewData
 * replaces the whole list and redraws every card. addData appends and announces only the inserted
 * range, so the cards already shown stay in place. On every bind the cover height is chosen from
 * the position and the public isPB flag. A tap goes to the OnClickItem given at construction, so a
 * change to isPB shows only as cards are rebound.
 */
package com.calberel.smy_basemodule.widght.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.entity.Promote_album_list;
import com.bratetra.basecomponet.imageload.GlideWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Album cards of the home page's waterfall. With isPB the covers take two heights in turn, counted
 * from the first row under the list's headerSize headers, so the two columns are staggered.
 */
public class ProgramRecAdapter extends RecyclerView.Adapter<ProgramRecAdapter.Holder> {

    public interface OnClickItem {
        void onClick(Promote_album_list item);
    }

    public boolean isPB;
    public int headerSize;
    private final Activity activity;
    private final OnClickItem onClickItem;
    /**
     * Callers' lists are copied into this list, never kept.
     */
    private final List<Promote_album_list> data = new ArrayList<>();

    public ProgramRecAdapter(Activity activity, OnClickItem onClickItem) {
        this.activity = activity;
        this.onClickItem = onClickItem;
    }

    public void setNewData(List<Promote_album_list> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<Promote_album_list> list) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_program_rec, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Promote_album_list item = data.get(position);
        float density = activity.getResources().getDisplayMetrics().density;
        // A cover is tall when isPB is set and the position mod 4 is 0 or 3. So positions 0, 3, 4
        // and 7 are tall, and 1, 2, 5 and 6 are short. When cards fill the two columns in turn,
        // each column alternates tall and short.
        int row = position % 4;
        boolean tall = isPB && (row == 0 || row == 3);
        // The height is set on every bind because a recycled holder keeps the height of its
        // previous card. For example, 220 on a screen of density 2.0 gives 440 px.
        holder.cover.getLayoutParams().height = (int) ((tall ? 220 : 160) * density);
        GlideWrapper.loadRounddedCornersImage(item.cover_img, holder.cover, (int) (6 * density));
        holder.title.setText(item.title);
        holder.author.setText(item.nick_name);
        // The lambda captures this bind's item, so a tap reports the album the recycled holder
        // shows now.
        holder.itemView.setOnClickListener(v -> onClickItem.onClick(item));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView author;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            author = itemView.findViewById(R.id.tv_author);
        }
    }
}
