/*
 * A full-width bottom popup that lists photo days grouped by month: one title per month, followed
 * by a TimeListItem for each day. It tracks one chosen day, and the first day in the data starts
 * checked. While the popup is registered on EventBus (show registers it, dismissing unregisters
 * it), a TimeSelectEvent replaces the choice. Confirm posts the choice if there is one, runs the
 * caller's listener and dismisses.
 */
package com.calberel.smy_basemodule.widght;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetra.basecomponet.common.base.DateUtil;
import com.bratetra.basecomponet.common.bean.PhotoInfoBean;
import com.bratetra.basecomponet.common.eventbean.TimeSelectConfirmEvent;
import com.bratetra.basecomponet.common.eventbean.TimeSelectEvent;
import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.widght.item.TimeListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The days the user's photos at a scenic were taken, by month, as chips (TimeListItem); the first
 * day starts chosen. Confirming posts TimeSelectConfirmEvent with the chosen day.
 */
public class TimeListPopupWindow extends PopupWindow {
    private final Activity activity;
    private final View anchor;
    private final LinearLayout months;
    private PhotoInfoBean selected;

    public TimeListPopupWindow(Activity activity, View anchor, View.OnClickListener onConfirm) {
        // Passing true makes the popup focusable, so it takes focus and key events such as back.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_time_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.anchor = anchor;
        months = getContentView().findViewById(R.id.ll_months);
        getContentView().findViewById(R.id.tv_time_confirm).setOnClickListener(v -> {
            if (selected != null) {
                EventBus.getDefault().post(new TimeSelectConfirmEvent(selected));
            }
            onConfirm.onClick(v);
            dismiss();
        });
        // Unregistering on every dismiss pairs with the register in show; a popup shown again
        // registers there anew.
        setOnDismissListener(() -> EventBus.getDefault().unregister(this));
    }

    public void show() {
        // The check stops a second show from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** Months, each holding its days (getDays), newest first. */
    public void setData(List<PhotoInfoBean> data) {
        months.removeAllViews();
        // Cleared first, so null data, or data with no days, leaves nothing chosen and confirm
        // posts no event.
        selected = null;
        if (data == null) {
            return;
        }
        for (PhotoInfoBean month : data) {
            TextView title = new TextView(activity);
            // The month title is taken from its first day, so getDays must not be empty; get(0) on
            // an empty list throws.
            title.setText(DateUtil.timesToYM(month.getDays().get(0).getDate()));
            title.setPadding(0, 24, 0, 8);
            months.addView(title);
            for (PhotoInfoBean day : month.getDays()) {
                // selected is set once, to the first day of the first month, and setCheck marks
                // only that day. E.g. months [Mar: 5, 2] and [Feb: 28] leave 5 Mar checked and the
                // other two days unchecked.
                if (selected == null) {
                    selected = day;
                }
                day.setCheck(day == selected);
                TimeListItem item = new TimeListItem(activity);
                item.setData(day);
                item.setSelectState();
                months.addView(item);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimeSelectEvent event) {
        // Only the chosen bean is replaced; the check flags of the day beans are not touched here.
        selected = event.getBean();
    }
}
