/*
 * Builds the FM tab from the shared media layout. Two chips on the entry row open FM screens
 * through AppRouter, each with its own "type" extra. The album list below shows what the FM view
 * model posts to its getFmList LiveData. onViewCreated wires the adapter and the observer before
 * it calls load, so the first reply already has a list to fill. onRefresh is called from the home
 * tab's pull and keeps the pulled layout, so the observer can end that spinner when a non-loading
 * reply comes in.
 */
package com.calberel.smy_homepage.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bratetra.fmmodule.adapter.AlbumRecAdapter
import com.bratetra.fmmodule.viewmodel.FmFactory
import com.bratetra.fmmodule.viewmodel.FmVIewModel
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_homepage.R

/**
 * The home tab's FM page: the entries to the FM classes and the culture lists, then the albums; a
 * tap opens the album.
 */
class FmFragment : Fragment() {
    /**
     * Null until onViewCreated runs; onRefresh reads null as the page not yet being able to load.
     */
    private var viewModel: FmVIewModel? = null
    /**
     * Stays null until the first pull, so the first automatic load ends no spinner.
     */
    private var refreshing: SwipeRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment_media, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addEntry(view.findViewById(R.id.ll_entries), "分类") {
            AppRouter.getInstance().build("/fm/path/FmClassActivity").withInt("type", 0).navigation(activity)
        }
        addEntry(view.findViewById(R.id.ll_entries), "文化锦囊") {
            AppRouter.getInstance().build("/fm/path/FMWHJDActivity").withInt("type", 1).navigation(activity)
        }
        val adapter = AlbumRecAdapter()
        view.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // position indexes adapter.data, the list last handed to setNewData, so a tap opens the
        // album shown in that row.
        adapter.setOnItemClickListener { _, _, position ->
            AppRouter.getInstance().build("/fm/path/AlbumDetailsActivity")
                .withInt("id", adapter.data[position].id).navigation(activity)
        }
        viewModel = ViewModelProvider(this, FmFactory.get(requireContext())).get(FmVIewModel::class.java)
        viewModel?.getFmList?.observe(viewLifecycleOwner) {
            // SUCCESS or any other non-LOADING status ends the spinner, so a failed request does
            // not leave it turning.
            if (it.status != Resource.Status.LOADING) {
                refreshing?.isRefreshing = false
            }
            if (it.status == Resource.Status.SUCCESS) {
                adapter.setNewData(it.data?.items)
            }
        }
        load()
    }

    private fun load() {
        // Each call asks for page 1 of 20 items with type 1, so a refresh replaces the list rather
        // than adding a page.
        viewModel?.getFmList(hashMapOf<String, Any>("type" to 1, "page" to 1, "page_size" to 20))
    }

    fun onRefresh(refreshLayout: SwipeRefreshLayout?) {
        refreshing = refreshLayout
        // With no view model yet there is nothing to load, so the spinner is stopped at once.
        if (viewModel == null) {
            refreshLayout?.isRefreshing = false
        } else {
            load()
        }
    }
}
