/*
 * Binds each GoldSay into a RecyclerView row: Glide loads the horizontal picture center-cropped,
 * text views get name, subtitle, tag and a price label, and the buy button launches a WeChat mini
 * program. The mini program is picked by the item's app id, user name and path. BaseQuickAdapter
 * calls convert for every bound row, so each rebind installs a fresh click listener that holds the
 * row's current item.
 */
package com.calberel.smy_homepage.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_homepage.R;
import com.calberel.smy_homepage.dto.GoldSay;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RecommendGoldSayAdapter extends BaseQuickAdapter<GoldSay, BaseViewHolder> {
    public RecommendGoldSayAdapter() {
        super(R.layout.item_gold_say_product_info_rv);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoldSay item) {
        ImageView imageView = helper.getView(R.id.iv);
        Glide.with(mContext)
                .load(item.getHorizontal_pic())
                .centerCrop()
                .into(imageView);
        helper.setText(R.id.descTv, item.getProduct_subtitle());
        helper.setText(R.id.nameTv, item.getProduct_name());
        helper.setText(R.id.tagTv, item.getTag());
        // Price label example: a min price of 99 gives "¥99/人"; a null price gives "¥null/人".
        helper.setText(R.id.priceTv, "¥" + item.getMin_price() + "/人");
        // The buy button id comes from com.bratetra.narration.R, not this module's R, so the inflated
        // item layout must contain that id.
        helper.getView(com.bratetra.narration.R.id.buyTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product's WeChat mini program (release version)
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, item.getAppId());
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = item.getUserName();
                req.path = item.getUrl();
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        });
    }
}
