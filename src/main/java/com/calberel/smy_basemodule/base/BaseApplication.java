package com.calberel.smy_basemodule.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.calberel.smy_basemodule.R;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.SPUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.download.core.SmdownloadService;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's Application: publishes it to the base component, reads the API host setting
 * and starts the router before any screen opens; the AR package downloads listen from the start.
 */
public class BaseApplication extends Application {

    public static String activity_status;
    public static String wx_paytype;
    public static String out_code;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplicationOld.app = this;
        APIURL.host = getString(R.string.api_host);
        APIURL.test_host = getString(R.string.api_test_host);
        // A start with the privacy policy agreed: from the next such start on, screens may read the clipboard.
        if (SharedPreference.isPrivateHomeHintShowed(this)) {
            SPUtil.addUserInformationStartCount(this);
        }
        com.bratetra.basecomponet.common.utils.data.FileUtil.AR_FOLDER = new java.io.File(getFilesDir(), "kudan").getAbsolutePath() + "/";
        init();
        EventBus.getDefault().register(new SmdownloadService());
    }

    /**
     * Starts the base module's libraries (utilcode, the router); safe to call again, as the
     * launcher does once the privacy hint is accepted.
     */
    public static void init() {
        Utils.init(BaseApplicationOld.app);
        AppRouter.init(BaseApplicationOld.app);
    }
}
