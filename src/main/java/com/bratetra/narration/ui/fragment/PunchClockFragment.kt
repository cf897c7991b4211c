package com.bratetra.narration.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bratetra.basecomponet.common.eventbean.ActivatePassEvent
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.bratetra.narration.R
import com.bratetra.narration.viewmodel.NarrationFactory
import com.bratetra.narration.viewmodel.NarrationVIewModel
import com.calberel.smy_basemodule.common.CommonLoginStatusChange
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The passport tab: the guide until the passport is activated, then the passport home. A signed-in
 * user whose passport the server holds (clock/home names the user) gets the home at once, also on
 * signing in later; signing out brings the guide back, also while another tab shows (the tab's view
 * is made again on its return, and only the answers asked for since then count).
 */
class PunchClockFragment : Fragment() {
    private var home: PunchClockHomeFragment? = null
    private val viewModel by lazy { ViewModelProvider(this, NarrationFactory.get(requireContext())).get(NarrationVIewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.punch_clock_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction()
            .replace(R.id.punch_clock_container, home ?: PunchClockGuideFragment.newInstance(this)).commit()
        val before = viewModel.getClockHome.value
        viewModel.getClockHome.observe(viewLifecycleOwner) { if (it !== before && home == null && it.data?.user_info != null) onEvent(ActivatePassEvent()) }
        onEvent(CommonLoginStatusChange())
    }

    /** Signed in: asks clock/home whether the user holds a passport. Signed out: the guide again. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: CommonLoginStatusChange) {
        if (!SmuserManager.isLogin()) {
            if (home != null) {
                home = null
                childFragmentManager.beginTransaction().replace(R.id.punch_clock_container, PunchClockGuideFragment.newInstance(this)).commit()
            }
        } else if (home == null) {
            viewModel.getClockHome()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) home?.refData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivatePassEvent) {
        home = PunchClockHomeFragment.newInstance(this)
        view?.post { childFragmentManager.beginTransaction().replace(R.id.punch_clock_container, home!!).commit() }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
