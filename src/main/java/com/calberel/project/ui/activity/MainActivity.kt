package com.calberel.project.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.project.databinding.ActivityMainBinding
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseViewModel

/**
 * The main screen: the app's tabs in a FragmentTabHost, with the floating audio button.
 */
@Route(path = "/main/path/MainActivity")
class MainActivity : BaseActivityEx<ActivityMainBinding, BaseViewModel>() {

    override fun getBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun getViewModel(): BaseViewModel? = null

    override fun initVariableId() = 0

    override fun initView() {
        binding.tabhost.setup(this, supportFragmentManager, android.R.id.tabcontent)
    }
}
