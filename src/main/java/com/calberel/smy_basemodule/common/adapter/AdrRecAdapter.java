/*
 * Binds each Promote_by_geo_list item's image and title into the shared media row layout.
 */
package com.calberel.smy_basemodule.common.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.entity.Promote_by_geo_list;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Programmes recommended with a programme.
 */
public class AdrRecAdapter extends BaseQuickAdapter<Promote_by_geo_list, BaseViewHolder> {

    public AdrRecAdapter(Activity activity) {
        // item_media_row is shared with the other row adapters, so the ids used below must exist
        // in it.
        super(R.layout.item_media_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, Promote_by_geo_list item) {
        // 6 is the corner-radius argument passed to GlideWrapper; the description view is left as
        // the layout sets it.
        GlideWrapper.loadRounddedCornersImage(item.img_url, (ImageView) helper.getView(R.id.iv_cover), 6);
        helper.setText(R.id.tv_title, item.title);
    }
}
