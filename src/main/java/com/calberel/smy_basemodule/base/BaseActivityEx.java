/*
 * Base activity that wires a ViewBinding layout and a view model, then gives subclasses hook
 * methods in a fixed order. `onCreate` registers the activity in shared lists and applies a dark
 * or light theme from the night bits of `uiMode`. It then inflates the binding and sets up the
 * status bar and toolbar, and only after that calls `initParam`, `initView` and `initData`,
 * followed by optional EventBus registration and a floating audio button. On resume it can inspect
 * the clipboard to open H5 events, look up a shared user code, or offer an SMS activation code.
 * `onDestroy` undoes the registrations and releases disposables, the view model, the dialog and
 * the life listener.
 */
package com.calberel.smy_basemodule.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.languagelib.MultiLanguageUtil;
import com.calberel.smy_basemodule.manager.PlayManager;
import com.calberel.smy_basemodule.manager.SMYActivityManager;
import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.calberel.smy_basemodule.ui.dialog.DialogActiveTips;
import com.calberel.smy_basemodule.widght.dialog.DialogInputActivecode;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_comlibrary.utils.AndroidBug5497Workaround;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.ClipboardUtil;
import com.bratetra.basecomponet.common.utils.SPUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the binding, the view model and a variable id; behaviour flags such as
 * `adJustKeyboard` and `isShowMusicButton` are read during `onCreate`.
 */
@ParallaxBack(edge = ParallaxBack.Edge.LEFT, layout = ParallaxBack.Layout.PARALLAX, edgeMode = ParallaxBack.EdgeMode.EDGE)
public abstract class BaseActivityEx<T extends ViewBinding, M extends BaseViewModel> extends AppCompatActivity implements DialogInterface.OnKeyListener {


    /**
     * The Constant SETTINGS_ACTION.
     */
    public final static String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    /**
     * Holds the simple name of the concrete subclass, not of this base class.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected T binding;
    protected M mViewModel;
    protected int viewModelId;
    protected Activity mActivity;
    protected Context mContext;
    protected Toolbar mCommonToolbar;
    protected TextView mToolBarTitle;
    protected TextView tvRight;
    protected MenuItem menuItem;
    protected LinearLayout llyBack;
    /**
     * Disposables registered through `addDisposable` are all disposed in `onDestroy`; RxJava
     * disposes anything added after that immediately.
     */
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Refreshed on every resume, so returning from the system settings screen picks up a changed
     * permission.
     */
    public boolean areNotificationsEnabled; // 是否开了通知
    /**
     * When true, each `onResume` runs the clipboard check in `copyListion`.
     */
    public boolean CopyListion = false; //是否在onResume时监听粘贴板
    /**
     * Fetched lazily in `hideSoftKeyBoard` and nulled in `onDestroy`.
     */
    private InputMethodManager mInputMethodManager;
    private ImageView img_back;


    /**
     * Checked in `onCreate` after `initView`, so a subclass may set it in `initView`;
     * `dealAudioEvent` also relies on it to know that `audioPlayButton` exists.
     */
    public boolean isShowMusicButton = false;
    protected ProgressDialog mDialog;

    /**
     * Assigned only by `createMusicButton`.
     */
    AudioPlayButton audioPlayButton;
    private SMYActivityManager smyActivityManager;


    protected void attachBaseContext(Context base){
        // Wraps the base context before any resources are resolved, so the chosen language applies
        // to everything the activity loads.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is added to the shared list before the framework `onCreate` runs.
        BaseApplicationOld.activityList.add(this);
        super.onCreate(savedInstanceState);
        // The theme is chosen after `super.onCreate` but before `setContentView` in
        // `initViewDataBinding`, so the inflated views pick it up.
        if(getDarkModeStatus(this)){
            setTheme(R.style.main_theme_dark);
        }else {
            setTheme(R.style.main_theme_light);
        }


        mContext = this;
        mActivity = this;
        AppRouter.getInstance().inject(this);
        AppActivityManager.getInstance().pushOneActivity(this);
        // This flag is read before the content is set, so it must be true before this base
        // `onCreate` runs.
        if (adJustKeyboard)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViewDataBinding(savedInstanceState);
        smyActivityManager = new SMYActivityManager(this);
        initParam();
        initView();
        initData();
        if (isEventBusOn()) {
            EventBus.getDefault().register(this); // 注册EventBus
        }
        if (isShowMusicButton) {
            createMusicButton();
        }
    }

    /**
     * 是否处于深色模式
     *
     * @param context
     * @return
     */
    public static boolean getDarkModeStatus(Context context) {
        // Only the night bits of `uiMode` are compared, so an undefined night mode counts as
        // light.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /***
     * 初始化参数
     */
    protected void initParam() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (CopyListion)
            copyListion();

        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        areNotificationsEnabled = notification.areNotificationsEnabled();
    }


    /**
     * 跳转H5
     *
     * @param url
     */
    protected void openWebActivity(String url) {
        WebActivity.open(this, "", url, 0);
    }


    //监听粘贴板
    private void copyListion() {
        // When the stored start count is zero, the clipboard is not read at all.
        if (SPUtil.getUserInformationStartCount(this) == 0)
            return;
        // The read is posted to the decor view so that it runs on a later pass of the UI loop,
        // after the resumed window has been set up.
        getWindow().getDecorView().post(() -> {
            String copymsg = ClipboardUtil.paste();

            // `lastmsg` is a field on `ClipboardUtil`, so identical clip text is handled once even
            // when a different activity resumes.
            if (ClipboardUtil.lastmsg != null && ClipboardUtil.lastmsg.equals(copymsg))
                return; //如果两次粘贴内容一样则返回

            ClipboardUtil.lastmsg = copymsg;

            ClipboardUtil.msg = copymsg;

            Log.e("lu", "getClipContent()==" + getClipContent());

            // The branches below call `getClipContent` again instead of using `copymsg`. For
            // example, "h5event:abc" opens `URL_HDBS()` + "abc", and the clipboard is then cleared
            // so the link does not fire again.
            if (getClipContent().contains("h5event:")) { //这里是复制H5 链接活动分享
                WebActivity.open(this, "", APIURL.URL_HDBS() + getClipContent().replace("h5event:", ""), 0);
                ClipboardUtil.clear();

            } else if (getClipContent().contains("sm") && getysm(getClipContent().substring(getClipContent().indexOf("sm"))) != null) { //分享赚佣金
                if (!SmuserManager.isLogin()) {
                    String ys = getysm(getClipContent().substring(getClipContent().indexOf("sm")));
                    smyActivityManager.getShareUserInfo(ys);
                }
            } else { //正常短信提示激活码
                String smsActivateCode = DialogInputActivecode.getSMSActivateCode(getClipContent());
                // The static `SHOWING` flag is checked and set here, so a second resume does not
                // stack another tips dialog while one is showing.
                if (smsActivateCode != null && !smsActivateCode.equals("") && !DialogActiveTips.SHOWING) {
                    DialogActiveTips dialogActiveTips = new DialogActiveTips(this);
                    dialogActiveTips.setActivateCode(smsActivateCode);
                    dialogActiveTips.show();
                    DialogActiveTips.SHOWING = true;
                }
            }
        });

    }

    //获取复制内容中的的用户id
    private String getysm(String nr) {

        // The argument starts at "sm". If it has more than 13 characters once every "sm" is
        // removed, it is cut to 15 characters. For example, "sm12345678 hello" becomes "sm12345678
        // hell", whose digits give "sm12345678".
        if (nr.replace("sm", "").length() > 13) {
            nr = nr.substring(0, 15);
        }

        Pattern p = Pattern.compile("[^0-9]+"); //只返回数字
        Matcher m = p.matcher(nr);
        String rs = m.replaceAll("").trim().toString();

        // Fewer than 8 digits means no code, so "sm1234" returns null.
        if (rs.length() < 8)
            return null;
        else return "sm" + rs;

    }


    //粘贴内容
    public static String getClipContent() {
        // Reads the first item of the primary clip through the application context. An empty
        // result or any exception yields "", so callers can call `contains` without a null check.
        try {
            ClipboardManager cmb = (ClipboardManager) BaseApplicationOld.app.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null && cmb.hasPrimaryClip() && cmb.getPrimaryClip().getItemCount() > 0) {
                String content = String.valueOf(cmb.getPrimaryClip().getItemAt(0).getText());
                if (!TextUtils.isEmpty(content)) {
                    return content;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 初始化ViewBinding 布局
     *
     * @param savedInstanceState
     */
    private void initViewDataBinding(Bundle savedInstanceState) {
        // The order matters: the binding is inflated and set as content before `getViewModel`
        // runs, so subclasses can use `binding` when creating the view model.
        viewModelId = initVariableId();
        binding = getBinding();
        setContentView(binding.getRoot());
        mViewModel = getViewModel();
        mCommonToolbar = findViewById(R.id.common_toolbar);
        // The toolbar setup applies only when the layout has `common_toolbar` and immersion is
        // enabled; otherwise only the status bar font follows `isDarkFont`.
        if (mCommonToolbar != null && isImmersionBarEnabled()) {
            ImmersionBar.with(this)
                    .titleBar(mCommonToolbar, false)
                    .transparentStatusBar()
                    .statusBarDarkFont(true, 1.0f)
                    .navigationBarColor(R.color.common_white)
                    .keyboardEnable(true)
                    .init();

            tvRight = mCommonToolbar.findViewById(R.id.tvRight);

            mToolBarTitle = mCommonToolbar.findViewById(R.id.tv_title);
            // `initToolBar` is called only when the toolbar contains a title view.
            if (mToolBarTitle != null) {
                initToolBar();
            }
            setSupportActionBar(mCommonToolbar);
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(isDarkFont())
                    .keyboardEnable(true)
                    .init();
        }
        //关闭窗口
        llyBack = findViewById(R.id.lly_back);
        // Any layout that contains `lly_back` or `img_back` gets a tap-to-finish handler without
        // writing code for it.
        if (llyBack != null) {
            llyBack.setOnClickListener(v -> finish());
        }
        img_back = findViewById(R.id.img_back);
        if (img_back != null) {
            img_back.setOnClickListener(v -> finish());
        }
        // Applied after `setContentView`, since it works on the content that was just set.
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * 关闭 Diaolg
     */
    protected void dissDialog() {
        // The reference is cleared only when the dialog was showing; a dialog that is not showing
        // stays referenced.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


    /**
     * 是否使用 沉浸式
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 初始化Toolbar
     */
    protected void initToolBar() {

    }

    /**
     * 是否需要EventBus
     *
     * @return the boolean
     */
    protected boolean isEventBusOn() {
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The immersion bar is initialised again after a configuration change, as the existing
        // comment notes.
        if (isImmersionBarEnabled()) {
            // 必须调用该方法，防止不能改变状态栏图标和字体的颜色
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .init();
        }
    }


    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void openImmersionBarTitleBar(View TitleBar, boolean setStateStatus) {
        // A null title bar skips the setup entirely.
        if (TitleBar != null) {
            ImmersionBar.with(this)
                    .titleBar(TitleBar)
                    .keyboardEnable(true)
                    .statusBarDarkFont(setStateStatus)
                    .navigationBarColor(android.R.color.white)
                    .init();
        }
    }

    /**
     * 是否深色字体
     *
     * @return
     */
    protected boolean isDarkFont() {
        return false;
    }

    /**
     * 控制左右返回释放页面
     *
     * @param is
     */
    public void openParallaxBack(boolean is) {
        // Enables or disables edge-swipe back at runtime for this activity.
        if (is)
            ParallaxHelper.enableParallaxBack(this);
        else
            ParallaxHelper.disableParallaxBack(this);
    }

    //刷新数据
    protected void initData() {

    }

    /**
     * 初始化View的代码写在这个方法中
     */
    protected void initView() {
    }


    @Override
    protected void onDestroy() {
        // Unregistration uses the same `isEventBusOn` check as registration, so that method's
        // result must not change during the activity's life.
        if (isEventBusOn()) {
            EventBus.getDefault().unregister(this);  // 取消EventBus
        }
        // Disposing here cancels every subscription added through `addDisposable` before the
        // activity goes away.
        mCompositeDisposable.dispose();
        mInputMethodManager = null;
        ImmersionBar.with(this).destroy();
        //避免InputMethodManager导致的内存泄漏

        fixInputMethodManagerLeak(this);
        //页面销毁，释放ViewModel
        if (mViewModel != null) {
            // The view model is disposed here, before the dialog is dismissed and the life
            // listener is notified.
            mViewModel.dispose();
        }
        dissDialog();
        // The listener is called once and then dropped, so it does not keep a reference after
        // destruction.
        if (mLifeListener != null) {
            mLifeListener.onDestroy();
            mLifeListener = null;
        }
        super.onDestroy();
    }

    /**
     * 是否显示右上角Menu菜单
     *
     * @return boolean boolean
     */
    protected boolean showMoreMenuItem() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /***
     * 显示 dialogFragment
     *
     * @param dialogFragment
     */
    protected void showDialogFragment(DialogFragment dialogFragment, String tag) {
        // Any fragment already under the same tag is removed in the same transaction before the
        // new dialog is shown.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fTransaction = fm.beginTransaction();
        Fragment preFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (preFragment != null) {
            fTransaction.remove(preFragment);
        }
        // Adding to the back stack lets the back key pop the dialog.
        fTransaction.addToBackStack(null);
        dialogFragment.show(fTransaction, tag);
    }

    protected void dismissDialogFragment(String tag) {
        Fragment preFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (preFragment != null) {
            // The fragment found under this tag must be a DialogFragment; any other type throws
            // ClassCastException.
            DialogFragment dialogFragment = (DialogFragment) preFragment;
            dialogFragment.dismiss();
        }
    }

    /**
     * 绑定生命周期
     *
     * @param disposable
     */
    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable); //管理引用
    }

    public void finish() {
        // The keyboard is hidden after the framework finish, while the window and its focused view
        // still exist.
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        // 隐藏软键盘
        View localView = getCurrentFocus();
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (localView != null && mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 避免内存泄漏
     *
     * @param destContext 上下文
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        // Uses the input method manager obtained from the application context.
        InputMethodManager imm = (InputMethodManager) destContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each named field of the input method manager is read by reflection. A field that points
        // at a View belonging to `destContext` is set to null. The first View belonging to another
        // context ends the whole loop, leaving later fields untouched. A field the class lacks is
        // logged and skipped.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object objGet;
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                objGet = f.get(imm);
                if (objGet != null && objGet instanceof View) {
                    View vGet = (View) objGet;
                    if (vGet.getContext() == destContext) {
                        f.set(imm, null);
                    } else {
                        return;
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the window to keep the soft keyboard hidden whenever the activity pauses.
        hideSoftInputFromWindow(this);
    }

    protected void hideSoftInputFromWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 弹出软键盘并光标指定某个输入地
     *
     * @param editText
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The edit text is made focusable and focused before the window state requests the
        // keyboard, so the keyboard opens for this field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 初始化根布局
     *
     * @return 布局的ViewBinding
     */
    protected abstract T getBinding();

    protected abstract M getViewModel();

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    protected abstract int initVariableId();


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back key event is handled, because repeats have a repeat count above
        // zero. If the progress dialog is showing, it is dismissed, the view model is cleared and
        // the key is consumed; otherwise false lets default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                if (mViewModel != null) {
                    mViewModel.clear();
                }

                return true;
            }
        }
        return false;
    }


    /**
     * 打开系统权限界面
     */
    public void openAppSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            // Opens the system details screen for this package, where the user can change
            // permissions.
            Intent intent = new Intent().setAction(SETTINGS_ACTION).setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(intent);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent().setAction(SETTINGS_ACTION).setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * 沉浸式状态栏
     */
    public void setStatusBarLogin() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag is cleared and system bar backgrounds are enabled so that
            // `setStatusBarColor` takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏字体为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏的颜色，和你的app主题或者标题栏颜色设置一致就ok了
            window.setStatusBarColor(getResources().getColor(com.bratetra.basecomponet.R.color.color_F9FDFB));
        }
    }


    public void createMusicButton() {
        // 添加播放浮框
        View buttons = getWindow().getLayoutInflater().inflate(R.layout.layout_float_action_buttons, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The button is centred horizontally at the bottom, 45dp above the edge, and layered over
        // the content by `addContentView`.
        layoutParams.bottomMargin = DisplayUtil.dip2px(mActivity, 45);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        audioPlayButton = buttons.findViewById(R.id.btn_audio);
        audioPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new PlayManager is created for each tap; any exception from it is logged
                    // and swallowed.
                    PlayManager playManager = new PlayManager();
                    playManager.onMiddleButtonClick(mActivity);
                } catch (Exception s) {
                    s.printStackTrace();
                }
            }
        });

        addContentView(buttons, layoutParams);
    }

    public void dealAudioEvent(AudioEvent event) {
        // This guard also prevents calls on a null `audioPlayButton` when `createMusicButton`
        // never ran.
        if (!isShowMusicButton) { //如上一个界面无音频播放不处理音频中间键状态
            return;
        }
        try {
            // Free-listen course audio is ignored and leaves the button state unchanged.
            if (event.getExplainAudioBean().getType() == AudioPlayManager.TYPE_COURSE_FREE_LISTEN) { //试听 过滤掉 不管
                return;
            }
            // The position and duration are read from the shared media player; any failure, such
            // as a missing audio bean, is logged and ignored.
            audioPlayButton.update(event.getCode(), event.getExplainAudioBean().getIconUrl(),
                    AudioService.mMediaPlayer.getCurrentPosition(),
                    AudioService.mMediaPlayer.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one listener is held; `setListener` replaces it, and it is called once from
     * `onDestroy`.
     */
    public interface LifeListener {
        void onDestroy();
    }

    public LifeListener mLifeListener;

    public void setListener(LifeListener listener) {
        mLifeListener = listener;
    }


    /**
     * Read in `onCreate` before the content is set; when true, the window pans for the keyboard
     * instead of keeping its default soft input mode.
     */
    public boolean adJustKeyboard = false;


}
