/*
 * Shows a paged, filterable list of albums or programs fetched through the view model, inside a
 * layout with a collapsing app bar. All filter state lives in the shared request map `maps`.
 * initData seeds it from the checked entries of the host activity's filter data, loadTitle builds
 * the horizontal filter rows whose clicks rewrite one key and restart paging, and refData adds
 * paging and type before calling viewModel.getFmList. Results come back through the observer set
 * up in initView, which hands the items to loadData to replace the list on page 1 or append to it
 * on later pages.
 */
package com.bratetra.fmmodule.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.entity.Promote_album_list
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.bratetra.basecomponet.common.view.widget.adapter.FmFlTitleAdapter
import com.bratetra.basecomponet.common.view.widget.adapter.FmFlTitleTagAdapter
import com.bratetra.basecomponet.common.view.widget.xrecyclerview.AppBarStateChangeListener
import com.bratetra.fmmodule.R
import com.bratetra.fmmodule.adapter.AlbumRecAdapter
import com.bratetra.fmmodule.databinding.FmFlFragmentBinding
import com.bratetra.fmmodule.dto.FmDto
import com.bratetra.fmmodule.dto.FmFlDto
import com.bratetra.fmmodule.ui.activity.FmClassActivity
import com.bratetra.fmmodule.viewmodel.FmFactory
import com.bratetra.fmmodule.viewmodel.FmVIewModel
import java.util.Objects

/**
 * Keeps the host activity passed to the constructor in mFmClassActivity, which supplies the filter
 * data and the drawer and is told to notifyDataSetChange after item and filter clicks.
 */
class FmClassFragment(mFmClassActivity: FmClassActivity) :
    BaseFragmentEx<FmFlFragmentBinding, FmVIewModel>(), View.OnClickListener {
    /**
     * Holds the last filter data passed to loadTitle.
     */
    var mFmFlDto: FmFlDto? = null
    /**
     * Compared literally: "节目" makes refData send type 2 and routes item clicks to the program
     * detail screen, and "专辑" makes loadData mark items with data_type 1.
     */
    var type_name: String? = null
    var typeListId: String = ""
    /**
     * Keys of the request map `maps`; each key's text is the same as its property name.
     */
    val city_id = "city_id"
    val country_id = "country_id"
    val page = "page"
    val page_size = "page_size"
    val pcid = "pcid"
    val province_id = "province_id"
    val scid = "scid"
    val sort = "sort"
    val type = "type"
    /**
     * Persists across requests, so a key stays at its last value until something overwrites it;
     * filter choices therefore build up between calls.
     */
    val maps: MutableMap<String, Any> = HashMap()
    /**
     * Current page, starting at 1. Load-more adds one before requesting, and an error on a later
     * page subtracts it again.
     */
    var intpage = 1
    /**
     * One adapter instance is kept for all pages, so loadData can append to it or replace its
     * contents.
     */
    val mAlbumRecAdapter = AlbumRecAdapter()
    /**
     * Written to maps[city_id] at the start of initData, before a checked city in the filter data
     * can override it.
     */
    var cityId = ""

    //  筛选器内容
    var mFmClassActivity: FmClassActivity? = mFmClassActivity

    override fun getBinding(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FmFlFragmentBinding {
        // Ignores the passed inflater and container and inflates with the fragment's own
        // layoutInflater.
        return FmFlFragmentBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): FmVIewModel {
        // Scoped to this fragment and built by FmFactory from mContext.
        return ViewModelProvider(
            this,
            FmFactory.get(mContext)
        )[FmVIewModel::class.java]
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_sx).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_sx2).setOnClickListener(this)
        // Pull-to-refresh restarts from page 1 through initData, which re-reads the filters.
        // Load-more bumps the page before refData, so the request asks for the next page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    intpage += 1
                    refData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    initData()
                }
            })

        // Observed with the fragment itself as lifecycle owner; every getFmList call by refData
        // reports LOADING and then SUCCESS or ERROR here.
        viewModel.getFmList.observe(this) {
            when (Objects.requireNonNull<Resource<*>>(it).status) {
                Resource.Status.SUCCESS -> if (it != null) {
                    // Only a non-null item list reaches loadData, and only loadData stops the
                    // refresh spinner on success.
                    val fmDto = it.data as FmDto?
                    fmDto?.items?.let { it1 -> loadData(it1) }
                }
                Resource.Status.ERROR -> {
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishRefresh()
                    // A failed first page clears the list and shows the empty-state header. A
                    // failed later page rolls the counter back, so the next load-more asks for the
                    // same page again: a failure on page 3 leaves intpage at 2, and the next
                    // attempt requests 3.
                    if (intpage == 1) {
                        mAlbumRecAdapter.removeAllHeaderView()
                        mAlbumRecAdapter.setNewData(null)
                        mAlbumRecAdapter.addHeaderView(
                            LayoutInflater.from(
                                activity
                            ).inflate(
                                R.layout.view_status_fm_empty,
                                view?.findViewById<ViewGroup>(
                                    R.id.recyclerView
                                ), false))
                    } else {
                        intpage -= 1
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                    }
                }
                Resource.Status.LOADING -> {
                    // Plays the refresh animation only for page 1. autoRefreshAnimationOnly does
                    // not fire onRefresh, so it starts no second request.
                    if (intpage == 1)
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.autoRefreshAnimationOnly()
                }
            }
        }
        // Routes by type_name: program items open the program detail screen with audio_id and
        // album_id, and all other items open the album detail screen with the item id.
        mAlbumRecAdapter.setOnItemClickListener { adapter, view, position ->
            if (type_name.equals("节目")) {
                var album_id = 0
                // album_id stays 0 when the item has no album_info or album_id, because the
                // exception from !! is caught and printed.
                try {
                    album_id =
                        (mAlbumRecAdapter.data[position] as Promote_album_list).album_info?.album_id!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AppRouter.getInstance()
                    .build("/fm/path/ProgramDetailsActivity")
                    .withInt("audio_id", (mAlbumRecAdapter.data[position] as Promote_album_list).id)
                    .withInt("album_id", album_id).navigation()
            } else {
                AppRouter.getInstance().build("/fm/path/AlbumDetailsActivity")
                    .withInt("id", (mAlbumRecAdapter.data[position] as Promote_album_list).id)
                    .navigation()
            }
            // Tells the host activity to refresh after every item click, on both routes.
            mFmClassActivity?.notifyDataSetChange()
        }
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                    // The second filter button tv_sx2 is visible only while the app bar is
                    // collapsed and is gone in every other state.
                    if (state == State.COLLAPSED) {
                        requireView().findViewById<TextView>(R.id.tv_sx2).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_sx2).visibility =
                            View.GONE
                    }
                }
            })
    }

    override fun initData() {
        // Seeds the city key first so that the city loop below can replace it with the checked
        // city's id.
        maps[city_id] = cityId
        // Restarts paging so the response replaces the list instead of being appended to it.
        intpage = 1
        mFmClassActivity?.mFmFlDto?.let { loadTitle(it) }
        if (mFmClassActivity?.mFmFlDto != null) {
            // Each run block walks one filter list from index 0 to size-1 and writes the id of
            // every checked entry, so the last checked entry wins. An empty list, or one with
            // nothing checked, leaves the key at its previous value. The while/break shape is a
            // plain index loop that stops after the last index.
            run {
                var i = 0
                val len = mFmClassActivity?.mFmFlDto?.sort_list?.size!!
                if (len > 0) {
                    while (true) {
                        if (mFmClassActivity?.mFmFlDto?.sort_list?.get(i)?.isCheck()!!) {
                            maps[sort] = mFmClassActivity?.mFmFlDto?.sort_list?.get(i)?.id.toString()
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }

            // Checked city id goes to city_id, replacing the cityId seed.
            run {
                var i = 0
                val len = mFmClassActivity?.mFmFlDto?.city_list?.size!!
                if (len > 0) {
                    while (true) {
                        if (mFmClassActivity?.mFmFlDto?.city_list?.get(i)?.isCheck()!!) {
                            maps[city_id] =
                                mFmClassActivity?.mFmFlDto?.city_list?.get(i)?.id.toString()
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }

            // Checked country id goes to country_id.
            run {
                var i = 0
                val len = mFmClassActivity?.mFmFlDto?.country_list?.size!!
                if (len > 0) {
                    while (true) {
                        if (mFmClassActivity?.mFmFlDto?.country_list?.get(i)?.isCheck()!!) {
                            maps[country_id] =
                                mFmClassActivity?.mFmFlDto?.country_list?.get(i)?.id.toString()
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }

            run {
                var i = 0
                val len = mFmClassActivity?.mFmFlDto?.type_list?.size!!
                if (len > 0) {
                    while (true) {
                        if (mFmClassActivity?.mFmFlDto?.type_list?.get(i)?.isCheck()!!) {
                            maps[type] = mFmClassActivity?.mFmFlDto?.type_list?.get(i)?.id.toString()
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }

            // Checked tag id goes to scid.
            run {
                var i = 0
                val len = mFmClassActivity?.mFmFlDto?.tags_list?.size!!
                if (len > 0) {
                    while (true) {
                        if (mFmClassActivity?.mFmFlDto?.tags_list?.get(i)?.isCheck()!!) {
                            maps[scid] =
                                mFmClassActivity?.mFmFlDto?.tags_list?.get(i)?.id.toString()
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }

            // Checked category id goes to pcid.
            run {
                var i = 0
                val len = mFmClassActivity?.mFmFlDto?.cate_list?.size!!
                if (len > 0) {
                    while (true) {
                        if (mFmClassActivity?.mFmFlDto?.cate_list?.get(i)?.isCheck()!!) {
                            maps[pcid] = mFmClassActivity?.mFmFlDto?.cate_list?.get(i)?.id.toString()
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }
        }
        // Sends the request with the filters just collected; page, page_size and type are added
        // inside refData.
        refData()
    }

    /**
     * Sends the current map with page set to intpage and page_size set to 20. type is reset to 1
     * on every call, or to 2 when type_name is "节目", so any earlier value under that key is
     * replaced.
     */
    fun refData() {
        maps[page] = intpage
        maps[page_size] = 20
        maps[type] = 1
        if (type_name.equals("节目")) maps[type] = 2
        // Any exception thrown by getFmList is printed and swallowed, so no error state reaches
        // the observer from here.
        try {
            viewModel.getFmList(maps)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadData(entity: MutableList<Promote_album_list>) {
        // Tags every item before display: data_type 1 when type_name is "专辑", and 2 otherwise,
        // including when type_name is null.
        for (i in 0..entity.size - 1) {
            if (type_name.equals("专辑")) {
                entity.get(i).data_type = 1
            } else {
                entity.get(i).data_type = 2
            }
        }
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        // Page 1 clears old headers, adds the empty-state header if nothing came back, clears the
        // no-more-data flag left by an earlier search, reattaches the adapter and replaces its
        // data. Later pages only append.
        if (intpage == 1) {
            mAlbumRecAdapter.removeAllHeaderView()
            if (entity.isEmpty()) {
                mAlbumRecAdapter.addHeaderView(
                    LayoutInflater.from(
                        activity
                    ).inflate(
                        R.layout.view_status_fm_empty,
                        view?.findViewById<ViewGroup>(
                            R.id.recyclerView
                        ), false))
            }
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .setAdapter(mAlbumRecAdapter)
            mAlbumRecAdapter.setNewData(entity)
        } else {
            mAlbumRecAdapter.addData(entity)
        }
        // A short page means the end of the list. With a page_size of 20, a page of 13 items
        // disables load-more, while a full page of 20 keeps it enabled.
        if (entity.size < viewModel.page_size) view?.findViewById<SmartRefreshLayout>(
            R.id.refreshLayout
        )
            ?.finishLoadMoreWithNoMoreData() else view?.findViewById<SmartRefreshLayout>(
            R.id.refreshLayout
        )?.finishLoadMore()
    }

    /**
     * Builds five horizontal filter rows from the given data: sort (rv_px), city (rc_des_gn),
     * country (rc_des_gw), category (rc_qbfl) and tags (rc_title). Each click checks only the
     * tapped entry, writes its id into maps, resets intpage to 1, redraws, calls refData and
     * notifies the host activity. Returns at once when the view is not created or has no rv_px.
     */
    fun loadTitle(entity: FmFlDto) {
        view?.findViewById<View>(R.id.rv_px) ?: return
        mFmFlDto = entity
        val pxAdater = FmFlTitleAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rv_px)
            .setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        requireView().findViewById<RecyclerView>(R.id.rv_px).setAdapter(pxAdater)
        pxAdater.setNewData(entity.sort_list)
        // Sort click: marks only the tapped entry as checked and stores its id under sort.
        pxAdater.setOnItemClickListener { adapter, view, position ->
            run {
                var i = 0
                val len = entity.sort_list.size
                if (len > 0) {
                    while (true) {
                        // Resetting to page 1 routes the next response through the replace branch
                        // of loadData.
                        intpage = 1
                        entity.sort_list[i].setCheck(i == position)
                        if (i == position) {
                            maps[sort] = entity.sort_list[i].id
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }

            adapter.notifyDataSetChanged()
            refData()
            mFmClassActivity?.notifyDataSetChange()
        }

        //  市级  国级
        val gw_adapter = FmFlTitleAdapter(context)
        val gn_adapter = FmFlTitleAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rc_des_gn)
            .setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        requireView().findViewById<RecyclerView>(R.id.rc_des_gn).setAdapter(gn_adapter)
        gn_adapter.setNewData(entity.city_list)
        // City and country exclude each other. Picking a city stores its id, moves the country
        // selection back to the first entry and sets country_id to 0.
        gn_adapter.setOnItemClickListener { adapter, view, position ->
            run {
                var i = 0
                val len = entity.city_list.size
                if (len > 0) {
                    while (true) {
                        intpage = 1
                        entity.city_list[i].setCheck(i == position)
                        if (i == position) {
                            maps[city_id] = entity.city_list[i].id
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }

            run {
                var i = 0
                val len = entity.country_list.size
                if (len > 0) {
                    while (true) {
                        // Only index 0 stays checked, so the country row shows its first entry as
                        // selected.
                        entity.country_list[i].setCheck(i == 0)
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }
            gw_adapter.notifyDataSetChanged()
            maps[country_id] = 0
            adapter.notifyDataSetChanged()
            refData()
            mFmClassActivity?.notifyDataSetChange()
        }

        //  国外
        requireView().findViewById<RecyclerView>(R.id.rc_des_gw)
            .setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        requireView().findViewById<RecyclerView>(R.id.rc_des_gw).setAdapter(gw_adapter)
        gw_adapter.setNewData(entity.country_list)
        // Mirror of the city handler: picking a country stores its id, moves the city selection
        // back to the first entry and sets city_id to 0.
        gw_adapter.setOnItemClickListener { adapter, view, position ->
            run {
                var i = 0
                val len = entity.country_list.size
                if (len > 0) {
                    while (true) {
                        intpage = 1
                        entity.country_list[i].setCheck(i == position)
                        if (i == position) {
                            maps[country_id] = entity.country_list[i].id
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }

            run {
                var i = 0
                val len = entity.city_list.size
                if (len > 0) {
                    while (true) {
                        // Only index 0 stays checked, so the city row shows its first entry as
                        // selected.
                        entity.city_list[i].setCheck(i == 0)
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }
            maps[city_id] = 0
            gn_adapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
            refData()
            mFmClassActivity?.notifyDataSetChange()
        }

        //  FL分类
        val fl_adapter = FmFlTitleAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rc_qbfl)
            .setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        requireView().findViewById<RecyclerView>(R.id.rc_qbfl).setAdapter(fl_adapter)
        fl_adapter.setNewData(entity.cate_list)
        fl_adapter.setOnItemClickListener { adapter, view, position ->
            run {
                var i = 0
                val len = entity.cate_list.size
                if (len > 0) {
                    while (true) {
                        intpage = 1
                        entity.cate_list[i].setCheck(i == position)
                        if (i == position) {
                            maps[pcid] = entity.cate_list[i].id
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }

            adapter.notifyDataSetChanged()
            refData()
            mFmClassActivity?.notifyDataSetChange()
        }

        //  题材
        val bq_adapter = FmFlTitleTagAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rc_title)
            .setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        requireView().findViewById<RecyclerView>(R.id.rc_title).setAdapter(bq_adapter)
        bq_adapter.setNewData(entity.tags_list)
        bq_adapter.setOnItemClickListener { adapter, view, position ->
            run {
                var i = 0
                val len = entity.tags_list.size
                if (len > 0) {
                    while (true) {
                        intpage = 1
                        entity.tags_list[i].setCheck(i == position)
                        if (i == position) {
                            maps[scid] = entity.tags_list[i].id
                        }
                        val li = i + 1
                        if (i >= len - 1) break

                        // Incrementing counter value
                        i = li
                    }
                }
            }

            adapter.notifyDataSetChanged()
            refData()
            mFmClassActivity?.notifyDataSetChange()
        }
    }

    override fun onClick(v: View?) {
            run {
                // Both filter buttons, the header one and the collapsed-bar one, toggle the host
                // activity's right-side drawer: an open drawer is closed, otherwise it is opened.
                if (v?.id == R.id.tv_sx || v?.id == R.id.tv_sx2) {
                    if (mFmClassActivity?.drawerLayout?.isDrawerOpen(Gravity.RIGHT)!!)
                        mFmClassActivity!!.drawerLayout!!.closeDrawer(Gravity.RIGHT)
                    else
                        mFmClassActivity!!.drawerLayout!!.openDrawer(Gravity.RIGHT)
                }
            }

    }
}
