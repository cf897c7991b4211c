/*
 * A self-inflating staggered-grid cell for one painting. The constructor stores the origin flag
 * (from) and display mode (type), inflates stagger_item_painting and caches its views. setData
 * then fills the views from a BaoBean and sizes the cover to half the usable screen width, keeping
 * the cover's aspect ratio. A tap on the main layout posts a BaoGridItemClickEvent with type, bean
 * and from on the default EventBus, and does so only once setData has stored a non-null bean.
 */
package com.calberel.smy_homepage.adapter.item;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calberel.smy_homepage.R;
import com.calberel.smy_homepage.request.BaoGridItemClickEvent;
import com.bratetra.basecomponet.common.bean.BaoBean;
import com.bratetra.basecomponet.common.bean.DateBean;
import com.bratetra.basecomponet.common.utils.view.DensityUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import org.greenrobot.eventbus.EventBus;

public class PaintingStaggerItem extends LinearLayout {
    /**
     * Origin values compared against from; of the three, only FROM_COLLECT is tested in this
     * class, where it turns on the date line.
     */
    public static int FROM_PAINTINGLIST_ALL = 0;
    public static int FROM_PAINTINGLIST_TYPE = 2;
    public static int FROM_COLLECT = 1;
    private Activity activity;
    private MainImageLoader imageLoader;

    public PaintingStaggerItem(Activity activity, int from, int type) {
        super(activity);
        this.activity = activity;
        // The loader is keyed by the hosting activity's class name.
        imageLoader = new MainImageLoader(this.activity, this.activity.getClass().getName());
        this.from = from;
        this.type = type;
        initView();
    }

    ImageView iv_painting;
    LinearLayout layout_main;
    TextView tv_title, tv_time, tv_author;

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.stagger_item_painting, this, true);
        iv_painting = (ImageView) findViewById(R.id.iv_painting);
        layout_main = (LinearLayout) findViewById(R.id.layout_main);
        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is null until setData receives a non-null value, so earlier taps post
                // nothing.
                if (bean != null) {
                    BaoGridItemClickEvent event = new BaoGridItemClickEvent();
                    event.setType(type);
                    event.setBaoBean(bean);
                    event.setFrom(from);
                    EventBus.getDefault().post(event);
                }
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_author = (TextView) findViewById(R.id.tv_author);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    BaoBean bean;
    int from;
    /**
     * Field initializers run before the constructor body, so the constructor's type argument
     * always replaces this 0.
     */
    int type = 0;

    /**
     * A null bean is stored but no view changes, so the old content stays visible while taps stop
     * posting events.
     */
    public void setData(BaoBean bean) {
        this.bean = bean;
        if (bean != null) {
            String url = bean.getCover_img();

            if (url != null) {
                ImageLoadingListener listener = new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                };
                // Defaults of 100x100 give a square image (ratio 1) when the size strings can't be
                // parsed.
                int cover_img_width = 100;
                int cover_img_height = 100;
                // If the width parses and the height throws, the parsed width is kept and the
                // height stays 100.
                try {
                    cover_img_width = Integer.parseInt(bean.getCover_img_width());
                    cover_img_height = Integer.parseInt(bean.getCover_img_height());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Two columns share the screen width less 30dp. Example: 1080px wide at density 3
                // gives (1080 - 90) / 2 = 495.
                int imgWidth = (DensityUtil.getInstance(activity).getWindowWidth() - DisplayUtil.dip2px(activity, 30)) / 2;
                ViewGroup.LayoutParams layoutParams = iv_painting.getLayoutParams();
                // Example: a 800x1200 cover gives d ≈ 0.667, so the height is 495 / 0.667 ≈ 742
                // while the width stays 495.
                float d = (float) cover_img_width / cover_img_height;
                layoutParams.height = (int) (imgWidth / d);
                layoutParams.width = imgWidth;
                iv_painting.setLayoutParams(layoutParams);
                // The listener's callbacks are all empty, so load progress and failures are
                // ignored.
                imageLoader.displaySquareImageViewRound(url, iv_painting, 3, listener);

            }
            // Mode 0 prefers the Chinese name and falls back to the title when that name is null
            // or empty; other modes always show the title.
            if (type == 0)//0情况下显示中文
            {
                if (bean.getZh_name() != null && !bean.getZh_name().equals(""))
                    tv_title.setText(bean.getZh_name());
                else {
                    tv_title.setText(bean.getTitle());
                }
            } else {
                tv_title.setText(bean.getTitle());
            }
            // Mode 0 prefers the author and falls back to the museum; other modes always show the
            // museum.
            if (type == 0)
            {
                if (bean.getAuthor() != null && !bean.getAuthor().equals(""))
                    tv_author.setText(bean.getAuthor());
                else {
                    tv_author.setText(bean.getMuseum());
                }
            } else {
                tv_author.setText(bean.getMuseum());
            }

            if (from == FROM_COLLECT) {
                tv_time.setVisibility(View.VISIBLE);

                // Date text is the solar part followed by the day and 日. Any exception, such as a
                // null date, is printed and leaves the earlier text in place.
                try {
                    DateBean dateBean = bean.getDate();
                    tv_time.setText(dateBean.getSolar() + dateBean.getDay() + "日");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                tv_time.setVisibility(View.GONE);
            }
        }
    }

}
