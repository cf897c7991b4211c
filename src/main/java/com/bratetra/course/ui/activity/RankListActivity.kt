/*
 * Shows one ranking list, picked by the "from" intent extra: courses, authors, FM albums, videos
 * or clock-in spots, all loaded by the "id" extra. initParam reads both extras into type and id.
 * initData then observes the one LiveData on CourseVIewModel that matches type and sends its
 * request. Each successful response fills the shared header (title, brief, background image),
 * keeps share_info for the share button, and hands its items to one init method. That method puts
 * a new adapter on the same recyclerview and wires its clicks to navigation or clock-in.
 */
package com.bratetra.course.ui.activity

import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.common.adapter.AlbumRecAdapter
import com.calberel.smy_basemodule.common.adapter.ScenicClockRankAdapter
import com.calberel.smy_basemodule.entity.Promote_album_list
import com.calberel.smy_basemodule.manager.ClockManager
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.common.bean.GuiderInfoBean
import com.bratetra.basecomponet.common.bean.HotCourseBean
import com.bratetra.basecomponet.common.bean.ScenicRankBean
import com.bratetra.basecomponet.common.bean.ShareInfoAll
import com.bratetra.basecomponet.common.bean.VideoEntity
import com.bratetra.basecomponet.common.view.widget.adapter.RankVideoListAdapter
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.umeng.ShareDialog
import com.bratetra.course.R
import com.bratetra.course.adapter.GuiderListAdapter
import com.bratetra.course.adapter.NewCourseAdapter
import com.bratetra.course.databinding.CourseActivityRankListBinding
import com.bratetra.course.viewmodel.CourseFactory
import com.bratetra.course.viewmodel.CourseVIewModel
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.course_activity_rank_list.*

import java.util.HashMap

@Route(path = "/course/path/RankListActivity")
class RankListActivity : BaseActivityEx<CourseActivityRankListBinding, CourseVIewModel>() {
    override fun initVariableId(): Int {
        return 0
    }

    /**
     * Selects the list kind, as the comment above initData lists. A missing "from" extra leaves 0,
     * so the course list loads. Values outside 0 to 4 match no branch, so nothing is requested and
     * the list stays empty.
     */
    var type: Int = 0
    /**
     * Sent as a string to every rank request, so id 12 is sent as "12"; a missing extra sends "0".
     */
    var id: Int = 0
    /**
     * Created in initView and used only by the clock list's clicks; those calls use ?. and do
     * nothing while it is null.
     */
    var mClockManager: ClockManager? = null
    /**
     * Stays null until a successful response assigns it; while null, share() shows nothing.
     */
    var shareInfoAll: ShareInfoAll? = null

    override fun initParam() {
        if (intent != null) {
            type = intent.getIntExtra("from", 0)
            id = intent.getIntExtra("id", 0)
        }
    }

    // type: 0 course, 1 author, 2 fm, 3 video, 4 clock
    override fun initData() {
        // Only one branch runs, so only one LiveData is observed. The observer is bound to this
        // activity's lifecycle, and every successful emission repeats the header and list updates.
        if (type == 1) {
            viewModel.getAuthorRankList.observe(this) { t ->
                if (t.status == Resource.Status.SUCCESS) {
                    // Items are passed on only when non-null, so a response without items leaves
                    // any earlier adapter on the recyclerview.
                    t?.data?.items?.let {
                        initGuider(it)
                    }
                    t?.data?.title?.let {
                        tv_title.text = it
                    }
                    t?.data?.short_brief?.let {
                        tv_desc.text = it
                    }
                    t?.data?.img_url?.let {
                        GlideWrapper.loadImage(it, iv_bg)
                    }
                    // share_info is assigned even when it is null, so a later response without
                    // share info turns the share button back into a no-op.
                    t?.data?.let {
                        shareInfoAll = it.share_info
                    }
                }
            }
            // The request is sent after the observer is attached; its result arrives through the
            // observer above.
            viewModel.getAuthorRankList(id.toString())
        } else if (type == 0) {
            // Course branch; same header handling as the author branch, with items going to
            // initCourse.
            viewModel.getCourseRankList.observe(this) { t ->
                if (t.status == Resource.Status.SUCCESS) {
                    t?.data?.items?.let {
                        initCourse(it)
                    }
                    t?.data?.title?.let {
                        tv_title.text = it
                    }
                    t?.data?.short_brief?.let {
                        tv_desc.text = it
                    }
                    t?.data?.img_url?.let {
                        GlideWrapper.loadImage(it, iv_bg)
                    }
                    t?.data?.let {
                        shareInfoAll = it.share_info
                    }
                }
            }
            viewModel.getCourseRankList(id.toString())

        } else if (type == 3) {
            // Video branch; items go to initVideo.
            viewModel.getVideoRankList.observe(this) { t ->
                if (t.status == Resource.Status.SUCCESS) {
                    t?.data?.items?.let {
                        initVideo(it)
                    }
                    t?.data?.title?.let {
                        tv_title.text = it
                    }
                    t?.data?.short_brief?.let {
                        tv_desc.text = it
                    }
                    t?.data?.img_url?.let {
                        GlideWrapper.loadImage(it, iv_bg)
                    }
                    t?.data?.let {
                        shareInfoAll = it.share_info
                    }
                }
            }
            viewModel.getVideoRankList(id.toString())

        } else if (type == 2) {
            // FM branch; items are album entries and go to initFm.
            viewModel.getFmRankList.observe(this) { t ->
                if (t.status == Resource.Status.SUCCESS) {
                    t?.data?.items?.let {

                        initFm(it)
                    }
                    t?.data?.title?.let {
                        tv_title.text = it
                    }
                    t?.data?.short_brief?.let {
                        tv_desc.text = it
                    }
                    t?.data?.img_url?.let {
                        GlideWrapper.loadImage(it, iv_bg)
                    }
                    t?.data?.let {
                        shareInfoAll = it.share_info
                    }
                }
            }
            viewModel.getFmRankList(id.toString())

        } else if (type == 4) {
            // Clock-in branch; items go to initClock, which uses mClockManager.
            viewModel.getClockRankList.observe(this) { t ->

                if (t.status == Resource.Status.SUCCESS) {
                    t?.data?.items?.let {
                        initClock(it)
                    }
                    t?.data?.title?.let {
                        tv_title.text = it
                    }
                    t?.data?.short_brief?.let {
                        tv_desc.text = it
                    }
                    t?.data?.img_url?.let {
                        GlideWrapper.loadImage(it, iv_bg)
                    }
                    t?.data?.let {
                        shareInfoAll = it.share_info
                    }
                }
            }
            viewModel.getClockRankList(id.toString())
        }


    }

    override fun initView() {
        mClockManager = ClockManager(this)
        iv_exit.setOnClickListener { finish() }
        // share() runs first, whatever the type. An analytics event with a click label is then
        // logged only for the course (0) and author (1) lists; the other types share without any
        // event.
        iv_share.setOnClickListener {
            share()
            if (type == 0) {
                val map = HashMap<String, String>()
                map["click"] = "热门课程榜单详情分享按钮"
                MobclickAgent.onEvent(this, "xtsy-bd-1fx", map)
            } else if (type == 1) {
                val map = HashMap<String, String>()
                map["click"] = "讲师榜单详情分享按钮"
                MobclickAgent.onEvent(this, "xtsy-bd-2fx", map)
            }
        }

    }

    override fun getBinding(): CourseActivityRankListBinding {
        return CourseActivityRankListBinding.inflate(layoutInflater)
    }

    /**
     * The view model is scoped to this activity and built by CourseFactory with mContext, so every
     * branch in initData uses the same instance.
     */
    override fun getViewModel(): CourseVIewModel {
        return ViewModelProvider(this, CourseFactory.get(mContext)).get(CourseVIewModel::class.java)
    }

    /**
     * The click handler reads the clicked item from the list passed in, not from the adapter. This
     * holds only because that same list is given to setNewData, so positions line up. The item's
     * uid is sent under the "id" key.
     */
    fun initGuider(guiderInfoBeans: MutableList<GuiderInfoBean>) {
        val guiderListAdapter = GuiderListAdapter()
        recyclerview.adapter = guiderListAdapter
        guiderListAdapter.setNewData(guiderInfoBeans)
        guiderListAdapter.setOnItemClickListener { adapter, view, position ->
            val guiderInfoBean = guiderInfoBeans[position]
            AppRouter.getInstance().build("/course/path/TeacherHomePageActivity")
                .withString("id", guiderInfoBean.uid).navigation(this)

        }

    }

    /**
     * Ranking display is switched on before the data is set; the click sends the course's id to
     * the course play screen.
     */
    fun initCourse(courseBeans: List<HotCourseBean>) {
        val newCourseAdapter = NewCourseAdapter(this, 2)
        newCourseAdapter.setShowRanking(true)
        recyclerview.adapter = newCourseAdapter
        newCourseAdapter.setNewData(courseBeans)
        newCourseAdapter.setOnItemClickListener { adapter, view, position ->
            val courseBean = courseBeans[position]
            AppRouter.getInstance().build("/course/path/CoursePlayActivity")
                .withString("id", courseBean.id).navigation(this)

        }

    }

    /**
     * Same pattern as initCourse, using the video adapter; a click opens the video detail screen
     * with the video's id.
     */
    fun initVideo(beans: List<VideoEntity>) {
        val videoListAdapter = RankVideoListAdapter(this)
        videoListAdapter.setShowRanking(true)
        recyclerview.adapter = videoListAdapter
        videoListAdapter.setNewData(beans)
        videoListAdapter.setOnItemClickListener { adapter, view, position ->
            val videoBean = beans[position]
            AppRouter.getInstance().build("/video/path/VideoDetailActivity")
                .withString("id", videoBean.id).navigation(this)

        }

    }

    /**
     * Unlike the other lists, the click reads the item from the adapter's own data and passes
     * album_id as an Int extra. navigation() is called without this activity as context.
     */
    fun initFm(beans: List<Promote_album_list>) {
        val albumRecAdapter = AlbumRecAdapter()
        albumRecAdapter.setShowRanking(true)
        recyclerview.adapter = albumRecAdapter
        albumRecAdapter.setNewData(beans)
        albumRecAdapter.setOnItemClickListener { adapter, view, position ->
            AppRouter.getInstance()
                .build("/fm/path/AlbumDetailsActivity")
                .withInt("id", albumRecAdapter.data[position].album_id)
                .navigation()

        }

    }

    /**
     * Clicks are handled per child view, not per item. Only layout_main and tv_clock react, and
     * both clock in at the same spot with its id as a string and its title; taps on other child
     * views do nothing.
     */
    fun initClock(beans: List<ScenicRankBean>) {
        val scenicClockRankAdapter = ScenicClockRankAdapter(this)
        recyclerview.adapter = scenicClockRankAdapter
        scenicClockRankAdapter.setNewData(beans)
        scenicClockRankAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when {
                view?.id == R.id.layout_main -> {
                    mClockManager?.punchClock(
                        scenicClockRankAdapter.data.get(position).id.toString(),
                        scenicClockRankAdapter.data.get(position).title

                    )
                }
                view?.id == R.id.tv_clock -> {
                    mClockManager?.punchClock(
                        scenicClockRankAdapter.data.get(position).id.toString(),
                        scenicClockRankAdapter.data.get(position).title

                    )
                }

            }

        })

    }

    /**
     * The dialog is built only when share info exists, and it receives the title from
     * course_share_title before the share info is set on it.
     */
    private fun share() {
        if (shareInfoAll != null) {
            val shareDialog = ShareDialog(
                this, 301,
                getString(R.string.course_share_title), "", "", ""
            )
            shareDialog.setShareInfoAll(shareInfoAll)
            shareDialog.show()
        }
    }

}
