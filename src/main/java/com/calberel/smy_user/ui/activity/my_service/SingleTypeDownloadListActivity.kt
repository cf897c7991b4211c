/*
 * Shows the offline packages of one order or product and lets the user download, pause,
 * bulk-download and bulk-delete them. refData asks UserViewModel for either a city list (objType
 * 2) or a scenic list (objType 97). The observers turn each response item into a ScenicZip in
 * downloadListBean, the unfiltered master list. They then copy it into downloadListBeanRef, the
 * list the adapter renders, and loadData derives each row's status from its ScenicZipDao record.
 * The tab and bulk-mode buttons refill downloadListBeanRef from the master list and filter it, and
 * currentClickStatus remembers which bulk mode is open. Sticky DownloadEvents update rows in
 * place: through adapterPosByScenicIdMap for objType 2, or through the adapter's positionMap
 * otherwise.
 */
package com.calberel.smy_user.ui.activity.my_service

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.common.adapter.MyDownloadAdapter
import com.calberel.smy_basemodule.manager.MyDataManager
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.ActivitySingleTypeDownloadListBinding
import com.calberel.smy_user.dto.DownloadOrderPositionEntity
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.BaseComponetContext
import com.bratetra.basecomponet.common.utils.data.FileUtil
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.download.DownloadEvent
import com.bratetra.basecomponet.download.DownloadService
import com.bratetra.basecomponet.download.bean.DownloadListBean
import com.bratetra.basecomponet.download.bean.ScenicZip
import com.bratetra.basecomponet.download.core.SmdownloadManager
import com.bratetra.basecomponet.download.database.ScenicZipDao
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.activity_single_type_download_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/User/path/SingleTypeDownloadListActivity")
class SingleTypeDownloadListActivity : BaseActivityEx<ActivitySingleTypeDownloadListBinding, UserViewModel>() {
    /**
     * Select-all flag. The cb_qx icon flips it and applies it to every row, and
     * updateAllCheckStatus recomputes it from the rows' isChecked values. Its value picks between
     * icon_dowload and icon_select1.
     */
    var CheckAll = false
    /**
     * Mode values stored in currentClickStatus. Pressing tvDownload or tvDel while its own mode is
     * active cancels that mode instead of re-entering it.
     */
    private val BULK_DOWNLOAD_STATUS = 17
    private val BULK_DELETE_STATUS = 18
    /**
     * -1 means no bulk mode. Tab clicks, pull-to-refresh, initDefaultData and the tv_ljxz action
     * all reset it to -1.
     */
    var currentClickStatus: Int = -1//BULK_DOWNLOAD_STATUS:批量下载  BULK_DELETE_STATUS：批量删除

    private var myDataManager: MyDataManager? = null
    private var smdownloadManager: SmdownloadManager? = null
    /**
     * Starts at 1. The load-more listener increments it and pull-to-refresh resets it to 1 before
     * calling refData.
     */
    var page = 1
    var type = 0
    var mMyDownloadAdapter: MyDownloadAdapter? = null
    /**
     * Filter methods clear and refill this list rather than replace it, so the adapter keeps
     * rendering the same instance. The download_manager observer and the smdownloadManager
     * callback do reassign it, and the new instance becomes the one later filters work on.
     */
    private var downloadListBeanRef = ArrayList<ScenicZip>()//参与列表渲染的dataList，对新建对象的修改会影响列表显示
    /**
     * Null until the first successful response. Each tab and mode restores downloadListBeanRef
     * from it with !!, so a copy made before any response throws; some handlers catch that
     * exception and others do not.
     */
    private var downloadListBean: ArrayList<ScenicZip>? = null
    /**
     * objType, productNo and orderId come from the intent and are sent back in every refData
     * request. objType also selects the view-model call, the DownloadEvent branch, whether swipe
     * delete is wired, and how the download button behaves.
     */
    private var objType = -1
    private var productNo = ""
    private var orderId = -1
    /**
     * Holds the latest delete confirmation, so the cancel button can dismiss it through this
     * field.
     */
    private var dialog: AlertDialog? = null

    /**
     * Maps every scenic id in a city's scenic_list to that city's row index, rebuilt on each
     * get_city_list success. For example, a city at index 1 with scenic_list [10, 11] yields 10→1
     * and 11→1. If an id appears in two cities, the later index overwrites the earlier one.
     */
    val adapterPosByScenicIdMap: HashMap<Int, Int> = HashMap<Int, Int>()

    override fun getViewModel(): UserViewModel {
        return ViewModelProvider(this, UserFactory.get(mContext))[UserViewModel::class.java]
    }

    override fun getBinding(): ActivitySingleTypeDownloadListBinding {
        return ActivitySingleTypeDownloadListBinding.inflate(layoutInflater)
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every onStart, so returning to the screen refetches the list as well as
        // showing it.
        refData(page)
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun isEventBusOn(): Boolean = true

    override fun initView() {
        super.initView()
        // Set once during init, so the caller receives RESULT_OK however this screen is closed.
        setResult(Activity.RESULT_OK)
        val title = intent.getStringExtra("two_level_download_title")
        mToolBarTitle.setText(title)
        objType = intent.getIntExtra("obj_type", 0)
        productNo = intent.getStringExtra("product_no")
        orderId = intent.getIntExtra("order_id", 0)
        if (objType == 97) {
            //显示多个城市文件清单
            cltDownload.visibility = View.VISIBLE
        }
        // initRef reads objType to decide on swipe menus and adapter behaviour, so the intent
        // extras must be read before it runs.
        initObserve()
        initRef()

        initOnClick()
        initManager()
    }


    /**
     * Resets to the full list: copies the master list into the rendered list, shows an empty-state
     * header when there are no rows, hides the bottom bar, leaves check mode and bulk mode, then
     * lets loadData compute statuses. Only the get_scenic_list success path calls it.
     */
    private fun initDefaultData() {
        downloadListBeanRef.clear()
        downloadListBeanRef.addAll(downloadListBean!!)
        mMyDownloadAdapter?.setNewData(downloadListBeanRef)
        // The header is removed before it may be re-added, so repeated loads never stack more than
        // one empty view.
        mMyDownloadAdapter?.removeAllHeaderView()
        if (downloadListBeanRef.isEmpty()) {
            mMyDownloadAdapter?.addHeaderView(
                LayoutInflater.from(this).inflate(R.layout.view_status_empty_order, null, false))
        }
        clt_bott.visibility = View.GONE
        mMyDownloadAdapter?.setCheck(false, 0)
        currentClickStatus = -1
        loadData()
    }

    private fun initObserve() {
        // On success this keeps a copy as the master list, then makes the delivered list itself
        // the rendered list. The tvAll click that follows copies the master list back into it and
        // recomputes statuses.
        viewModel.download_manager.observe(this) {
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
                    downloadListBean?.addAll(it.data!!)
                    downloadListBeanRef = it.data as ArrayList<ScenicZip>
                    // Reuses the tvAll tab handler to reset the view after a load. The safe call
                    // skips it if the layout has no tvAll.
                    findViewById<TextView>(R.id.tvAll)?.performClick()
                }
            }
        }
        // Converts each scenic-list item field by field into a ScenicZip. A null items list leaves
        // the master list empty, and initDefaultData then shows the empty header.
        viewModel.get_scenic_list.observe(this) {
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
                    it.data.items?.let {
                        items ->
                        for (item in items) {
                            val bean = ScenicZip()
                            bean.scenicId = item.scenic_id
                            bean.scenicName = item.scenic_name
                            bean.zpiHttpsHost = item.zip_https_host
                            bean.dataUrl = item.data_url
                            bean.zipSize = item.zip_size.toLong()
                            bean.versionId = item.version_id
                            bean.order_id = item.order_id
                            bean.obj_id = item.obj_id
                            bean.obj_type = item.obj_type
                            bean.product_no = item.product_no
                            bean.valid_start_date = item.valid_start_date
                            bean.valid_end_date = item.valid_end_date
                            bean.scenic_num = item.scenic_num
                            bean.map_type = item.map_type
                            bean.scenic_list = item.scenic_list
                            downloadListBean?.add(bean)
                        }
                    }

                    // Unlike the city path, this resets through initDefaultData, which also
                    // manages the empty-state header.
                    initDefaultData()
                }
            }
        }
        viewModel.get_city_list.observe(this) {
            when (it.status) {
                Resource.Status.ERROR -> {
                    swipeRefreshLayout.isRefreshing = false
                }
                Resource.Status.LOADING -> {
                    swipeRefreshLayout.isRefreshing = true
                }
                Resource.Status.SUCCESS -> {
                    // Cleared before rebuilding, because row indexes can change between responses.
                    adapterPosByScenicIdMap.clear()
                    swipeRefreshLayout.isRefreshing = false
                    downloadListBean = ArrayList()
                    it.data.items?.let {
                            items ->
                        for ((i, item) in items.withIndex()) {
                            val bean = ScenicZip()
                            bean.scenicId = item.scenic_id
                            bean.scenicName = item.scenic_name
                            bean.zpiHttpsHost = item.zip_https_host
                            bean.dataUrl = item.data_url
                            bean.zipSize = item.zip_size.toLong()
                            bean.versionId = item.version_id
                            bean.order_id = item.order_id
                            bean.obj_id = item.obj_id
                            bean.obj_type = item.obj_type
                            bean.product_no = item.product_no
                            bean.valid_start_date = item.valid_start_date
                            bean.valid_end_date = item.valid_end_date
                            bean.scenic_num = item.scenic_num
                            bean.map_type = item.map_type
                            bean.scenic_list = item.scenic_list
                            downloadListBean?.add(bean)
                            // Cities with a null or empty scenic_list get no map entries, so their
                            // scenics' events find no row.
                            if (item.scenic_list != null && !item.scenic_list.isEmpty()) {
                                for (scenicId in item.scenic_list) {
                                    adapterPosByScenicIdMap[scenicId.toInt()] = i
                                }
                            }
                        }
                    }
                    findViewById<TextView>(R.id.tvAll)?.performClick()
                }
            }
        }
        // Answers a city row's download click for objType 2; the position arrives in the response.
        // The handler builds the city's packages, drops those already at status 5, checks free
        // space, asks for confirmation off Wi-Fi, then toggles the row.
        viewModel.get_scenic_list_position.observe(this) {
            when (it.status) {
                Resource.Status.ERROR -> {
                    ToastUtil.showLongToast(it.message)
                }
                Resource.Status.SUCCESS -> {
                    it.data.items?.let { items ->
                        if (items.isEmpty()) {
                            return@observe
                        }
                        val downloadBodyItems: List<DownloadOrderPositionEntity.DownloadOrderBean> = items
                        val sztList = ArrayList<ScenicZip>()
                        for (downloadBodyItem in downloadBodyItems) {
                            val bean = ScenicZip()
                            bean.scenicId = downloadBodyItem.scenic_id
                            bean.scenicName = downloadBodyItem.scenic_name
                            bean.zpiHttpsHost = downloadBodyItem.zip_https_host
                            bean.dataUrl = downloadBodyItem.data_url
                            bean.zipSize = downloadBodyItem.zip_size.toLong()
                            bean.versionId = downloadBodyItem.version_id
                            bean.order_id = downloadBodyItem.order_id
                            bean.obj_id = downloadBodyItem.obj_id
                            bean.obj_type = downloadBodyItem.obj_type
                            bean.product_no = downloadBodyItem.product_no
                            bean.valid_start_date = downloadBodyItem.valid_start_date
                            bean.valid_end_date = downloadBodyItem.valid_end_date
                            bean.scenic_num = downloadBodyItem.scenic_num
                            bean.map_type = downloadBodyItem.map_type
                            bean.scenic_list = downloadBodyItem.scenic_list
                            sztList.add(bean)
                        }
                        // Packages whose local record is already at status 5 are removed so they
                        // are neither restarted nor counted in the size check.
                        val iterator = sztList.iterator()
                        while (iterator.hasNext()) {
                            val zip = iterator.next()
                            val scenicId = zip.scenicId
                            val zipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)
                            if (zipInfo != null && zipInfo.downloadStatus == 5) {
                                iterator.remove()
                            }
                        }
                        var totalSize = 0L
                        for (zip in sztList) {
                            totalSize += zip.zipSize
                        }
                        val freeSpace = FileUtils.getFsAvailableSize(
                            BaseComponetContext.getApplication().getExternalFilesDir("scenics")!!.absolutePath)
                        // Free space must exceed 2.5 times the summed zip sizes. For example,
                        // packages of 40 MB and 60 MB total 100 MB, so more than 250 MB must be
                        // free; with 200 MB free only the toast appears.
                        if (freeSpace > totalSize * 2.5) {
                            if (!NetworkUtils.isWifiConnected()) {
                                val builder = AlertDialog.Builder(this)
                                    .setTitle("是否继续下载")
                                    .setMessage("当前未连接wifi是否继续下载?")
                                    .setNegativeButton("否") { _, _ -> }
                                // The lambda ignores its own parameters, so `it` here is the
                                // observer's Resource, which is handed on for its position.
                                builder.setPositiveButton("是") { _, _ -> clickDownloadOrPause(it, sztList) }.show()
                            } else {
                                clickDownloadOrPause(it, sztList)
                            }
                        } else {
                            ToastUtil.showLongToast("可用空间不足，请清理内存空间后重试")
                        }
                    }
                }
            }
        }
    }

    /**
     * sticky = true also delivers the most recent DownloadEvent when the subscriber registers, not
     * only later ones. MAIN keeps every adapter change on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadEvent: DownloadEvent) {
        // Status 7 shows a toast with the scenic name and error code, then returns before any row
        // is touched.
        if (downloadEvent.status == 7) {
            ToastUtil.showLongToast(downloadEvent.scenicName + "-下载异常-" + downloadEvent.errorCode)
            return
        }
        if (downloadEvent.status == 11) {//下载成功刷新界面
            // After the reload is requested, the event still falls through to the per-row update
            // below.
            refData(page)
        }
        // For objType 2 the rows are cities, so the event's scenic id is translated to its city
        // row through adapterPosByScenicIdMap.
        if (objType == 2) {
            if (downloadEvent.fileType == "scenic") {
                val integer = adapterPosByScenicIdMap[downloadEvent.id]
                // Status 5 or 0 recomputes the whole city row from the DAO. A null index passes
                // through and is ignored there.
                if (downloadEvent.status == 5 || downloadEvent.status == 0) {
                    updateCityListStatusByPosition(integer)
                } else {
                    // Status 2 marks the city row as downloading. The early return skips
                    // re-binding when the row is already at 2, since each progress event would
                    // otherwise notify again. Other statuses change nothing in this branch.
                    if (downloadEvent.status == 2 && integer != null) {
                        if (mMyDownloadAdapter?.data?.get(integer)?.status == 2) {
                            return
                        }
                        mMyDownloadAdapter?.data?.get(integer)?.status = 2
                        mMyDownloadAdapter?.notifyItemChanged(integer)
                    }
                }
                LogUtils.i("enlogy -> status: ${downloadEvent.status}")
            }
        } else {
            if (downloadEvent.fileType == "scenic") {
                // Here each row is a single package. The adapter's positionMap gives the row for
                // the id, and the handler returns when the id has no entry.
                val position = mMyDownloadAdapter?.positionMap?.get(downloadEvent.id) ?: return
                // Status 5 forces progress to 100. Otherwise the event's progress is truncated
                // toward zero; for example, 42.7 becomes 42.
                val progress = if (downloadEvent.status == 5) {
                    100
                } else {
                    downloadEvent.progress.toInt()
                }
                mMyDownloadAdapter?.data?.get(position!!)?.progress = progress.toFloat()
                mMyDownloadAdapter?.data?.get(position!!)?.status = downloadEvent.status
                mMyDownloadAdapter?.notifyItemChanged(position!!)
                XLog.e("downloadStatus----", "${downloadEvent.status}::::" + progress + "-------" + downloadEvent.id)
            }
        }
    }

    /**
     * Derives the city status from its scenics' local records. It starts at 5 when every scenic's
     * record has status 5, otherwise at 4, and any 2 wins and
     * stops the scan. A 3 sets 3, but scanning continues in case a later scenic is at 2. Scenics
     * with no record are skipped. A null position does nothing, and scenic_list must be non-null.
     */
    private fun updateCityListStatusByPosition(integer: Int?) {
        integer?.apply {
            val list = mMyDownloadAdapter?.data?.get(this)?.scenic_list
            // all() is true for an empty scenic_list, so such a row starts at 5 and the loop below
            // leaves it there. For example, records [5, 3] start the row at 4, then the 3 sets 3.
            mMyDownloadAdapter?.data?.get(this)?.status = if (list!!.all {
                    ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", it)?.downloadStatus == 5
                }) 5 else 4
            for (id in list!!) {
                val zipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", id) ?: continue
                if (zipInfo.downloadStatus == 2) {
                    mMyDownloadAdapter?.data?.get(this)?.status = 2
                    break
                } else if (zipInfo.downloadStatus == 3) {
                    mMyDownloadAdapter?.data?.get(this)?.status = 3
                }
            }
            mMyDownloadAdapter?.setShowDownloadingSize(true)
            mMyDownloadAdapter?.notifyItemChanged(this)
        }
    }

    /**
     * Toggles a whole city. If the row is at 2, every pending package is paused and the row is
     * marked 3; otherwise each package is started and the row is marked 2. The status is set
     * locally, so the row changes before the service reports anything. The position from the
     * response must still index the same row.
     */
    private fun clickDownloadOrPause(it: Resource<DownloadOrderPositionEntity>, sztList: ArrayList<ScenicZip>) {
        val position = it.data.position
        if (mMyDownloadAdapter?.data?.get(position)!!.status == 2) {//判断为下载状态，点击图标后为暂停
            for (zip in sztList) {
                DownloadService.pauseScenicZipForCity("download", zip)
            }
            mMyDownloadAdapter?.data?.get(position)!!.status = 3
        } else {
            for (zip in sztList) {
                DownloadService.downloadScenicZipForCity("download", zip)
            }
            mMyDownloadAdapter?.data?.get(position)!!.status = 2
        }
        mMyDownloadAdapter?.notifyItemChanged(position)
    }
    /**
     * Single-package form of the same toggle, called directly from the adapter's download
     * callback.
     */
    private fun clickDownloadOrPause(position: Int, zip: ScenicZip) {
        if (mMyDownloadAdapter?.data?.get(position)!!.status == 2) {//判断为下载状态，点击图标后为暂停
            DownloadService.pauseScenicZipForCity("download", zip)
            mMyDownloadAdapter?.data?.get(position)!!.status = 3
        } else {
            DownloadService.downloadScenicZipForCity("download", zip)
            mMyDownloadAdapter?.data?.get(position)!!.status = 2
        }
        mMyDownloadAdapter?.notifyItemChanged(position)

    }
    /**
     * Advances the page and reloads.
     */
    private val mLoadMoreListener: SwipeRecyclerView.LoadMoreListener =
        SwipeRecyclerView.LoadMoreListener {
            page++
            refData(page)
        }

    //滑动菜单创建者
    private val mSwipeMenuCreator: SwipeMenuCreator = object : SwipeMenuCreator {
        override fun onCreateMenu(swipeLeftMenu: SwipeMenu, swipeRightMenu: SwipeMenu, position: Int) {
            //右侧菜单
            val width = resources.getDimensionPixelSize(R.dimen.dp_80)
            val rightItem = SwipeMenuItem(this@SingleTypeDownloadListActivity)
                .setBackground(R.drawable.selector_red)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            try {
                val isDownload = (downloadListBeanRef[position].status == 5)
                if (isDownload) swipeRightMenu.addMenuItem(rightItem)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //侧滑菜单点击事件
    private val mItemMenuClickListener = OnItemMenuClickListener { menuBridge, adapterPosition ->
        menuBridge.closeMenu() //关闭被点击的菜单
        // 这个方向是左侧还是右侧菜单
        val direction: Int = menuBridge.getDirection()
        // 菜单在RecyclerView的Item中的Position。
        val menuPosition: Int = menuBridge.getPosition()
        if (direction == -1) {
            // selected_scenic must already be non-null. It is cleared first so a swipe never
            // deletes rows left from an earlier bulk selection.
            DownloadService.selected_scenic!!.clear()
            DownloadService.selected_scenic!![downloadListBeanRef[adapterPosition].scenicId] = downloadListBeanRef[adapterPosition]
            delete()
        }
    }


    /**
     * Clears isChecked on every rendered row and redraws all of them.
     */
    fun noCheck() {
        for (i in 0 until downloadListBeanRef.size) {
            val scu = downloadListBeanRef?.get(i)
            if (scu!!.isChecked) {
                scu!!.setIsChecked(false)
            }
        }
        mMyDownloadAdapter?.notifyDataSetChanged()
    }

    /**
     * Confirmation dialog for removal. On confirm, each selected bean is removed from the rendered
     * list and its scenicId collected; the ids go to DownloadService.deleteScenic in one call, and
     * all check marks are cleared. The selection must be filled before this is called.
     */
    fun delete() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(com.bratetra.basecomponet.R.string.sure_delete_offline_data)
        builder.setTitle("提示")
        builder.setPositiveButton("确认") { dialog, which ->
            val ids = ArrayList<Int>()
            for (bean in DownloadService.selected_scenic!!.values) {
                ids.add(bean.scenicId)
                // ArrayList.remove uses equals. Selected beans come from this same list, so the
                // matching entries are found and removed.
                downloadListBeanRef?.remove(bean)
            }
            DownloadService.deleteScenic(this, ids)
            noCheck()
        }
        builder.setNegativeButton("取消") { _, _ ->
            dialog?.dismiss()
        }
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * Configures pull-to-refresh, load-more, the swipe menu for objType 97, the divider, and the
     * adapter with its callbacks.
     */
    private fun initRef() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.text_color_red, R.color.black_3)
        // Resets the select-all icon, the bulk-button colours, the mode and the page before
        // reloading. The bottom bar is hidden later, when the response resets the tab.
        swipeRefreshLayout.setOnRefreshListener {
            findViewById<ImageView>(R.id.cb_qx)?.setImageResource(R.mipmap.icon_select1)
            findViewById<TextView>(R.id.tvDownload)?.setTextColor(this@SingleTypeDownloadListActivity.resources.getColor(R.color.color_333333))
            findViewById<TextView>(R.id.tvDel)?.setTextColor(this@SingleTypeDownloadListActivity.resources.getColor(R.color.color_333333))
            currentClickStatus = -1
            page = 1
            refData(page)
        }
        recyclerView?.useDefaultLoadMore()
        recyclerView?.setLoadMoreListener(mLoadMoreListener)

        if (objType == 97) {
            //菜单点击监听。
            recyclerView?.setOnItemMenuClickListener(mItemMenuClickListener)
            recyclerView?.setSwipeMenuCreator(mSwipeMenuCreator)
        }
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider_mileage)
        if (drawable != null) {
            divider.setDrawable(drawable)
        }
        recyclerView?.addItemDecoration(divider)

        mMyDownloadAdapter = MyDownloadAdapter(this, object : MyDownloadAdapter.ItemClickListener {
            override fun isCHeck(pos: Int, zip: ScenicZip?) {
                // Every checkbox change rechecks whether all rows are now selected.
                updateAllCheckStatus()
            }

            override fun isDownload(position: Int, zip: ScenicZip?) {
                // For objType 2 the click only requests the city's packages, tagged with the row
                // position. The get_scenic_list_position observer then does the space check and
                // the toggle.
                if (objType == 2) {
                    val map = hashMapOf<String, Any>()
                    map["obj_type"] = zip!!.obj_type
                    map["product_no"] = zip.product_no
                    map["order_id"] = zip.order_id
                    viewModel.get_scenic_list_single_type(map, position)
                } else {
                    val freeSpace = FileUtils.getFsAvailableSize(
                        BaseComponetContext.getApplication().getExternalFilesDir("scenics")!!.absolutePath)
                    // Same rule for a single package: a 100 MB zip needs more than 250 MB free.
                    if (freeSpace > zip!!.zipSize * 2.5) {
                        if (!NetworkUtils.isWifiConnected()) {
                            val mAlertDialog = AlertDialog.Builder(this@SingleTypeDownloadListActivity)
                                .setTitle("是否继续下载")
                                .setMessage("当前未连接wifi是否继续下载?")
                                .setNegativeButton("否") { dialog, which -> }
                            mAlertDialog.setPositiveButton("是") { dialog, which -> clickDownloadOrPause(position, zip) }.show()
                        } else {
                            clickDownloadOrPause(position, zip)
                        }
                    } else {
                        ToastUtil.showLongToast("可用空间不足，请清理内存空间后重试")
                    }
                }
            }
        })
        mMyDownloadAdapter?.apply {
            setTwoLevel(true)
            if (objType == 2) {
                setShowDownloadingSize(true)
            }
        }
        recyclerView.adapter = mMyDownloadAdapter

        mMyDownloadAdapter?.setOnItemClickListener { _, _, _ -> }
        // Whenever the adapter reports a full data change, its positionMap is cleared, so the
        // event handler never uses id→row entries from an earlier list.
        mMyDownloadAdapter?.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver(){
            override fun onChanged() {
                super.onChanged()
                mMyDownloadAdapter?.clearPositionMap()
            }
        })
    }


    /**
     * The first unchecked row sets CheckAll to false and shows icon_select1. If no row is
     * unchecked, including an empty list, CheckAll becomes true and icon_dowload is shown. The
     * adapter data must be non-null.
     */
    private fun updateAllCheckStatus() {
        for (i in mMyDownloadAdapter?.data?.indices!!) {
            if (mMyDownloadAdapter?.data?.get(i)?.isChecked == false) {
                CheckAll = false
                if (CheckAll) {
                    findViewById<ImageView>(R.id.cb_qx)?.setImageResource(R.mipmap.icon_dowload)
                } else findViewById<ImageView>(R.id.cb_qx)?.setImageResource(R.mipmap.icon_select1)
                return
            }
        }
        CheckAll = true
        if (CheckAll) {
            findViewById<ImageView>(R.id.cb_qx)?.setImageResource(R.mipmap.icon_dowload)
        } else findViewById<ImageView>(R.id.cb_qx)?.setImageResource(R.mipmap.icon_select1)
    }


    @SuppressLint("ResourceAsColor")
    private fun refreshTabUi(isAll: Boolean) {
        if (isAll) {
            findViewById<TextView>(R.id.tvAll)?.setBackgroundResource(R.drawable.shape_download_tab_select_bg)
            findViewById<TextView>(R.id.tvAll)
                ?.setTextColor(ColorUtils.getColor(R.color.download_fm_tab_select))
            findViewById<TextView>(R.id.isDownload)?.setBackground(null)
            findViewById<TextView>(R.id.isDownload)
                ?.setTextColor(ColorUtils.getColor(R.color.download_fm_tab_unselect))
        } else {
            findViewById<TextView>(R.id.isDownload)
                ?.setBackgroundResource(R.drawable.shape_download_tab_select_bg)
            findViewById<TextView>(R.id.isDownload)
                ?.setTextColor(ColorUtils.getColor(R.color.download_fm_tab_select))
            findViewById<TextView>(R.id.tvAll)?.setBackground(null)
            findViewById<TextView>(R.id.tvAll)
                ?.setTextColor(ColorUtils.getColor(R.color.download_fm_tab_unselect))
        }

    }


    /**
     * Sets status and progress on every rendered row from the DAO, then hands the list back to the
     * adapter.
     */
    fun loadData() {
        for (i in 0 until downloadListBeanRef.size) {
            val zip = downloadListBeanRef[i]
            val obj_type = zip.obj_type
            // obj_type 1 rows are single packages. A missing record gives status 4, and the
            // existing comment covers progress -1.
            if (obj_type == 1) {
                val scenicId = zip.scenicId
                val info = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)
                if (info == null) {
                    zip.status = 4
                    zip.progress = -1f//不显示进度条
                } else {
                    zip.status = info.downloadStatus
                    var progress = 0
                    // Progress is the loaded share in percent, and a zero original length skips
                    // the division. For example, 30 of 120 bytes loaded gives 25.
                    if (info.originalFileLength != 0L) {
                        progress = (100 * info.loadedFileLength / info.originalFileLength).toInt()
                    }
                    // If FileUtil.checkFile reports the scenic's files, the row becomes 5 at 100%
                    // and the DAO record is updated to 5 as well.
                    if (FileUtil.checkFile(info.scenicId)) {
                        progress = 100
                        zip.status = 5
                        ScenicZipDao.getInstance().updateStatusPrivate("scenic", info.scenicId, 5)
                    }
                    zip.progress = progress.toFloat()
                }
            } else {//多个城市内的景区
                // Aggregates the city's scenics, starting from 5. A 2 wins and stops the scan; a 3
                // sets 3 and continues; each 4 is counted; a missing record sets 4 and stops. For
                // example, records [5, 4, 5] count one 4, so the row ends at 4; [3, 4] stays at 3.
                if (zip.scenic_list != null && !zip.scenic_list.isEmpty()) {
                    zip.status = 5
                    var count = 0
                    for (j in 0 until zip.scenic_list.size) {
                        val scenicId = zip.scenic_list[j]
                        val info = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)
                        if (info != null) {
                            if (info.downloadStatus == 2) {
                                zip.status = 2
                                break
                            } else if (info.downloadStatus == 3) {
                                zip.status = 3
                            } else if (info.downloadStatus == 4) {
                                count++
                            }
                        } else {
                            zip.status = 4
                            break
                        }
                    }
                    // Counted 4s only matter when no 2 or 3 was recorded.
                    if (count != 0 && zip.status != 2 && zip.status != 3) {
                        zip.status = 4
                    }

                } else {
                    // A city with a null or empty scenic_list shows status 4.
                    zip.status = 4
                }
            }
        }
        mMyDownloadAdapter?.setNewData(downloadListBeanRef)

    }
    /**
     * Refills the rendered list from the master list and keeps only rows whose own scenicId record
     * is not at status 5. Any exception, such as a null master list, is caught and may leave the
     * list cleared. This method does not notify the adapter itself.
     */
    fun loadNoDownloadData() {
        try {
            downloadListBeanRef!!.clear()
            downloadListBeanRef!!.addAll(downloadListBean!!)
            val iterator = downloadListBeanRef!!.iterator()
            while (iterator.hasNext()) {
                val zip = iterator.next()
                val scenicId = zip.scenicId
                val info = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)
                if (info != null && info.downloadStatus == 5) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initOnClick() {
        // The full-list tab. It highlights itself, leaves bulk and check mode, restores the master
        // list, hides the bottom bar, resets the button colours and recomputes statuses. The
        // network observers also trigger it.
        findViewById<View>(R.id.tvAll)?.setOnClickListener {
            refreshTabUi(true)
            currentClickStatus = -1
            try {
                downloadListBeanRef.clear()
                downloadListBeanRef.addAll(downloadListBean!!)
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                clt_bott.visibility = View.GONE
                mMyDownloadAdapter?.setCheck(false, 0)
                findViewById<TextView>(R.id.tvDownload)?.setTextColor(this.resources.getColor(R.color.color_333333))
                findViewById<TextView>(R.id.tvDel)?.setTextColor(this.resources.getColor(R.color.color_333333))
                loadData()

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // The downloaded tab. It leaves bulk mode and shows only rows at status 5.
        findViewById<TextView>(R.id.isDownload)?.setOnClickListener { // 已下载
            refreshTabUi(false)
            currentClickStatus = -1
            clt_bott.visibility = View.GONE
            findViewById<TextView>(R.id.tvDel).setTextColor(this.resources.getColor(R.color.color_333333))
            findViewById<TextView>(R.id.tvDownload)?.setTextColor(this.resources.getColor(R.color.color_333333))
            loadDownloadData()
            mMyDownloadAdapter?.setCheck(false, 0)
        }
        // Toggles bulk-download mode. A second press restores the full list and hides the bar. The
        // first press filters to rows not yet downloaded, labels the action button for download,
        // enables check mode 1 and syncs the select-all icon.
        findViewById<TextView>(R.id.tvDownload)?.setOnClickListener {
            if (currentClickStatus == BULK_DOWNLOAD_STATUS) {//点击批量下载-取消。
                mMyDownloadAdapter?.setCheck(false, 0)
                currentClickStatus = -1
                findViewById<TextView>(R.id.tvDownload)?.setTextColor(this.resources.getColor(R.color.color_333333))
                downloadListBeanRef!!.clear()
                downloadListBean?.let { downloadListBeanRef.addAll(it) }
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                clt_bott.visibility=View.GONE
                return@setOnClickListener
            }
            currentClickStatus = BULK_DOWNLOAD_STATUS
            clt_bott.visibility = View.VISIBLE
            tv_ljxz?.text = "立即下载"
            loadNoDownloadData()
            findViewById<TextView>(R.id.tvDownload).setTextColor(this.resources.getColor(R.color.colorPrimary))
            findViewById<TextView>(R.id.tvDel).setTextColor(this.resources.getColor(R.color.color_333333))
            findViewById<TextView>(R.id.isDownload).setTextColor(this.resources.getColor(R.color.color_333333))
            mMyDownloadAdapter?.setCheck(true, 1)
            tv_ljxz?.background = this.resources.getDrawable(R.drawable.bg_green3)
            updateAllCheckStatus()
        }

        // Toggles bulk-delete mode in the same way. It filters to downloaded rows, labels the
        // button "删除", and uses check mode 2.
        findViewById<TextView>(R.id.tvDel)?.setOnClickListener {
            if (currentClickStatus == BULK_DELETE_STATUS) {//点击批量删除-取消。
                mMyDownloadAdapter?.setCheck(false, 0)
                currentClickStatus = -1
                findViewById<TextView>(R.id.tvDel)?.setTextColor(this.resources.getColor(R.color.color_333333))
                clt_bott.visibility = View.GONE
                downloadListBean?.run {
                    downloadListBeanRef.clear()
                    downloadListBeanRef.addAll(downloadListBean!!)
                }
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                return@setOnClickListener
            }
            currentClickStatus = BULK_DELETE_STATUS
            clt_bott.visibility = View.VISIBLE
            tv_ljxz?.text = "删除"
            loadDownloadData()
            findViewById<TextView>(R.id.tvDel)?.setTextColor(this.resources.getColor(R.color.colorPrimary))
            findViewById<TextView>(R.id.tvDownload)?.setTextColor(this.resources.getColor(R.color.color_333333))
            findViewById<TextView>(R.id.isDownload)?.setTextColor(this.resources.getColor(R.color.color_333333))
            mMyDownloadAdapter?.setCheck(true, 2)
            tv_ljxz?.background = this.resources.getDrawable(R.drawable.bg_red3)
            updateAllCheckStatus()
        }
        // The select-all label forwards its click to the icon.
        findViewById<TextView>(R.id.tvqx)?.setOnClickListener {
            findViewById<ImageView>(R.id.cb_qx).performClick()
        }
        // Flips CheckAll, updates the icon, and applies the new value to every row before one full
        // redraw.
        findViewById<ImageView>(R.id.cb_qx)?.setOnClickListener {
            CheckAll = !CheckAll
            if (CheckAll) {
                findViewById<ImageView>(R.id.cb_qx)?.setImageResource(R.mipmap.icon_dowload)
            } else findViewById<ImageView>(R.id.cb_qx)?.setImageResource(R.mipmap.icon_select1)
            for (i in mMyDownloadAdapter?.data?.indices!!) {
                mMyDownloadAdapter?.data?.get(i)?.setIsChecked(CheckAll)
            }
            mMyDownloadAdapter?.notifyDataSetChanged()
        }
        // Collects the checked rows into a fresh LinkedHashMap keyed by scenicId, so insertion
        // order is kept and a duplicate id keeps the later bean. With nothing checked, only a
        // toast shows.
        tv_ljxz?.setOnClickListener {
            DownloadService.selected_scenic = LinkedHashMap()
            for (i in 0 until downloadListBeanRef!!.size) {
                val scu: ScenicZip = downloadListBeanRef!![i]
                if (scu.isChecked) {
                    DownloadService.selected_scenic!![scu.scenicId] = scu
                }
            }
            if (DownloadService.selected_scenic!!.isEmpty()) {
                ToastUtil.showLongToast(this, "请先选择")
                return@setOnClickListener
            }
            // The label set by the active mode handler decides whether the button deletes or
            // downloads.
            if (tv_ljxz?.text == "删除") {
                delete()
            } else {
                // Starts each selected package through the service, then clears all check marks.
                for (zip in DownloadService.selected_scenic!!.values) {
                    DownloadService.downloadScenicZip("download", zip)
                }
                noCheck()
            }
            // The mode closes right away. In delete mode the removal still waits on the dialog,
            // and the rendered list stays filtered to downloaded rows while loadData recomputes
            // it.
            if (currentClickStatus == BULK_DOWNLOAD_STATUS) {//点击批量下载-取消。
                mMyDownloadAdapter?.setCheck(false, 0)
                currentClickStatus = -1
                findViewById<TextView>(R.id.tvDownload)?.setTextColor(this.resources.getColor(R.color.color_333333))
                downloadListBeanRef!!.clear()
                downloadListBeanRef!!.addAll(downloadListBean!!)
                mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                clt_bott.visibility = View.GONE
            } else if (currentClickStatus == BULK_DELETE_STATUS) {//点击批量删除-取消。
                mMyDownloadAdapter?.setCheck(false, 0)
                currentClickStatus = -1
                findViewById<TextView>(R.id.tvDel)?.setTextColor(this.resources.getColor(R.color.color_333333))
                clt_bott.visibility = View.GONE
            }
            loadData()
        }
    }

    /**
     * Refills the rendered list from the master list and keeps only rows whose own scenicId record
     * is at status 5. Exceptions are caught the same way as in loadNoDownloadData.
     */
    fun loadDownloadData() {
        try {
            downloadListBeanRef!!.clear()
            downloadListBeanRef!!.addAll(downloadListBean!!)
            val iterator = downloadListBeanRef!!.iterator()
            while (iterator.hasNext()) {
                val zip: ScenicZip = iterator.next()
                val scenicId = zip.scenicId
                val info = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId)
                if (info == null || info.downloadStatus != 5) {
                    iterator.remove()
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The smdownloadManager callback replaces the rendered list with a new list built from
     * bean.result and hands it to the adapter; failures are only printed.
     */
    private fun initManager() {
        myDataManager = MyDataManager(this).apply {
            setIMydata(MyDataListener())
        }
        smdownloadManager = SmdownloadManager(this).apply {
            setiGetZips { s: String?, bean: DownloadListBean ->
                try {
                    downloadListBeanRef = ArrayList<ScenicZip>()
                    downloadListBeanRef!!.addAll(bean.result)
                    mMyDownloadAdapter?.setNewData(downloadListBeanRef)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds the request from the intent values. objType 2 loads the city list and 97 loads the
     * scenic list; any other value sends no request, so the list keeps its current contents.
     */
    fun refData(page: Int) {
        val map = hashMapOf<String, Any>()
        map["obj_type"] = objType
        map["product_no"] = productNo
        map["order_id"] = orderId
        if (objType == 2) {
            viewModel.get_city_list_single_type(map)
        } else if (objType == 97) {
            viewModel.get_scenic_list_single_type(map)
        }


    }

}
