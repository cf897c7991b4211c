package com.calberel.smy_basemodule.widght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.calberel.smy_basemodule.R;

/** Tells the user that none of their photos was taken at the scenic. */
public class HintNoPhotoDialog extends Dialog {

    public HintNoPhotoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_no_photo);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
