/*
 * Shows a bottom-edge dialog from popup_chapter_intro. Callers fill the title through getTv_title
 * and the brief through loadWebString, and are told when it closes.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratetra.basecomponet.R;

/**
 * The intro of a course chapter: its title and its HTML brief.
 */
public class ChapterIntroPopupWindow {
    private final Dialog dialog;

    public ChapterIntroPopupWindow(Activity activity, View anchor, EditTextPopupWindow.IListener listener) {
        dialog = EditTextPopupWindow.bottomDialog(activity, R.layout.popup_chapter_intro);
        dialog.findViewById(R.id.tv_close).setOnClickListener(v -> dialog.dismiss());
        // onDismiss runs on every dismissal, the close text included, so the listener must not be
        // null; onClick is not called here.
        dialog.setOnDismissListener(d -> listener.onDismiss());
    }

    public void show() {
        dialog.show();
    }

    public TextView getTv_title() {
        return dialog.findViewById(R.id.tv_title);
    }

    public void loadWebString(String html) {
        WebView web = dialog.findViewById(R.id.web_view);
        // Null HTML loads as an empty page.
        web.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
