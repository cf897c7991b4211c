/*
 * Shows the user's own comments as a paged, pull-to-refresh list, filtered by a row of category
 * chips. initData first requests page 1 with type_id 0. The first successful reply supplies the
 * category list, which fills the chip adapter and selects the first chip through onMenuClick, and
 * that sends a second page-1 request for the category. Pull-to-refresh resets page to 1 and
 * load-more increments it; the comment observer then replaces or appends the list and tells the
 * SwipeRecyclerView whether more pages may follow. A successful new comment, observed separately,
 * reloads from page 1.
 */
package com.calberel.smy_user.ui.activity.my_service

import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseViewModel
import com.calberel.smy_basemodule.dto.APPH5Dto
import com.calberel.smy_basemodule.dto.TypeListBean
import com.calberel.smy_basemodule.entity.CommentBean
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_basemodule.widght.adapter.AllMyReplyListAdapter
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_user.R
import com.calberel.smy_user.adapter.TypeAdapter
import com.calberel.smy_user.databinding.ActivityCollectionBinding
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.broccoli.util.LogUtil
import com.bratetra.basecomponet.common.tips.LoadingDialog
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.common.view.FlowLayoutManager
import com.bratetra.basecomponet.jzvd.Jzvd
import com.bratetra.basecomponet.jzvd.MyJzvdStd
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * 我的评论
 */
@Route(path = "/User/path/CommentActivity")
class CommentActivity : BaseActivityEx<ActivityCollectionBinding, UserViewModel>(),
    AllMyReplyListAdapter.Request {

    /**
     * 1-based page number shared by refresh, load-more and the observer. The observer reads this
     * field, not the value passed to refData, to decide between replacing and appending.
     */
    var page = 1
    var jzvdStd: MyJzvdStd? = null
    /**
     * Category id sent with each request; it stays 0 until a chip is selected.
     */
    var type_id: Int = 0
    var mAllMyReplyListAdapter: AllMyReplyListAdapter? = null
    /**
     * Null until the first successful reply; the observer uses this null check so the chips are
     * filled only once.
     */
    var type_list: List<TypeListBean>? = null

    var mTypeAdapter: TypeAdapter? = null

    override fun initToolBar() {
        mToolBarTitle.setText("评论")
    }

    override fun initView() {
        initObserve()

        initAdapter()
        initRef()
        initOnClickListener()
    }

    private fun initOnClickListener() {
        // Reads the stored APPH5Dto from MMKV and opens its comment_agreement page in WebActivity.
        findViewById<FrameLayout>(R.id.commentTipsFl).setOnClickListener { v: View? ->
            val dto = H5URLMMKV.get()
                .getObject("KEYAPPH5Dto") as APPH5Dto
            WebActivity.open(
                this,
                "评论规则",
                dto.comment_agreement,
                0
            )
        }
    }

    private fun initRef() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(
            R.color.colorPrimary, R.color.text_color_red, R.color.black_3
        )
        // Refresh restarts from page 1, so the observer replaces the list instead of appending to
        // it.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            page = 1
            refData(page)
        }
        findViewById<SwipeRecyclerView>(R.id.recyclerView).useDefaultLoadMore()
        findViewById<SwipeRecyclerView>(R.id.recyclerView).setLoadMoreListener(mLoadMoreListener)

    }

    /**
     * Built when the activity object is constructed, so it already exists when initRef registers
     * it.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        page++
        refData(page) // 刷新流程
    }

    /**
     * Display type given to the reply adapter and derived from the chip name in onMenuClick; a
     * name not matched by the when keeps the previous value.
     */
    var type = 0

    /**
     * Walks every chip so only the tapped one ends up checked, then redraws the chips. For the
     * tapped chip it maps the name to a type (for example 攻略 gives 2), resets page to 1 and
     * requests data.
     */
    fun onMenuClick(position: Int) {

        val tellStringArray = type_list!!.indices
        for (i in tellStringArray) {
            if (i == position) {
                when (type_list!!.get(i)?.name) {
                    "目的地" -> type = 0
                    "景区" -> type = 1
                    "攻略" -> type = 2
                    "FM" -> type = 3
                    "展览" -> type = 4
                    "每日一宝" -> type = 5
                    "专题" -> type = 6
                    "课程" -> type = 7
                    "画作" -> type = 8
                    "视频" -> type = 9
                }

                type_list!!.get(i)?.setIscheck(true)

                page = 1
                // type_id comes from the chip's type string, so "3" becomes 3; it does not depend
                // on the name-derived type.
                type_id = type_list!!.get(i)?.type!!.toInt()
                mAllMyReplyListAdapter?.setType(type)

                refData(page)
            } else {

                type_list!!.get(i)?.setIscheck(false)
            }
        }
        mTypeAdapter!!.notifyDataSetChanged()
    }

    private fun initAdapter() {
        mTypeAdapter = TypeAdapter(this)
        findViewById<RecyclerView>(R.id.rclType).layoutManager =
            FlowLayoutManager()
        findViewById<RecyclerView>(R.id.rclType).adapter = mTypeAdapter

        mTypeAdapter!!.setOnItemClickListener { adapter, view, position ->
            onMenuClick(position)
        }

        // One player instance is created and shared with the adapter; onBackPressed checks it
        // before handling Back.
        jzvdStd = MyJzvdStd(this)
        mAllMyReplyListAdapter = AllMyReplyListAdapter(
            type,
            this,
            findViewById<SwipeRecyclerView>(R.id.recyclerView), this, getViewModel(), ""
        )
        mAllMyReplyListAdapter?.setJzvdStd(jzvdStd)
        mAllMyReplyListAdapter?.setVisit_count(0)
        mAllMyReplyListAdapter?.setMYComment(true)

        findViewById<SwipeRecyclerView>(R.id.recyclerView).adapter = mAllMyReplyListAdapter
        // Only comments whose type is 1 open a screen, with relation_id as the id; taps on other
        // types are only logged.
        mAllMyReplyListAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = mAllMyReplyListAdapter!!.data[position] as CommentBean
            LogUtil.logI("评论类型 type: ${bean.type}")
            if (bean.type == 1) {
                AppRouter.getInstance().build("/narration/path/ScenicHomeActivity2")
                    .withString("id", bean.relation_id)
                    .navigation(this)
            }
        }
    }


    private fun initObserve() {
        (getViewModel() as BaseViewModel).addCourseComment.observe(this, Observer {
            // After a new comment is posted, this closes the input popup and reloads from page 1
            // with the current type_id.
            mAllMyReplyListAdapter?.editTextPopupWindow?.dismiss2()
            page = 1
            initData()
            ToastUtil.showLongToast("评论成功！")
            LoadingDialog.DDismiss()

        })
        getViewModel().comment.observe(this, Observer {
            when (it!!.status) {
                Resource.Status.ERROR -> {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    // A failed load-more rolls page back, so the next scroll asks for the same
                    // page again, and loadMoreFinish(false, true) keeps load-more enabled. A
                    // failed first page clears the list.
                    if (page > 1) {
                        page--
                        findViewById<SwipeRecyclerView>(R.id.recyclerView).loadMoreFinish(
                            false,
                            true
                        )
                    } else {
                        mAllMyReplyListAdapter?.setNewData(null)
                    }
                }
                Resource.Status.SUCCESS -> {

                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    // On the first reply only, an empty category list ends loading and the comment
                    // list is skipped. Otherwise the first chip is selected, and onMenuClick(0)
                    // sends a second page-1 request while this reply's comments are still shown.
                    if (type_list == null) {
                        type_list = it.data?.type_list
                        if (type_list?.isEmpty() == true) {
                            findViewById<SwipeRecyclerView>(R.id.recyclerView).loadMoreFinish(
                                true,
                                false
                            )
                            return@Observer
                        }
                        type_list?.get(0)?.setIscheck(true)
                        mTypeAdapter?.setNewData(type_list)
                        onMenuClick(0)
                    }

                    // Page 1 replaces the adapter data; later pages are appended.
                    if (page == 1) { // 第一页
                        mAllMyReplyListAdapter?.setNewData(it.data?.comment!!)
                    } else if (it != null) {
                        it.data?.comment?.let { it1 -> mAllMyReplyListAdapter?.addData(it1) }
                    }

                    // An empty first page marks the list as empty and finished.
                    if (it.data?.pagination?.page == 1) {
                        if (it.data?.comment?.size == 0) {
                            findViewById<SwipeRecyclerView>(R.id.recyclerView).loadMoreFinish(
                                true,
                                true
                            )
                            return@Observer
                        }
                    }

                    // loadMoreFinish takes (dataEmpty, hasMore). A full page means more may
                    // follow: with a pagination size of 10, 10 comments keep load-more on, while 7
                    // comments mark the last page.
                    if (it.data?.pagination?.size == it.data?.comment?.size) {
                        findViewById<SwipeRecyclerView>(R.id.recyclerView).loadMoreFinish(
                            false,
                            true
                        )
                    } else {
                        findViewById<SwipeRecyclerView>(R.id.recyclerView).loadMoreFinish(
                            false,
                            false
                        )

                    }


                }
            }
        })
    }

    override fun initData() {
        refData(page)
    }

    /**
     * The page parameter shadows the field, and the field is not changed here.
     */
    fun refData(page: Int) {

        // The comment observer clears this spinner on both success and error.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        mViewModel.comment(type_id, page)
    }

    override fun initVariableId(): Int = 0

    override fun getBinding(): ActivityCollectionBinding {
        return ActivityCollectionBinding.inflate(layoutInflater)
    }

    /**
     * ViewModelProvider returns the same UserViewModel for this activity on every call, so
     * repeated calls share one instance and its observers.
     */
    override fun getViewModel(): UserViewModel {
        return ViewModelProvider(
            this,
            UserFactory.get(mContext)
        )[UserViewModel::class.java]
    }

    /**
     * The reply adapter calls this to like a comment by its id.
     */
    override fun request(id: String?) {
        getViewModel().setCommentLike(id)
    }

    override fun onBackPressed() {
        // If the player takes the Back press, for example to leave full screen, the activity stays
        // open.
        if (jzvdStd != null && Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

}
