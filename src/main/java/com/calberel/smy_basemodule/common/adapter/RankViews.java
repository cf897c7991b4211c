package com.calberel.smy_basemodule.common.adapter;

import com.calberel.smy_basemodule.R;
import com.chad.library.adapter.base.BaseViewHolder;

/** The place of a rank list row: medals for the first three, the number for the rest. */
public class RankViews {

    public static void show(BaseViewHolder helper, boolean ranking) {
        int position = helper.getAdapterPosition();
        boolean medal = ranking && position < 3;
        helper.setGone(R.id.iv_rank, medal);
        helper.setGone(R.id.tv_rank, ranking && !medal);
        if (medal) {
            helper.setImageResource(R.id.iv_rank, position == 0 ? R.mipmap.icon_rank1 : position == 1 ? R.mipmap.icon_rank2 : R.mipmap.icon_rank3);
        } else if (ranking) {
            helper.setText(R.id.tv_rank, String.valueOf(position + 1));
        }
    }
}
