/*
 * A grid adapter that binds each NewsBean to item_bowen_grid: its name as text, and its main_pic
 * loaded through GlideWrapper with corners rounded by 6.
 */
package com.calberel.smy_basemodule.widght.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.bean.NewsBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.calberel.smy_basemodule.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** A museum's articles (博文) or exhibitions in a grid: picture and name. */
public class BowenGridAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public BowenGridAdapter(Context context) {
        super(R.layout.item_bowen_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // A null name shows as empty text, as TextView.setText does with null.
        helper.setText(R.id.tv_bowen_name, item.name);
        GlideWrapper.loadRounddedCornersImage(item.main_pic, (ImageView) helper.getView(R.id.iv_bowen), 6);
    }
}
