package com.calberel.smy_basemodule.common.adapter;

import android.widget.ImageView;

import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.entity.Promote_album_list;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * FM rows, albums (data_type 1) or programmes (2): cover, title and voice; in a rank list the
 * first three places get medals and the rest their number.
 */
public class AlbumRecAdapter extends BaseQuickAdapter<Promote_album_list, BaseViewHolder> {
    private boolean showRanking;

    public AlbumRecAdapter() {
        super(R.layout.item_media_row);
    }

    public void setShowRanking(boolean showRanking) {
        this.showRanking = showRanking;
    }

    @Override
    protected void convert(BaseViewHolder helper, Promote_album_list item) {
        GlideWrapper.loadRounddedCornersImage(item.cover_img, (ImageView) helper.getView(R.id.iv_cover), 6);
        helper.setText(R.id.tv_title, (item.data_type == 2 ? "【节目】" : "") + item.title);
        helper.setText(R.id.tv_desc, item.nick_name);
        RankViews.show(helper, showRanking);
    }
}
