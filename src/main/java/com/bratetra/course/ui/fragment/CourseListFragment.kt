/*
 * Shows a course's chapters in a RecyclerView that does not scroll by itself, and keeps one
 * chapter marked as selected. passArgument supplies the course list and a screen flag, creating a
 * new adapter each time, and forwards chapter taps to the hosting CoursePlayActivity. Selection
 * changes arrive as ChapterSelectEvent on the main thread through EventBus, which isEventBusOn
 * turns on. The handler sets the selected flags inside courseBeans and redraws the adapter.
 */
package com.bratetra.course.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.bratetra.basecomponet.broccoli.util.LogUtil
import com.bratetra.basecomponet.common.bean.CourseBean
import com.bratetra.basecomponet.common.eventbean.ChapterSelectEvent
import com.bratetra.course.R
import com.bratetra.course.adapter.CourseListAdapter
import com.bratetra.course.databinding.CourseFragmentCourseListBinding
import com.bratetra.course.ui.activity.CoursePlayActivity
import com.bratetra.course.viewmodel.CourseFactory
import com.bratetra.course.viewmodel.CourseVIewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseListFragment :
    BaseFragmentEx<CourseFragmentCourseListBinding, CourseVIewModel>() {
    /**
     * Holds the list last passed in. The event handler changes the chapter selection flags inside
     * it.
     */
    private var courseBeans = ArrayList<CourseBean>()

    var adapter: CourseListAdapter = CourseListAdapter(activity, false)


    override fun initView() {
        //列表自身不竖向滚动
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rec)
            .layoutManager = layoutManager

    }


    override fun getBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): CourseFragmentCourseListBinding? = CourseFragmentCourseListBinding.inflate(
        layoutInflater
    )

    override fun getViewModel(): CourseVIewModel {
        return ViewModelProvider(
            this,
            CourseFactory.get(mContext)
        ) .get(CourseVIewModel::class.java)
    }

    fun passArgument(courseBeans:  ArrayList<CourseBean>, mscreen: Boolean) {
        this.courseBeans = courseBeans
        // A new adapter is created on each call so that the mscreen flag, which is given at
        // construction, takes effect. This is also why the chapter click listener is set again
        // below.
        adapter = CourseListAdapter(activity, mscreen)
        requireView().findViewById<RecyclerView>(R.id.rec).adapter =
            adapter
        adapter.setNewData(courseBeans)
        // The cast throws if the host is not CoursePlayActivity. That exception is caught and
        // printed, so the tap then does nothing.
        adapter.setOnChapterClickListener { id ->
            //点击列表   &&   选择
            try {
                (activity as CoursePlayActivity).onChapterClick(id)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        for (courseBean in courseBeans) {
            LogUtil.logI("目录列表TitleName:::" + courseBean.title)
        }
    }


    //改变选中状态
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventBean: ChapterSelectEvent) {
       // Every chapter in every course is checked. Only those whose audio_id equals the event id
       // become selected: chapters a1, a2, a3 with event id a2 end as false, true, false.
       for (i in courseBeans) {
           for (j in i.chapter) {
               if (j.audio_id.equals(eventBean.id)) {
                   j.selected = true
               } else {
                   j.selected = false
               }
           }
        }
        // A full redraw is used because a changed row may sit under any course in the list.
        adapter.notifyDataSetChanged()
    }

    override fun isEventBusOn(): Boolean {
        return true
    }


}
