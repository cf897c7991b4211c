/*
 * Lists the offline map packages of one order and lets the user download or delete them. initView
 * reads the order arguments and wires the observers, the list, the buttons and the managers.
 * initData then requests the packages, and the get_country_list observer turns each item into a
 * ScenicZip kept in downloadListBean. downloadListBean stays the full copy, while
 * downloadListBeanRef is the list on screen: each tab refills it from downloadListBean and filters
 * it by the status stored in ScenicZipDao. Checked rows are copied into
 * DownloadService.selected_scenic before a bulk download or delete, and sticky DownloadEvent posts
 * update a row's progress and status in place.
 */
package com.calberel.smy_user.ui.fragment.my_service

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.common.adapter.MyDownloadAdapter
import com.calberel.smy_basemodule.manager.MyDataManager
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.FragmentCountryDownloadBinding
import com.calberel.smy_user.dto.DownloadOrderEntity
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.common.utils.NetUtils
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.download.DownloadEvent
import com.bratetra.basecomponet.download.DownloadService
import com.bratetra.basecomponet.download.bean.ScenicZip
import com.bratetra.basecomponet.download.bean.ScenicZipInfo
import com.bratetra.basecomponet.download.core.SmdownloadManager
import com.bratetra.basecomponet.download.database.ScenicZipDao
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.fragment_country_download.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 目的地离线
 */
class CountryDownloadFragment : BaseFragmentEx<FragmentCountryDownloadBinding, UserViewModel>() {
    /**
     * Full package list of the order. It stays null until the first successful response, so the
     * tab handlers that dereference it with !! rely on their try/catch blocks before that.
     */
    private var  downloadListBean: java.util.ArrayList<ScenicZip>?=null
    var type = 0
    /**
     * Raised by load-more and reset to 1 by pull-to-refresh.
     */
    var page = 1
    /**
     * Select-all state, flipped on each tap of cb_qx. It is not reset when the tab changes.
     */
    var checkAll = false
    /**
     * Rows currently shown. The tab methods clear and refill this same object rather than creating
     * a new one, except the SmdownloadManager callback, which replaces it.
     */
    private var downloadListBeanRef = java.util.ArrayList<ScenicZip>()
    private var mDialog: AlertDialog? = null
    var mMyDownloadAdapter: MyDownloadAdapter? = null

    private var myDataManager: MyDataManager? = null
    private var smdownloadManager: SmdownloadManager? = null


    /**
     * Filled from the fragment arguments in initView and sent unchanged with every list request in
     * refData.
     */
    private var objType = -1
    private var productNo = ""
    private var orderId = -1
    override fun initView() {
        // Bundle.getInt returns 0 for a missing key, so !! only throws when arguments is null.
        // getString returns null for a missing key, so product_no must always be supplied.
        objType = arguments?.getInt("obj_type")!!
        productNo = arguments?.getString("product_no")!!
        orderId = arguments?.getInt("order_id")!!
        // Arguments are read first because initData later sends them. The adapter that the
        // observers write to is created in initRef.
        initObserve()
        initRef()
        initOnClick()
        initManager()
    }

    companion object {
        /**
         * Puts the three values under the keys that initView reads back.
         */
        fun newInstance(objType:Int,productNo:String,orderId:Int) =
            CountryDownloadFragment().apply {
                arguments = Bundle().apply {
                    putInt("obj_type", objType)
                    putString("product_no", productNo)
                    putInt("order_id", orderId)
                }
            }
    }

    /**
     * 初始化值
     */
    private fun initDefaultData() {
        // Restores the full list on screen after new data arrives, and leaves every tab and
        // bottom-bar control in its default state.
        downloadListBeanRef.clear()
        downloadListBeanRef.addAll(downloadListBean!!)
        mMyDownloadAdapter?.setNewData(downloadListBeanRef)
        mMyDownloadAdapter?.removeAllHeaderView()
        // When the order has no packages, a single empty-state header is shown.
        // removeAllHeaderView above keeps repeated loads from stacking headers.
        if (downloadListBeanRef.isEmpty()) {
            mMyDownloadAdapter?.addHeaderView(
                LayoutInflater.from(activity).inflate(
                    R.layout.view_status_empty_order, null, false
                )
            )
        }
        clt_bott.visibility = View.GONE
        refreshTabUi(true)
        tvDownload.setTextColor(activity?.resources?.getColor(R.color.color_333333)!!)
        tvDel.setTextColor(activity?.resources?.getColor(R.color.color_333333)!!)
        // Mode 0 turns the adapter's check boxes off. The bulk tabs pass 1 or 2 instead.
        mMyDownloadAdapter?.setCheck(false, 0)
        // Fills in each row's status and progress from the local download records.
        loadData()
    }

    /**
     * 初始化manager
     */
    private fun initManager() {
        myDataManager = MyDataManager(activity)
        // This manager must exist before getOffLineDownloadedData, which dereferences it with !!.
        myDataManager!!.setIMydata(MyDataCallback())
        smdownloadManager = SmdownloadManager(activity)
        // Result of getScenicDownloadList: a new list becomes downloadListBeanRef and is handed to
        // the adapter. A failure inside only prints its stack trace.
        smdownloadManager!!.setiGetZips { code, result ->
            try {
                downloadListBeanRef = ArrayList<ScenicZip>()
                downloadListBeanRef.addAll(result.result)
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun refreshTabUi(isAll: Boolean) {
        // Only one of the two tab views is highlighted at a time. The other loses its background
        // and takes the unselected color.
        if (isAll) {
            tvAll.setBackgroundResource(R.drawable.shape_download_tab_select_bg)
            tvAll.setTextColor(ColorUtils.getColor(R.color.download_fm_tab_select))
            isDownload.background = null
            isDownload.setTextColor(ColorUtils.getColor(R.color.download_fm_tab_unselect))
        } else {
            isDownload.setBackgroundResource(R.drawable.shape_download_tab_select_bg)
            isDownload.setTextColor(ColorUtils.getColor(R.color.download_fm_tab_select))
            tvAll.background = null
            tvAll.setTextColor(ColorUtils.getColor(R.color.download_fm_tab_unselect))
        }
    }

    /**
     * 初始化点击
     */
    private fun initOnClick() {
        // The "all" tab is highlighted first. It shows the full list only when the network is
        // connected, otherwise the list stays as it was.
        tvAll.setOnClickListener {
            refreshTabUi(true)
            try {
                if (!NetUtils.isConnected()) {
                    return@setOnClickListener
                }
                downloadListBeanRef.clear()
                // Throws while downloadListBean is still null. The catch below swallows it, so the
                // tab is highlighted but the list is unchanged.
                downloadListBeanRef.addAll(downloadListBean!!)
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                clt_bott.visibility = View.GONE
                mMyDownloadAdapter?.setCheck(false, 0)
                tvDownload.setTextColor(activity?.resources?.getColor(R.color.color_333333)!!)
                tvDel.setTextColor(activity?.resources?.getColor(R.color.color_333333)!!)
                loadData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Shows only packages whose local record says finished, with the check boxes off.
        isDownload.setOnClickListener {
            refreshTabUi(false)
            if (!NetUtils.isConnected()) {
                return@setOnClickListener
            }
            clt_bott.visibility = View.GONE
            tvDel.setTextColor(activity?.resources?.getColor(R.color.color_333333)!!)
            tvDownload.setTextColor(activity?.resources?.getColor(R.color.color_333333)!!)
            loadDownloadData()
            mMyDownloadAdapter?.setCheck(false, 0)
        }
        // Bulk-download mode: shows rows that are not yet finished, turns on check mode 1 and
        // relabels the bottom button as a download action.
        tvDownload.setOnClickListener {
            if (!NetUtils.isConnected()) {
                return@setOnClickListener
            }
            clt_bott.visibility = View.VISIBLE
            tv_ljxz.setText("立即下载")
            loadNoDownloadData()
            tvDownload.setTextColor(activity?.resources?.getColor(R.color.colorPrimary)!!)
            tvDel.setTextColor(activity?.resources?.getColor(R.color.color_333333)!!)
            isDownload.setTextColor(activity?.resources?.getColor(R.color.color_333333)!!)
            mMyDownloadAdapter?.setCheck(true, 1)
            tv_ljxz.setBackground(activity?.resources?.getDrawable(R.drawable.bg_green3))
        }
        // Bulk-delete mode: shows finished rows only, turns on check mode 2 and relabels the
        // bottom button as a delete action.
        tvDel.setOnClickListener {
            if (!NetUtils.isConnected()) {
                return@setOnClickListener
            }
            clt_bott.visibility = View.VISIBLE
            tv_ljxz.setText("删除")
            loadDownloadData()
            tvDel.setTextColor(activity?.resources?.getColor(R.color.colorPrimary)!!)
            tvDownload.setTextColor(activity?.resources?.getColor(R.color.color_333333)!!)
            isDownload.setTextColor(activity?.resources?.getColor(R.color.color_333333)!!)
            mMyDownloadAdapter?.setCheck(true, 2)
            tv_ljxz.setBackground(activity?.resources?.getDrawable(R.drawable.bg_red3))
        }
        tvqx.setOnClickListener {
            // Tapping the label does the same as tapping the box itself.
            cb_qx.performClick()
        }
        cb_qx.setOnClickListener {
            checkAll = if (checkAll) false else true
            if (checkAll) {
                cb_qx.setImageResource(R.mipmap.icon_dowload)
            } else {
                cb_qx.setImageResource(R.mipmap.icon_select1)
            }
            // Marks every row the adapter currently holds, not just those in downloadListBeanRef.
            for (i in mMyDownloadAdapter!!.data.indices) {
                mMyDownloadAdapter?.data?.get(i)?.setIsChecked(checkAll)
            }
            mMyDownloadAdapter?.notifyDataSetChanged()
        }
        tv_ljxz.setOnClickListener {
            // A new map is built on each tap, so earlier selections are dropped. Keys are
            // scenicId, so two checked rows with the same id leave only the later one.
            DownloadService.selected_scenic = LinkedHashMap()
            for (i in downloadListBeanRef.indices) {
                if (downloadListBeanRef[i].isChecked) {
                    DownloadService.selected_scenic.put(
                            downloadListBeanRef[i].scenicId,
                            downloadListBeanRef[i]
                    )
                }
            }
            if (DownloadService.selected_scenic.isEmpty()) {
                ToastUtil.showLongToast(activity, "请先选择")
                return@setOnClickListener
            }
            // The label set by the tvDel or tvDownload tab decides whether the selection is
            // deleted or downloaded.
            if (tv_ljxz.getText() == "删除") {
                delete()
            } else {
                // Starts one download per selected package, then clears the check marks so a
                // second tap does not queue them again.
                for (zip in DownloadService.selected_scenic.values) {
                    DownloadService.downloadScenicZip("download", zip)
                }
                noCheck()
            }
        }
    }
    /**
     * 不选择
     */
    fun noCheck() {
        // Only the check flags change. The rows stay in the list, and the adapter is redrawn once
        // at the end.
        for (i in downloadListBeanRef.indices) {
            if (downloadListBeanRef[i].isChecked) {
                downloadListBeanRef[i].setIsChecked(false)
            }
        }
        mMyDownloadAdapter?.notifyDataSetChanged()
    }

    /**
     * 删除
     */
    fun delete() {
        // Asks for confirmation. Nothing is removed unless the positive button is pressed.
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage(com.bratetra.basecomponet.R.string.sure_delete_offline_data)
        builder.setTitle("提示")
        builder.setPositiveButton("确认") { _, which ->
            val ids = java.util.ArrayList<Int>()
            for (zip in DownloadService.selected_scenic.values) {
                ids.add(zip.scenicId)
                downloadListBeanRef.remove(zip)
            }
            DownloadService.deleteScenic(activity, ids)
            noCheck()
        }
        builder.setNegativeButton("取消") { _, _ ->
            mDialog?.dismiss()
        }
        mDialog = builder.create()
        mDialog?.show()
    }
    /**
     * 加载已下载的数据
     */
    fun loadDownloadData() {
        try {
            downloadListBeanRef.clear()
            // Always starts from the full list, so switching between filters never narrows an
            // already filtered list.
            downloadListBeanRef.addAll(downloadListBean!!)
            val it: MutableIterator<ScenicZip> = downloadListBeanRef.iterator()
            while (it.hasNext()) {
                val infoKnock = it.next()
                // A row with a null scenicId has no local record and is dropped. A bundle row
                // is kept only when every package in scenic_list has status 5.
                if (!isDownloadedZip(infoKnock)) {
                    it.remove()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    /**
     * True when the package is fully downloaded according to ScenicZipDao, where status 5 counts
     * as finished.
     */
    private fun isDownloadedZip(zip: ScenicZip): Boolean {
        // Any obj_type other than 1 is a bundle. A null or empty scenic_list counts as not
        // downloaded.
        if (zip.obj_type != 1) {
            val list = zip.scenic_list
            return list != null && list.isNotEmpty() && list.all {
                ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", it)?.downloadStatus == 5
            }
        }
        // A single package with a null id counts as not downloaded instead of throwing.
        val id = zip.scenicId ?: return false
        return ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", id)?.downloadStatus == 5
    }
    /**
     * 获取未下载的
     */
    fun loadNoDownloadData() {
        try {
            downloadListBeanRef.clear()
            // Keeps rows with no local record or a status other than 5. Each row is looked up by
            // its own scenicId, including bundle rows.
            downloadListBeanRef.addAll(downloadListBean!!)
            val it: MutableIterator<ScenicZip> = downloadListBeanRef.iterator()
            while (it.hasNext()) {
                val infoKnock = it.next()
                val infoId = infoKnock.scenicId
                // A null scenicId throws here. The catch below swallows it, so the rows from that
                // one on stay unfiltered.
                val info: ScenicZipInfo? = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", infoId!!)
                if (info == null) {
                } else if (info.downloadStatus == 5) {
                    it.remove()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新
     */
    private fun initRef() {
        swipeRefreshLayout.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.text_color_red,
            R.color.black_3
        )
        // Pull-to-refresh starts again from the first page and requests the list again.
        swipeRefreshLayout.setOnRefreshListener {
            page = 1
            refData(page)
        }

        recyclerView.useDefaultLoadMore()

        // Load-more, the swipe menu and the swipe menu click handlers are the lambdas declared as
        // fields further down.
        recyclerView.setLoadMoreListener(mLoadMoreListener)
        recyclerView.setOnItemMenuClickListener(mItemMenuClickListener)
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator)

        // 添加分割线。
        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        // The custom divider is used only when the drawable resolves. Otherwise the default
        // divider of DividerItemDecoration stays.
        val drawable = activity?.let { ContextCompat.getDrawable(it, R.drawable.divider_mileage) }
        if (drawable != null) {
            divider.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(divider)


        val mItemClickListener: MyDownloadAdapter.ItemClickListener = object: MyDownloadAdapter.ItemClickListener {
            override fun isCHeck(position: Int, scenicZip: ScenicZip) {
                for (i in downloadListBeanRef.indices) {
                }
            }

            override fun isDownload(position: Int, scenicZip: ScenicZip) {
                // The per-row button hands the package to DownloadService with the "toggle"
                // action.
                DownloadService.downloadScenicZip("toggle", scenicZip)
            }
        }
        mMyDownloadAdapter = MyDownloadAdapter(activity, mItemClickListener)
        mMyDownloadAdapter?.setTwoLevel(true)
        recyclerView.adapter = mMyDownloadAdapter
        // Each full data change clears the adapter's position map, so onEventMainThread does not
        // match events to rows of the previous list.
        mMyDownloadAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                mMyDownloadAdapter?.clearPositionMap()
            }
        })
        // 点击事件。
         mMyDownloadAdapter?.setOnItemClickListener { adapter, view, position ->

        }

    }

    private fun initObserve(){
        //获取离线包数量、组件
        viewModel.download_manager.observe(this) {
            // Spinner shown while loading and hidden on error or success. On error the list keeps
            // its old contents.
            when (it.status) {
                Resource.Status.ERROR -> {
                    swipeRefreshLayout.isRefreshing = false
                }
                Resource.Status.LOADING -> {
                    swipeRefreshLayout.isRefreshing = true
                }
                Resource.Status.SUCCESS -> {
                    swipeRefreshLayout.isRefreshing = false
                    downloadListBean = ArrayList()
                    downloadListBean?.addAll(it.data as ArrayList<ScenicZip>)
                    // downloadListBean is copied first, so the clear and addAll done by
                    // initDefaultData on downloadListBeanRef leave the full copy intact.
                    downloadListBeanRef = (it.data as ArrayList<ScenicZip>)
                    initDefaultData()
                }
            }
        }

        //获取离线包数量、组件
        viewModel.get_country_list.observe(this) {
            when (it.status) {
                Resource.Status.ERROR -> {
                    swipeRefreshLayout.isRefreshing = false
                }
                Resource.Status.LOADING -> {
                    swipeRefreshLayout.isRefreshing = true
                }
                Resource.Status.SUCCESS -> {
                    swipeRefreshLayout.isRefreshing = false
                    // A fresh list on every success. If items is null the order shows as empty,
                    // and initDefaultData adds the empty-state header.
                    downloadListBean = ArrayList()
                    val list =
                        it.data as DownloadOrderEntity
                    list.items?.let { items ->
                        for (orderDetailsBean in items) {
                            // Copies each order item field by field into a ScenicZip. scenic_list
                            // is what the status checks of bundle rows rely on.
                            val scenicZip = ScenicZip()
                            scenicZip.scenicId = orderDetailsBean.scenic_id
                            scenicZip.scenicName = orderDetailsBean.scenic_name
                            scenicZip.zpiHttpsHost = orderDetailsBean.zip_https_host
                            scenicZip.dataUrl = orderDetailsBean.data_url
                            scenicZip.zipSize = orderDetailsBean.zip_size
                            scenicZip.versionId = orderDetailsBean.version_id
                            scenicZip.order_id = orderDetailsBean.order_id
                            scenicZip.obj_id = orderDetailsBean.obj_id
                            scenicZip.obj_type = orderDetailsBean.obj_type
                            scenicZip.product_no = orderDetailsBean.product_no
                            scenicZip.valid_start_date = orderDetailsBean.valid_start_date
                            scenicZip.valid_end_date = orderDetailsBean.valid_end_date
                            scenicZip.scenic_num = orderDetailsBean.scenic_num
                            scenicZip.map_type = orderDetailsBean.map_type
                            scenicZip.scenic_list = orderDetailsBean.scenic_list
                            downloadListBean?.add(scenicZip)
                        }
                    }
                    initDefaultData()
                }
            }
        }

    }

    /**
     * 加载数据
     */
    fun loadData() {
        // Runs only when the list is not empty.
        if (downloadListBeanRef.size - 1 >= 0) {
            for (i in 0..downloadListBeanRef.size - 1) {
                val scenicZip = downloadListBeanRef[i]
                if(scenicZip?.obj_type==1){//单独下载的景区
                    // A single-package row must have a scenicId. If it is null, !! throws here,
                    // with no catch.
                    val scenicId = scenicZip!!.getScenicId()!!
                    val info: ScenicZipInfo? = ScenicZipDao.getInstance()
                        .queryByFileIdPrivate("scenic", scenicId)
                    if (info == null) {
                        // A package with no local record gets status 4 and progress -1.
                        scenicZip?.setStatus(4)
                        scenicZip?.setProgress(-1f)
                    } else {
                        scenicZip?.setStatus(info.downloadStatus)
                        var progress = 0
                        // Guards against division by zero. Long arithmetic truncates, so 250 of
                        // 1000 bytes gives 25 and 999 of 1000 gives 99.
                        if (info.originalFileLength != 0L) {
                            progress =
                                (100 * info.loadedFileLength / info.originalFileLength).toInt()
                        }
                        scenicZip?.setProgress(progress.toFloat())
                    }
                }else{//多个
                    var scenicList=scenicZip?.scenic_list //景区集合
                    if (scenicList != null && scenicList.isNotEmpty()) {
                        // A bundle row takes the status of the first package that is not finished,
                        // so [3, 5] gives 3. The first package with no local record sets 4 and stops
                        // the loop, so [5, missing, 5] gives 4.
                        for (j in 0 until scenicList?.size!!) {
                            val info = ScenicZipDao.getInstance()
                                    .queryByFileIdPrivate("scenic", scenicZip.scenic_list[j])
                            if (info == null) {
                                scenicZip?.status=4
                                break
                            }else{
                                scenicZip?.status=info.downloadStatus
                                if (info.downloadStatus != 5) break
                            }
                        }
                    } else {
                        // A bundle with no packages listed is given status 4.
                        scenicZip?.status=4
                    }
                }
            }
        }
        // Handing the same list back makes the adapter redraw with the new statuses.
        mMyDownloadAdapter?.setNewData(downloadListBeanRef)
    }

    private val mLoadMoreListener =
            SwipeRecyclerView.LoadMoreListener {
                // Asks for the next page through refData. Success replaces downloadListBean
                // entirely, since the get_country_list observer builds a new list each time.
                page++
                refData(page)
            }

    private val mSwipeMenuCreator =
            SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, i ->

                // MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
                val height = ViewGroup.LayoutParams.MATCH_PARENT
                // The menu button is 80dp wide and as tall as the row.
                val width = resources.getDimensionPixelSize(R.dimen.dp_80)
                val deleteItem = SwipeMenuItem(activity)
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height)
                // The delete menu appears only on rows whose status is 5. An index with no row
                // throws, which the catch swallows, so that row gets no menu.
                try {
                    var canDelete = false
                    if (downloadListBeanRef != null) {
                        val infoKnock = downloadListBeanRef[i]
                        if (infoKnock != null && infoKnock.status == 5) {
                            canDelete = true
                        }
                    }
                    if (canDelete) {
                        swipeRightMenu.addMenuItem(deleteItem) // 在Item右侧添加一个菜单。
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    private val mItemMenuClickListener =
            OnItemMenuClickListener { menuBridge, position ->

                menuBridge.closeMenu()
                // Only the right-hand menu acts. Its single item is the delete button added by
                // mSwipeMenuCreator.
                val direction = menuBridge.direction // 菜单方向。
                val menuPosition = menuBridge.position // RecyclerView的Item的position。
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) { // 右侧菜单。
                    // Only the swiped row is deleted: what an earlier bulk action chose is dropped.
                    DownloadService.selected_scenic.clear()
                    DownloadService.selected_scenic.put(
                            downloadListBeanRef[position].scenicId,
                            downloadListBeanRef[position]
                    )
                    // Uses the same confirmation dialog as bulk delete, now acting on only this
                    // one row.
                    delete()
                }
            }

    override fun initData() {
        super.initData()
        // First load uses page 1. The response arrives through the get_country_list observer.
        refData(page)
    }
    fun refData(page: Int) {
        // Builds the request from the three order arguments saved in initView.
        val map = HashMap<String, Any?>()
        map["obj_type"] = objType
        map["product_no"] = productNo
        map["order_id"] = orderId
        viewModel.get_country_list(map as Map<String, Any>)

    }

    /**
     * 下载过程更新
     *
     * @param downloadEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadEvent: DownloadEvent) {
        // Status 7 shows a long toast with the package name and error code, and touches no row.
        if (downloadEvent.status == 7) {
            ToastUtil.showLongToast(downloadEvent.scenicName + "-下载异常-" + downloadEvent.errorCode)
            return
        }
        if (downloadEvent.fileType == "scenic") {
            // The event is matched to a row by its id through positionMap. An id that is not in
            // the map is ignored.
            val integer: Int? = mMyDownloadAdapter?.positionMap?.get(downloadEvent.id) ?: return
            // toInt truncates, so progress 42.7 shows as 42. A status of 5 always shows 100,
            // whatever the reported progress.
            var progress: Int = downloadEvent.progress.toInt()
            if (downloadEvent.status == 5) {
                progress = 100 // 视为下载完成
            }
            // integer cannot be null here, because a null lookup has already returned.
            mMyDownloadAdapter?.data?.get(integer!!)?.progress = progress.toFloat()
            mMyDownloadAdapter?.data?.get(integer!!)?.status = downloadEvent.status
            mMyDownloadAdapter?.notifyItemChanged(integer!!)
            XLog.e("downloadStatus----", "${downloadEvent.status.toString()}::::${progress}" + "-------${downloadEvent.id}")
        }
    }
     fun getOffLineDownloadedData(){//本地离线包列表
        // The result comes back through the setiGetZips callback registered in initManager, so
        // initManager must have run first.
        smdownloadManager!!.getScenicDownloadList("download")
    }




    override fun getBinding(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentCountryDownloadBinding {
        // Inflates from the fragment's own layoutInflater. The inflater and container parameters
        // are not used.
        val binding = FragmentCountryDownloadBinding.inflate(layoutInflater)
        return binding
    }
    override fun getViewModel(): UserViewModel {
        // The ViewModel is scoped to this fragment and built by UserFactory, so the observers and
        // refData share one instance.
        return ViewModelProvider(this, UserFactory.get(mContext)).get(
            UserViewModel::class.java
        )
    }
    override fun isLazyMode(): Boolean {
        // false: the base class is told this fragment does not use lazy loading.
        return false
    }
    override fun isEventBusOn(): Boolean {
        return true
    }
}
