/*
 * Keeps a single choice across a chip list: a tap clears every other item's check flag and redraws
 * before the position goes out through its own listener interface, since the library's item-click
 * slot is used by the adapter itself.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.content.Context;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.Menu_list;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A list of the FM filter drawer: one choice checked at a time; a tap checks it and then tells
 * the listener.
 */
public class Fm_FlAdapter extends BaseQuickAdapter<Menu_list, BaseViewHolder> {

    public interface OnItemClickNewListener {
        void onItemClick(int position);
    }

    private OnItemClickNewListener newListener;

    public Fm_FlAdapter(Context context) {
        super(R.layout.item_chip);
        setOnItemClickListener((adapter, view, position) -> {
            // Checks exactly the tapped index and unchecks every other, so at most one item is
            // checked after any tap.
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setCheck(i == position);
            }
            notifyDataSetChanged();
            // The listener runs after the flags change and the list is redrawn, so it already sees
            // the new choice as checked.
            if (newListener != null) {
                newListener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickNewListener(OnItemClickNewListener listener) {
        newListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu_list item) {
        FmFlTitleAdapter.bind(helper, item);
    }
}
