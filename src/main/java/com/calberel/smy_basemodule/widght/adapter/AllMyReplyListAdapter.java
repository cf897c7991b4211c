/*
 * Binds comments to item_comment rows: nickname, text plus a picture count, date and like count.
 * getItemCount caps how many rows show. Likes are counted locally. The first tap on a comment's
 * like count sends its id through Request and raises the shown number. Later taps on the same id
 * do nothing for the adapter's lifetime.
 */
package com.calberel.smy_basemodule.widght.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_basemodule.entity.CommentBean;
import com.calberel.smy_basemodule.widght.EditTextPopupWindowTow;
import com.bratetra.basecomponet.jzvd.MyJzvdStd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Comments with their likes. Only the first visit_count show until it is set to 0 (all). A tap on
 * the like count likes the comment through the screen's Request.
 */
public class AllMyReplyListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public interface Request {
        void request(String commentId);
    }

    private final Request request;
    /**
     * The number of data rows shown besides headers: 3 by default, and 0 or below shows every row.
     */
    private int visit_count = 3;
    private int type;
    private MyJzvdStd jzvdStd;
    private boolean myComment;
    /** The reply input, while one is open. */
    public EditTextPopupWindowTow editTextPopupWindow;
    /**
     * Ids already liked through this adapter; kept in memory only, so a new adapter allows liking
     * again.
     */
    private final java.util.Set<String> liked = new java.util.HashSet<>();

    public AllMyReplyListAdapter(int type, Activity activity, RecyclerView recyclerView, Request request, BaseViewModel viewModel, String id) {
        super(R.layout.item_comment);
        this.request = request;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setJzvdStd(MyJzvdStd jzvdStd) {
        this.jzvdStd = jzvdStd;
    }

    /** The list holds the user's own comments. */
    public void setMYComment(boolean myComment) {
        this.myComment = myComment;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    @Override
    public int getItemCount() {
        int all = super.getItemCount();
        // super.getItemCount counts headers, data and footers, and the cap adds the header count
        // so visit_count limits data rows. E.g. 1 header, 10 comments, cap 3: min(11, 4) = 4 rows,
        // the header and three comments.
        return visit_count > 0 ? Math.min(all, visit_count + getHeaderLayoutCount()) : all;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_nick_name, item.nickname);
        int pictures = item.imgs == null ? 0 : item.imgs.size();
        // E.g. content "nice" with two pictures shows "nice [图片2]"; null imgs count as none.
        helper.setText(R.id.tv_content, item.content + (pictures > 0 ? " [图片" + pictures + "]" : ""));
        helper.setText(R.id.tv_date, item.cdate);
        helper.setText(R.id.tv_like, "赞 " + item.like_num);
        helper.getView(R.id.tv_like).setOnClickListener(v -> {
            // Set.add returns false for an id already present, which blocks a second request.
            // like_num is raised on the bean itself, so a rebind shows the new count.
            if (liked.add(item.id)) {
                request.request(item.id);
                item.like_num++;
                helper.setText(R.id.tv_like, "赞 " + item.like_num);
            }
        });
    }
}
