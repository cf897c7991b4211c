package com.bratetra.basecomponet.common.view.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the base component's screens: reports page time to Umeng unless no_umeng is set.
 */
public class BaseActivity extends AppCompatActivity {
    protected boolean no_umeng = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!no_umeng) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!no_umeng) {
            MobclickAgent.onPause(this);
        }
    }
}
