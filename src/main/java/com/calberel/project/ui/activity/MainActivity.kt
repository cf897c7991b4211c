package com.calberel.project.ui.activity

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.project.R
import com.calberel.project.databinding.ActivityMainBinding
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseFactory
import com.calberel.smy_basemodule.base.BaseViewModel
import androidx.lifecycle.ViewModelProvider
import com.bratetra.basecomponet.common.presenter.EventManager
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.calberel.smy_comlibrary.event.MessageEvent
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.calberel.smy_basemodule.base.webservice.ComWebservice
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_comlibrary.http.RxHelper
import com.calberel.smy_comlibrary.retrofit.RetrofitClient
import com.calberel.smy_homepage.ui.fragment.HomeFragmentKotlin
import com.bratetra.narration.ui.fragment.PunchClockFragment
import com.calberel.smy_user.ui.fragment.MyFragment
import com.bratetra.basecomponet.audioPlayer.AudioService
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.calberel.smy_basemodule.manager.PlayManager
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: the app's tabs in a FragmentTabHost, with the floating audio button. The tabs
 * are added once the app's configuration (H5 pages, home titles) is fetched, or the fetch fails
 * and the last one kept is used. Pages that ask for a web page by ActivityEvent open here.
 */
@Route(path = "/main/path/MainActivity")
class MainActivity : BaseActivityEx<ActivityMainBinding, BaseViewModel>() {

    override fun getBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun getViewModel(): BaseViewModel? = null

    override fun initVariableId() = 0

    override fun isEventBusOn() = true

    override fun initView() {
        CopyListion = true // the main screen watches the clipboard (share, event and activation codes)
        binding.tabhost.setup(this, supportFragmentManager, android.R.id.tabcontent)
        binding.ivPlayGreen.setOnClickListener { PlayManager().onMiddleButtonClick(this) }
    }

    override fun initData() {
        addDisposable(RetrofitClient.getsInstance().create(ComWebservice::class.java, BaseFactory.getSmyApiDomain())
            .getAppH5Config()
            .compose(RxHelper::handleResponse)
            .subscribeOn(Schedulers.io())
            .subscribe({
                H5URLMMKV.get().saveObject(H5URLMMKV.KEY, it)
                runOnUiThread { addTabs() }
            }, {
                runOnUiThread { addTabs() }
            }))
    }

    private fun addTabs() {
        if (isFinishing || binding.tabhost.tabWidget.tabCount > 0) {
            return
        }
        addTab("home", "首页", HomeFragmentKotlin::class.java)
        addTab("passport", "护照", PunchClockFragment::class.java)
        addTab("mine", "我的", MyFragment::class.java)
        binding.tabhost.currentTab = 0
    }

    private fun addTab(tag: String, title: String, page: Class<*>) {
        val indicator = layoutInflater.inflate(R.layout.main_tab_item, binding.tabs, false)
        indicator.findViewById<TextView>(R.id.tv_tab).text = title
        binding.tabhost.addTab(binding.tabhost.newTabSpec(tag).setIndicator(indicator), page, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityEvent) {
        val url = event.param2
        if (event.action == "open" && event.target == "WebActivity" && !url.isNullOrEmpty()) {
            WebActivity.open(this, "", url, 0)
        }
    }

    /** The floating button follows the audio in play (course trial listening aside). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioEvent) {
        val player = AudioService.mMediaPlayer ?: return
        if (event.explainAudioBean?.type == AudioPlayManager.TYPE_COURSE_FREE_LISTEN) {
            return
        }
        binding.ivPlayGreen.update(event.code, event.explainAudioBean?.iconUrl,
            player.currentPosition.toLong(), player.duration.toLong())
    }

    /**
     * The user's counters changed (messages read): the cached user centre, whose unread count the
     * home tab's red dot reads on resume, is fetched again here, whichever tab shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        if (event.eventId == EventManager.UPDATE_MINE_NUM && SmuserManager.isLogin()) {
            ViewModelProvider(this, UserFactory.get(this))[UserViewModel::class.java].user_center()
        }
    }
}
