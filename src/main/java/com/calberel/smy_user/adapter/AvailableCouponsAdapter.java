/*
 * Binds each coupon to its row: the amount, the name, the end date, and a ticked or unticked icon
 * chosen by selected.
 */
package com.calberel.smy_user.adapter;

import com.calberel.smy_user.R;
import com.calberel.smy_user.dto.CouponInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** The coupons usable for an order, the chosen one ticked. */
public class AvailableCouponsAdapter extends BaseQuickAdapter<CouponInfo.Entity, BaseViewHolder> {

    public AvailableCouponsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfo.Entity item) {
        // A type of "1" shows a money amount, so discount 5 reads "¥5"; any other type, null
        // included, shows discount 8.5 as "8.5折".
        helper.setText(R.id.tvCoupon, "1".equals(item.type) ? "¥" + item.discount : item.discount + "折");
        helper.setText(R.id.tvName, item.name);
        helper.setText(R.id.tvStartTime, "有效期至：" + item.end_time);
        helper.setImageResource(R.id.imgSelect, item.selected ? R.mipmap.icon_select2 : R.mipmap.icon_select1);
    }
}
