/*
 * Stand-in for Android-PickerView (not served by Maven Central): a one-column options picker
 * shown as a platform AlertDialog with a single-choice list of the items (their toString()).
 * "确定" reports the chosen index to the select listener; "取消" closes without reporting. The
 * choice is kept for the next show().
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private List<T> items = new ArrayList<>();
    private int selected;

    public OptionsPickerView(Context context, String title, int selectOption,
                             OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener) {
        this.context = context;
        this.title = title;
        this.selected = selectOption;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
    }

    public void setPicker(List<T> options) {
        items = options == null ? new ArrayList<>() : options;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        final int[] highlighted = {selected >= 0 && selected < labels.length ? selected : 0};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, labels.length == 0 ? -1 : highlighted[0], (dialog, which) -> {
                    highlighted[0] = which;
                    if (changeListener != null) {
                        changeListener.onOptionsSelectChanged(which, 0, 0);
                    }
                })
                .setNegativeButton("取消", null);
        if (labels.length > 0) {
            builder.setPositiveButton("确定", (dialog, which) -> {
                selected = highlighted[0];
                if (selectListener != null) {
                    // The view passed is this dialog's confirm button; Android-PickerView passes
                    // the view given to show(View), and null after the no-argument show().
                    selectListener.onOptionsSelect(selected, 0, 0,
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                }
            });
        }
        builder.show();
    }
}
