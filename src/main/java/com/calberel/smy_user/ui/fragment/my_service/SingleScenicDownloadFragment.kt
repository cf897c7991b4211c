/*
 * Shows the scenic zip packages that belong to one order and product, and lets the user download
 * or delete them singly or in bulk. refData asks UserViewModel for the list using the three
 * fragment arguments. The get_scenic_list observer builds ScenicZip rows into downloadListBean and
 * then clicks tvAll. The tvAll handler copies those rows into downloadListBeanRef, merges local
 * status from ScenicZipDao in loadData, and pushes the result to MyDownloadAdapter. Bulk modes are
 * tracked in currentClickStatus, tv_ljxz hands the checked rows to DownloadService through
 * selected_scenic, and sticky DownloadEvents update the progress of individual rows.
 */
package com.calberel.smy_user.ui.fragment.my_service

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.common.adapter.MyDownloadAdapter
import com.calberel.smy_basemodule.manager.MyDataManager
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.FragmentSingleScenicDownloadBinding
import com.calberel.smy_user.dto.DownloadOrderEntity
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.BaseComponetContext
import com.bratetra.basecomponet.common.utils.NetUtils
import com.bratetra.basecomponet.common.utils.data.FileUtil
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.download.DownloadEvent
import com.bratetra.basecomponet.download.DownloadService
import com.bratetra.basecomponet.download.bean.ScenicZip
import com.bratetra.basecomponet.download.core.SmdownloadManager
import com.bratetra.basecomponet.download.database.ScenicZipDao
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * initView reads its three arguments with !!, so an instance made without an arguments Bundle
 * throws on the first initView call; newInstance builds the Bundle with the expected keys.
 */
class SingleScenicDownloadFragment : BaseFragmentEx<FragmentSingleScenicDownloadBinding, UserViewModel>() {
    /**
     * Created in initRef; every other use goes through ?. or !!, so calls made before initRef
     * either do nothing or throw.
     */
    var mMyDownloadAdapter: MyDownloadAdapter? = null
    /**
     * Holds -1, BULK_DOWNLOAD_STATUS or BULK_DELETE_STATUS; tapping the active mode's button a
     * second time returns it to -1.
     */
    var currentClickStatus = -1
    /**
     * Tracks the state shown by the cb_qx icon; cb_qx flips it and updateAllCheckStatus recomputes
     * it from the adapter rows.
     */
    var CheckAll = false
    /**
     * Master copy of the rows fetched for this order, rebuilt as a new list on every successful
     * response; it stays null until the first success, so the !! reads of it throw before then.
     */
    private var downloadListBean: ArrayList<ScenicZip>? = null
    /**
     * Working list that the handlers copy or filter from downloadListBean and hand to the adapter;
     * tv_ljxz reads checked rows from it, and delete removes rows from it.
     */
    private var downloadListBeanRef: ArrayList<ScenicZip> = java.util.ArrayList()
    /**
     * Reset to 1 by pull to refresh and incremented by load more; refData receives it, but its
     * request map is built only from the three arguments.
     */
    var page = 1
    var type = 0
    /**
     * Its zip-list callback, registered in initManager, replaces downloadListBeanRef;
     * getOffLineDownloadedData triggers that callback.
     */
    private var smdownloadManager: SmdownloadManager? = null
    /**
     * Keeps the last delete confirmation dialog so that its negative button can dismiss it.
     */
    private var mDialog: AlertDialog? = null
    private var myDataManager: MyDataManager? = null
    private var objType = -1
    private var productNo = ""
    private var orderId = -1
    /**
     * BULK_DOWNLOAD_STATUS and BULK_DELETE_STATUS are only compared with currentClickStatus, so
     * their values just have to differ from each other and from -1.
     */
    private val BULK_DOWNLOAD_STATUS = 17
    private val BULK_DELETE_STATUS = 18

    /**
     * Every refData request sends these three fields. All view lookups use requireView(), so this
     * must run once the view exists.
     */
    override fun initView() {
        // Bundle.getInt returns 0 when the key is absent, so only a null arguments Bundle throws
        // here; getString returns null for a missing key, which makes the !! on product_no throw.
        objType = arguments?.getInt("obj_type")!!
        productNo = arguments?.getString("product_no")!!
        orderId = arguments?.getInt("order_id")!!
        requireView().findViewById<ConstraintLayout>(R.id.cltDownload).visibility = VISIBLE
        initObserve()
        initRef()
        initOnClick()
        initManager()
    }

    private fun initManager() {
        // 初始化管理类
        myDataManager = MyDataManager(activity)
        // Uses an empty anonymous implementation, so the interface's own defaults decide every
        // callback.
        myDataManager!!.setIMydata(object : MyDataManager.IMyData {})

        smdownloadManager = SmdownloadManager(activity)
        // Replaces the working list with a fresh copy of message.result instead of clearing the
        // shared one. If result is null, addAll throws after the reassignment, which leaves an
        // empty working list and does not touch the adapter; the exception is printed and
        // swallowed.
        smdownloadManager!!.setiGetZips { isSuccess, message ->
            try {
                downloadListBeanRef = ArrayList()
                downloadListBeanRef.addAll(message.result)
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Highlights tvAll when isAll is true and isDownload otherwise, giving the other tab a null
     * background and the unselected color. The lint suppression covers the color calls.
     */
    @SuppressLint("ResourceAsColor")
    private fun refreshTabUi(isAll: Boolean) {
        if (isAll) {
            requireView().findViewById<TextView>(R.id.tvAll)
                    .setBackgroundResource(R.drawable.shape_download_tab_select_bg)
            requireView().findViewById<TextView>(R.id.tvAll)
                    .setTextColor(ColorUtils.getColor(R.color.download_fm_tab_select))

            requireView().findViewById<TextView>(R.id.isDownload).background = null
            requireView().findViewById<TextView>(R.id.isDownload)
                    .setTextColor(ColorUtils.getColor(R.color.download_fm_tab_unselect))
        } else {
            requireView().findViewById<TextView>(R.id.isDownload)
                    .setBackgroundResource(R.drawable.shape_download_tab_select_bg)
            requireView().findViewById<TextView>(R.id.isDownload)
                    .setTextColor(ColorUtils.getColor(R.color.download_fm_tab_select))

            requireView().findViewById<TextView>(R.id.tvAll).background = null
            requireView().findViewById<TextView>(R.id.tvAll)
                    .setTextColor(ColorUtils.getColor(R.color.download_fm_tab_unselect))
        }
    }

    private fun initOnClick() {
        // The observers also trigger this handler with performClick after every successful fetch,
        // so fetched data reaches the screen through it. It rebuilds the working list from the
        // master copy, leaves selection mode and hides the bottom bar, then loadData merges local
        // status and sets the adapter data. If downloadListBean is still null, the !! throws into
        // the catch and the steps after it are skipped.
        requireView().findViewById<TextView>(R.id.tvAll).setOnClickListener {
            refreshTabUi(true)
            try {
                downloadListBeanRef.clear()
                downloadListBeanRef.addAll(downloadListBean!!)
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                // Existing headers are removed first so that repeated taps do not stack several
                // empty-state headers.
                mMyDownloadAdapter?.removeAllHeaderView()
                if (downloadListBeanRef.isEmpty()) {
                    mMyDownloadAdapter?.addHeaderView(
                            LayoutInflater.from(activity).inflate(R.layout.view_status_empty_order, null, false))

                }
                requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = GONE
                // 恢复默认值和文字颜色
                mMyDownloadAdapter?.setCheck(false, 0)
                requireView().findViewById<TextView>(R.id.tvDownload)
                        .setTextColor(activity!!.resources.getColor(R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvDel)
                        .setTextColor(activity!!.resources.getColor(R.color.color_333333))
                loadData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Without a network connection the tab is highlighted but the list is left as it was.
        // Otherwise the working list is narrowed by loadDownloadData to rows whose local record
        // has downloadStatus 5, and the empty header is decided from whatever data the adapter
        // holds at this point.
        requireView().findViewById<TextView>(R.id.isDownload).setOnClickListener {
            refreshTabUi(false)
            if (!NetUtils.isConnected()) {
                return@setOnClickListener
            }
            requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = GONE
            requireView().findViewById<TextView>(R.id.tvDel)
                    .setTextColor(requireActivity().resources.getColor(R.color.color_333333))
            requireView().findViewById<TextView>(R.id.tvDownload)
                    .setTextColor(requireActivity().resources.getColor(R.color.color_333333))
            loadDownloadData()
            mMyDownloadAdapter?.setCheck(false, 0)
            mMyDownloadAdapter?.removeAllHeaderView()
            val list: List<ScenicZip>? = mMyDownloadAdapter?.data
            if (list == null || list.isEmpty()) {
                mMyDownloadAdapter?.addHeaderView(
                        LayoutInflater.from(activity).inflate(R.layout.view_status_empty_order, null, false))

            }
        }
        // Works as a toggle. A second tap leaves bulk-download mode and restores the full master
        // list. A first tap enters the mode, keeps only rows without a status-5 record, shows the
        // bottom bar with a green button, turns on checkbox mode 1 and recomputes the select-all
        // icon for the new rows.
        requireView().findViewById<TextView>(R.id.tvDownload).setOnClickListener {
            if (currentClickStatus == BULK_DOWNLOAD_STATUS) {
                mMyDownloadAdapter?.setCheck(false, 0)
                currentClickStatus = -1
                requireView().findViewById<TextView>(R.id.tvDownload)
                        .setTextColor(resources.getColor(R.color.color_333333))

                downloadListBeanRef.clear()
                downloadListBean?.let { downloadListBeanRef.addAll(it) }
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)

                requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = GONE
            } else {
                currentClickStatus = BULK_DOWNLOAD_STATUS
                requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = VISIBLE
                // The tv_ljxz handler compares its label with the delete text to choose between
                // deleting and downloading, so this label is what selects the action.
                requireView().findViewById<Button>(R.id.tv_ljxz).text = "立即下载"
                loadNoDownloadData()
                requireView().findViewById<TextView>(R.id.tvDownload)
                        .setTextColor(resources.getColor(R.color.colorPrimary))
                requireView().findViewById<TextView>(R.id.tvDel)
                        .setTextColor(resources.getColor(R.color.color_333333))
                requireView().findViewById<TextView>(R.id.isDownload)
                        .setTextColor(resources.getColor(R.color.color_333333))
                mMyDownloadAdapter?.setCheck(true, 1)
                requireView().findViewById<Button>(R.id.tv_ljxz)
                        .background = resources.getDrawable(R.drawable.bg_green3)
                updateAllCheckStatus()
            }
        }
        // Mirrors the tvDownload toggle for deletion. Entering the mode keeps only rows whose
        // local record has status 5 and uses checkbox mode 2 with a red button; leaving it
        // restores the full list and also runs loadData to refresh each row's status.
        requireView().findViewById<TextView>(R.id.tvDel).setOnClickListener {
            if (currentClickStatus == BULK_DELETE_STATUS) {
                mMyDownloadAdapter?.setCheck(false, 0)
                currentClickStatus = -1
                requireView().findViewById<TextView>(R.id.tvDel)
                        .setTextColor(requireActivity().resources.getColor(R.color.color_333333))

                requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = GONE
                downloadListBeanRef.clear()
                downloadListBean?.let { downloadListBeanRef.addAll(it) }
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                loadData()
            } else {
                currentClickStatus = BULK_DELETE_STATUS
                requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = VISIBLE
                requireView().findViewById<Button>(R.id.tv_ljxz).text = "删除"
                loadDownloadData()
                requireView().findViewById<TextView>(R.id.tvDel)
                        .setTextColor(requireActivity().resources.getColor(R.color.colorPrimary))
                requireView().findViewById<TextView>(R.id.tvDownload)
                        .setTextColor(requireActivity().resources.getColor(R.color.color_333333))
                requireView().findViewById<TextView>(R.id.isDownload)
                        .setTextColor(requireActivity().resources.getColor(R.color.color_333333))
                mMyDownloadAdapter?.setCheck(true, 2)
                requireView().findViewById<Button>(R.id.tv_ljxz)
                        .background = activity?.resources?.getDrawable(R.drawable.bg_red3)
                updateAllCheckStatus()
            }
        }
        // Tapping the label does the same thing as tapping the checkbox icon.
        requireView().findViewById<TextView>(R.id.tvqx).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.cb_qx).performClick()
        }
        // Flips CheckAll, swaps the icon and writes the new value into every adapter row, skipping
        // null rows, then redraws the whole list.
        requireView().findViewById<ImageView>(R.id.cb_qx).setOnClickListener {
            CheckAll = !CheckAll
            if (CheckAll) {
                requireView().findViewById<ImageView>(R.id.cb_qx)
                        .setImageResource(R.mipmap.icon_dowload)
            } else {
                requireView().findViewById<ImageView>(R.id.cb_qx)
                        .setImageResource(R.mipmap.icon_select1)
            }
            for (bean in mMyDownloadAdapter!!.data) {
                bean?.setIsChecked(CheckAll)
            }
            mMyDownloadAdapter?.notifyDataSetChanged()
        }

        // Rebuilds selected_scenic from the checked rows of the working list, keyed by scenic id
        // in list order, so a repeated id keeps only the last row. For example, rows A (id 3,
        // checked), B (unchecked) and C (id 7, checked) give {3→A, 7→C}. In download mode this
        // leads to two downloadScenicZip calls. With nothing checked, a toast is shown and nothing
        // else happens.
        requireView().findViewById<Button>(R.id.tv_ljxz).setOnClickListener {
            DownloadService.selected_scenic = LinkedHashMap()
            for (i in downloadListBeanRef.indices) {
                val zip = downloadListBeanRef[i]
                if (zip.isChecked()) {
                    DownloadService.selected_scenic.put(zip.getScenicId(), downloadListBeanRef[i])
                }
            }
            if (DownloadService.selected_scenic.isEmpty()) {
                ToastUtil.showLongToast(activity, "请先选择")
                return@setOnClickListener
            }
            if (requireView().findViewById<Button>(R.id.tv_ljxz).text.toString() == "删除") {
                // delete only opens the confirmation dialog; the removal runs later in its
                // positive button, after this handler, including loadData below, has already
                // finished.
                delete()
            } else {
                for (zip in DownloadService.selected_scenic.values) {
                    DownloadService.downloadScenicZip("download", zip)
                }
                noCheck()
            }
            // Only bulk-download mode is left automatically after the action; bulk-delete mode
            // stays active until tvDel is tapped again.
            if (currentClickStatus == BULK_DOWNLOAD_STATUS) {
                mMyDownloadAdapter?.setCheck(false, 0)
                currentClickStatus = -1
                requireView().findViewById<TextView>(R.id.tvDownload)
                        .setTextColor(activity!!.resources.getColor(R.color.color_333333))
                downloadListBeanRef.clear()
                downloadListBeanRef.addAll(downloadListBean!!)

                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = GONE
            }
            // Runs on every path that gets past the empty-selection check, so row statuses are
            // re-read from ScenicZipDao after each action.
            loadData()
        }
    }

    /**
     * Clears the checked flag on the working-list rows only and then redraws the adapter; rows the
     * adapter shows that are not in the working list keep their flag.
     */
    fun noCheck() {
        for (i in downloadListBeanRef.indices) {
            val zipDownLoadBean = downloadListBeanRef[i]
            if (zipDownLoadBean.isChecked) {
                zipDownLoadBean.setIsChecked(false)
            }
        }
        mMyDownloadAdapter?.notifyDataSetChanged()
    }

    /**
     * The positive button gathers the ids in selected_scenic, removes those same row objects from
     * the working list, passes the ids to DownloadService.deleteScenic and clears the check marks.
     * The activity is captured when the dialog is built, so the callback does not call
     * requireActivity later.
     */
    fun delete() {
        val activity = requireActivity()
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(com.bratetra.basecomponet.R.string.sure_delete_offline_data)
        builder.setTitle("提示")
        builder.setPositiveButton("确认") { dialog: DialogInterface?, which: Int ->
            val scenicIds = ArrayList<Int>()
            for (zip in DownloadService.selected_scenic.values) {
                scenicIds.add(zip.getScenicId())
                downloadListBeanRef.remove(zip)
            }
            DownloadService.deleteScenic(activity, scenicIds)
            noCheck()
        }
        // Dismisses through the stored mDialog; that field is assigned before show(), so it
        // already refers to this dialog when the button can be pressed.
        builder.setNegativeButton("取消") { dialog, which -> mDialog?.dismiss() }
        mDialog = builder.create()
        mDialog?.show()
    }

    /**
     * Refills the working list from the master copy and keeps only rows whose local "scenic"
     * record exists and has downloadStatus 5. For example, ids 3, 7 and 9 with records of status
     * 5, status 2 and none keep only 3. The iterator's remove is used so that deleting during the
     * loop does not throw. The adapter is not updated here.
     */
    fun loadDownloadData() {
        try {
            downloadListBeanRef.clear()
            downloadListBeanRef.addAll(downloadListBean!!)
            val iterator = downloadListBeanRef.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val scenicId = next.getScenicId()
                val scenicZip = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)
                if (!(scenicZip != null && scenicZip.downloadStatus == 5)) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Complement of loadDownloadData: it drops rows whose record has status 5 and keeps rows with
     * another status or no record at all, so the example ids 3, 7 and 9 keep 7 and 9.
     */
    fun loadNoDownloadData() {
        try {
            downloadListBeanRef.clear()
            downloadListBeanRef.addAll(downloadListBean!!)
            val iterator = downloadListBeanRef.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val scenicId = next.getScenicId()
                val scenicZip = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)
                if (scenicZip != null && scenicZip.downloadStatus == 5) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initRef() {

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setColorSchemeResources(R.color.colorPrimary,
                        R.color.text_color_red,
                        R.color.black_3)
        // Pull to refresh leaves any bulk mode by resetting the icon, the button colors and
        // currentClickStatus, then requests page 1 again. The spinner is turned off by the
        // observers.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setOnRefreshListener {
                    //页面下拉刷新
                    requireView().findViewById<ImageView>(R.id.cb_qx)
                            .setImageResource(R.mipmap.icon_select1)
                    requireView().findViewById<TextView>(R.id.tvDownload)
                            .setTextColor(activity!!.resources.getColor(R.color.color_333333))
                    requireView().findViewById<TextView>(R.id.tvDel)
                            .setTextColor(activity!!.resources.getColor(R.color.color_333333))
                    currentClickStatus = -1
                    page = 1

                    refData(page)
                }
        val swipeRecyclerView =
                requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)

        //用默认的加载更多。
        swipeRecyclerView.useDefaultLoadMore()
        //加载更多
        swipeRecyclerView.setLoadMoreListener(mLoadMoreListener)
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener) // 菜单点击监听。

        //菜单
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator)

        //分割线
        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        val activity = activity
        if (activity != null) {
            val drawable = ContextCompat.getDrawable(activity, R.drawable.divider_mileage)
            if (drawable != null) {
                divider.setDrawable(drawable)
            }
        }
        // 添加分割线。
        swipeRecyclerView.addItemDecoration(divider)

        // Checkbox taps only refresh the select-all icon. A download tap checks free space first
        // and then either toggles the download or asks for confirmation when not on wifi.
        mMyDownloadAdapter = MyDownloadAdapter(activity,
                object : MyDownloadAdapter.ItemClickListener {
                    override fun isCHeck(
                            position: Int,
                            zipDownLoadBean: ScenicZip,
                    ) {
                        updateAllCheckStatus()
                    }

                    override fun isDownload(
                            position: Int,
                            downloadBean: ScenicZip,
                    ) {
                        // getExternalFilesDir returns null when shared storage is unavailable, and
                        // the !! below then throws.
                        val file = BaseComponetContext.getApplication()
                                .getExternalFilesDir("scenics")

                        val space = FileUtils.getFsAvailableSize(file!!.absolutePath)
                        // Requires more than two and a half times the zip size to be free, in
                        // whatever units zipSize uses; for example, a zipSize of 100 needs more
                        // than 250 available.
                        val needSize = (downloadBean.zipSize * 2.5).toDouble()
                        if (space > needSize) {

                            // 如果是移动网络
                            if (!NetworkUtils.isWifiConnected()) {
                                val data = mMyDownloadAdapter!!.data
                                val zipDownLoadBean = data[position]
                                if (zipDownLoadBean.status != 2) {
                                    val builder =
                                            AlertDialog.Builder(requireActivity())
                                    builder.setTitle("是否继续下载")
                                    builder.setMessage("当前未连接wifi是否继续下载?")
                                    builder.setNegativeButton("否") { dialog, which -> }
                                    builder.setPositiveButton("是") { dialog, which ->
                                        DownloadService.downloadScenicZip("toggle",
                                                downloadBean)
                                    }
                                    builder.show()

                                    return
                                }
                            }
                            DownloadService.downloadScenicZip("toggle",
                                    downloadBean)
                        } else {
                            ToastUtil.showLongToast("可用空间不足，请清理内存空间后重试")
                        }
                    }
                })
        mMyDownloadAdapter!!.setTwoLevel(true)
        swipeRecyclerView.setAdapter(mMyDownloadAdapter)
        mMyDownloadAdapter!!.setOnItemClickListener { adapter, view, position ->

        }
        // Every full data change, such as setNewData or notifyDataSetChanged, clears the adapter's
        // position map, and onEventMainThread looks rows up in that map.
        mMyDownloadAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                mMyDownloadAdapter?.clearPositionMap()
            }
        })
    }

    /**
     * 菜单点击监听。
     */
    private val mItemMenuClickListener =
            OnItemMenuClickListener { menuBridge, position ->
                menuBridge.closeMenu()
                val direction = menuBridge.direction // 左侧还是右侧菜单。
                val adapterPosition = menuBridge.position // RecyclerView的Item的position。

                // Only the right-hand menu acts. It replaces any earlier selection with just this
                // row and then reuses the bulk-delete confirmation. The row is read from the
                // working list by the callback's position.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    DownloadService.selected_scenic.clear()
                    DownloadService.selected_scenic.put(
                            downloadListBeanRef[position].scenicId,
                            downloadListBeanRef[position])
                    delete()
                }
            }
    /**
     * Adds the delete item only to rows whose working-list entry has status 5 and obj_type 1;
     * every other row gets no swipe menu.
     */
    private val mSwipeMenuCreator = object : SwipeMenuCreator {
        override fun onCreateMenu(
                swipeLeftMenu: SwipeMenu,
                swipeRightMenu: SwipeMenu,
                position: Int,
        ) {
            // The item is 80dp wide and as tall as the row because its height is MATCH_PARENT.
            val width = resources.getDimensionPixelSize(R.dimen.dp_80)

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            val deleteItem =
                    SwipeMenuItem(activity).setBackground(R.drawable.selector_red)
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            // A position outside the working list throws here and is swallowed, so that row simply
            // gets no menu.
            try {
                if (downloadListBeanRef[position].status == 5 && downloadListBeanRef[position].obj_type == 1) {
                    swipeRightMenu.addMenuItem(deleteItem)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Returns as soon as it finds a non-null unchecked row, setting CheckAll to false; if there is
     * none, CheckAll becomes true. An empty list therefore shows the checked icon, and a null
     * adapter makes the list!! throw.
     */
    private fun updateAllCheckStatus() {
        val list: List<ScenicZip>? = mMyDownloadAdapter?.data
        for (zip in list!!) {
            if (zip!=null&&!zip.isChecked()) {
                CheckAll = false
                requireView().findViewById<ImageView>(R.id.cb_qx)
                        .setImageResource(R.mipmap.icon_select1)
                return
            }
        }
        CheckAll = true
        requireView().findViewById<ImageView>(R.id.cb_qx)
                .setImageResource(R.mipmap.icon_dowload)
    }


    /**
     * Both LiveData are observed with the fragment as owner. LOADING and ERROR only drive the
     * refresh spinner, and SUCCESS fills the master list and ends with tvAll.performClick, which
     * derives the working list and the row statuses.
     */
    private fun initObserve() {
        //下载订单列表
        viewModel.download_manager.observe(this) { downloadOrderResource ->
            when (downloadOrderResource.status) {
                Resource.Status.ERROR -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                            false
                }
                Resource.Status.LOADING -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                            true
                }
                Resource.Status.SUCCESS -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                            false
                    downloadListBean = ArrayList()
                    downloadListBean?.addAll(downloadOrderResource.data as List<ScenicZip>)
                    // After this assignment the working list is the same object as the response
                    // data, not a copy; the tvAll handler then refills that object from
                    // downloadListBean.
                    downloadListBeanRef =
                            downloadOrderResource.data as ArrayList<ScenicZip>
                    requireView().findViewById<TextView>(R.id.tvAll).performClick()
                }
                else -> {
                }
            }
        }
        viewModel.get_scenic_list.observe(this) { myInfoResource ->
            when (myInfoResource.status) {
                Resource.Status.ERROR -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                            false
                }
                Resource.Status.LOADING -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                            true
                }
                Resource.Status.SUCCESS -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                            false
                    // The master list is replaced rather than appended to. A null items leaves it
                    // empty, which the tvAll handler shows as the empty header. Status and
                    // progress are not copied here; loadData fills them from local records.
                    downloadListBean = ArrayList()
                    (myInfoResource.data as DownloadOrderEntity).apply {
                        items?.forEach {
                            val simpleScenic = ScenicZip().apply {
                                scenicId = it.scenic_id
                                scenicName = it.scenic_name
                                zpiHttpsHost = it.zip_https_host
                                dataUrl = it.data_url
                                zipSize = it.zip_size
                                versionId = it.version_id
                                order_id = it.order_id
                                obj_id = it.obj_id
                                obj_type = it.obj_type
                                product_no = it.product_no
                                valid_start_date = it.valid_start_date
                                valid_end_date = it.valid_end_date
                                scenic_num = it.scenic_num
                                map_type = it.map_type
                                scenic_list = it.scenic_list
                            }
                            downloadListBean?.add(simpleScenic)

                        }
                    }

                    requireView().findViewById<TextView>(R.id.tvAll).performClick()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Rows with obj_type 1 take their status from their own local record, or status 4 with
     * progress -1 when there is none. Progress is loaded*100/original in integer math, so 4500 of
     * 9000 gives 50, and a zero original length leaves it at 0. If FileUtil.checkFile finds the
     * file, both the row and the stored record get status 5 and the progress becomes 100.
     */
    fun loadData() {
        for (i in downloadListBeanRef.indices) {
            val zipDownLoadBean = downloadListBeanRef[i]
            if (zipDownLoadBean.obj_type == 1) {
                val scenicId = zipDownLoadBean.scenicId
                val scenicZip = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)
                if (scenicZip == null) {
                    zipDownLoadBean.status = 4
                    zipDownLoadBean.progress = -1f
                } else {
                    zipDownLoadBean.status = scenicZip.downloadStatus
                    var percent = 0
                    if (scenicZip.originalFileLength != 0L) {
                        percent =
                                (scenicZip.loadedFileLength * 100 / scenicZip.originalFileLength).toInt()
                    }
                    //判断文件是否存在
                    if (FileUtil.checkFile(scenicZip.scenicId)) {
                        zipDownLoadBean.status = 5
                        ScenicZipDao.getInstance().updateStatusPrivate("scenic",
                                scenicZip.scenicId,
                                5)
                        percent = 100
                    }
                    zipDownLoadBean.progress = percent.toFloat()
                }
            } else {
                // Other rows check every id in scenic_list. A missing record sets status 4 and
                // stops the loop; otherwise the status ends up as the last id's record status, so
                // records with statuses 5 and 2 give 2. A null or empty scenic_list gives 4, and
                // the progress of these rows is left unchanged.
                if (zipDownLoadBean.scenic_list != null && !zipDownLoadBean.scenic_list.isEmpty()) {
                    for (j in zipDownLoadBean.scenic_list.indices) {
                        //检查是否存在状态
                        val scenicZip = ScenicZipDao.getInstance()
                                .queryByFileIdPrivate("scenic",
                                        zipDownLoadBean.scenic_list[j].toInt())
                        if (scenicZip == null) {
                            zipDownLoadBean.status = 4
                            break
                        }
                        zipDownLoadBean.status =
                                scenicZip.downloadStatus
                    }
                } else {
                    zipDownLoadBean.status = 4
                }
            }
        }
        // Pushes the working list to the adapter after every status merge; the tvDel exit and
        // tv_ljxz paths rely on this to redraw.
        mMyDownloadAdapter?.setNewData(downloadListBeanRef)
    }


    override fun initData() {
        // The first request uses the current page value, which is still its initial value of 1.
        refData(page)
    }

    /**
     * The response arrives through the get_scenic_list observer in initObserve, not as a return
     * value.
     */
    fun refData(page: Int) {
        var hashMap = HashMap<String, Any>()
        hashMap["obj_type"] = objType
        hashMap["product_no"] = productNo
        hashMap["order_id"] = orderId
        viewModel.get_scenic_list(hashMap)
    }

    /**
     * A sticky subscription on the main thread, so the last posted DownloadEvent is also delivered
     * when the subscription is made. Status 7 shows a toast and stops. Status 11 triggers a
     * refetch and then falls through to the row update.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadEvent: DownloadEvent) {
        if (downloadEvent.status == 7) {
            ToastUtil.showLongToast(downloadEvent.scenicName + "-下载异常-" + downloadEvent.errorCode)
            return
        }
        if (downloadEvent.status == 11) {
            refData(page)
        }

        if (downloadEvent.fileType == "scenic") {
            // Finds the row through the adapter's positionMap. An event id not present there is
            // ignored. Status 5 forces the progress shown to 100.
            val position =
                    mMyDownloadAdapter?.positionMap?.get(downloadEvent.id) ?: return
            // The fractional part is truncated, so a progress of 42.9 shows as 42.
            var progress = downloadEvent.progress.toInt()

            if (downloadEvent.status == 5) {
                progress = 100
            }
            mMyDownloadAdapter?.data?.get(position!!)?.setProgress(progress.toFloat())
            mMyDownloadAdapter?.data?.get(position!!)?.status = downloadEvent.status
            mMyDownloadAdapter?.notifyItemChanged(position!!)
            XLog.e(
                    "downloadStatus----",
                    "${downloadEvent.status}|||||||----downloadEvent.getId()---:${downloadEvent.id}|||||||-- position: $position"
            )
        }
    }

    override fun getBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ) = FragmentSingleScenicDownloadBinding.inflate(layoutInflater)

    override fun getViewModel() =
            ViewModelProvider(this, UserFactory.get(mContext)).get(UserViewModel::class.java)

    /**
     * The list arrives through the callback set in initManager, which replaces the working list;
     * calling this before initManager has run throws on the !!.
     */
    fun getOffLineDownloadedData() {
        smdownloadManager!!.getScenicDownloadList("download")
    }

    override fun isEventBusOn(): Boolean {
        return true
    }

    companion object {
        /**
         * The Bundle keys must match the ones initView reads; a productNo is always stored here,
         * so the getString there does not come back null.
         */
        fun newInstance(
                objType: Int,
                productNo: String,
                orderId: Int,
        ): SingleScenicDownloadFragment {
            val args = Bundle()
            args.putInt("obj_type", objType)
            args.putString("product_no", productNo)
            args.putInt("order_id", orderId)
            val fragment = SingleScenicDownloadFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each load-more request fetches again, but the SUCCESS observer replaces downloadListBean
     * instead of appending to it, so the list is rebuilt from the latest response only.
     */
    private val mLoadMoreListener =
            SwipeRecyclerView.LoadMoreListener {
                page += 1
                refData(page)
            }
}
