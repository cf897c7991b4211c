/*
 * Drives the settings screen: it shows or hides the logout button by login state, fills in the
 * version, build and cache-size labels, and wires each row to a page or an action. initView calls
 * initOnClick first, so click handlers exist even if reading package info or cache size throws;
 * such an exception is printed and skips the labels after it. Clearing the cache deletes the
 * internal cache directory recursively, then refreshes the size label and removes an external
 * scenic_list folder. The screen closes after logout and whenever an ExitEvent arrives through
 * EventBus.
 */
package com.calberel.smy_user.ui.activity.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.common.CommonLoginStatusChange
import com.calberel.smy_basemodule.common.Constants
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.sharedpreferences.DataManager
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_comlibrary.arouter.interceptor.LoginNavigationCallbackImpl
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.SettingActivityBinding
import com.calberel.smy_user.presenter.manager.VersionManager
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.common.config.Commons
import com.bratetra.basecomponet.common.eventbean.ExitEvent
import com.bratetra.basecomponet.common.presenter.EventManager
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.user.presenter.SmuserManager
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/User/path/SettingActivity")
class SettingActivity : BaseActivityEx<SettingActivityBinding, UserViewModel>() {

    override fun isEventBusOn(): Boolean {
        return true
    }

    override fun initToolBar() {
        mToolBarTitle.text = "设置"
    }

    override fun initView() {
        initOnClick()
        // Login state is read once, when the view is built, and the button is not updated again
        // while the screen stays open.
        if (SmuserManager.isLogin()) {
            findViewById<TextView>(R.id.tvLoginOut).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvLoginOut).visibility = View.GONE
        }
        try {
            val pkName = packageName
            val packageInfo = packageManager.getPackageInfo(pkName, 0)
            val currentVersion = packageInfo.versionName
            // With versionName "1.2.0" and versionCode 15 the label reads "V1.2.0.(build:15）",
            // ending in a full-width parenthesis.
            findViewById<TextView>(R.id.mVersionTv).text =
                "V" + currentVersion + ".(build:" + getAppVersionCode(this) + "）"
            val mCacheSize = DataManager.getCacheSize(applicationContext.cacheDir)
            findViewById<TextView>(R.id.mCacheTv).text = mCacheSize
            // The red dot mirrors Commons.hasNewUpdate as it stands when the view is built.
            if (Commons.hasNewUpdate) {
                findViewById<View>(R.id.red_dot).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.red_dot).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initOnClick() {
        //个人信息
        findViewById<LinearLayout>(R.id.ll_grsz_view).setOnClickListener {
            // Personal settings and change password go through LoginNavigationCallbackImpl, while
            // the other rows open their targets directly.
            AppRouter.getInstance()
                .build("/User/path/PersonalSettingsActivity")
                .navigation(this, LoginNavigationCallbackImpl())
        }
        //关于页面
        findViewById<LinearLayout>(R.id.ll_gysmy).setOnClickListener {
            open(this@SettingActivity, AboutNorritecActivity::class.java)
        }

        //隐私政策
        findViewById<LinearLayout>(R.id.ll_yszc).setOnClickListener {
            // The privacy, agreement and safety URLs are read from H5URLMMKV on each click, so the
            // latest stored values are used.
            openWebActivity(H5URLMMKV.get().privacy_agreement)
        }


        //用户协议
        findViewById<LinearLayout>(R.id.ll_yhxy).setOnClickListener {
            openWebActivity(H5URLMMKV.get().user_agreement)
        }

        //安全中心
        findViewById<LinearLayout>(R.id.ll_safety).setOnClickListener {
            openWebActivity(H5URLMMKV.get().security_center)
        }

        //检测更新
        findViewById<LinearLayout>(R.id.ll_jcgx).setOnClickListener {
            VersionManager(this).checkUpdate(this, false)
        }

        //清除缓存
        findViewById<LinearLayout>(R.id.ll_qlhc).setOnClickListener {
            // Both deletions run on the same cache directory before the size is read, so the label
            // shows the size after clearing.
            clearWebViewCache()
            DataManager.deleteFolderFile(applicationContext.cacheDir.toString(), false)
            try {
                val mCacheSize = DataManager.getCacheSize(applicationContext.cacheDir)
                findViewById<TextView>(R.id.mCacheTv).text = mCacheSize
                // If getExternalFilesDir returns null, the !! throws into the catch below, so no
                // toast appears, though the size label has already been refreshed.
                val path1 = getExternalFilesDir("cache")
                DataManager.deleteFolderFile(path1!!.absolutePath + "/scenic_list/", false)
                ToastUtil.showLongToast(this, R.string.clear_cache_success)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //退出登录
        findViewById<TextView>(R.id.tvLoginOut).setOnClickListener {
            // Steps run in this order: user data is cleared, counters and the certification flag
            // are reset, and CommonLoginStatusChange is posted before the screen finishes.
            SmuserManager.logOut()
            EventManager.updateMineNum()
            Constants.isCertification = false
            EventBus.getDefault().post(CommonLoginStatusChange())
            finish()
        }
        //修改密码
        findViewById<LinearLayout>(R.id.ll_mmxg).setOnClickListener {
            AppRouter.getInstance()
                .build("/User/path/ChangePasswordActivity")
                .navigation(this, LoginNavigationCallbackImpl())
        }
    }


    /**
     * Starts the given class with a plain explicit Intent that carries no extras.
     */
    fun open(activity: Activity, c: Class<*>) {
        val intent = Intent(activity, c)
        activity.startActivity(intent)
    }

    /**
     * Returns the integer versionCode as text, and "0" if the lookup throws; the result is never
     * null despite the nullable type.
     */
    fun getAppVersionCode(context: Context): String? {
        var versionCode = 0
        try {
            val manager = context.packageManager
            val info = manager.getPackageInfo(context.packageName, 0)
            versionCode = info.versionCode
        } catch (e: Exception) {
        }
        return "" + versionCode
    }


    //清除缓存目录（含WebView缓存）
    fun clearWebViewCache() {
        val file = applicationContext.cacheDir.absoluteFile
        deleteFile(file)
    }

    /**
     * Deletes depth-first: for cache/a/b.txt it removes b.txt, then a, then cache itself.
     */
    fun deleteFile(file: File) {
        if (file.exists()) {
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                val files = file.listFiles()
                for (i in files.indices) {
                    val f = files[i]
                    deleteFile(f)
                }
            }
            // For a directory this runs once its children are gone; for a file it repeats a delete
            // that has already happened, which just returns false.
            file.delete()
        }
    }

    override fun getBinding(): SettingActivityBinding {
        return SettingActivityBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): UserViewModel {
        // The ViewModel comes from the provider built with UserFactory.get(mContext), so it is
        // created by that factory and scoped to this activity.
        return ViewModelProvider(
            this,
            UserFactory.get(mContext)
        )[UserViewModel::class.java]
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When request 222 returns no result or a denial, the system page for allowing installs
        // from unknown sources opens for this package, started with request code 333.
        if (requestCode == 222) {
            if (grantResults.size <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val packageUri = Uri.parse("package:" + mContext.packageName)
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)
                intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                startActivityForResult(intent, 333)
            }
        }
    }


    /**
     * Because sticky is false, only ExitEvents posted while this screen is registered close it,
     * and finish runs on the main thread.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExitEvent) {
        finish()
    }

    override fun initVariableId(): Int {
        return 0
    }

}
