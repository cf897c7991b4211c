/*
 * Shows the city and scenic download packages for one order as a swipe-refreshable list, and lets
 * the user download, pause or delete them as offline data. Rows come from the view model's
 * `get_city_list` or `download_manager` results and are turned into `ScenicZip` entries.
 * `loadData` then gives each row a status from `ScenicZipDao` records. Two lists are shared by the
 * handlers: `downloadListBean` is the full list and `downloadListBeanRef` is the one the adapter
 * shows, and the download and delete tabs rebuild it by filtering the full list. Selections go
 * through the static `DownloadService.selected_scenic` map, and progress arrives as
 * `DownloadEvent`s that update single rows.
 */
package com.calberel.smy_user.ui.fragment.my_service

import android.content.DialogInterface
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.common.adapter.MyDownloadAdapter
import com.calberel.smy_basemodule.manager.MyDataManager
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.FragmentCityDownloadBinding
import com.calberel.smy_user.dto.DownloadOrderPositionEntity
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.BaseComponetContext
import com.bratetra.basecomponet.common.utils.NetUtils
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.download.DownloadEvent
import com.bratetra.basecomponet.download.DownloadService
import com.bratetra.basecomponet.download.bean.ScenicZip
import com.bratetra.basecomponet.download.core.SmdownloadManager
import com.bratetra.basecomponet.download.database.ScenicZipDao
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CityDownloadFragment : BaseFragmentEx<FragmentCityDownloadBinding, UserViewModel>() {

    companion object {
        /**
         * Builds the fragment with the three order values `initView` reads back. `initView` uses
         * `!!` on `arguments`, so a fragment made without this factory throws there.
         */
        fun newInstance(
            objType: Int, productNo: String, orderId: Int
        ): CityDownloadFragment {
            val fragment = CityDownloadFragment()
            val bundle = Bundle().apply {
                putInt("obj_type", objType)
                putString("product_no", productNo)
                putInt("order_id", orderId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Select-all flag, toggled by `cb_qx`. Its value is written onto every adapter row's checked
     * state.
     */
    var checkAll = false
    var type = 0

    // 用于存储scenicId到position的映射
    val adapterPosByScenicIdMap = HashMap<Int, Int>()

    private var myDataManager: MyDataManager? = null
    private var smdownloadManager: SmdownloadManager? = null
    /**
     * Created in `initRef`. The click handlers in `initOnClick` use `!!` on its `data`, so
     * `initRef` must run first.
     */
    var mMyDownloadAdapter: MyDownloadAdapter? = null

    /**
     * Full list from the last successful load. The tab filters always start again from this list,
     * so switching tabs never compounds earlier filtering.
     */
    private var downloadListBean: ArrayList<ScenicZip>? = null
    /**
     * List the adapter is given. It is cleared and refilled in place by the filters,
     * `initDefaultData` and deletes, and it is replaced outright by the `download_manager` result
     * and the `setiGetZips` callback.
     */
    private var downloadListBeanRef = ArrayList<ScenicZip>()
    /**
     * Kept so the negative button of the delete dialog can dismiss it.
     */
    private var mDialog: AlertDialog? = null

    private var obj_type = -1
    private var product_no = ""
    private var order_id = -1

    override fun isEventBusOn(): Boolean {
        return true
    }

    override fun initView() {
        // The `!!` calls turn a missing argument bundle into a crash here, before any observer or
        // view setup.
        obj_type = arguments?.getInt("obj_type")!!
        product_no = arguments?.getString("product_no")!!
        order_id = arguments?.getInt("order_id")!!
        // Observers are registered first, then the list and adapter, then the click handlers,
        // which look up adapter data. Last comes the manager, which only
        // `getOffLineDownloadedData` needs.
        initObserve()
        initRef()
        initOnClick()
        initManager()
    }

    /**
     * Starts at 1. A pull-to-refresh sets it back to 1, and each load-more call adds 1 to it.
     */
    var page = 1


    /**
     * 加载更多
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        // Advances the page and asks for the list again through `refData`.
        page++
        refData(page)
    }

    private fun initManager() {
        myDataManager = MyDataManager(activity)
        // `myDataManager` is only configured here. `smdownloadManager` has to exist before
        // `getOffLineDownloadedData`, which dereferences it with `!!`.
        myDataManager!!.setIMydata(InitManager1())

        smdownloadManager = SmdownloadManager(activity)
        // Callback for `getScenicDownloadList`. It swaps in a new shown list built from
        // `result.result` and leaves `downloadListBean` as it was. Any failure, such as a null
        // result, is printed and the list stays unchanged.
        smdownloadManager!!.setiGetZips { s, result ->
            try {
                downloadListBeanRef = ArrayList()
                downloadListBeanRef.addAll(result.result)
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets the view to its default mode for whatever `downloadListBean` now holds. It copies the
     * full list into the shown one, adds the empty-order header when there are no rows, hides the
     * bottom action bar, turns selection off and finally computes row statuses in `loadData`.
     */
    private fun initDefaultData() {

        downloadListBeanRef.clear()
        // Throws if no load has filled `downloadListBean`. Both observers assign it just before
        // calling this method.
        downloadListBeanRef.addAll(downloadListBean!!)
        mMyDownloadAdapter?.setNewData(downloadListBeanRef)
        // Old headers are removed first so repeated loads never stack more than one empty view.
        mMyDownloadAdapter?.removeAllHeaderView()
        val isEmpty = !downloadListBeanRef.isNotEmpty()
        if (isEmpty) {
            mMyDownloadAdapter?.addHeaderView(
                LayoutInflater.from(activity).inflate(
                    R.layout.view_status_empty_order, null, false
                )
            )
        }
        requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = View.GONE
        mMyDownloadAdapter?.setCheck(false, 0)
        loadData()
    }

    private fun initOnClick() {
        // Download tab. Does nothing when offline. Otherwise it shows the action bar labelled
        // "立即下载", limits the list to entries with no status-5 record and switches the adapter into
        // check mode 1.
        requireView().findViewById<TextView>(R.id.tvDownload).setOnClickListener { v: View? ->
            if (!NetUtils.isConnected()) {
                return@setOnClickListener
            }
            requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.tv_ljxz).text = "立即下载"
            loadNoDownloadData()
            requireView().findViewById<TextView>(R.id.tvDownload).setTextColor(activity!!.resources.getColor(R.color.colorPrimary))
            requireView().findViewById<TextView>(R.id.tvDel).setTextColor(activity!!.resources.getColor(R.color.color_333333))
            requireView().findViewById<TextView>(R.id.isDownload).setTextColor(activity!!.resources.getColor(R.color.color_333333))
            mMyDownloadAdapter?.setCheck(true, 1)
            requireView().findViewById<Button>(R.id.tv_ljxz)
                .setBackground(activity?.resources?.getDrawable(R.drawable.bg_green3))
        }
        // Delete tab. Does nothing when offline. Otherwise it labels the button "删除", limits the
        // list to entries whose record has status 5 and uses check mode 2 with a red button.
        requireView().findViewById<TextView>(R.id.tvDel).setOnClickListener { v: View? ->
            if (!NetUtils.isConnected()) {
                return@setOnClickListener
            }
            requireView().findViewById<ConstraintLayout>(R.id.clt_bott).visibility = View.VISIBLE
            // The label is how the `tv_ljxz` handler later tells delete mode from download mode,
            // so it must match the string compared there.
            requireView().findViewById<Button>(R.id.tv_ljxz).text = "删除"
            loadDownloadData()
            requireView().findViewById<TextView>(R.id.tvDel)
                .setTextColor(activity!!.resources.getColor(R.color.colorPrimary))
            requireView().findViewById<TextView>(R.id.tvDownload)
                .setTextColor(activity!!.resources.getColor(R.color.color_333333))
            requireView().findViewById<TextView>(R.id.isDownload)
                .setTextColor(activity!!.resources.getColor(R.color.color_333333))
            mMyDownloadAdapter?.setCheck(true, 2)
            requireView().findViewById<Button>(R.id.tv_ljxz)
                .setBackground(activity?.resources?.getDrawable(R.drawable.bg_red3))
        }

        // The text beside the checkbox forwards its tap so both toggle the same flag.
        requireView().findViewById<TextView>(R.id.tvqx).setOnClickListener { requireView().findViewById<ImageView>(R.id.cb_qx).performClick() }

        requireView().findViewById<ImageView>(R.id.cb_qx).setOnClickListener { view ->
            checkAll = !checkAll
            if (checkAll) {
                requireView().findViewById<ImageView>(R.id.cb_qx)
                    .setImageResource(R.mipmap.icon_dowload)
            } else {
                requireView().findViewById<ImageView>(R.id.cb_qx)
                    .setImageResource(R.mipmap.icon_select1)
            }
            // Applies the new flag to every row the adapter currently holds, which after a tab
            // switch is the filtered list.
            for (i in mMyDownloadAdapter?.data?.indices!!) {
                mMyDownloadAdapter?.data?.get(i)?.setIsChecked(checkAll)
            }
            mMyDownloadAdapter?.notifyDataSetChanged()
        }

        // Collects the checked rows into the shared `selected_scenic` map, keyed by `scenicId`.
        // Two checked entries with the same id keep only the later one, in first-insertion order.
        requireView().findViewById<Button>(R.id.tv_ljxz).setOnClickListener { v: View? ->
            DownloadService.selected_scenic =
                LinkedHashMap()
            for (i in downloadListBeanRef.indices) {
                if (downloadListBeanRef[i].isChecked()) {
                    DownloadService.selected_scenic[downloadListBeanRef[i].scenicId] =
                        downloadListBeanRef[i]
                }
            }
            // Nothing was checked, so it shows a toast and does not open the delete dialog or
            // start downloads.
            if (DownloadService.selected_scenic.isEmpty()) {
                ToastUtil.showLongToast(activity, "请先选择")
                return@setOnClickListener
            }
            // The button's current label picks the action. Delete asks for confirmation first,
            // while download starts each selected zip at once and then clears the checks.
            if (requireView().findViewById<Button>(R.id.tv_ljxz).text == "删除") {
                delete()
            } else {
                for (zip in DownloadService.selected_scenic.values) {
                    DownloadService.downloadScenicZip("download", zip)
                }
                noCheck()
            }
        }
    }

    /**
     * Unchecks every entry in the shown list and redraws all rows. `checkAll` and the select-all
     * icon are not reset here.
     */
    fun noCheck() {
        for (i in downloadListBeanRef.indices) {
            if (downloadListBeanRef[i].isChecked()) {
                downloadListBeanRef[i].setIsChecked(false)
            }
        }
        mMyDownloadAdapter?.notifyDataSetChanged()
    }

    /**
     * Confirms and deletes the entries in `DownloadService.selected_scenic`, so callers must fill
     * that map first. Both the `tv_ljxz` button and the swipe menu do.
     */
    fun delete() {
        val activity = requireActivity()
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(com.bratetra.basecomponet.R.string.sure_delete_offline_data)
        builder.setTitle("提示")
        builder.setPositiveButton(
            "确认"
        ) { dialog: DialogInterface?, which: Int ->
            val arrayList = ArrayList<Int>()
            // Reads the shared map when the user confirms, not when the dialog opens, so the
            // selection at confirm time is what is deleted.
            val selected_scenic =
                DownloadService.selected_scenic.values
            for (scenicZip in selected_scenic) {
                arrayList.add(scenicZip.scenicId)
                // Removes the entries from the shown list by object identity or equality as
                // `ScenicZip` defines it. The full `downloadListBean` still holds them until the
                // next load.
                downloadListBeanRef.remove(scenicZip)
            }
            DownloadService.deleteScenic(getActivity(), arrayList)
            // Redraws the list after the removals, since `noCheck` calls `notifyDataSetChanged`.
            noCheck()
        }
        builder.setNegativeButton(
            "取消"
        ) { dialog: DialogInterface?, which: Int -> mDialog?.dismiss() }

        mDialog = builder.create()
        mDialog?.show()
    }

    /**
     * Rebuilds the shown list with only the entries whose `ScenicZipDao` record exists with
     * `downloadStatus` 5. It does not notify the adapter itself.
     */
    fun loadDownloadData() {
        try {
            downloadListBeanRef.clear()
            // Throws before the first load because `downloadListBean` is still null. The catch
            // below only prints the error, so the shown list is left cleared.
            downloadListBeanRef.addAll(downloadListBean!!)

            val iterator = downloadListBeanRef.iterator()
            while (iterator.hasNext()) {
                val zip = iterator.next()
                val scenicId = zip.scenicId

                // One database lookup per entry. For example, with records [5, missing, 2] only
                // the first entry is kept.
                val download = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)

                val select = (download != null && download.downloadStatus == 5)
                if (!select) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirror of `loadDownloadData`: it keeps the entries that have no record or a status other
     * than 5, and drops the status-5 ones.
     */
    fun loadNoDownloadData() {
        try {
            downloadListBeanRef.clear()
            downloadListBeanRef.addAll(downloadListBean!!)

            val iterator = downloadListBeanRef.iterator()
            while (iterator.hasNext()) {
                val zip = iterator.next()
                val scenicId = zip.scenicId

                val download = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)

                val select = (download != null && download.downloadStatus == 5)
                if (select) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initRef() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setColorSchemeResources(
                R.color.colorPrimary, R.color.text_color_red, R.color.black_3
            )
        // A pull-to-refresh resets both tab labels to the neutral color and reloads from page 1.
        // The list itself is rebuilt by the `get_city_list` observer.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {
                requireView().findViewById<TextView>(R.id.tvDownload)
                    .setTextColor(activity!!.resources.getColor(R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvDel)
                    .setTextColor(activity!!.resources.getColor(R.color.color_333333))
                page = 1
                refData(page)
            }

        // Turns on the default load-more footer. The listener fires `mLoadMoreListener` when the
        // list is scrolled to its end.
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).useDefaultLoadMore()
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
            .setLoadMoreListener(mLoadMoreListener)

        // The 1 is the vertical orientation constant of `DividerItemDecoration`. The custom
        // drawable is applied only when both the activity and the drawable resolve, and otherwise
        // the default divider stays.
        val mScenicSpotDivider = DividerItemDecoration(
            activity, 1
        )
        activity?.let {
            ContextCompat.getDrawable(
                it, R.drawable.divider_mileage
            )?.let {
                mScenicSpotDivider.setDrawable(
                    it
                )
            }
        }
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
            .addItemDecoration(mScenicSpotDivider)

        mMyDownloadAdapter =
            MyDownloadAdapter(activity, object : MyDownloadAdapter.ItemClickListener {
                // Called when a row's download control is tapped. It asks the view model for that
                // row's scenic packages, passing the row position so the
                // `get_scenic_list_position` observer can tell which row to update.
                override fun isDownload(
                    position: Int, zip: ScenicZip
                ) {
                    val params: MutableMap<String, Any> = HashMap()
                    params["obj_type"] = zip.obj_type
                    params["product_no"] = zip.product_no
                    params["order_id"] = zip.order_id

                    viewModel?.get_scenic_list_single_type(params, position)
                }

                override fun isCHeck(
                    position: Int, zip: ScenicZip
                ) {
                    for (i in downloadListBeanRef.indices) {
                    }
                }
            })

        mMyDownloadAdapter!!.setShowDownloadingSize(true)
        // Both flags are set before the adapter is attached, so the first bind already uses them.
        mMyDownloadAdapter!!.setTwoLevel(true)

        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
            .setAdapter(mMyDownloadAdapter)
        // `onChanged` fires only for full refreshes such as `notifyDataSetChanged` and
        // `setNewData`, not for `notifyItemChanged`. The adapter's position map is therefore
        // rebuilt only when the whole list may have moved.
        mMyDownloadAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                mMyDownloadAdapter?.clearPositionMap()
            }
        })

        // Handles the result of a row's download tap. It builds the row's packages, drops those
        // already at status 5, checks free space, confirms mobile data use and then either starts
        // or pauses the row.
        viewModel?.get_scenic_list_position?.observe(this) {
            when (it.status) {
                Resource.Status.LOADING -> {

                }

                Resource.Status.SUCCESS -> {
                    val cityList = it.data.items

                    // An empty or null item list does nothing, so no toast, dialog or status
                    // change follows.
                    if (cityList?.isNotEmpty() == true) {
                        val downloadListBean: ArrayList<ScenicZip> = ArrayList()
                        for (listBean in cityList) {
                            val zip = ScenicZip()
                            zip.scenicId = listBean.scenic_id //景区id
                            zip.scenicName = listBean.scenic_name
                            zip.zpiHttpsHost = listBean.zip_https_host
                            zip.dataUrl = listBean.data_url
                            zip.zipSize = listBean.zip_size
                            zip.versionId = listBean.version_id

                            zip.order_id = listBean.order_id
                            zip.obj_id = listBean.obj_id
                            zip.obj_type = listBean.obj_type
                            zip.product_no = listBean.product_no
                            zip.valid_start_date = listBean.valid_start_date
                            zip.valid_end_date = listBean.valid_end_date
                            zip.scenic_num = listBean.scenic_num
                            zip.map_type = listBean.map_type
                            zip.scenic_list = listBean.scenic_list

                            downloadListBean.add(zip)
                        }

                        // 去掉已下载完成的景区
                        val iterator = downloadListBean.iterator()
                        while (iterator.hasNext()) {
                            val zip = iterator.next()
                            val scenicId = zip.scenicId

                            val download = com.bratetra.basecomponet.download.database.ScenicZipDao.getInstance()
                                .queryByFileIdPrivate("scenic", scenicId)

                            // Same status-5 test as the download tab, so only packages without
                            // such a record are started or paused.
                            val select = (download != null && download.downloadStatus == 5)
                            if (select) {
                                iterator.remove()
                            }
                        }

                        // Requires free space of more than 2.5 times the total `zipSize`. For
                        // example, packages of 100 and 300 sum to 400, so the available size
                        // returned for the `scenics` directory must exceed 1000.
                        val segmentSizeNeedAvailaSize = 2.5
                        var segmentSizeNeed = 0L
                        for (item in downloadListBean) {
                            segmentSizeNeed += item.zipSize
                        }
                        val segmentFsAvailableSize = FileUtils.getFsAvailableSize(
                            BaseComponetContext.getApplication()
                                .getExternalFilesDir("scenics").absolutePath
                        )
                        val freeSpace = segmentFsAvailableSize > segmentSizeNeed * segmentSizeNeedAvailaSize
                        if (freeSpace) {
                            // Only a start is confirmed when off Wi-Fi. If the row's status is
                            // already 2, the tap pauses it and no dialog is shown.
                            if (!NetworkUtils.isWifiConnected() && mMyDownloadAdapter?.data?.get(it.data.position)!!.status != 2) {
                                val activity = requireActivity()

                                // Choosing "否" closes the dialog and leaves the row unchanged.
                                AlertDialog.Builder(activity).setTitle("是否继续下载")
                                    .setMessage("当前未连接wifi是否继续下载?")
                                    .setNegativeButton(
                                        "否"
                                    ) { dialog, which ->
                                    }.setPositiveButton(
                                        "是"
                                    ) { dialog, which ->
                                        clickDownloadOrPause(it, downloadListBean)
                                    }.show()
                            } else {
                                clickDownloadOrPause(it, downloadListBean)
                            }
                        } else {
                            // Shown when space is short, even if the tap would have paused the
                            // row.
                            ToastUtil.showLongToast("可用空间不足，请清理内存空间后重试")
                        }
                    }
                }

                Resource.Status.ERROR -> {
                    ToastUtil.showLongToast(it.message)
                }

                else -> {}
            }
        }
    }

    /**
     * 根景区正在下载时暂停其下所有景区，否则开始下载
     */
    private fun clickDownloadOrPause(it: Resource<DownloadOrderPositionEntity>, downloadList: ArrayList<ScenicZip>) {
        // Uses the row's own status as the switch. A 2 pauses every given package and marks the
        // row 3, and any other value starts every package and marks it 2. The row is set at once,
        // ahead of any `DownloadEvent`.
        if (mMyDownloadAdapter?.data?.get(it.data.position)!!.status == 2) {
            for (zip in downloadList) {
                DownloadService.pauseScenicZipForCity("download", zip)
            }
            mMyDownloadAdapter?.data?.get(it.data.position)!!.status = 3
        } else {
            for (zip in downloadList) {
                DownloadService.downloadScenicZipForCity("download", zip)
            }
            mMyDownloadAdapter?.data?.get(it.data.position)!!.status = 2
        }
        // Rebinds only this row. This does not trigger the `onChanged` observer, so the position
        // map is kept.
        mMyDownloadAdapter?.notifyItemChanged(it.data.position)
    }

    /**
     * 从数据库更新根景区的下载状态
     */
    private fun updateDownloadStatusFromDatabase(it: Resource<DownloadOrderPositionEntity>) {
        // 获取scenic_list中的景区ID列表
        val scenicList = mMyDownloadAdapter?.data?.get(it.data.position)?.scenic_list

        // 先重置根景区状态
        mMyDownloadAdapter?.data?.get(it.data.position)?.status = 5

        // 遍历scenic_list中的景区ID，检查它们在数据库中的状态
        for (scenicId in scenicList!!) {
            // One lookup per scenic id in the row. The row starts at 5, a 3 sets it to 3, and a 2
            // sets it to 2 and ends the scan. Missing records and other statuses change nothing.
            val download =
                com.bratetra.basecomponet.download.database.ScenicZipDao.getInstance()
                    .queryByFileIdPrivate("scenic", scenicId)
            if (download != null) {

                if (download.downloadStatus == 3) {
                    mMyDownloadAdapter?.data?.get(it.data.position)?.status = 3
                } else if (download.downloadStatus == 2) {
                    mMyDownloadAdapter?.data?.get(it.data.position)?.status = 2
                    break
                }
            }
        }

        // Same final steps as `updateCityListStatusByPosition`, which `onEventMainThread` calls
        // instead of this method.
        mMyDownloadAdapter?.setShowDownloadingSize(true)

        mMyDownloadAdapter?.notifyItemChanged(it.data.position)
    }

    private fun initObserve() {
        // Result of the downloaded-list request. It drives the refresh spinner and, on success,
        // replaces both lists and rebuilds the view.
        viewModel?.download_manager?.observe(this) {
            when (it.status) {
                Resource.Status.LOADING -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                        .isRefreshing =
                        true
                }

                Resource.Status.SUCCESS -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                        .isRefreshing =
                        false
                    downloadListBean = ArrayList()
                    // The copy is needed because `downloadListBeanRef` is set to the result list
                    // itself on the next line. `initDefaultData` then clears that list and refills
                    // it from this copy.
                    downloadListBean!!.addAll(it.data as ArrayList<ScenicZip>)
                    downloadListBeanRef = it.data as ArrayList<ScenicZip>
                    initDefaultData()
                }

                Resource.Status.ERROR -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                        .isRefreshing =
                        false
                }

                else -> {}
            }
        }
        // Result of `refData`. On success it turns each item into a `ScenicZip`, fills the
        // scenic-to-row map and rebuilds the view. A null item list gives an empty full list and
        // the empty header.
        viewModel?.get_city_list?.observe(this) {
            when (it.status) {
                Resource.Status.LOADING -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                        .isRefreshing =
                        true
                }

                Resource.Status.SUCCESS -> {
                    // The map is cleared first so ids from an earlier load cannot point at rows
                    // that no longer exist.
                    adapterPosByScenicIdMap.clear()
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                        .isRefreshing =
                        false
                    downloadListBean = ArrayList()
                    val cityList = it.data.items

                    if (cityList != null) {
                        for (i in cityList.indices) {
                            val zip = ScenicZip()
                            zip.scenicId = cityList[i].scenic_id //景区id
                            zip.scenicName = cityList[i].scenic_name
                            zip.zpiHttpsHost = cityList[i].zip_https_host
                            zip.dataUrl = cityList[i].data_url
                            zip.zipSize = cityList[i].zip_size
                            zip.versionId = cityList[i].version_id

                            zip.order_id = cityList[i].order_id
                            zip.obj_id = cityList[i].obj_id
                            zip.obj_type = cityList[i].obj_type
                            zip.product_no = cityList[i].product_no
                            zip.valid_start_date = cityList[i].valid_start_date
                            zip.valid_end_date = cityList[i].valid_end_date
                            zip.scenic_num = cityList[i].scenic_num
                            zip.map_type = cityList[i].map_type

                            zip.scenic_list = cityList[i].scenic_list
                            downloadListBean!!.add(zip)

                            // 存储scenicId到position的映射，用于后续更新特定item
                            if (cityList[i].scenic_list != null && cityList[i].scenic_list!!.isNotEmpty()) {
                                // 将scenic_list中的景区ID映射到所属项的position
                                for (scenicId in cityList[i].scenic_list!!) {
                                    // Every scenic in a row's scenic_list maps to that row's index
                                    // i in cityList. If a scenic appears in two rows, the later row
                                    // wins.
                                    adapterPosByScenicIdMap[scenicId] = i
                                }
                            }
                        }
                    }
                    initDefaultData()
                }

                Resource.Status.ERROR -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                        .isRefreshing =
                        false
                }

                else -> {}
            }
        }
    }

    /**
     * Gives each shown entry a status, and a progress value for single scenics, from
     * `ScenicZipDao`, then hands the list to the adapter.
     */
    fun loadData() {

        for (position in downloadListBeanRef.indices) {
            val zip = downloadListBeanRef[position]
            // Type 1 entries are single scenics looked up by their own id. Every other type is
            // judged by the records of its `scenic_list`.
            if (zip.obj_type == 1) {
                val download =
                    com.bratetra.basecomponet.download.database.ScenicZipDao.getInstance()
                        .queryByFileIdPrivate("scenic", zip.scenicId)

                // No record yet gives status 4, and a progress of -1 marks that nothing has
                // started.
                if (download == null) {
                    zip.status = 4
                    zip.progress = -1f
                } else {
                    zip.status = download.downloadStatus
                    // Percent of bytes loaded, computed in Long before the cast. For example, 250
                    // of 1000 gives 25. A zero original length gives 0 instead of dividing by
                    // zero.
                    zip.progress =
                        (if (download.originalFileLength != 0L) (download.loadedFileLength * 100 / download.originalFileLength).toInt() else 0).toFloat()
                }
            } else {
                if (zip.scenic_list?.isNotEmpty() == true) {
                    //获取下载状态
                    zip.status = 5
                    // Starts at 5. A missing record gives 4 and a 2 gives 2, and either one ends
                    // the scan. A 3 sets 3 and the scan goes on, while a 4 is only counted.
                    var segmentUnderwayDownloadCount = 0
                    for (downloadPosition in zip.scenic_list.indices) {
                        val download =
                            com.bratetra.basecomponet.download.database.ScenicZipDao.getInstance()
                                .queryByFileIdPrivate("scenic", zip.scenic_list[downloadPosition])
                        if (download == null) {//有没有下载的景区
                            zip.status = 4
                            break
                        } else if (download.downloadStatus == 2) {
                            zip.status = 2
                            break
                        } else if (download.downloadStatus == 3) {
                            zip.status = 3
                        } else if (download.downloadStatus == 4) {
                            segmentUnderwayDownloadCount++
                        }
                    }

                    // A counted 4 lowers the result to 4 unless a 2 or 3 was seen. For example,
                    // [5, 4] gives 4, [4, 3] gives 3 and [3, missing] gives 4.
                    if (segmentUnderwayDownloadCount > 0) {
                        if (zip.status != 2 &&
                            zip.status != 3
                        ) {
                            zip.status = 4
                        }
                    }
                } else {
                    // An entry that is not type 1 and has a null or empty `scenic_list` is always
                    // given status 4.
                    zip.status = 4
                }
            }
        }
        // Replacing the data triggers the adapter's `onChanged` observer, which clears its
        // position map.
        mMyDownloadAdapter?.setNewData(downloadListBeanRef)
    }

    override fun initData() {
        super.initData()
        // First load of the list, using the current `page`.
        refData(page)

    }

    /**
     * 刷新数据
     */
    fun refData(page: Int) {

        // The request carries only the three order values taken from the arguments.
        val params: MutableMap<String, Any> = HashMap()
        params["obj_type"] = obj_type
        params["product_no"] = product_no
        params["order_id"] = order_id
        viewModel?.get_city_list(params)
    }

    /**
     * Sticky, so the last sticky `DownloadEvent` posted before registration is also delivered.
     * Handlers run on the main thread, which allows direct adapter updates.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadEvent) {
        // Only scenic events are handled. The row is the last one whose `scenic_list` contains the
        // event id, which agrees with the "later row wins" rule used for
        // `adapterPosByScenicIdMap`. When no row matches, `indexOfLast` gives -1 and `takeIf`
        // turns it into null.
        if (event.fileType == "scenic") {
            // 在当前显示的列表中查找position
            val adapterPos = mMyDownloadAdapter?.data?.indexOfLast { it.scenic_list?.contains(event.id) == true }?.takeIf { it >= 0 }
            // Status 5 and 0 recompute the whole row from the database. A null position is ignored
            // inside `updateCityListStatusByPosition`.
            if (event.status == 5 || event.status == 0) {
                updateCityListStatusByPosition(adapterPos)
            } else if (event.status == 2 && adapterPos != null) {
                // 找到了对应的position且状态还不是下载中时更新UI
                if (mMyDownloadAdapter?.data?.get(adapterPos)?.status == 2) {
                    // The row is already at 2, so this skips a redundant rebind on every progress
                    // event.
                    return
                }
                mMyDownloadAdapter?.data?.get(adapterPos)?.status = 2
                mMyDownloadAdapter?.notifyItemChanged(adapterPos)
            }
            // Logged for every scenic event, whether or not a row matched.
            LogUtils.i("enlogy -> status: " + event.status)
        }
    }

    /**
     * 从数据库更新根景区的下载状态
     */
    private fun updateCityListStatusByPosition(adapterPos: Int?) {
        // A null position, meaning no row holds the scenic, leaves everything untouched.
        if (adapterPos != null) {
            // 获取scenic_list中的景区ID列表
            val scenicList = mMyDownloadAdapter?.data?.get(adapterPos)?.scenic_list

            // 先重置根景区状态
            mMyDownloadAdapter?.data?.get(adapterPos)?.status = 5

            // 遍历scenic_list中的景区ID，检查它们在数据库中的状态
            for (scenicId in scenicList!!) {
                val download =
                    com.bratetra.basecomponet.download.database.ScenicZipDao.getInstance()
                        .queryByFileIdPrivate("scenic", scenicId)
                if (download != null) {

                    // A 2 wins and stops the scan; a 3 holds unless a later 2 follows. A 4 gives
                    // 4 unless a 3 was found, a missing record gives 4 and stops the scan, and
                    // other states leave the reset value.
                    if (download.downloadStatus == 3) {
                        mMyDownloadAdapter?.data?.get(adapterPos)?.status = 3
                    } else if (download.downloadStatus == 2) {
                        mMyDownloadAdapter?.data?.get(adapterPos)?.status = 2
                        break
                    } else if (download.downloadStatus == 4 && mMyDownloadAdapter?.data?.get(adapterPos)?.status != 3) {
                        mMyDownloadAdapter?.data?.get(adapterPos)?.status = 4
                    }
                } else {
                    mMyDownloadAdapter?.data?.get(adapterPos)?.status = 4
                    break
                }
            }

            // Re-enables the size display before rebinding the row, the same as in
            // `updateDownloadStatusFromDatabase`.
            mMyDownloadAdapter?.setShowDownloadingSize(true)

            mMyDownloadAdapter?.notifyItemChanged(adapterPos)
        }
    }

    override fun getBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentCityDownloadBinding {
        return FragmentCityDownloadBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): UserViewModel {
        // The view model is scoped to this fragment and built by `UserFactory` with the fragment's
        // context.
        return ViewModelProvider(this, UserFactory.get(mContext))[UserViewModel::class.java]
    }


    override fun isLazyMode(): Boolean {
        return false
    }


    fun getOffLineDownloadedData() {
        // Fills the list through the `setiGetZips` callback set in `initManager`. It throws if
        // called before `initManager` has run.
        smdownloadManager!!.getScenicDownloadList("download")
    }

    //菜单创建器，在Item要创建菜单的时候调用。
    private val mSwipeMenuCreator = object : SwipeMenuCreator {
        // Gives a row a red, full-height "删除" item 80dp wide on the right. The item is added only
        // when the entry at index `viewType` of the shown list has status 5. An index out of range
        // is caught and printed, so the menu is left empty.
        override fun onCreateMenu(
            swipeLeftMenu: SwipeMenu, swipeRightMenu: SwipeMenu, viewType: Int
        ) {
            val width = resources.getDimensionPixelSize(R.dimen.dp_80)
            val deleteItem = SwipeMenuItem(activity).setBackground(R.drawable.selector_red)
                .setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            try {
                val zip = downloadListBeanRef.get(viewType)
                if (zip?.status == 5) {
                    swipeRightMenu.addMenuItem(deleteItem) // 右侧添加菜单。
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Item的Menu点击监听。
     */
    private val mItemMenuClickListener = OnItemMenuClickListener { menuBridge: SwipeMenuBridge, position: Int ->
        menuBridge.closeMenu()
        val direction = menuBridge.direction // 左侧还是右侧菜单。
        val adapterPosition = menuBridge.position // RecyclerView的Item的position。
        // Only the right-side menu, the delete item, acts. It replaces the shared selection with
        // this single entry and opens the same confirmation used by the delete button.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {

            val selected_scenic = DownloadService.selected_scenic
            // Clearing first keeps selections from an earlier batch out of this delete.
            selected_scenic.clear()
            selected_scenic[downloadListBeanRef[position].scenicId] =
                downloadListBeanRef[position]
            delete()

        }
    }
}
