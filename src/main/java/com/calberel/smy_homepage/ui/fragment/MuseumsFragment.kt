/*
 * Inflates the shared tab layout and loads no data of its own.
 */
package com.calberel.smy_homepage.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calberel.smy_homepage.R

/**
 * The home tab's 文博 page.
 */
class MuseumsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment_tab, container, false)
    }

    /**
     * Called on a pull of the home tab; with nothing to reload, it ends the refresh it was handed
     * at once.
     */
    fun onRefresh(refreshLayout: SwipeRefreshLayout?) {
        refreshLayout?.isRefreshing = false
    }
}
