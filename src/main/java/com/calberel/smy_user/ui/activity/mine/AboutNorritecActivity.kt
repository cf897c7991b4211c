/*
 * Shows the installed version name with a "V" in front, and the debug mark only when
 * BuildConfig.DEBUG is true.
 */
package com.calberel.smy_user.ui.activity.mine

import android.view.View
import com.calberel.project.BuildConfig
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseViewModel
import com.calberel.smy_user.databinding.ActivityAboutNorritecBinding

/**
 * About the app: its logo and version; the debug mark shows on debug builds only.
 */
class AboutNorritecActivity : BaseActivityEx<ActivityAboutNorritecBinding, BaseViewModel>() {

    override fun getBinding() = ActivityAboutNorritecBinding.inflate(layoutInflater)

    override fun getViewModel(): BaseViewModel? = null

    override fun initVariableId() = 0

    override fun initView() {
        // Reads the running package's own info; its versionName is what the label shows.
        val info = packageManager.getPackageInfo(packageName, 0)
        binding.tvVersionCode.text = "V${info.versionName}"
        binding.ivIsdebug.visibility = if (BuildConfig.DEBUG) View.VISIBLE else View.GONE
    }
}
