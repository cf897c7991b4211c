/*
 * Process-wide startup for the app. onCreate restores activity_status from MMKV, then iniSystem
 * fills BaseApplicationOld's static settings, registers share platform keys, sets up the image,
 * JSON and HTTP media caches, and starts the screenshot watcher. Most state is published through
 * static fields of BaseApplicationOld and this class, so values read before onCreate finishes are
 * still unset. The third-party SDKs in init() start only once the privacy preference is set, and
 * init() is public and static so it can run again later. Each detected screenshot shows a small
 * popup over the current top activity for three seconds.
 */
package com.calberel.project.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.kingsoft.media.httpcache.KSYProxyService;
import com.kingsoft.media.httpcache.stats.OnLogEventListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calberel.project.ui.widget.ScreenshotDialog;
import com.calberel.project.utils.ScreenShotMonitor;
import com.calberel.smy_basemodule.base.BaseApplication;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.mmkv.MainMMKV;
import com.bratetra.basecomponet.umeng.AgentStatistics;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.basecomponet.utils.ACache;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 应用程序 项目入口
 */

public class MyApplication extends BaseApplication {

    /**
     * Holds the application object, assigned in iniSystem; getContext returns null until then.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context mAppLicationContext;

    /**
     * iniSystem appends five true entries at startup.
     */
    public static List<Boolean> isShowList = new ArrayList<>();

    private static boolean isFirst = true;
    /**
     * A single LayoutParams instance, created with the application and handed out by reference
     * from getWindowParams.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    public WindowManager.LayoutParams getWindowParams() { return windowParams; }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // If reading MMKV throws, the exception is only printed and activity_status keeps its
            // earlier value, which Jumpmanagement compares with "1".
            activity_status = MainMMKV.get().getactivity_status();
        } catch (Exception e) {
            e.printStackTrace();
        }
        iniSystem();
        initScreenShotMonitor();
    }


    //截屏
    private ScreenshotDialog screenshotDialog;
    private BasePopupView screenshotPopup;
    private ScreenShotMonitor monitor;

    /**
     * The listener runs once per screenshot path the monitor reports; monitor.start() is called
     * last so the listener is already attached when reporting begins.
     */
    private void initScreenShotMonitor() {
        monitor = new ScreenShotMonitor(this);
        monitor.setOnResultListener(new ScreenShotMonitor.OnResultListener() {
            @Override
            public void onResult(String path) {
                // The dialog and popup are rebuilt on every shot, replacing the previous pair, so
                // they belong to whichever activity is on top at that moment.
                initScreenShotDialog();
                Log.d("TAG", "ScreenShotMonitor监听 -> onShot: 获得截图路径：" + path);
                screenshotDialog.setImgPath(path);
                screenshotPopup.show();
                // Hides the popup 3000 ms after it is shown.
                screenshotPopup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenshotPopup.dismiss();
                    }
                }, 3000);
            }
        });
        monitor.start();
    }

    private void initScreenShotDialog() {
        Activity topActivity = ActivityUtils.getTopActivity();
        int screenWidth = DisplayUtil.getScreenMetrics(MyApplication.this).widthPixels;
        int screenHeight = DisplayUtil.getScreenMetrics(MyApplication.this).heightPixels;
        screenshotDialog = new ScreenshotDialog(topActivity);
        // The popup slides in from the right. Example: on a 1080×2340 screen where 20 dp is 60 px
        // and 125 dp is 375 px, offsetY = 1170 + 60 = 1230 and offsetX = 1080 − 375 = 705.
        screenshotPopup = new XPopup.Builder(topActivity)
                .popupAnimation(PopupAnimation.TranslateFromRight)
                .offsetY(screenHeight / 2 + DisplayUtil.dip2px(MyApplication.this, 20))
                .offsetX(screenWidth - DisplayUtil.dip2px(MyApplication.this, 125))
                .asCustom(screenshotDialog);
    }

    /**
     * 总的初始化方法
     */
    private void iniSystem() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Screen size is stored once, from the default display, into BaseApplicationOld.width and
        // height.
        BaseApplicationOld.width = wm.getDefaultDisplay().getWidth();
        BaseApplicationOld.height = wm.getDefaultDisplay().getHeight();
        // setting() runs first, so APP_VEST, the flags and the share platform keys are set before
        // init() obtains UMShareAPI.
        setting();
        BaseComponetContext.setApplication(this);

        AiModuleContext.setContext(this);

        mAppLicationContext = this;
        BaseApplicationOld.PACKAGENAME = getPackageName();
        init();

        initImageLoader();

        configJSONCache();

        for (int i = 0; i < 5; i++) {
            isShowList.add(true);
        }

        //停止所有正在播放的音频讲解
        ScenicZipDao.getInstance().pauseAllFmAudio(null);

        try {
            // Startup time in epoch milliseconds, taken after the image and JSON caches are set up
            // and before the media proxy starts.
            BaseApplicationOld.startup_timestamp = System.currentTimeMillis();

        }catch (Exception e) {
            e.printStackTrace();
        }

        //重置虚拟机策略
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        initHttpProxy();
        // AppRouter.isLogin is a snapshot of SmuserManager.isLogin() at startup; nothing in this
        // class updates it later.
        AppRouter.isLogin = SmuserManager.isLogin();

    }

    /**
     * Because the method is public and static and the privacy check comes first, calling it again
     * once consent is stored starts statistics, sharing and JPush. PrivateDialogActivity stores
     * consent through SharedPreference.savePrivateHomeHint.
     */
    public static void init() {
        if (!SharedPreference.isPrivateHomeHintShowed(BaseApplicationOld.app)) // 隐私政策未同意不初始化
            return;
        AgentStatistics.init(BaseApplicationOld.app);
        UMShareAPI.get(BaseApplicationOld.app);
        JPushInterface.init(BaseApplicationOld.app);
    }

    private void initHttpProxy() {
        // The media proxy caches under the app's external cache dir and is shared through
        // BaseApplicationOld.proxy.
        BaseApplicationOld.proxy = new KSYProxyService(getApplicationContext());
        BaseApplicationOld.proxy.setCacheRoot(getExternalCacheDir());
        // 2 * 1024 * 1024 * 1024L is 2,147,483,648 bytes (2 GiB). The trailing L makes the last
        // multiply long; computed as int, the product would wrap to -2,147,483,648.
        BaseApplicationOld.proxy.setMaxCacheSize(2 * 1024 * 1024 * 1024L);
        BaseApplicationOld.proxy.registerLogEventListener(new OnLogEventListener() {
            @Override
            public void onLogEvent(String logInfo) {

            }
        });
        // The server starts only after the cache root, the size limit and the listener are set.
        BaseApplicationOld.proxy.startServer();
    }

    /**
     * 软件相关配置
     */
    private void setting() {
        // APP_VEST is fixed at 20 here, so the check against 2 is false and isM is false. The same
        // value decides the branch taken in Jumpmanagement.Jump.
        BaseApplicationOld.APP_VEST = 20;
        BaseApplicationOld.APP_TYPE = 1;
        if (BaseApplicationOld.APP_VEST == 2) {
            BaseApplicationOld.isM = true;
        } else {
            BaseApplicationOld.isM = false;
        }
        BaseApplicationOld.isYYB = true;
        // 分享设置
        Commons.init();
        PlatformConfig.setWeixin(Commons.WEIXIN_ID, Commons.WEIXIN_SECRET);
        PlatformConfig.setSinaWeibo(Commons.SINA_ID, Commons.SINA_SECRET, "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone(Commons.QQ_ID, Commons.QQ_APP_KEY);
    }

    /**
     * Writes str to a file named crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log under
     * /sdcard/comicfans/log/, creating the folder when absent. The name is returned even when
     * external storage isn't mounted and nothing was written; on any exception the error is logged
     * and null is returned.
     */
    @SuppressWarnings("unused")
    private String saveLogMessage(String str) {
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            long timestamp = System.currentTimeMillis();
            String time = formatter.format(new Date());
            String fileName = "crash-" + time + "-" + timestamp + ".log";

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File("/sdcard/comicfans/log/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream("/sdcard/comicfans/log/" + fileName);
                fos.write(str.toString().getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            Log.e("saveLogMessage", "an error occured while writing file...", e);
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    /**
     * 配置图片缓存
     */
    private void initImageLoader() {
        // Images are cached under the internal cache dir at cache/image, with files named by the
        // MD5 of their URI. The cache is capped at Commons.IMAGE_CACHE_DISC_SIZE bytes and 300
        // files, the same limits given to the builder below.
        File cacheDir = new File(getCacheDir() + "/cache/image");
        XLog.i("henry", "图片缓存路径：" + cacheDir);
        DiskCache diskCache = null;
        try {
            diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), Commons.IMAGE_CACHE_DISC_SIZE, 300);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The memory cache is 2 * 1024 * 1024 = 2,097,152 bytes, loading uses three threads, and
        // debug logs are written.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(Commons.IMAGE_CACHE_DISC_SIZE)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCache(diskCache)
                .diskCacheFileCount(300)
                .threadPoolSize(3)
                .writeDebugLogs()
                .build();
        // Universal Image Loader must be initialised this way before any ImageLoader display call,
        // so this runs during startup.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 配置json缓存
     */
    private void configJSONCache() {
        String cache_json_path = getCacheDir() + "//cache/json";
        XLog.i("henry", "缓存路径：" + cache_json_path);
        // 50 * 1024 * 1024 is 52,428,800 bytes, passed with Integer.MAX_VALUE as the other limit.
        // The returned ACache is not kept here.
        ACache.get(new File(cache_json_path), 50 * 1024 * 1024, Integer.MAX_VALUE);
    }

    /**
     * 获取applicationContext
     */
    public static Context getContext() {
        return mAppLicationContext;
    }

    public static void setUserGPSPreference(boolean isOn) {
        // Stores the preference only in BaseApplicationOld's static field; it is not persisted
        // here.
        BaseApplicationOld.userGPSPreference = isOn;
    }

    /**
     * isFirst starts true in each process and changes only through setIsFirst.
     */
    public static boolean isFirst() {
        return isFirst;
    }

    public static void setIsFirst(boolean isFirst) {
        MyApplication.isFirst = isFirst;
    }

    public int count = 0;

}
