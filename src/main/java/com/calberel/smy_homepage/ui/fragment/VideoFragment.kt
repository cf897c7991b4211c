/*
 * Builds the video tab from the shared media layout. One 专题 chip on the entry row opens the topics
 * screen, and the list below shows the videos the video view model posts to its getVideoList
 * LiveData. A tap on a row opens that video by its id. load asks for page 1 of 20 once the
 * observer is in place, and onRefresh keeps the pulled layout so the observer can stop its
 * spinner. The addEntry helper at the end is also used by the FM page.
 */
package com.calberel.smy_homepage.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bratetra.basecomponet.common.view.widget.adapter.VideoRecommAdapter
import com.bratetra.video.viewmodel.VideoFactory
import com.bratetra.video.viewmodel.VideoVIewModel
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_homepage.R

/**
 * The home tab's 视频 page: the topics entry, then the videos; a tap opens the video.
 */
class VideoFragment : Fragment() {
    /**
     * Null until onViewCreated; while it is null, onRefresh stops the spinner at once.
     */
    private var viewModel: VideoVIewModel? = null
    private var refreshing: SwipeRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment_media, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addEntry(view.findViewById(R.id.ll_entries), "专题") {
            AppRouter.getInstance().build("/video/path/VideoTopicActivity").withInt("from", -1).navigation(activity)
        }
        val adapter = VideoRecommAdapter()
        view.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            AppRouter.getInstance().build("/video/path/VideoDetailActivity")
                .withString("id", adapter.data[position].id).navigation(activity)
        }
        viewModel = ViewModelProvider(this, VideoFactory.get(requireContext())).get(VideoVIewModel::class.java)
        viewModel?.getVideoList?.observe(viewLifecycleOwner) {
            // Success and failure both end the spinner; only LOADING keeps it running.
            if (it.status != Resource.Status.LOADING) {
                refreshing?.isRefreshing = false
            }
            if (it.status == Resource.Status.SUCCESS) {
                // A failed reply leaves the videos already shown in place.
                adapter.setNewData(it.data?.items)
            }
        }
        load()
    }

    private fun load() {
        viewModel?.getVideoList(hashMapOf<String, Any>("page" to 1, "page_size" to 20))
    }

    fun onRefresh(refreshLayout: SwipeRefreshLayout?) {
        refreshing = refreshLayout
        if (viewModel == null) {
            refreshLayout?.isRefreshing = false
        } else {
            load()
        }
    }
}

/** A labelled entry button on a tab page's entry row. */
internal fun Fragment.addEntry(row: LinearLayout, label: String, open: () -> Unit) {
    // Inflating against row gives the chip the row's layout params, while attachToRoot false
    // leaves the adding to the next steps. The item_chip root has to be a TextView or the cast
    // fails.
    val entry = LayoutInflater.from(row.context).inflate(R.layout.item_chip, row, false) as TextView
    entry.text = label
    // open runs on each tap, so the route is built and navigated at tap time with the fragment's
    // activity as it is then.
    entry.setOnClickListener { open() }
    // Each call appends one chip, so chips appear in the order of the calls.
    row.addView(entry)
}
