/*
 * Binds each HotCourseBean to one list row in the base adapter's convert callback: cover image,
 * title, brief and a row of tag chips, then a layout and content mode picked by the type given at
 * construction. Types 0, 2 and 3 stretch the card to the row's width and any other type fixes it
 * at 325dp. Type 2 swaps the brief for price and buyer count, and can add a rank badge when
 * showRanking is on. Each tag chip is built in code by setTextView.
 */
package com.bratetra.course.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratetra.basecomponet.common.bean.HotCourseBean;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.bratetra.course.R;

public class NewCourseAdapter extends BaseQuickAdapter<HotCourseBean, BaseViewHolder> {
    Activity activity;
    /**
     * Fixed at construction and read on every bind, so one adapter instance always lays out its
     * rows in the same mode.
     */
    int type;

    public NewCourseAdapter(Activity activity, int type) {
        // The base class inflates this layout once per view holder, and convert only fills the
        // views in it.
        super(R.layout.home_item_new_course);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCourseBean item) {
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        GlideWrapper.loadRounddedCornersImage(item.getVertical_img(),iv_cover, 3);
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_short_brief, item.getShort_brief());

        LinearLayout ll_tag = helper.getView(R.id.ll_tag);
        // Rows are recycled, so the previous item's chips are cleared first; without this an item
        // would also show the tags of whatever item last used the row.
        ll_tag.removeAllViews();
        String[] tags = item.getTags();
        if (tags != null && tags.length > 0) {
            for (String bean : tags) {
                if (bean != null) {
                    setTextView(bean, ll_tag);
                }
            }
        }

        CardView layout_main = helper.getView(R.id.layout_main);
        if (type == 0 || type == 2 ||type == 3) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card fills the row width and
            // wraps its height.
            layout_main.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        } else {
            layout_main.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(activity, 325), -2));
        }
        TextView tv_short_brief = helper.getView(R.id.tv_short_brief);
        LinearLayout layout_price = helper.getView(R.id.layout_price);

        TextView tv_qi = helper.getView(R.id.tv_qi);

        ImageView iv_rank = helper.getView(R.id.iv_rank);
        TextView tv_rank = helper.getView(R.id.tv_rank);

        if (type == 2) {
            layout_main.setCardBackgroundColor(Color.TRANSPARENT);
            layout_main.setCardElevation(0);
            tv_short_brief.setVisibility(View.GONE);
            layout_price.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_pay_num, item.getHistory_buyer_total());
            // A price_type of "0" shows the fixed free label and hides tv_qi; a null or any other
            // value shows getPrice() with tv_qi visible.
            if (item.getPrice_type() != null && item.getPrice_type().equals("0")) {
                tv_qi.setVisibility(View.GONE);
                helper.setText(R.id.tv_price, "免费");
            } else {
                tv_qi.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_price, item.getPrice());
            }

            if (showRanking) {
                // Positions 0 to 2 get the three medal images and later ones get numbered text,
                // e.g. position 3 shows "4".
                int adapterPosition = helper.getAdapterPosition();
                if (adapterPosition == 0) {
                    iv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setVisibility(View.GONE);
                    iv_rank.setImageResource(R.mipmap.icon_rank1);
                } else if (adapterPosition == 1) {
                    iv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setVisibility(View.GONE);
                    iv_rank.setImageResource(R.mipmap.icon_rank2);
                } else if (adapterPosition == 2) {
                    iv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setVisibility(View.GONE);
                    iv_rank.setImageResource(R.mipmap.icon_rank3);
                } else {
                    iv_rank.setVisibility(View.GONE);
                    tv_rank.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_rank, (adapterPosition + 1) + "");
                }
            } else {
                iv_rank.setVisibility(View.GONE);
                tv_rank.setVisibility(View.GONE);
            }
        } else {
            // Every type other than 2 goes here and shows the brief while hiding the price row and
            // rank image.
            tv_short_brief.setVisibility(View.VISIBLE);
            layout_price.setVisibility(View.GONE);
            iv_rank.setVisibility(View.GONE);
        }
    }

    private void setTextView(String bean, ViewGroup ll_tag) {
        // Base unit for chip spacing: the right margin is twice it and the bottom padding is a
        // third of it with integer division, e.g. 6px gives a 12px margin and 2px of bottom
        // padding.
        int tagLeftPadding = DisplayUtil.dip2px(activity, 3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, tagLeftPadding * 2, 0);
        TextView tv_product_tag = new TextView(activity);
        tv_product_tag.setLayoutParams(layoutParams);

        tv_product_tag.setText(bean);
        // With no unit given, the size is read as 9sp.
        tv_product_tag.setTextSize(9);
        tv_product_tag.setSingleLine(true);
        tv_product_tag.setTextColor(activity.getResources().getColor(R.color.color_yellow_tag));
        tv_product_tag.setBackgroundResource(R.drawable.bg_text_yellow);
        tv_product_tag.setPadding(tagLeftPadding, 0, tagLeftPadding, tagLeftPadding / 3);
        ll_tag.addView(tv_product_tag);
    }

    /**
     * Read only by type 2 rows in convert, and the setter just stores it, so rows that are already
     * bound keep their rank views until they are bound again.
     */
    boolean showRanking = false;

    public boolean isShowRanking() {
        return showRanking;
    }

    public void setShowRanking(boolean showRanking) {
        this.showRanking = showRanking;
    }
}
