/*
 * Drives a scenic detail page from one of two sources and keeps three pieces of state that
 * everything else reads: scenic, all and locked. initView wires the list, tabs, switch and
 * buttons, then looks for offline data; if found, it calls show unlocked and returns, so no
 * request is made. Otherwise getScenicHome runs on an io thread and its result is moved to the
 * main thread before show. show is the only writer of the state. The tab handlers, the audio event
 * handler and the locked-point handler all read it, so before show runs they see an empty list, a
 * locked page and no scenic.
 */
package com.bratetra.narration.ui.activity

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent
import com.bratetra.basecomponet.common.bean.BroadCastPointBean
import com.bratetra.basecomponet.common.bean.ScenicDetailBean
import com.bratetra.basecomponet.common.eventbean.LockSpotClickEvent
import com.bratetra.basecomponet.common.utils.SPUtil
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.bratetra.basecomponet.umeng.ShareDialog
import com.bratetra.narration.R
import com.bratetra.narration.databinding.ActivityScenicDetailBinding
import com.bratetra.narration.viewmodel.NarrationFactory
import com.bratetra.narration.viewmodel.NarrationVIewModel
import com.bratetra.narration.webservice.NarrationWebService
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseFactory
import com.calberel.smy_basemodule.manager.PayManager
import com.calberel.smy_basemodule.manager.PlayManager
import com.calberel.smy_basemodule.manager.scenic.ScenicInfoManager
import com.calberel.smy_basemodule.ui.activity.ErrorCorrectionActivity
import com.calberel.smy_basemodule.widght.adapter.SpotsRvAdapter
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_comlibrary.http.RxHelper
import com.calberel.smy_comlibrary.retrofit.RetrofitClient
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A scenic spot's (or a narration's) detail page (extra id): cover, title, the expandable intro and
 * its narration points as SpotItem rows, all or the must-listen ones, the continuous-play switch,
 * a play bar following the audio in play, the correction report and share. A downloaded package
 * is read from the device, its points open (the user's order brought it); otherwise the page comes
 * from the server, whose has_pay unlocks the paid points; a locked point's tap asks for the login,
 * then offers this scenic's ticket and packages.
 */
@Route(path = "/narration/path/ScenicDetailActivity")
class ScenicDetailActivity : BaseActivityEx<ActivityScenicDetailBinding, NarrationVIewModel>() {

    /**
     * Read lazily on first use and becomes an empty string when the extra is missing; this raw
     * string goes to the server request and to the error report.
     */
    private val id by lazy { intent.getStringExtra("id") ?: "" }
    private lateinit var spots: SpotsRvAdapter
    /**
     * Null until show runs; until then share has no share info, the report has no title and a
     * locked-point tap does nothing after the login check.
     */
    private var scenic: ScenicDetailBean? = null
    /**
     * The full point list; the must-listen view is always filtered again from it, never stored.
     */
    private var all: List<BroadCastPointBean> = emptyList()
    /**
     * Starts locked, so points can only open once show has decided otherwise.
     */
    private var locked = true

    override fun getBinding() = ActivityScenicDetailBinding.inflate(layoutInflater)

    override fun getViewModel(): NarrationVIewModel =
        ViewModelProvider(this, NarrationFactory.get(this)).get(NarrationVIewModel::class.java)

    override fun initVariableId() = 0

    override fun isEventBusOn() = true

    override fun initView() {
        // Any id that is not a whole number becomes 0, e.g. "12a" gives 0, and that number keys
        // the adapter and the continuous-play setting.
        val scenicId = id.toIntOrNull() ?: 0
        spots = SpotsRvAdapter(this, scenicId, SpotsRvAdapter.FROM_SCENIC_HOME)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = spots
        // The play bar stays hidden until an AudioEvent whose code is not PLAY_END arrives.
        binding.bottomPlayBar.visibility = View.GONE
        binding.layoutBack.setOnClickListener { finish() }
        binding.tabAllSpot.setOnClickListener { showSpots(false) }
        binding.tabMustListen.setOnClickListener { showSpots(true) }
        // The switch reflects the saved per-scenic value, and each tap flips it and saves the new
        // value, so the stored and shown states stay equal.
        binding.sbSerialPlayDetail.isSelected = SPUtil.getContinuouslyPlay(this, scenicId)
        binding.sbSerialPlayDetail.setOnClickListener {
            it.isSelected = !it.isSelected
            SPUtil.setContinuouslyPlay(this, scenicId, it.isSelected)
        }
        binding.playIv.setOnClickListener { PlayManager().onMiddleButtonClick(this) }
        binding.layoutCorrectErrors.setOnClickListener { ErrorCorrectionActivity.open(this, id, scenic?.name, "1", "", "") }
        binding.imgShare.setOnClickListener {
            ShareDialog(this, 0, "", "", "", "").apply { shareInfoAll = scenic?.share_info }.show()
        }
        // Offline data counts only when it has a scenic_info; a package without one falls through
        // to the server request.
        val offline = ScenicInfoManager(this, scenicId).loadOfflineData(scenicId)?.result?.scenic
        if (offline?.scenic_info != null) {
            // Offline points are shown unlocked.
            show(offline.scenic_info, offline.spots, false)
            return
        }
        val service = RetrofitClient.getsInstance().create(NarrationWebService::class.java, BaseFactory.getSmyApiDomain())
        // subscribeOn moves the request to an io thread and there is no observeOn, so both
        // callbacks hop to the main thread with runOnUiThread before touching views.
        addDisposable(service.getScenicHome(id).compose(RxHelper::handleResponse).subscribeOn(Schedulers.io()).subscribe({
            // Any has_pay other than 1 locks the paid points, e.g. 0 locks and 1 unlocks.
            runOnUiThread { show(it.scenic_info, it.spots, it.has_pay != 1) }
        }, { runOnUiThread { ToastUtil.showLongToast(this, it.message) } }))
    }

    private fun show(info: ScenicDetailBean?, points: List<BroadCastPointBean>?, locked: Boolean) {
        scenic = info
        all = points ?: emptyList()
        // State is stored before the views are filled, because showSpots below reads all, locked
        // and scenic.
        this.locked = locked
        binding.tvTitle.text = info?.name
        binding.expandTextView.text = info?.intro
        GlideWrapper.loadImage(info?.intro_pic_id, binding.ivIcon)
        // With 10 points of which 3 are must-listen, the tabs read "全部(10)" and "必听(3)", and the
        // count line says 10 points.
        binding.tvAllSpot.text = "全部(${all.size})"
        binding.tvMustListen.text = "必听(${all.count(::mustListen)})"
        binding.tvSpotCountDetail.text = "共${all.size}个讲解点"
        // Each load starts on the all tab, whichever tab was selected before.
        showSpots(false)
    }

    /**
     * A point counts as must-listen if either flag says so.
     */
    private fun mustListen(point: BroadCastPointBean) = point.must_listen == 1 || point.isMustLis

    private fun showSpots(mustOnly: Boolean) {
        binding.tabMustListen.isSelected = mustOnly
        binding.tabAllSpot.isSelected = !mustOnly
        // Only the exact string "1" marks a museum as online, and the lock flag is passed along
        // with every list.
        spots.setBeans(if (mustOnly) all.filter(::mustListen) else all, locked, scenic?.is_museum_online == "1")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioEvent) {
        // Events without an explainAudioBean leave the bar untouched.
        val audio = event.explainAudioBean ?: return
        // Only PLAY_END hides the bar; any other code with audio shows it.
        binding.bottomPlayBar.visibility = if (event.code == AudioEvent.PLAY_END) View.GONE else View.VISIBLE
        // The name comes from this page's points when the broadcast id matches, and from the
        // audio's own title otherwise, e.g. audio started on another scenic.
        binding.layoutBottom.tvName.text = all.find { it.id == audio.broadcastId }?.name ?: audio.title
        // The pause icon appears only while playing; every other code shows the play icon.
        binding.playIv.setImageResource(if (event.code == AudioEvent.PLAY_PLAYING) R.mipmap.ic_user_download_pause else R.mipmap.icon_play)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LockSpotClickEvent) {
        // The event is global, so only the page in the resumed state reacts, and one tap does not
        // open dialogs on every page behind it.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        if (!SmuserManager.isLogin()) {
            // After the login screen opens nothing else happens; the user has to tap the point
            // again.
            AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(this)
            return
        }
        val info = scenic ?: return
        // The scenic's sales packages are set on the PayManager before its dialog is shown for the
        // same scenic.
        PayManager(this).apply { setSalesPackages(info.new_goods) }.showPayDialog(info)
    }
}
