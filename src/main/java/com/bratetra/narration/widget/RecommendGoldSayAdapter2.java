/*
 * Binds each recommended tour to a row with its picture, name, subtitle and price, and makes the
 * row's buy button launch the tour's WeChat mini program.
 */
package com.bratetra.narration.widget;

import android.widget.ImageView;

import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.bratetra.narration.R;
import com.calberel.smy_basemodule.dto.GoldSay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Gold-say tours recommended on a scenic page; "buy" opens the tour's WeChat mini program. */
public class RecommendGoldSayAdapter2 extends BaseQuickAdapter<GoldSay, BaseViewHolder> {

    public RecommendGoldSayAdapter2() {
        super(R.layout.item_gold_say_product_info_rv);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldSay item) {
        GlideWrapper.loadRounddedCornersImage(item.horizontal_pic, (ImageView) helper.getView(R.id.iv), 6);
        helper.setText(R.id.nameTv, item.product_name);
        helper.setText(R.id.descTv, item.product_subtitle);
        // The price reads as yuan per person, so a min_price of 99 shows ¥99/人.
        helper.setText(R.id.priceTv, "¥" + item.min_price + "/人");
        // The listener is set on every bind, so a recycled row launches the item currently bound
        // to it.
        helper.getView(R.id.buyTv).setOnClickListener(v -> {
            // The API object is built with the tour's own app id on each tap. userName names the
            // mini program and path names the page it opens.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, item.appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = item.userName;
            req.path = item.url;
            req.miniprogramType = 0;
            api.sendReq(req);
        });
    }
}
