/*
 * Shows a list of industry articles and opens the tapped one in a web page. The screen gets its
 * TourGuideViewModel through TourGuideFactory. initView attaches the adapter to the list, wires
 * the back and item clicks, and starts observing mAllTradeData. initData then requests page 1, and
 * each list the view model posts is handed to the adapter with setNewData.
 */
package com.calberel.smy_guide.ui.trade

import android.app.Activity
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_basemodule.utils.StatusBarUtil
import com.calberel.smy_guide.R
import com.calberel.smy_guide.adapter.AllTradeItemAdapter
import com.calberel.smy_guide.databinding.ActivityAllTradeBinding
import com.calberel.smy_guide.viewmodel.TourGuideFactory
import com.calberel.smy_guide.viewmodel.TourGuideViewModel

@Route(path = "/guide/path/AllTradeActivity")
class AllTradeActivity: BaseActivityEx<ActivityAllTradeBinding,TourGuideViewModel>() {
    /**
     * Created with no data; it gets rows only when mAllTradeData emits.
     */
    private val mAdapter = AllTradeItemAdapter(R.layout.item_all_trade_rv_item,null)

    override fun getBinding(): ActivityAllTradeBinding {
        return ActivityAllTradeBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): TourGuideViewModel {
        // ViewModelProvider returns the same instance for this activity on every call, so initData
        // and the observer share one view model.
        return ViewModelProvider(this,
            TourGuideFactory.get(mContext)).get(TourGuideViewModel::class.java)
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setTranslucentStatus(this, true)

        initRecyclerView()
        initOnClickListener()
        observeAllTradeData()
    }

    override fun initData() {
        super.initData()
        // Only the first page is ever requested from this screen.
        getViewModel().getAllTradeData(1)
    }

    private fun observeAllTradeData(){
        getViewModel().mAllTradeData.observe(this) {
            mAdapter.setNewData(it)
        }
    }

    private fun initOnClickListener(){
        // The back icon simply closes the screen.
        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            finish()
        }

        /*设置item点击事件*/
        mAdapter.setOnItemClickListener { _, _, position ->
            WebActivity.open(mContext as Activity,"",mAdapter.data[position].link,0)
        }
    }

    private fun initRecyclerView(){
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
    }
}
