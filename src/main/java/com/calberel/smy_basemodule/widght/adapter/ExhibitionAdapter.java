/*
 * Binds each exhibition to item_exhibition: its name, the name of the museum showing it, and its
 * cover_img loaded through GlideWrapper into a rounded-corner image with radius 8.
 */
package com.calberel.smy_basemodule.widght.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.entity.HomeExhibitionDto;
import com.bratetra.basecomponet.imageload.GlideWrapper;

/**
 * Exhibition cards: cover, name and the museum that shows it.
 */
public class ExhibitionAdapter extends BaseQuickAdapter<HomeExhibitionDto.Exhibition, BaseViewHolder> {

    public ExhibitionAdapter(Activity activity, int type) {
        super(R.layout.item_exhibition);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeExhibitionDto.Exhibition item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_museum, item.museum_name);
        // Rows are recycled, so the image load runs on every bind to replace the cover of the row
        // the view last showed.
        GlideWrapper.loadRounddedCornersImage(item.cover_img, (ImageView) helper.getView(R.id.iv_cover), 8);
    }
}
