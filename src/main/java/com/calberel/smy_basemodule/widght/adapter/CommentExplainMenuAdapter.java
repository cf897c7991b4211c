package com.calberel.smy_basemodule.widght.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_basemodule.R;
import com.bratetra.basecomponet.common.bean.Menu_list;

/**
 * A strip of choice chips; the checked one is filled. A tap on a chip (tvcate) reaches the item
 * child click listener.
 */
public class CommentExplainMenuAdapter extends BaseQuickAdapter<Menu_list, BaseViewHolder> {

    public CommentExplainMenuAdapter(Context context) {
        super(R.layout.item_menu_chip);
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu_list item) {
        TextView chip = helper.getView(R.id.tvcate);
        chip.setText(item.title);
        chip.setSelected(item.check);
        chip.setTextColor(mContext.getResources().getColor(item.check ? R.color.white : R.color.color_333333));
        chip.setBackgroundResource(item.check ? R.drawable.bg_chip_checked : R.drawable.bg_chip);
        helper.addOnClickListener(R.id.tvcate);
    }
}
