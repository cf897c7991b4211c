package com.calberel.smy_basemodule.widght.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.bean.BroadCastPointBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.calberel.smy_basemodule.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A museum's treasures (宝), each a narration point: picture, name, and "试听" on the free ones
 * (can_listen 1) or a lock on the others while the ticket is not bought (hasPay not 1).
 */
public class RecommendItemAdapter extends BaseQuickAdapter<BroadCastPointBean, BaseViewHolder> {
    private final int hasPay;

    public RecommendItemAdapter(Context context, int hasPay) {
        super(R.layout.item_bao);
        this.hasPay = hasPay;
    }

    @Override
    protected void convert(BaseViewHolder helper, BroadCastPointBean item) {
        helper.setText(R.id.tv_bao_name, item.getName());
        helper.setGone(R.id.tv_bao_trial, hasPay != 1 && item.getCan_listen() == 1);
        helper.setGone(R.id.iv_bao_lock, hasPay != 1 && item.getCan_listen() != 1);
        GlideWrapper.loadRounddedCornersImage(item.getIcon_url(), (ImageView) helper.getView(R.id.iv_bao), 6);
    }
}
