package com.bratetra.basecomponet.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;

/**
 * The system clipboard, and the last text the app has handled from it.
 */
public class ClipboardUtil {
    public static String lastmsg;
    public static String msg;

    private static ClipboardManager manager() {
        return (ClipboardManager) BaseApplicationOld.app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The clipboard's text, or "" when it holds none. */
    public static String paste() {
        ClipboardManager cm = manager();
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    public static void clear() {
        ClipboardManager cm = manager();
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
        msg = "";
    }
}
