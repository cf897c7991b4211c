/*
 * Builds its page in code: a vertical LinearLayout holding only the view of an AIHeader, which
 * gets a RecyclerView and the home view model. Once the view exists, onViewCreated creates an
 * AiManager, registers a museum-list callback that passes the first item to the header, and calls
 * load. A pull goes through onRefresh, which keeps the layout so that callback can end the
 * spinner.
 */
package com.calberel.smy_homepage.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bratetra.aimodule.presenter.AiManager
import com.calberel.smy_homepage.adapter.header.narration.AIHeader
import com.calberel.smy_homepage.viewmodel.HomeFactory
import com.calberel.smy_homepage.viewmodel.HomeVIewModel

/**
 * The home tab's 讲解 page: the AI recognition header (the first venue that takes exhibit codes,
 * opening the AI screen).
 */
class NarrationFragment : Fragment() {
    private var aiHeader: AIHeader? = null
    private var aiManager: AiManager? = null
    private var refreshing: SwipeRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val page = LinearLayout(requireContext())
        page.orientation = LinearLayout.VERTICAL
        // Scoped to this fragment and built by HomeFactory, which gives each HomeVIewModel the
        // shared HomeRepository.
        val viewModel = ViewModelProvider(this, HomeFactory.get(requireContext())).get(HomeVIewModel::class.java)
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        // The list is given to the header only; page holds just the header's view.
        val header = AIHeader(requireActivity(), list, viewModel)
        page.addView(header.getView())
        aiHeader = header
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        aiManager = AiManager(requireActivity())
        // The callback runs for every reply, so the spinner stops even when the reply has no
        // items.
        aiManager?.setiGetMuseumList { result, _ ->
            refreshing?.isRefreshing = false
            val first = result?.result?.items?.firstOrNull()
            // isAdded skips a reply that arrives after the fragment has left its activity; an
            // empty or null list leaves the header showing what it had.
            if (first != null && isAdded) {
                aiHeader?.setData(first)
            }
        }
        load()
    }

    private fun load() {
        // Passes an empty first argument and "ocr-code"; a refresh repeats exactly this request.
        aiManager?.getMuseumList("", "ocr-code")
    }

    fun onRefresh(refreshLayout: SwipeRefreshLayout?) {
        refreshing = refreshLayout
        // aiManager is created in onViewCreated, so a pull before then ends at once.
        if (aiManager == null) {
            refreshLayout?.isRefreshing = false
        } else {
            load()
        }
    }
}
