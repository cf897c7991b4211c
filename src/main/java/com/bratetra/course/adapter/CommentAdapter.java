/*
 * Binds each CommentBean to one item_comment row: nickname, content, date and a star string built
 * from the score.
 */
package com.bratetra.course.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.course.R;
import com.calberel.smy_basemodule.entity.CommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Comments on a course (comment type 7 here): who, the stars given, the text and when.
 */
public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private final int type;

    public CommentAdapter(int type, Activity activity, RecyclerView recyclerView) {
        super(R.layout.item_comment);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_nick_name, item.nickname);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_date, item.cdate);
        String stars = "";
        try {
            // score is parsed and clamped to 0..5 before cutting the star string. "3" gives three
            // stars, "8" gives five and "-1" gives none. A null or non-numeric score throws inside
            // the try and leaves the stars blank.
            stars = "★★★★★".substring(0, Math.max(0, Math.min(5, Integer.parseInt(item.score))));
        } catch (Exception ignored) {
        }
        helper.setText(R.id.tv_like, stars);
    }
}
