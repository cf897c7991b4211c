/*
 * Shows the user's purchased scenic zip packages in a swipeable list and lets the user download,
 * pause or delete them offline. A request through the view model fills downloadListBean with
 * ScenicZip rows built from the server items. initDefaultData and loadData then copy those rows
 * into downloadListBeanRef, the list handed to the adapter, and merge each row's status and
 * progress from the local ScenicZipDao records. The two tab buttons switch between the full server
 * list and a list rebuilt from local DAO records. The tvDownload and tvDel buttons open a bottom
 * bar whose action button passes checked rows through DownloadService.selected_scenic.
 * DownloadEvent posts then update single rows, which they find through the adapter's positionMap.
 */
package com.calberel.smy_user.ui.fragment.my_service

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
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
import com.calberel.smy_user.databinding.DownloadListFragmentBinding
import com.calberel.smy_user.dto.DownloadOrderEntity
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.BaseComponetContext
import com.bratetra.basecomponet.common.bean.MyDataResponse
import com.bratetra.basecomponet.common.tips.LoadingDialog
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
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every helper finds its views through requireView(), so they can run only while the fragment's
 * view exists.
 */
class MyDownloadScenicFragment : BaseFragmentEx<DownloadListFragmentBinding, UserViewModel>() {
    private var mDialog: AlertDialog? = null
    var mMyDownloadAdapter: MyDownloadAdapter? = null

    /**
     * Server rows rebuilt on each successful get_download_list result. It stays null until the
     * first success, and the tvDownload handler checks for that before calling loadNoDownloadData,
     * which dereferences it with !!.
     */
    private var downloadListBean: ArrayList<ScenicZip>? = null
    /**
     * The rows shown by the adapter. Some paths refill it in place and others assign a new list,
     * so each path ends by handing it to the adapter. The swipe menu and item-menu handler index
     * into it by row position.
     */
    var downloadListBeanRef = ArrayList<ScenicZip>()
    private var myDataManager: MyDataManager? = null
    private var smdownloadManager: SmdownloadManager? = null
    var type = 0
    /**
     * Flipped on each cb_qx tap. It decides both the checkbox icon and the isChecked value written
     * to every adapter row.
     */
    var checkAll = false
    private var isInit = false
    /**
     * Read from the arguments. A value of 1 makes the list jump to the isDownload tab after the
     * server list loads or fails. Pull-to-refresh sets it to 0, so the jump happens only on the
     * first load.
     */
    var scenicSelectType = 0
    /**
     * True while the tvAll tab is selected. Each tab listener returns at once when its own tab is
     * already selected.
     */
    var isClickAll = true

    /**
     * Raised by one on each load-more and reset to 1 on pull-to-refresh before being passed to
     * refData.
     */
    var page = 1

    /**
     * Both reads use !! on arguments, so the fragment must come from newInstance. A fragment
     * without a Bundle throws here, while a missing key reads as 0.
     */
    override fun initView() {

        type = arguments?.getInt("type")!!

        scenicSelectType = arguments?.getInt("scenicSelectType")!!
        requireView().findViewById<ConstraintLayout>(R.id.cltDownload).visibility =View.VISIBLE

        initObserve()
        initRef()
        initOnClick()
        initManager()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initManager() {
        myDataManager = MyDataManager(activity)
        myDataManager!!.setIMydata(object : MyDataManager.IMyData {
            override fun onSuccess(myDataResponse: MyDataResponse) {
                // A response with a null result returns before the dismiss, so the loading dialog
                // stays on screen in that case.
                if (myDataResponse.result == null) {
                    return
                }
                myDataResponse.result.scenic_order.result.items!!
                LoadingDialog.DDismiss()
            }
        })
        // getOffLineDownloadedData triggers the callback set here. The callback replaces
        // downloadListBeanRef with the returned zips and shows them. If bean.result throws, the
        // new empty list is kept and the adapter is left unchanged.
        smdownloadManager = SmdownloadManager(activity)
        smdownloadManager!!.setiGetZips { _, bean ->
            try {
                downloadListBeanRef = ArrayList()
                downloadListBeanRef.addAll(bean.result)
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Each scroll to the end bumps page and runs the same request as the first load.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        page++
        refData(page)
    }

    /**
     * Builds the swipe menu per row index i. The 80dp delete item goes only on the right side of
     * rows whose status is 5 and obj_type is 1. For example, a row with obj_type 2 and status 5
     * gets no menu. An index outside downloadListBeanRef is caught and printed, and that row gets
     * no menu.
     */
    private val mSwipeMenuCreator = SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, i ->
        val width = resources.getDimensionPixelSize(R.dimen.dp_80)

        // MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
        val menuItem = SwipeMenuItem(activity)
            .setBackground(R.drawable.selector_red)
            .setText("删除")
            .setTextColor(Color.WHITE)
            .setWidth(width)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .also {
                // Rows built by loadDownloadData always carry status 5 and obj_type 1, so each row
                // in the local lists gets the delete item.
                var canDelete: Boolean
                try {
                    canDelete = downloadListBeanRef[i].status == 5 && downloadListBeanRef[i].obj_type == 1
                    if (canDelete) {
                        swipeRightMenu.addMenuItem(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

    }

    /**
     * Runs when a swipe menu item is tapped. The menu is closed before the row is acted on.
     */
    private val mItemMenuClickListener = OnItemMenuClickListener { menuBridge: SwipeMenuBridge, position: Int ->
        menuBridge.closeMenu()

        val direction = menuBridge.direction // 左侧还是右侧菜单。
        val menuPosition = menuBridge.position // 菜单在RecyclerView的Item中的Position。
        // -1: right-side menu
        if (direction == -1) {
            // Swipe delete goes through the same selected_scenic map and confirmation dialog as
            // the bottom button, holding only the swiped row.
            DownloadService.selected_scenic.clear()
            // Keyed by scenicId, so delete() removes exactly this row object from
            // downloadListBeanRef when confirmed.
            DownloadService.selected_scenic[downloadListBeanRef[position].scenicId] =
                downloadListBeanRef[position]
            delete()
        }

    }

    /**
     * Only restyles the two tab labels and records which one is active. It loads no data.
     */
    @SuppressLint("ResourceAsColor")
    private fun refreshTabUi(isClickAll:Boolean) {
        this.isClickAll = isClickAll
        if (isClickAll) {
            requireView().findViewById<TextView>(R.id.tvAll).setBackgroundResource(R.drawable.shape_download_tab_select_bg)
            requireView().findViewById<TextView>(R.id.tvAll).setTextColor(ColorUtils.getColor(R.color.download_fm_tab_select))
            requireView().findViewById<TextView>(R.id.isDownload).setBackground(null)
            requireView().findViewById<TextView>(R.id.isDownload).setTextColor(ColorUtils.getColor(R.color.download_fm_tab_unselect))
        } else {
            requireView().findViewById<TextView>(R.id.isDownload).setBackgroundResource(R.drawable.shape_download_tab_select_bg)
            requireView().findViewById<TextView>(R.id.isDownload).setTextColor(ColorUtils.getColor(R.color.download_fm_tab_select))
            requireView().findViewById<TextView>(R.id.tvAll).setBackground(null)
            requireView().findViewById<TextView>(R.id.tvAll).setTextColor(ColorUtils.getColor(R.color.download_fm_tab_unselect))
        }
    }

    private fun initOnClick() {
        requireView().findViewById<TextView>(R.id.tvAll).setOnClickListener {
            if (isClickAll) {
                return@setOnClickListener
            }

            // The tvAll tab restores the server rows, hides the bottom bar and leaves check mode
            // with setCheck(false, 0). loadData then refreshes every row's local status and pushes
            // the list to the adapter again.
            refreshTabUi(true)
            try {
                downloadListBeanRef.clear()
                downloadListBeanRef.addAll(downloadListBean.orEmpty())
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = View.GONE
                mMyDownloadAdapter?.setCheck(false, 0)
                requireView().findViewById<TextView>(R.id.tvDownload).setTextColor(activity!!.resources.getColor(R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvDel).setTextColor(activity!!.resources.getColor(R.color.color_333333))
                loadData()
                mMyDownloadAdapter?.removeAllHeaderView()

                // Headers are removed first, so at most one empty-state header exists, and it is
                // added only when the adapter has no rows.
                if (mMyDownloadAdapter?.data.isNullOrEmpty()) {
                    mMyDownloadAdapter?.addHeaderView(
                        LayoutInflater.from(activity)
                            .inflate(
                                R.layout.view_status_empty_order,
                                null,
                                false
                            )
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The isDownload tab replaces the list with rows built from local DAO records. It also
        // hides the bottom bar and resets both action labels to the plain color.
        requireView().findViewById<TextView>(R.id.isDownload).setOnClickListener {
            if (!isClickAll) {
                return@setOnClickListener
            }
            refreshTabUi(false)
            requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvDel).setTextColor(activity!!.resources.getColor(R.color.color_333333))
            requireView().findViewById<TextView>(R.id.tvDownload).setTextColor(activity!!.resources.getColor(R.color.color_333333))
            loadDownloadData(object : OnLoadDownloadFileListener {
                override fun onSearchDownloadFile() {
                    // View.post runs the adapter update on the main thread, whatever thread the
                    // DAO callback arrives on.
                    requireView().findViewById<TextView>(R.id.isDownload).post { ->
                        mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                        mMyDownloadAdapter?.setCheck(false, 0)
                        mMyDownloadAdapter?.removeAllHeaderView()
                        if (mMyDownloadAdapter?.data.isNullOrEmpty()) {
                            mMyDownloadAdapter?.addHeaderView(
                                LayoutInflater.from(activity)
                                    .inflate(
                                        R.layout.view_status_empty_order,
                                        null,
                                        false
                                    )
                            )
                        }
                    }
                }
            })
        }
        requireView().findViewById<TextView>(R.id.tvDownload).setOnClickListener {
            // With no network, or before the server list has loaded, the tap is ignored, with no message.
            if (!NetUtils.isConnected() || downloadListBean == null) {
                return@setOnClickListener
            }
            // Download mode shows the bar with the download label and keeps only server rows that
            // have no DAO record with status 5. It puts the adapter in check mode 1, while delete
            // mode uses 2 and the tabs use 0.
            requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.tv_ljxz).setText("立即下载")
            loadNoDownloadData()
            requireView().findViewById<TextView>(R.id.tvDownload).setTextColor(activity!!.resources.getColor(R.color.colorPrimary))
            requireView().findViewById<TextView>(R.id.tvDel).setTextColor(activity!!.resources.getColor(R.color.color_333333))
            requireView().findViewById<TextView>(R.id.isDownload).setTextColor(activity!!.resources.getColor(R.color.color_333333))
            mMyDownloadAdapter?.setCheck(true, 1)
            requireView().findViewById<Button>(R.id.tv_ljxz)
                .setBackground(activity?.getResources()?.getDrawable(R.drawable.bg_green3))



        }
        // Delete mode is allowed only with a connection. It lists the local rows from
        // loadDownloadData before putting the adapter in check mode 2 with the red action button.
        requireView().findViewById<TextView>(R.id.tvDel).setOnClickListener {
            if (!NetUtils.isConnected()) {
                return@setOnClickListener
            }
            requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.tv_ljxz).setText("删除")
            loadDownloadData(object : OnLoadDownloadFileListener {
                override fun onSearchDownloadFile() {
                    requireView().findViewById<TextView>(R.id.tvDel).post { ->
                        mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                        requireView().findViewById<TextView>(R.id.tvDel).setTextColor(
                            activity!!.resources.getColor(R.color.colorPrimary)
                        )
                        requireView().findViewById<TextView>(R.id.tvDownload).setTextColor(
                            activity!!.resources.getColor(R.color.color_333333)
                        )
                        requireView().findViewById<TextView>(R.id.isDownload).setTextColor(
                            activity!!.resources.getColor(R.color.color_333333)
                        )
                        mMyDownloadAdapter?.setCheck(true, 2)
                        requireView().findViewById<Button>(R.id.tv_ljxz)
                            .setBackground(activity?.getResources()?.getDrawable(R.drawable.bg_red3))
                    }
                }
            })

        }
        // The text label only forwards its tap to the select-all checkbox.
        requireView().findViewById<TextView>(R.id.tvqx).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.cb_qx).performClick()
        }
        // Select-all works on the adapter's own data rather than on downloadListBeanRef and then
        // redraws all rows. The !! on the indices needs the adapter and its data to be set.
        requireView().findViewById<ImageView>(R.id.cb_qx).setOnClickListener {
            checkAll = !checkAll
            if (checkAll) {
                requireView().findViewById<ImageView>(R.id.cb_qx).setImageResource(R.mipmap.icon_dowload)
            } else {
                requireView().findViewById<ImageView>(R.id.cb_qx).setImageResource(R.mipmap.icon_select1)
            }
            for (i in mMyDownloadAdapter?.data?.indices!!) {
                mMyDownloadAdapter?.data?.get(i)?.setIsChecked(checkAll)
            }
            mMyDownloadAdapter?.notifyDataSetChanged()
        }
        // Rebuilds selected_scenic from scratch as an insertion-ordered map of the checked rows,
        // keyed by scenicId. For example, with rows A checked, B unchecked and C checked, the map
        // holds A then C, so downloads start in that order. The button's label, set by tvDel or
        // tvDownload, chooses between delete and download.
        requireView().findViewById<Button>(R.id.tv_ljxz).setOnClickListener {
            DownloadService.selected_scenic = LinkedHashMap()

            for (i in downloadListBeanRef.indices) {
                if (downloadListBeanRef.getOrNull(i)?.isChecked == true) {
                    DownloadService.selected_scenic[downloadListBeanRef.getOrNull(i)?.scenicId] = downloadListBeanRef[i]
                }
            }
            if (DownloadService.selected_scenic.isEmpty()) {
                ToastUtil.showLongToast(activity, "请先选择")
            } else {
                if (requireView().findViewById<Button>(R.id.tv_ljxz).getText().equals("删除")) {
                    delete()
                } else {
                    for (id in DownloadService.selected_scenic.values) {
                        DownloadService.downloadScenicZip("download",id)
                    }
                    noCheck()
                }
            }
        }
    }


    /**
     * Clears every checked flag in downloadListBeanRef and redraws. The checkAll flag and the
     * cb_qx icon keep their current state.
     */
    fun noCheck() {
        for (i in downloadListBeanRef.indices) {
            if (downloadListBeanRef.getOrNull(i)?.isChecked == true) {
                downloadListBeanRef.getOrNull(i)?.setIsChecked(false)
            }
        }
        mMyDownloadAdapter?.notifyDataSetChanged()
    }

    /**
     * Opens a confirmation dialog for whatever selected_scenic holds. Both the bottom button and
     * the swipe menu fill the map before calling this.
     */
    fun delete() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage(com.bratetra.basecomponet.R.string.sure_delete_offline_data)
        builder.setTitle("提示")
        // On confirm, each selected row is removed from the shown list and its scenicId is
        // collected. All ids then go to DownloadService.deleteScenic in one call.
        builder.setPositiveButton("确认") { dialog, which ->
            val deleteids = ArrayList<Int>()
            for (id in DownloadService.selected_scenic.values) {
                deleteids.add(id!!.scenicId)
                downloadListBeanRef.remove(id!!)
            }
            DownloadService.deleteScenic(activity, deleteids)
            noCheck()
        }
        builder.setNegativeButton("取消") { dialog, which ->

            mDialog?.dismiss()

        }
        // The dialog is kept in mDialog so the cancel button can dismiss it.
        mDialog = builder.create()
        mDialog?.show()
    }

    interface OnLoadDownloadFileListener {
        fun onSearchDownloadFile()
    }

    /**
     * Builds one row per DAO record of type "scenic" with status 5 and obj_type 1. It keeps a
     * record when its stored status is 5 or FileUtil.checkFile finds its file. For example, a
     * record stored with status 2 whose file exists is still listed. Exceptions are printed, and
     * the listener is then not called.
     */
    fun loadDownloadData(onLoadDownloadFileListener: OnLoadDownloadFileListener) {
        try {
            // A new list is filled by the DB query, and the listener runs only after the callback
            // has filled it; the adapter keeps its list until the listener hands it the new one.
            downloadListBeanRef = ArrayList()

            ScenicZipDao.getInstance().queryFile("scenic") { list ->
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val i = iterator.next()
                    val zip = ScenicZip()
                    with(zip) {
                        zip.setScenicId(i.scenicId)
                        zip.setScenicName(i.scenicName)
                        zip.setZipSize(i.originalFileLength)
                        zip.setVersionId(i.versionId)
                        zip.setStatus(5)
                        zip.setObj_type(1)
                    }
                    if (i.downloadStatus == 5 || FileUtil.checkFile(i.scenicId)) {
                        downloadListBeanRef.add(zip)
                    }
                }
                onLoadDownloadFileListener.onSearchDownloadFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills downloadListBeanRef in place with the server rows. It then drops each row whose DAO
     * record has status 5, while rows without any record stay. If downloadListBean is null, the
     * exception is caught and the list stays empty.
     */
    fun loadNoDownloadData() {
        try {
            downloadListBeanRef.clear()
            downloadListBeanRef.addAll(downloadListBean!!)
            val iterator = downloadListBeanRef.iterator()
            while (iterator.hasNext()) {
                val i = iterator.next()
                val scenicId = i.scenicId
                val zipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)
                if (zipInfo != null) {
                    if (zipInfo.downloadStatus == 5) {
                        iterator.remove()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initRef() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setColorSchemeResources(
                R.color.colorPrimary,
                R.color.text_color_red,
                R.color.black_3
            )
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener { ->
                scenicSelectType = 0
                refreshTabUi(true)
                page = 1
                refData(page)
            }
        // The load-more footer, swipe-menu click handler and swipe menu creator are attached
        // before the adapter is set.
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).useDefaultLoadMore()
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).setLoadMoreListener(mLoadMoreListener)
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).setOnItemMenuClickListener(mItemMenuClickListener)

        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).setSwipeMenuCreator(mSwipeMenuCreator)



        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        activity?.let {
            val mDivider = ContextCompat.getDrawable(it, R.drawable.divider_mileage)
            if (mDivider != null) divider.setDrawable(mDivider)
        }
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).addItemDecoration(divider)
        // The adapter reports download taps through isDownload with the row position and item.
        mMyDownloadAdapter = MyDownloadAdapter(activity, object : MyDownloadAdapter.ItemClickListener {
            override fun isCHeck(position: Int, item: ScenicZip) {
                for (i in downloadListBeanRef.indices) {
                }
            }

            override fun isDownload(position: Int, item: ScenicZip) {
                // A download starts only if the free space of the app's external "scenics"
                // directory is more than 2.5 times zipSize. For example, a zipSize of 100,000,000
                // needs more than 250,000,000 available, and otherwise a toast is shown.
                if (FileUtils.getFsAvailableSize(BaseComponetContext.getApplication().getExternalFilesDir("scenics").absolutePath) > item.zipSize * 2.5) {
                    // Without Wi-Fi, a confirmation dialog is shown before starting. A row with
                    // status 2 skips the dialog, since tapping it pauses instead.
                    if (!NetworkUtils.isWifiConnected() && mMyDownloadAdapter?.data?.get(position)!!.status != 2) {
                        AlertDialog.Builder(activity!!)
                            .setTitle("是否继续下载")
                            .setMessage("当前未连接wifi是否继续下载?")
                            .setNegativeButton("否") { _, _ -> }
                            .setPositiveButton("是") { _, _ ->
                                clickDownloadOrPause(position, item)
                            }
                            .show()
                    } else {
                        clickDownloadOrPause(position, item)
                    }
                } else {
                    ToastUtil.showLongToast("可用空间不足，请清理内存空间后重试")

                }
            }
        })

        mMyDownloadAdapter?.setOrderTypeList(true)
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).adapter = mMyDownloadAdapter
        mMyDownloadAdapter?.setOnItemClickListener { adapter, view, position -> }
        // Any full data change clears positionMap, so onEventMainThread does not use an
        // id-to-position entry from an earlier list. Ids without an entry are ignored there.
        mMyDownloadAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                mMyDownloadAdapter?.clearPositionMap()
            }
        })

    }

    /**
     * Toggles one row. Status 2 pauses the zip and sets status 3, and any other status starts the
     * download and sets status 2. Only that row is redrawn.
     */
    private fun clickDownloadOrPause(position: Int, item: ScenicZip) {
        val downloadStatus = mMyDownloadAdapter?.data?.get(position)!!.status
        if (downloadStatus == 2) {
            DownloadService.pauseScenicZipForCity("download",item)
            mMyDownloadAdapter?.data?.get(position)!!.setStatus(3)
        } else {
            DownloadService.downloadScenicZipForCity("download",item)
            mMyDownloadAdapter?.data?.get(position)!!.setStatus(2)
        }
        mMyDownloadAdapter?.notifyItemChanged(position)
    }

    private fun initObserve() {
        viewModel!!.download_manager.observe(viewLifecycleOwner, Observer {

            when (it.status) {
                Resource.Status.ERROR -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }
                Resource.Status.LOADING -> {

                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                }
                // Copies the result into downloadListBean and also assigns the same data object to
                // downloadListBeanRef. isClickAll is set to false first so the performed tvAll
                // click does not return early and rebuilds the list.
                Resource.Status.SUCCESS -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    downloadListBean = ArrayList()
                    downloadListBean?.addAll(it.data as ArrayList<ScenicZip>)
                    downloadListBeanRef = it.data as ArrayList<ScenicZip>
                    isClickAll = false
                    requireView().findViewById<TextView>(R.id.tvAll).performClick()
                }
            }
        })
        viewModel!!.get_download_list.observe(viewLifecycleOwner, Observer {

            when (it.status) {
                Resource.Status.ERROR -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    // Even when the request fails, scenicSelectType 1 still switches to the local
                    // tab, so local packages stay reachable offline.
                    if (scenicSelectType == 1) {
                        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).post { ->
                            requireView().findViewById<TextView>(R.id.isDownload).performClick()
                        }
                    }

                }
                Resource.Status.LOADING -> {

                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                }
                // Maps each server item to a ScenicZip field by field. A null items list leaves
                // downloadListBean empty, which makes initDefaultData show the empty header.
                Resource.Status.SUCCESS -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    downloadListBean = ArrayList()
                    val result = (it.data as DownloadOrderEntity)
                    if (result.items != null) {
                        for (ii in result.items!!.indices) {
                            var i = result.items!![ii]
                            val zip = ScenicZip()
                            zip.setScenicId(i.scenic_id)
                            zip.setScenicName(i.scenic_name)
                            zip.setZpiHttpsHost(i.zip_https_host)
                            zip.setDataUrl(i.data_url)
                            zip.setZipSize(i.zip_size)
                            zip.setVersionId(i.version_id)
                            zip.setOrder_id(i.order_id)
                            zip.setObj_id(i.obj_id)
                            zip.setObj_type(i.obj_type)
                            zip.setProduct_no(i.product_no)
                            zip.setValid_start_date(i.valid_start_date)
                            zip.setValid_end_date(i.valid_end_date)
                            zip.setScenic_num(i.scenic_num)
                            zip.setMap_type(i.map_type)
                            zip.setScenic_list(i.scenic_list)

                            downloadListBean?.add(zip)
                        }
                    }
                    initDefaultData()
                }
            }
        })
    }

    /**
     * Shows the server rows, adds the empty header when there are none, hides the bottom bar and
     * leaves check mode. loadData then merges the local status.
     */
    private fun initDefaultData() {
        downloadListBeanRef.clear()
        downloadListBeanRef.addAll(downloadListBean!!)
        mMyDownloadAdapter?.setNewData(downloadListBeanRef)
        mMyDownloadAdapter?.removeAllHeaderView()
        if (downloadListBeanRef.isEmpty()) {
            mMyDownloadAdapter?.addHeaderView(
                LayoutInflater.from(activity)
                    .inflate(
                        R.layout.view_status_empty_order,
                        null,
                        false
                    )
            )
        }
        requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = View.GONE
        mMyDownloadAdapter?.setCheck(false, 0)
        loadData()
        // The tab click is posted to the list's queue, so it runs after the list above has been
        // handed to the adapter.
        if (scenicSelectType == 1) {
            requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).post { ->
                requireView().findViewById<TextView>(R.id.isDownload).performClick()
            }
        }
    }

    /**
     * Sets every row's status and progress from the DAO, then pushes the whole list to the adapter
     * once.
     */
    fun loadData() {
        for (i in downloadListBeanRef.indices) {
            val scenicZip = downloadListBeanRef[i]
            // A row with obj_type 1 maps to a single zip. With no record, it gets status 4 and
            // progress -1. Otherwise it takes the stored status and progress as loaded times 100
            // divided by the original length, in whole numbers, or 0 when the length is 0. For
            // example, 30 of 120 gives 25.
            if (scenicZip.getObj_type() == 1) {
                val id = scenicZip.scenicId
                val zipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", id!!)
                if (zipInfo == null) {
                    scenicZip.setStatus(4)
                    scenicZip.setProgress(-1f)
                } else {
                    scenicZip.setStatus(zipInfo.downloadStatus)
                    var progress = if (zipInfo.getOriginalFileLength() != 0L) {
                        (zipInfo.loadedFileLength * 100 / zipInfo.getOriginalFileLength()).toInt()
                    } else {
                        0
                    }
                    // A file found on disk overrides the stored status. The row gets status 5 and
                    // progress 100, and status 5 is written back to the DAO.
                    if (FileUtil.checkFile(zipInfo.getScenicId())) {
                        scenicZip.setStatus(5)
                        ScenicZipDao.getInstance().updateStatusPrivate("scenic", zipInfo.getScenicId(), 5)
                        progress = 100
                    }
                    scenicZip.setProgress(progress.toFloat())
                }
            } else {
                // Other rows combine the records of their scenic_list members, starting from 5. A
                // missing record gives 4 and status 2 gives 2, and both stop the walk. Status 3
                // sets 3 and the walk goes on, and status 4 is counted. For example, members at 5,
                // 4 and 5 end as 4, while members at 3 and 4 end as 3.
                val scenic_list = scenicZip.getScenic_list()
                if (scenic_list.isNullOrEmpty()) {
                    scenicZip.setStatus(4)
                } else {
                    var down_count = 0
                    scenicZip.setStatus(5)
                    for (aScroll in scenicZip.getScenic_list().indices) {
                        val id = scenicZip.getScenic_list()[aScroll]
                        val zipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", id)
                        if (zipInfo == null) {
                            scenicZip.setStatus(4)
                            break
                        } else if (zipInfo.downloadStatus == 2) {
                            scenicZip.setStatus(2)
                            break
                        } else if (zipInfo.downloadStatus == 3) {
                            scenicZip.setStatus(3)
                        } else if (zipInfo.downloadStatus == 4) {
                            down_count++
                        }
                    }
                    if (down_count > 0 && scenicZip.getStatus() != 2 && scenicZip.getStatus() != 3) {
                        scenicZip.setStatus(4)
                    }
                }
            }
        }
        mMyDownloadAdapter?.setNewData(downloadListBeanRef)
    }

    override fun initData() {

        // The first request runs with the current page value, which starts at 1.
        refData(page)
    }

    /**
     * The result arrives through the get_download_list observer set up in initObserve.
     */
    fun refData(page: Int) {
        viewModel!!.get_download_list()
    }

    /**
     * A sticky handler that runs on the main thread. Status 7 only shows a toast with the zip's
     * name and error code.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadEvent: DownloadEvent) {
        if (downloadEvent.status == 7) {
            ToastUtil.showLongToast("${downloadEvent.scenicName}-下载异常-${downloadEvent.errorCode}")
            return
        }

        if (downloadEvent.fileType == "scenic") {
            // Returns when the event's id has no row in positionMap. A status of 5 forces progress
            // to 100, and any other status uses the event's progress cut to a whole number, so
            // 42.7 shows as 42.
            val position = mMyDownloadAdapter?.positionMap?.get(downloadEvent.id) ?: return
            val progress = if (downloadEvent.status == 5) 100 else downloadEvent.progress.toInt()
            mMyDownloadAdapter?.data?.get(position!!)?.setProgress(progress.toFloat())

            mMyDownloadAdapter?.data?.get(position!!)?.setStatus(downloadEvent.status)
            mMyDownloadAdapter?.notifyItemChanged(position!!)
            XLog.e("downloadStatus----", downloadEvent.status.toString() + "|||||||----downloadEvent.getId()---:" + downloadEvent.id + "|||||||-- position: " + position)
        }


    }

    override fun isEventBusOn(): Boolean {
        return true
    }

    /**
     * Inflates with the fragment's own layoutInflater and does not attach the view to the
     * container.
     */
    override fun getBinding(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = DownloadListFragmentBinding.inflate(layoutInflater)

    /**
     * The view model is scoped to this fragment and built through UserFactory with mContext.
     */
    override fun getViewModel(): UserViewModel =
        ViewModelProvider(
            this,
            UserFactory.get(mContext)
        ).get(UserViewModel::class.java)

    fun getOffLineDownloadedData() {
        // The result comes back through the getZips callback set in initManager, which must have
        // run first because of the !!.
        smdownloadManager!!.getScenicDownloadList("download")
    }

    fun onRefreshAllUI() {
        initData()
    }

    companion object {
        /**
         * Puts the two ints that initView reads with !!, so creating the fragment here keeps that
         * read from failing.
         */
        fun newInstance(type: Int, scenicSelectType: Int): MyDownloadScenicFragment {
            val fragment = MyDownloadScenicFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putInt("scenicSelectType", scenicSelectType)
            fragment.arguments = args
            return fragment
        }
    }

}
