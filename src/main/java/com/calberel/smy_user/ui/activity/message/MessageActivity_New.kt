/*
 * Shows either the message groups or one group's messages, chosen by the "msg_group_id" extra.
 * Without the extra (-1) it loads messageGroups, and a tapped group opens a new instance of this
 * screen. With the extra it loads that group's messages and then calls EventManager.updateMineNum.
 * Both paths go through load, which fetches off the main thread and toggles the empty view.
 */
package com.calberel.smy_user.ui.activity.message

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseFactory
import com.calberel.smy_basemodule.base.BaseViewModel
import com.calberel.smy_comlibrary.http.RxHelper
import com.calberel.smy_comlibrary.retrofit.RetrofitClient
import com.calberel.smy_user.R
import com.calberel.smy_user.adapter.MsgListAdapter
import com.calberel.smy_user.adapter.MsgListSecondAdapter
import com.calberel.smy_user.dto.MessageNewBean
import com.calberel.smy_user.webservice.UserWebService
import com.bratetra.basecomponet.common.presenter.EventManager
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import io.reactivex.schedulers.Schedulers

/**
 * The message centre: one row per message group (MsgListAdapter); a group's row opens its
 * messages (MsgListSecondAdapter) on this screen again with "msg_group_id". Reading a group's
 * messages marks them read, so the counters of the "my" and home tabs are reloaded.
 */
@Route(path = "/User/path/MessageActivity_New")
class MessageActivity_New : BaseActivityEx<ViewBinding, BaseViewModel>() {

    /**
     * Built on the domain from BaseFactory; the token is read from SharedPreference once per
     * initView.
     */
    private val service = RetrofitClient.getsInstance().create(UserWebService::class.java, BaseFactory.getSmyApiDomain())
    /**
     * Inflated lazily and handed back as the ViewBinding root, so the findViewById calls work on
     * it.
     */
    private val root by lazy { layoutInflater.inflate(R.layout.activity_message_new, null) }

    override fun getBinding() = ViewBinding { root }

    override fun getViewModel(): BaseViewModel? = null

    override fun initVariableId() = 0

    override fun initView() {
        // -1 marks the top level; any non-negative value is taken as a group id.
        val group = intent.getIntExtra("msg_group_id", -1)
        val list = root.findViewById<RecyclerView>(R.id.rv)
        list.layoutManager = LinearLayoutManager(this)
        val token = SharedPreference.getUserInfo().access_token
        if (group < 0) {
            mToolBarTitle.text = "消息中心"
            val adapter = MsgListAdapter()
            adapter.setOnItemClickListener { _, _, position ->
                val row = adapter.getItem(position)
                // Rows without a positive group id open nothing.
                if (row != null && row.msg_group_id > 0) {
                    startActivity(Intent(this, MessageActivity_New::class.java).putExtra("msg_group_id", row.msg_group_id))
                }
            }
            list.adapter = adapter
            load(service.messageGroups(token)) { adapter.setNewData(it) }
        } else {
            // The group id indexes the six titles; id 2 gives "活动优惠".
            mToolBarTitle.text = arrayOf("动态", "系统消息", "活动优惠", "订单消息", "互动消息", "任务消息")[group]
            val adapter = MsgListSecondAdapter()
            list.adapter = adapter
            load(service.messages(token, group)) {
                adapter.setNewData(it)
                // Called after the messages are shown, since reading a group is what changes the
                // unread counts.
                EventManager.updateMineNum()
            }
        }
    }

    private fun load(call: io.reactivex.Flowable<com.calberel.smy_comlibrary.http.bean.Response<List<MessageNewBean>>>,
                     show: (MutableList<MessageNewBean>) -> Unit) {
        // handleResponse unwraps the Response, the request runs on io and results are posted to
        // the main thread. The list is copied into a MutableList for the adapter, tv_empty shows
        // only for an empty list, and errors become a toast of their message.
        addDisposable(call.compose(RxHelper::handleResponse).subscribeOn(Schedulers.io()).subscribe({
            runOnUiThread {
                show(it.toMutableList())
                root.findViewById<View>(R.id.tv_empty).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }
        }, { runOnUiThread { ToastUtil.showLongToast(this, it.message) } }))
    }
}
