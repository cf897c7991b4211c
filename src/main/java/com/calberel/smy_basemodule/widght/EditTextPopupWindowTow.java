package com.calberel.smy_basemodule.widght;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.dialog.EditTextPopupWindow;
import com.calberel.smy_basemodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment box of videos, topics and FM programmes: the text and, when asked for, pictures
 * picked from the gallery (the screen hands the pick back through onActivityResult, code 1).
 */
public class EditTextPopupWindowTow {

    public interface IListener {
        void onClick(String content);

        void onDismiss();
    }

    /** The back key closes the box. */
    public boolean isneedback;
    private final Dialog dialog;
    private final EditText content;
    private final TextView pictures;
    private final List<String> listPic = new ArrayList<>();

    public EditTextPopupWindowTow(Activity activity, View anchor, IListener listener, String hint, boolean withPictures) {
        dialog = EditTextPopupWindow.bottomDialog(activity, R.layout.popup_comment);
        dialog.findViewById(R.id.rating_bar).setVisibility(View.GONE);
        content = dialog.findViewById(R.id.et_content);
        content.setHint(hint);
        pictures = dialog.findViewById(R.id.tv_pic);
        pictures.setVisibility(withPictures ? View.VISIBLE : View.GONE);
        pictures.setOnClickListener(v -> activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK).setType("image/*"), 1));
        dialog.findViewById(R.id.tv_send).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            if (!text.isEmpty() || !listPic.isEmpty()) {
                listener.onClick(text);
            }
        });
        dialog.setOnDismissListener(d -> listener.onDismiss());
    }

    public void setIsneedback(boolean isneedback) {
        this.isneedback = isneedback;
    }

    public List<String> getListPic() {
        return listPic;
    }

    public void show() {
        dialog.setCancelable(isneedback);
        dialog.show();
    }

    /** Closes the box once the comment is posted, emptied for the next one. */
    public void dismiss2() {
        content.setText("");
        listPic.clear();
        pictures.setText("图片");
        dialog.dismiss();
    }

    /** A picture picked in the gallery. */
    public void onActivityResult(Intent data) {
        if (data.getData() != null) {
            listPic.add(data.getData().toString());
            pictures.setText("图片(" + listPic.size() + ")");
        }
    }
}
