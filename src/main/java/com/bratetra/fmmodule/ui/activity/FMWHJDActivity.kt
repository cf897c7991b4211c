/*
 * Shows a paged list of albums. With type 1 they come from culture_list by city_id, and any other
 * type uses story_list by scenic_id. All three settings come from intent extras. Pull-to-refresh
 * resets page to 1, and the load-more listener increments it; both go through refData. The
 * getFmList observer then either replaces or appends the adapter data. On error it steps page
 * back. Tapping an item routes to program details when type is 2, otherwise to album details.
 */
package com.bratetra.fmmodule.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.entity.Promote_album_list
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.fmmodule.R
import com.bratetra.fmmodule.adapter.AlbumRecAdapter
import com.bratetra.fmmodule.databinding.FmFmwhjdActivityBinding
import com.bratetra.fmmodule.viewmodel.FmFactory
import com.bratetra.fmmodule.viewmodel.FmVIewModel
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import kotlinx.android.synthetic.main.fm_fmwhjd_activity.*

@Route(path = "/fm/path/FMWHJDActivity")
class FMWHJDActivity : BaseActivityEx<FmFmwhjdActivityBinding, FmVIewModel>() {
    override fun initVariableId(): Int {
        return 0
    }

    // city_id and scenic_id default to "0" when the intent lacks those extras.
    var city_id = "0"
    var scenic_id = "0"
    // page holds the last requested page, which is 1-based. It is shared by refresh, load-more and
    // the error path.
    var page: Int = 1
    var type: Int = 1

    override fun initToolBar() {
        if (intent.getStringExtra("city_id") != null) {
            city_id = intent.getStringExtra("city_id")!!
        }
        if (intent.getStringExtra("scenic_id") != null) {
            scenic_id = intent.getStringExtra("scenic_id")!!
        }

        type = intent.getIntExtra("type", 1)

        // Only type 1 gets the culture title. Every other value gets the story title.
        if (type == 1) {
            mToolBarTitle.text = "文化锦囊列表"
        } else {
            mToolBarTitle.text = "景区故事列表"
        }
    }

    override fun initView() {

        initRef()
        initObserve()

    }

    private fun initRef() {
        // The type 2 route passes both the item's id and its album_id. The other route passes only
        // the id.
        mAlbumRecAdapter.setOnItemClickListener { adapter, view, position ->

            if (type == 2) {
                AppRouter.getInstance().build("/fm/path/ProgramDetailsActivity")
                    .withInt(
                        "audio_id",
                        (mAlbumRecAdapter.data.get(position) as Promote_album_list).id
                    )
                    .withInt(
                        "album_id",
                        (mAlbumRecAdapter.data.get(position) as Promote_album_list).album_id
                    )
                    .navigation()
            } else {

                AppRouter.getInstance().build("/fm/path/AlbumDetailsActivity")
                    .withInt(
                        "id",
                        (mAlbumRecAdapter.data.get(position) as Promote_album_list).id
                    )
                    .navigation()
            }

        }
        swipeRefreshLayout!!.setColorSchemeResources(R.color.colorPrimary, R.color.text_color_red, R.color.black_3)

        //通过设置监听器，监听是否下拉刷新
        swipeRefreshLayout!!.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { //刷新时的操作
            page = 1
            refData(page)

        })

        // The spinner shows until the first response arrives. Both SUCCESS and ERROR turn it off.
        swipeRefreshLayout!!.isRefreshing = true
        recyclerView.useDefaultLoadMore()
        recyclerView.setLoadMoreListener(mLoadMoreListener)
    }

    private fun initObserve() {
        viewModel.getFmList.observe(this, Observer {
            when (it.status) {

                Resource.Status.SUCCESS -> {

                    swipeRefreshLayout!!.isRefreshing = false
                    if (it != null && it.data != null) {
                        // loadData runs only when items is non-null. An empty list still goes
                        // through it.
                        it.data?.items?.let { it1 -> loadData(it1) }
                    }
                }

                Resource.Status.ERROR -> {

                    swipeRefreshLayout!!.isRefreshing = false
                    refreshLayout?.finishRefresh()
                    refreshLayout?.finishLoadMore()
                    // The failed page is requested again by the next load-more.
                    if (page > 1) {
                        // The guard keeps page at 1 or above when the first page fails.
                        page = page - 1
                    }
                    recyclerView.loadMoreError(0, "加载失败")
                }

                else -> {

                }
            }

        })


    }

    // Receives one page of results. Page 1 replaces the list, and later pages are appended.
    fun loadData(mutableList: MutableList<Promote_album_list>) {


        val count: Int = mutableList.size
        if (count > 0) {
            var i = 0 //type: 1:专辑列表,2:小节目列表
            while (i < count) {
                if (type == 1) {
                    // Every item is tagged with data_type 1 or 2 to match the current list type
                    // before it reaches the adapter.
                    mutableList.get(i).data_type = 1
                } else {
                    mutableList.get(i).data_type = 2
                }
                i++
            }
        }

        refreshLayout?.finishRefresh()

        if (page == 1) {
            refreshLayout?.resetNoMoreData()
            // The adapter is attached here on each first-page load, which covers the first result
            // and every refresh.
            recyclerView.adapter = mAlbumRecAdapter

            mAlbumRecAdapter.setNewData(mutableList)
        } else {
            mAlbumRecAdapter.addData(mutableList)
        }

        // The first argument reports whether the whole list is empty. The second reports whether
        // more may follow, which is true only for a full page. If page_size were 10, 10 items
        // would keep load-more active, while 7 would end it.
        recyclerView.loadMoreFinish(mAlbumRecAdapter.data.isEmpty(), mutableList.size >= viewModel.page_size)
        if (mutableList.size < viewModel.page_size) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout?.finishLoadMore()
        }

    }

    override fun initData() {
        page = 1
        refData(1)
    }

    // The parameter shadows the page field. Callers pass the field's current value.
    fun refData(page: Int) {

        if (type == 1) {
            viewModel.culture_list(city_id, page)
        } else {
            viewModel.story_list(scenic_id, page)
        }


    }

    val mAlbumRecAdapter = AlbumRecAdapter()


    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        // The page is advanced before the request. If that request fails, the ERROR branch undoes
        // the increment.
        page = page + 1
        refData(page)
    }

    override fun getBinding(): FmFmwhjdActivityBinding {
        return FmFmwhjdActivityBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): FmVIewModel {
        return ViewModelProvider(
            this,
            FmFactory.get(mContext)
        ).get(FmVIewModel::class.java)
    }


}
