/*
 * Shows a paged list of topic videos with pull-to-refresh and load-more, and picks one of three
 * view-model requests from the integer "from" extra. initParam reads from, initView rebuilds the
 * adapter with it and wires refresh callbacks that reset or advance intpage before calling
 * refData, and initData observes the three LiveData results before issuing the first request.
 * Successful results go to loadData, which replaces or appends rows depending on intpage, while
 * failures stop the spinners and step the page back. The museum result also carries a type list
 * that builds a horizontal filter row once, whose clicks set type_id and reload from page 1.
 */
package com.bratetra.video.ui.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.widght.dialog.ExhibitionAdapter
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent
import com.bratetra.basecomponet.bgabanner.BGABannerUtil
import com.bratetra.basecomponet.common.bean.ExhibitionTypeBean
import com.bratetra.basecomponet.common.bean.VideoEntity
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.common.view.widget.adapter.VideoTopicListAdapter
import com.bratetra.video.R
import com.bratetra.video.databinding.VideoTopicActivityBinding
import com.bratetra.video.viewmodel.VideoFactory
import com.bratetra.video.viewmodel.VideoVIewModel

import java.util.Objects

import kotlinx.android.synthetic.main.video_topic_activity.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * remark:专题 列表
 */
@Route(path = "/video/path/VideoTopicActivity")
class VideoTopicActivity : BaseActivityEx<VideoTopicActivityBinding, VideoVIewModel>() {
    /**
     * Created only in initMenu, so it stays null until a museum result brings a non-empty type
     * list.
     */
    var exhibitionAdapter: ExhibitionAdapter? = null
    /**
     * Sent as the "type" value only on the museum branch of refData; it is 0 until a filter item
     * is clicked.
     */
    var type_id = 0
    /**
     * Page number starting at 1: onRefresh resets it, onLoadMore increments it, and
     * onListLoadFailed undoes an increment.
     */
    var intpage = 1 //页数
    /**
     * page, tag_id, page_size and type are key names written into maps.
     */
    var page = "page"
    val tag_id = "tag_id"
    // 每页显示的条目
    val page_size = "page_size"
    val type = "type"
    /**
     * One map reused for every request, so keys written by an earlier call stay in it.
     */
    val maps: MutableMap<String, Any> = HashMap()
    //来源
    var from = -1
    /**
     * Built while from is still -1; initView replaces it with an adapter built from the value
     * initParam reads.
     */
    var adapter = VideoTopicListAdapter(this,from)
    /**
     * An empty list means the filter row has not been built yet, which is how initMenu runs its
     * setup only once.
     */
    var exhibitionTypeBeans = ArrayList<ExhibitionTypeBean>()

    override fun getBinding(): VideoTopicActivityBinding =
        VideoTopicActivityBinding.inflate(layoutInflater)

    /**
     * The provider is scoped to this activity and uses VideoFactory to create the view model.
     */
    override fun getViewModel(): VideoVIewModel {
            return ViewModelProvider(this, VideoFactory.get(mContext))
                .get<VideoVIewModel>(
                    VideoVIewModel::class.java
                )
        }

    override fun initVariableId(): Int {
        return 0
    }

    /**
     * A missing extra gives -1, which makes refData call getTopicList.
     */
    override fun initParam() {
        if (intent!=null) {
            from = intent.getIntExtra("from", -1)
        }
    }

    override fun initView() {
         adapter = VideoTopicListAdapter(this,from)
        openImmersionBarTitleBar(findViewById(R.id.toolbar), true)
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh always restarts at page 1, so loadData replaces the list instead
                // of appending.
                intpage = 1
                refData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request; onListLoadFailed steps it back if the request
                // fails.
                intpage++
                refData()
            }
        })
    }

    override fun initData() {
        intpage = 1
        // Result for the from == -1 path: LOADING is ignored, SUCCESS sets the header from
        // page_title and loads items, and any other status counts as a failure.
        viewModel.getTopicList.observe(this) { resource ->
            when (Objects.requireNonNull(resource)!!.status) {
                Resource.Status.LOADING -> {
                }
                Resource.Status.SUCCESS -> {
                    resource?.data?.let {
                        it.page_title?.let {
                            tv_head.text = it

                        }
                    }
                    resource?.data?.let {
                        if (it.items != null) {
                            loadData(it.items!!)
                        }
                    }
                }
                else -> onListLoadFailed()
            }
        }
        // Result for the from == -2 path, handled the same way as getTopicList.
        viewModel.getHomeTopicList.observe(this) { resource ->
            when (Objects.requireNonNull(resource)!!.status) {
                Resource.Status.LOADING -> {
                }
                Resource.Status.SUCCESS -> {
                    resource?.data?.let {
                        it.page_title?.let {
                            tv_head.text = it

                        }
                    }
                    resource?.data?.let {
                        if (it.items != null) {
                            loadData(it.items!!)
                        }
                    }
                }
                else -> onListLoadFailed()
            }
        }
        // Result for the museum path: the header is not set here, and a first-page LOADING starts
        // the refresh animation.
        viewModel.getMuseumTopicList.observe(this) { resource ->
            when (Objects.requireNonNull(resource)!!.status) {
                Resource.Status.LOADING -> {
                    if (intpage == 1) {
                        refreshLayout?.autoRefresh()
                    }
                }
                Resource.Status.SUCCESS -> {

                    resource?.data?.let {
                        if (it.items != null) {
                            loadData(it.items!!)
                        }
                    }
                    resource?.data?.let {
                        // type_list comes with every success, but initMenu ignores it once the
                        // menu exists.
                        if (!it.type_list.isNullOrEmpty()) {
                            initMenu(it.type_list!!)
                        }
                    }

                }
                else -> onListLoadFailed()
            }
        }



        // First request, sent with intpage 1 after all three observers are attached.
        refData()

    }

    /**
     * Keeps the passed list itself as exhibitionTypeBeans and marks its first entry selected. It
     * then attaches the adapter, a horizontal layout and two decorations whose offsets add up.
     */
    fun initMenu(menu: ArrayList<ExhibitionTypeBean>) {
        if (exhibitionTypeBeans.size == 0) {
            exhibitionTypeBeans = menu
            menu[0].isSelect = true

            exhibitionAdapter = ExhibitionAdapter(this, exhibitionTypeBeans)
            rv_type.adapter = exhibitionAdapter

            rv_type.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // With itemNum 5, positions 0, 5 and 10 get 12dp on the left and 6dp on the right,
            // positions 4 and 9 get the reverse, and the rest get 6dp on each side.
            // SpacesItemDecoration2 then adds 16dp to both sides, so item 0 ends up with 28dp on
            // its left.
            rv_type.addItemDecoration(RecyclerItemDecoration(
                BGABannerUtil.dp2px(this, 12f),
                BGABannerUtil.dp2px(this, 12f),
                5
            )
            )
            rv_type.addItemDecoration(
                SpacesItemDecoration2(
                    BGABannerUtil.dp2px(
                        this,
                        16f
                    )
                )
            )
            // The loop variable shadows the click position only inside the loop, so the i after it
            // is the clicked item. The click clears every flag, marks that item, sends its id as
            // type_id, reloads page 1 and scrolls the video list to the top.
            exhibitionAdapter!!.setOnItemClickListener { view, i ->
                for (i in 0..exhibitionTypeBeans.size - 1) {
                    exhibitionTypeBeans.get(i).isSelect = false
                }
                exhibitionTypeBeans.get(i).isSelect = true
                exhibitionAdapter!!.notifyDataSetChanged()
                type_id = exhibitionTypeBeans.get(i).id
                intpage = 1

                refData()


                recyclerView?.smoothScrollToPosition(0)

            }
        }
    }



    /**
     * On page 1 it resets the no-more-data state, reattaches the adapter and replaces its rows; on
     * later pages it appends. The item click listener is set again on every call.
     */
    fun loadData( mutableList: MutableList<VideoEntity>) {
        XLog.e("loadData=====","loadData")
        refreshLayout?.finishRefresh()
        if (intpage == 1) {

            refreshLayout?.resetNoMoreData()


            recyclerView.setAdapter(adapter)
            adapter.setNewData(mutableList)
        } else {

            adapter.addData(mutableList)
        }
        // Opens the detail screen and passes the clicked row's VideoEntity id as "id".
        adapter.setOnItemClickListener { adapter, view, position ->

            AppRouter.getInstance().build("/video/path/TopicDetailActivity")
                .withString("id",
                    (this@VideoTopicActivity.adapter.data[position] as VideoEntity).id).navigation(this)

        }
        // A page shorter than the view model's page_size ends paging. For example, if that size is
        // 20 like the value refData sends, a page of 12 items stops load-more.
        if (mutableList.size < viewModel.page_size) {
            refreshLayout?.finishLoadMoreWithNoMoreData();// 将不会再次触发加载更多事件

        } else {
            refreshLayout?.finishLoadMore()
        }
    }

    /**
     * Rolls back a failed load-more so the next attempt asks for the same page: intpage 3 drops to
     * 2, and the next onLoadMore asks for 3 again. Page 1 stays 1.
     */
    private fun onListLoadFailed() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        if (intpage > 1) {
            intpage--
        }
    }

    /**
     * Always sends the current page and 20 as page_size. from -1 and -2 each pick their own
     * request, and any other value is sent as tag_id together with type_id for the museum request.
     */
    fun refData() {
        maps[page] = intpage
        maps[page_size] = 20
        if (from == -1) {
            viewModel.getTopicList(maps)

        } else if (from == -2) {
            viewModel.getHomeTopicList(maps)

        } else {

            maps[tag_id] = from
            maps[type] = type_id
            viewModel.getMuseumTopicList(maps)

        }



    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    /**
     * Gives every item the same space on both sides, so two neighbours end up 2 * space apart.
     */
    class SpacesItemDecoration2(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.right = space
            outRect.left = space

        }
    }

    class RecyclerItemDecoration(
        private val itemSpaceLeft: Int,
        private val itemSpaceCenter: Int,
        private val itemNum: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // If the view has no adapter position, the value is -1, and -1 % 5 is -1 in Kotlin, so
            // such a view takes the middle branch.
            val itemPosition = parent.getChildAdapterPosition(view) // 当前position
            val childCount = parent.childCount
            if (childCount > 0) {
                if (itemPosition % itemNum == 0) { // 每行的左边
                    outRect.left = itemSpaceLeft
                    outRect.right = itemSpaceCenter / 2
                } else if (itemPosition % itemNum == itemNum - 1) { // 每行的右边
                    outRect.left = itemSpaceCenter / 2
                    outRect.right = itemSpaceLeft
                } else {
                    outRect.left = itemSpaceCenter / 2
                    outRect.right = itemSpaceCenter / 2
                }
            }

        }
    }
    override fun isEventBusOn(): Boolean {
        return true
    }
    /**
     * Closes the screen when the event's param2 contains "destination"; any exception is printed
     * and swallowed.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ActivityEvent) {
        try {
            val param2 = event.getParam2()
            if (param2 != null) {
                if (param2.contains("destination")) {
                    finish()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Delivered on the main thread and handed to dealAudioEvent unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(audioEvent: AudioEvent) {
        dealAudioEvent(audioEvent)
    }
}
