/*
 * Shows a scenic home page without a binding class: the layout is inflated once, wrapped in a
 * ViewBinding lambda for the base class, and its views are looked up by id. initView puts
 * ScenicHomeHeader in the list as a header view, attaches the points adapter, then requests
 * getScenicHome on an io thread. show hands the reply to both the header and the adapter on the
 * main thread. A locked-point tap is routed to the header's pay dialog, but only while this screen
 * is the top activity.
 */
package com.bratetra.narration.ui.activity

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.bratetra.basecomponet.common.eventbean.LockSpotClickEvent
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.narration.R
import com.bratetra.narration.ui.header.ScenicHomeHeader
import com.bratetra.narration.viewmodel.NarrationFactory
import com.bratetra.narration.viewmodel.NarrationVIewModel
import com.bratetra.narration.webservice.NarrationWebService
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseFactory
import com.calberel.smy_basemodule.entity.ScenicHomeEntity
import com.calberel.smy_basemodule.widght.adapter.SpotsRvAdapter
import com.calberel.smy_comlibrary.http.RxHelper
import com.calberel.smy_comlibrary.retrofit.RetrofitClient
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A scenic spot's home page (extra id): ScenicHomeHeader over the spot's narration points
 * (SpotItem rows). Whether the user bought the ticket (has_pay, from the server) unlocks the paid
 * points; a locked point's tap offers the ticket while this page is in front.
 */
@Route(path = "/narration/path/ScenicHomeActivity2")
class ScenicHomeActivity2 : BaseActivityEx<ViewBinding, NarrationVIewModel>() {

    /**
     * Lazy, so getBinding and initView work on one shared inflated view, not two copies.
     */
    private val root by lazy { layoutInflater.inflate(R.layout.activity_scenic_home, null) }
    lateinit var header: ScenicHomeHeader
    private lateinit var spots: SpotsRvAdapter

    /**
     * The lambda returns the same root on every call, so any number of wrapper instances point at
     * one view tree.
     */
    override fun getBinding() = ViewBinding { root }

    override fun getViewModel(): NarrationVIewModel =
        ViewModelProvider(this, NarrationFactory.get(this)).get(NarrationVIewModel::class.java)

    override fun initVariableId() = 0

    override fun isEventBusOn() = true

    override fun initView() {
        // A missing extra gives an empty string for the request; the adapter below turns the same
        // id into 0 when it is not a number.
        val id = intent.getStringExtra("id") ?: ""
        val list = root.findViewById<SwipeRecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        // The header gets the list and the view model before its view is added as the list's
        // header.
        header = ScenicHomeHeader(this, list, mViewModel)
        list.addHeaderView(header.getView())
        spots = SpotsRvAdapter(this, id.toIntOrNull() ?: 0, SpotsRvAdapter.FROM_SCENIC_HOME)
        list.adapter = spots
        val service = RetrofitClient.getsInstance().create(NarrationWebService::class.java, BaseFactory.getSmyApiDomain())
        // There is no observeOn, so both callbacks switch to the main thread themselves before
        // show or the toast runs.
        addDisposable(service.getScenicHome(id).compose(RxHelper::handleResponse).subscribeOn(Schedulers.io()).subscribe({
            runOnUiThread { show(it) }
        }, { runOnUiThread { ToastUtil.showLongToast(this, it.message) } }))
    }

    private fun show(data: ScenicHomeEntity) {
        // The toolbar title is set only when the base class provides one.
        mToolBarTitle?.text = data.scenic_info?.name
        header.hasPay = data.has_pay
        header.setData(data)
        // A null gold_tour becomes an empty list, so the header always receives a list.
        header.setGoldData(data.gold_tour ?: emptyList())
        // Points stay locked unless has_pay is exactly 1, and only the string "1" marks the museum
        // as online.
        spots.setBeans(data.spots ?: emptyList(), data.has_pay != 1, data.scenic_info?.is_museum_online == "1")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LockSpotClickEvent) {
        // The event reaches every subscriber, so only the screen currently on top shows the
        // dialog.
        if (ActivityUtils.getTopActivity() != this) return
        header.showPayDialog()
    }
}
