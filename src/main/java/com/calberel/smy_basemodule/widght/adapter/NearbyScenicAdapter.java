/*
 * Binds each ScenicBean to one item_nearby_scenic row. BaseQuickAdapter inflates the layout and
 * calls convert for every position shown; convert fills in the name, the distance and a rounded
 * picture.
 */
package com.calberel.smy_basemodule.widght.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.bean.ScenicBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.calberel.smy_basemodule.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** The scenic spots nearby: picture, name and distance. */
public class NearbyScenicAdapter extends BaseQuickAdapter<ScenicBean, BaseViewHolder> {

    public NearbyScenicAdapter(Context context) {
        super(R.layout.item_nearby_scenic);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicBean item) {
        helper.setText(R.id.tv_nearby_name, item.name);
        helper.setText(R.id.tv_nearby_distance, item.distance);
        // The radius 6 is passed to GlideWrapper as it is. ProgramRecAdapter, by contrast,
        // multiplies its radius by the screen density first.
        GlideWrapper.loadRounddedCornersImage(item.intro_pic_id, (ImageView) helper.getView(R.id.iv_nearby), 6);
    }
}
