package com.calberel.smy_basemodule.widght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.calberel.smy_basemodule.R;

/**
 * Asks whether the stamp page may look through the user's photos for one taken at the scenic;
 * either answer closes it and goes to the listener.
 */
public class HintGetPhotoDialog extends Dialog {

    public interface DialogInterface {
        void confirm();

        void cancel();
    }

    private DialogInterface dialogInterface;

    public HintGetPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_get_photo);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (dialogInterface != null) {
                dialogInterface.confirm();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (dialogInterface != null) {
                dialogInterface.cancel();
            }
        });
    }
}
