/*
 * A banner adapter that creates one full-size, centre-cropped ImageView per page. It binds either
 * the item's badge picture or its rounded ad picture into that view.
 */
package com.bratetra.basecomponet.common.view.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.basecomponet.common.bean.AdvertisementBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The pages of an ad strip: each shows its picture.
 */
public class CommonAdvertisementAdapter extends BannerAdapter<AdvertisementBean.Item, CommonAdvertisementAdapter.Holder> {

    public CommonAdvertisementAdapter(List<AdvertisementBean.Item> list) {
        super(list);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder's view is this ImageView itself, which is why onBindView casts itemView.
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindView(Holder holder, AdvertisementBean.Item data, int position, int size) {
        if (data.getBadgeInfoListBean() != null) {
            // a badge: faint until it is drawn stamped
            GlideWrapper.loadImage(data.getBadgeInfoListBean().getImg_url(), (ImageView) holder.itemView);
            // Alpha is set for both badge outcomes: show_badge 1 gives full opacity, and any other
            // value gives 0.4.
            holder.itemView.setAlpha(data.getBadgeInfoListBean().getShow_badge() == 1 ? 1f : 0.4f);
            return;
        }
        // Items without badge info load img_url with a corner radius argument of 12.
        GlideWrapper.loadRounddedCornersImage(data.img_url, (ImageView) holder.itemView, 12);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
