/*
 * Binds each FmAudioItemBean to one item_fm_audio row showing its title and duration.
 */
package com.bratetra.fmmodule.adapter;

import com.bratetra.basecomponet.common.bean.FmAudioItemBean;
import com.bratetra.fmmodule.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** An album's programmes, title and length. */
public class AlbumDetailsAdapter extends BaseQuickAdapter<FmAudioItemBean, BaseViewHolder> {

    /**
     * Only the row layout is set here; each row is filled in convert.
     */
    public AlbumDetailsAdapter() {
        super(R.layout.item_fm_audio);
    }

    @Override
    protected void convert(BaseViewHolder helper, FmAudioItemBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_duration, item.duration);
    }
}
