package com.calberel.smy_user.ui.activity

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_user.R
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel

/**
 * The plain screen of the "my" tab's lists (wallet, orders, coupons, VIP): a title, a head line
 * (hidden unless used) and a list, on layout activity_user_list.
 */
abstract class UserListActivity : BaseActivityEx<ViewBinding, UserViewModel>() {

    protected val root: View by lazy { layoutInflater.inflate(R.layout.activity_user_list, null) }

    override fun getBinding() = ViewBinding { root }

    override fun getViewModel(): UserViewModel =
        ViewModelProvider(this, UserFactory.get(mContext))[UserViewModel::class.java]

    override fun initVariableId() = 0

    /** Titles the screen and shows the adapter in its list. */
    protected fun list(title: String, adapter: RecyclerView.Adapter<*>) {
        mToolBarTitle.text = title
        val list = root.findViewById<RecyclerView>(R.id.rv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }
}
