/*
 * Shows one date chip for a photo list and keeps a single selection across all chips through
 * EventBus. A tap posts a TimeSelectEvent carrying this row's bean. Each registered TimeListItem,
 * including the sender, receives it on the main thread, marks its own bean checked only when the
 * dates match, and repaints through setSelectState. Registration happens in the constructor and
 * again on attach, and is removed on detach.
 */
package com.calberel.smy_basemodule.widght.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calberel.smy_basemodule.R;
import com.bratetra.basecomponet.common.base.DateUtil;
import com.bratetra.basecomponet.common.bean.PhotoInfoBean;
import com.bratetra.basecomponet.common.eventbean.TimeSelectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个时间项
 */
public class TimeListItem extends LinearLayout {
    private Activity activity;
    TextView tv_name;
    CoordinatorLayout carview;
    /**
     * Set by setData; setSelectState and the event handler both read it, so setData must run
     * before either of them.
     */
    PhotoInfoBean mBean;


    public TimeListItem(Activity activity) {
        super(activity);
        this.activity = activity;
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.item_time_list, this, true);// 加载布局
        tv_name = (TextView) findViewById(R.id.tv_name);
        carview = (CoordinatorLayout) findViewById(R.id.carview);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach; the check prevents a second registration for a chip that
        // has not been detached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    //显示日期并设置点击事件
    public void setData(PhotoInfoBean bean) {
        // A null bean leaves the previous text, bean and click listener in place.
        if (bean != null) {
            mBean = bean;
            String data = DateUtil.timesToYMD2(bean.getDate());
            tv_name.setText(data);
            carview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection state is not changed here; it changes when this chip's own
                    // subscriber receives the posted event.
                    TimeSelectEvent event = new TimeSelectEvent();
                    event.setBean(bean);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }


    /**
     * 设置当前时间状态背景
     */
    public void setSelectState() {
        // Reads the check flag set by the event handler: checked chips get white text on the blue
        // oval, others get light-blue text on the light-blue oval.
        if (mBean.isCheck()) {
            tv_name.setTextColor(activity.getResources().getColor(R.color.white));//被选中状态
            carview.setBackgroundResource(R.drawable.bg_blue_oval_20);
        } else {
            tv_name.setTextColor(activity.getResources().getColor(R.color.stamp_light_blue));//没被选中状态
            carview.setBackgroundResource(R.drawable.bg_light_blue_oval_20);
        }
    }


    /********************改变时间选中状态*******************************************************************************************/
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimeSelectEvent event) {
        try {
            // Dates are compared with ==, and every chip whose date differs is unchecked, so one
            // tap leaves at most the matching dates selected.
            if ((event.getBean().getDate()) == mBean.getDate()) {
                mBean.setCheck(true);
            } else {
                mBean.setCheck(false);
            }
            setSelectState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
