/*
 * Binds VIP membership products into purchase rows. Each row shows either a two-member combination
 * panel or a single icon panel, plus a sale price, a struck-through list price and an optional
 * discount label. The renew discount from setVipRenewDiscount is read on each bind, so it must be
 * set before rows are bound; rows already bound keep their old price until they are rebound.
 */
package com.calberel.smy_user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_basemodule.dto.VipRenewDiscount;
import com.calberel.smy_user.R;
import com.calberel.smy_user.dto.Member_vipBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;

public class MemberPayAdapter extends BaseQuickAdapter<Member_vipBean.ProductList, BaseViewHolder> {
    Context context;

    /**
     * Null means no discount, so every row shows its sell price.
     */
    private VipRenewDiscount vipRenewDiscount;

    public void setVipRenewDiscount(VipRenewDiscount vipRenewDiscount) {
        this.vipRenewDiscount = vipRenewDiscount;
    }

    public MemberPayAdapter(Context context) {
        super(R.layout.dialog_member_pay_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Member_vipBean.ProductList item) {


        //判断优惠
        if(vipRenewDiscount!=null&&item.getId()==vipRenewDiscount.getObj_id()&&vipRenewDiscount.getDiscount_status()==1){
            // The discount price and label apply only to the product whose id equals the
            // discount's obj_id, and only while discount_status is 1. For example, obj_id 5
            // discounts product 5 alone.
            helper.setText(R.id.tv2, item.getDiscount_price());
            helper.setVisible(R.id.labelIv, true);

        }else {
            helper.setText(R.id.tv2, item.getSell_price());
            helper.setGone(R.id.labelIv, false);

        }
        ImageView imageView = helper.getView(R.id.imgProUrl);
        GlideWrapper.loadImage(item.getNew_product_url(), imageView);

        TextView tv3 = helper.getView(R.id.tvPriTwoRt);
        tv3.getPaint().setFlags(16);
        // Strike-through plus anti-aliasing marks tvPriTwoRt as the original price; this setFlags
        // call replaces the value set on the previous line.
        tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (item.getIs_combination() == 1) {
            // The combination panel fields are filled only when exactly two sub-products arrive:
            // index 0 goes to the first slot and index 1 to the second.
            if (item.getCombination_product() != null && item.getCombination_product().size() == 2) {
                helper.setText(R.id.tvPriOne, "¥" + item.getCombination_product().get(0).getSell_price());
                helper.setText(R.id.tvName, item.getCombination_product().get(0).getMember_name());
                GlideWrapper.loadImage(item.getCombination_product().get(0).getIcon(), helper.getView(R.id.imgOne));

                helper.setText(R.id.tvPriTwo, "¥" + item.getCombination_product().get(1).getSell_price());
                helper.setText(R.id.tvNameTwo, item.getCombination_product().get(1).getMember_name());
                GlideWrapper.loadImage(item.getCombination_product().get(1).getIcon(), helper.getView(R.id.imgTwo));

            }
            helper.setVisible(R.id.cltOne, true);
            helper.setVisible(R.id.cltTwo, false);

        } else {
            GlideWrapper.loadImage(item.getIcon(), helper.getView(R.id.imgThree));
            helper.setVisible(R.id.cltOne, false);
            helper.setVisible(R.id.cltTwo, true);
        }
        // A list price of "0" hides the struck-through price, and its text is still set
        // afterwards; getPrice must not be null here.
        if (item.getPrice().equals("0")) {
            helper.setVisible(R.id.tvPriTwoRt, false);
        } else {
            helper.setVisible(R.id.tvPriTwoRt, true);
        }
        helper.setText(R.id.tvPriTwoRt, "¥" + item.getPrice());
        helper.setText(R.id.tv3, "¥" + item.getPrice());

    }

}
