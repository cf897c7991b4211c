/*
 * Fills the shared media layout's list with courses from the course view model, observing its
 * getCourseList LiveData for the life of the view. A tap routes to the course player with the
 * row's id as a string extra. The adapter and observer are set before load, so the first reply has
 * somewhere to go. onRefresh keeps the pulled layout so the observer can end its spinner.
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
import com.bratetra.course.adapter.NewCourseAdapter
import com.bratetra.course.viewmodel.CourseFactory
import com.bratetra.course.viewmodel.CourseVIewModel
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_homepage.R

/**
 * The home tab's 学堂 page: the courses; a tap opens the course.
 */
class SchoolFragment : Fragment() {
    /**
     * Null until onViewCreated; onRefresh treats null as not yet able to load.
     */
    private var viewModel: CourseVIewModel? = null
    private var refreshing: SwipeRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment_media, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = NewCourseAdapter(requireActivity(), 0)
        view.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // position indexes adapter.data, the list from the last SUCCESS reply.
        adapter.setOnItemClickListener { _, _, position ->
            AppRouter.getInstance().build("/course/path/CoursePlayActivity")
                .withString("id", adapter.data[position].id).navigation(activity)
        }
        viewModel = ViewModelProvider(this, CourseFactory.get(requireContext())).get(CourseVIewModel::class.java)
        viewModel?.getCourseList?.observe(viewLifecycleOwner) {
            // Any status but LOADING ends the spinner, so failures stop it too.
            if (it.status != Resource.Status.LOADING) {
                refreshing?.isRefreshing = false
            }
            if (it.status == Resource.Status.SUCCESS) {
                // Only a SUCCESS reply replaces the list; a failed refresh keeps the courses
                // already shown.
                adapter.setNewData(it.data?.items)
            }
        }
        load()
    }

    private fun load() {
        // Each call asks for page 1 of 20, so a refresh reloads the first page instead of adding
        // more.
        viewModel?.getCourseList(hashMapOf<String, Any>("page" to 1, "page_size" to 20))
    }

    fun onRefresh(refreshLayout: SwipeRefreshLayout?) {
        refreshing = refreshLayout
        // Before onViewCreated there is no view model, so the pull ends right away.
        if (viewModel == null) {
            refreshLayout?.isRefreshing = false
        } else {
            load()
        }
    }
}
