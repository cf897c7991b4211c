package com.bratetra.narration.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bratetra.basecomponet.common.eventbean.ActivatePassEvent
import com.bratetra.narration.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The passport tab: the guide until the passport is activated, then the passport home. */
class PunchClockFragment : Fragment() {
    private var home: PunchClockHomeFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.punch_clock_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction()
            .replace(R.id.punch_clock_container, home ?: PunchClockGuideFragment.newInstance(this)).commit()
        EventBus.getDefault().register(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) home?.refData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivatePassEvent) {
        home = PunchClockHomeFragment.newInstance(this)
        view?.post { childFragmentManager.beginTransaction().replace(R.id.punch_clock_container, home!!).commit() }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
