package com.calberel.smy_basemodule.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A one-time hint shown over a screen; a tap closes it. from 3: the AI screen's venue lists came
 * in; 4: a venue was picked.
 */
public class FmHintActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setPadding(40, 40, 40, 40);
        int from = getIntent().getIntExtra("from", 0);
        hint.setText(from == 3 ? "先选择场馆，再扫描、输入编号或拍照识别展品"
                : "对准展品或输入展品编号，即可收听讲解");
        hint.setOnClickListener(v -> finish());
        setContentView(hint);
    }
}
