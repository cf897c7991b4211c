/*
 * Binds each GuiderInfoBean's name, slogan and avatar into item_guider_info.
 */
package com.calberel.smy_basemodule.common.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_basemodule.R;
import com.bratetra.basecomponet.common.bean.GuiderInfoBean;

/**
 * Guide cards: round avatar, name and slogan.
 */
public class GuiderInfoAdapter extends BaseQuickAdapter<GuiderInfoBean, BaseViewHolder> {

    public GuiderInfoAdapter() {
        super(R.layout.item_guider_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuiderInfoBean item) {
        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_slogan, item.guider_slogan);
        // mContext is the adapter's context from BaseQuickAdapter. circleCrop crops the avatar to
        // a circle, and Glide ties the load to that context.
        Glide.with(mContext).load(item.avatar_url).circleCrop().into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
