package com.calberel.smy_basemodule.widght.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.bean.GuiderBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.calberel.smy_basemodule.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Narrations of a scenic spot or museum: card (top_view) with its cover and name, the narrator
 * (iv_avatar, name), listeners, the "enter" button (tv_guide) and a lock on the ones the user has
 * not bought (is_lock 1 as the server last said, read again by refreshLockState).
 */
public class NarrationListAdapter extends BaseQuickAdapter<GuiderBean, BaseViewHolder> {
    private boolean museum;
    private final Set<String> locked = new HashSet<>();

    public NarrationListAdapter(Context context, int type) {
        super(R.layout.item_narration_list);
    }

    public void setMuseum(boolean museum) {
        this.museum = museum;
    }

    /** Reads the lock of every narration again (after a purchase); notify to redraw. */
    public void refreshLockState() {
        locked.clear();
        for (GuiderBean bean : getData()) {
            if (bean.is_lock == 1) {
                locked.add(bean.id);
            }
        }
    }

    @Override
    public void setNewData(java.util.List<GuiderBean> data) {
        super.setNewData(data);
        refreshLockState();
    }

    @Override
    protected void convert(BaseViewHolder helper, GuiderBean item) {
        helper.setText(R.id.tv_narration_name, item.name);
        helper.setText(R.id.tv_listen_cnt, item.listen_cnt + "人收听");
        helper.setText(R.id.tv_guide, museum ? "进入展馆" : "进入导览");
        helper.setGone(R.id.iv_narration_lock, locked.contains(item.id));
        GlideWrapper.loadRounddedCornersImage(item.intro_pic_id, (ImageView) helper.getView(R.id.iv_narration_cover), 6);
        if (item.guider_info != null) {
            helper.setText(R.id.name, item.guider_info.nickname);
            GlideWrapper.loadRoundImage(item.guider_info.avatar_url, (ImageView) helper.getView(R.id.iv_avatar));
        } else {
            helper.setText(R.id.name, "");
            ((ImageView) helper.getView(R.id.iv_avatar)).setImageDrawable(null);
        }
        helper.addOnClickListener(R.id.top_view).addOnClickListener(R.id.tv_guide)
                .addOnClickListener(R.id.iv_avatar).addOnClickListener(R.id.name);
    }
}
