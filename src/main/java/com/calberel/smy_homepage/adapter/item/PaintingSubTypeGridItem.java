/*
 * A grid cell for one painting subtype. The constructor inflates grid_item_painting_subtype and
 * caches the name, count and picture views. setData sizes the picture as a square, one third of
 * the app-wide width after four 10dp gaps. It then fills the name and a count label, and
 * GlideWrapper loads the picture with rounded corners.
 */
package com.calberel.smy_homepage.adapter.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberel.smy_homepage.R;
import com.calberel.smy_homepage.request.PaintingSubTypeBean;
import com.bratetra.basecomponet.common.base.MyUtils;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.imageload.GlideWrapper;

public class PaintingSubTypeGridItem extends LinearLayout {
    Activity activity;
    private MainImageLoader imageLoader;

    public PaintingSubTypeGridItem(Activity activity, String type_id) {
        super(activity);
        this.activity = activity;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        this.type_id = type_id;
        initView();
    }

    LinearLayout layout_main;
    TextView tv_name, tv_num;
    ImageView iv_pic;
    String type_id;

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.grid_item_painting_subtype, this, true);
        layout_main = (LinearLayout) findViewById(R.id.layout_main);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
    }

    PaintingSubTypeBean bean;

    public void setData(PaintingSubTypeBean bean) {
        ViewGroup.LayoutParams params = iv_pic.getLayoutParams();
        // Example: width 1080 and 10dp = 30px give (1080 - 120) / 3 = 320. The sizing runs even
        // when bean is null.
        int width = (int) (((BaseApplicationOld.width) - MyUtils.dp2px(activity, 10) * 4.0F)) / 3;
        params.width = width;
        params.height = params.width;
        iv_pic.setLayoutParams(params);
        this.bean = bean;
        if (bean != null) {
            tv_name.setText(bean.getName());
            // The count label is number plus 张; a null count leaves the earlier text unchanged.
            if (bean.getNum() != null) {
                tv_num.setText(bean.getNum() + "张");
            }
            iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null picture URL skips loading, so whatever image was there before stays.
            if (bean.getPic() != null)
                GlideWrapper.loadRounddedCornersImage(bean.getPic(), iv_pic, 3);
        }
    }
}
