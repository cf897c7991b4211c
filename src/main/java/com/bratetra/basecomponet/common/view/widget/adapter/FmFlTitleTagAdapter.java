/*
 * Shows the same chips as FmFlTitleAdapter, with each title given a leading "#".
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.Menu_list;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The FM tag choices, as "#tag"; the checked one is filled.
 */
public class FmFlTitleTagAdapter extends BaseQuickAdapter<Menu_list, BaseViewHolder> {

    public FmFlTitleTagAdapter(Context context) {
        super(R.layout.item_chip);
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu_list item) {
        // The shared bind runs first for background and colour, and its text is then replaced, so
        // the "#" prefix has to be set after this call.
        FmFlTitleAdapter.bind(helper, item);
        ((TextView) helper.getView(R.id.tv_chip)).setText("#" + item.title);
    }
}
