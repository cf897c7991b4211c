/*
 * Binds FM filter choices (Menu_list) to item_chip rows through a static bind that the tag and
 * drawer adapters also use.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.Menu_list;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A row of FM filter choices; the checked one is filled.
 */
public class FmFlTitleAdapter extends BaseQuickAdapter<Menu_list, BaseViewHolder> {

    public FmFlTitleAdapter(Context context) {
        super(R.layout.item_chip);
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu_list item) {
        bind(helper, item);
    }

    /**
     * Sets the chip text to the item title, then picks the look from isCheck(): opaque white text
     * on bg_chip_checked when checked, dark grey text on bg_chip otherwise.
     */
    static void bind(BaseViewHolder helper, Menu_list item) {
        TextView chip = helper.getView(R.id.tv_chip);
        chip.setText(item.title);
        chip.setBackgroundResource(item.isCheck() ? R.drawable.bg_chip_checked : R.drawable.bg_chip);
        chip.setTextColor(item.isCheck() ? 0xFFFFFFFF : 0xFF333333);
    }
}
