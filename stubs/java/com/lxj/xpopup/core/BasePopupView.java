/*
 * Stand-in for XPopup (not served by Maven Central). A popup is a view laid over the activity's
 * window: show() inflates getImplLayoutId() once, calls initPopupContent() once and adds the popup
 * to the window; dismiss() takes it off again.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {
    protected PopupAnimation popupAnimation;
    protected int offsetX;
    protected int offsetY;
    protected View atView;
    private View content;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    public void setPopupInfo(PopupAnimation animation, int offsetX, int offsetY, View atView) {
        this.popupAnimation = animation;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.atView = atView;
    }

    protected abstract int getImplLayoutId();

    protected void initPopupContent() {
    }

    /**
     * Where the content sits on the window: under the builder's atView when there is one, else at
     * the bottom unless a subclass says otherwise.
     */
    protected FrameLayout.LayoutParams contentLayoutParams() {
        if (atView != null) {
            int[] location = new int[2];
            atView.getLocationInWindow(location);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            params.topMargin = location[1] + atView.getHeight();
            return params;
        }
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (activity == null || isShow()) {
            return this;
        }
        if (content == null) {
            content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            content.setClickable(true);
            addView(content, contentLayoutParams());
            initPopupContent();
        } else {
            content.setLayoutParams(contentLayoutParams());
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
