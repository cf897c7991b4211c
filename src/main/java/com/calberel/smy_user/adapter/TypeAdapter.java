/*
 * Binds each TypeListBean to an item_chip. Every bind sets the chip's text, and also its text
 * color and background from the checked flag, so a recycled chip never keeps the look of the last
 * item it showed.
 */
package com.calberel.smy_user.adapter;

import android.content.Context;

import com.calberel.smy_basemodule.dto.TypeListBean;
import com.calberel.smy_user.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** The kinds of the user's comments as chips; the checked one is highlighted. */
public class TypeAdapter extends BaseQuickAdapter<TypeListBean, BaseViewHolder> {
    /**
     * Used only to resolve color resources.
     */
    private final Context context;

    public TypeAdapter(Context context) {
        super(R.layout.item_chip);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeListBean item) {
        helper.setText(R.id.tv_chip, item.name);
        // Checked chips get white text, others color_333333.
        helper.setTextColor(R.id.tv_chip, context.getResources().getColor(item.isIscheck() ? R.color.white : R.color.color_333333));
        helper.getView(R.id.tv_chip).setBackgroundResource(item.isIscheck() ? R.drawable.bg_green3 : R.drawable.bg_chip);
    }
}
