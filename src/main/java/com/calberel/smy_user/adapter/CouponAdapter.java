/*
 * Binds each Coupon to an item_coupon row. It picks the background art and an overlay badge from
 * the coupon's expiry, use and type flags, then fills in the discount, name, validity range and
 * rules text. Every call sets both images and all four texts, so a recycled row never keeps
 * another coupon's state.
 */
package com.calberel.smy_user.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_user.R;
import com.bratetra.basecomponet.common.bean.Coupon;

public class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    private Activity activity;

    public CouponAdapter(Activity activity) {
        super(R.layout.item_coupon);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Coupon item) {
       // Expired or used coupons get the gray art and a visible badge. When both flags are 1 the
       // expired badge wins, because expiry is checked first.
       if(item.getIs_time_out() == 1||item.getIs_used() == 1){
           helper.setImageResource(R.id.img,R.mipmap.icon_conpon_gray);
           helper.setVisible(R.id.imgIsgq,true);

           if(item.getIs_time_out() == 1){
               helper.setImageResource(R.id.imgIsgq,R.mipmap.icon_coupon_gq);
           }else {
               helper.setImageResource(R.id.imgIsgq,R.mipmap.ic_coupon_used_bg);
           }
       }else {
           helper.setVisible(R.id.imgIsgq,false);
           // Type 1 shows green art and any other type value shows yellow.
           if (item.getType() == 1) {
               helper.setImageResource(R.id.img,R.mipmap.icon_conpon_green);
           }else {
               helper.setImageResource(R.id.img,R.mipmap.icon_conpon_yellow);

           }
       }
        helper.setText(R.id.tvCoupon, "¥" + item.getDiscount());
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvStartTime, "有效期：" + item.getStart_time() + "-" + item.getEnd_time());
        helper.setText(R.id.tvCouponGz, item.getDescription());
    }
}
