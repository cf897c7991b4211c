/*
 * Splash screen shown full screen for 1.5 seconds. It then opens the guide on first launch or the
 * main screen otherwise, and finishes itself in both cases.
 */
package com.calberel.project.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.calberel.project.databinding.ActivityLauncherBinding;
import com.calberel.smy_basemodule.base.BaseActivityEx;
import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_basemodule.mmkv.LanguageMMKV;
import com.calberel.smy_comlibrary.arouter.AppRouter;

public class LauncherActivity extends BaseActivityEx<ActivityLauncherBinding, BaseViewModel> {

    /**
     * Keeping this one runnable instance lets onDestroy cancel exactly what initView posted.
     */
    Handler handler = new Handler();
    Runnable runnable = () -> guide();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is added, so both window changes run
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        handler.postDelayed(runnable, 1500);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending guide() if the activity is destroyed first, for example by Back
        // within 1.5 s, so no navigation follows.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected ActivityLauncherBinding getBinding() {
        return ActivityLauncherBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    private void guide() {
        // The first-launch flag is cleared right after the guide opens, so every later launch
        // takes the else branch.
        if (LanguageMMKV.get().getIsFirst()) {
            AppRouter.getInstance().build("/main/path/GuideActivity").navigation(this);
            //设置加载过了
            LanguageMMKV.get().savaIsFirst(false);
            finish();
        } else {
            AppRouter.getInstance().build("/main/path/MainActivity").navigation(mContext);
            finish();
        }
    }
}
