/*
 * Lists recommended courses and opens the tapped one in CoursePlayActivity. Each call to
 * passArgument installs a new adapter with the given list. Tapping a row finishes the current
 * activity and starts CoursePlayActivity with that course's id, so the screen is replaced instead
 * of stacked on top.
 */
package com.bratetra.course.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.bratetra.basecomponet.common.bean.HotCourseBean
import com.bratetra.course.R
import com.bratetra.course.adapter.NewCourseAdapter
import com.bratetra.course.databinding.CourseFragmentRecomCourseBinding
import com.bratetra.course.ui.activity.CoursePlayActivity
import com.bratetra.course.viewmodel.CourseFactory
import com.bratetra.course.viewmodel.CourseVIewModel

/**
 * 课程目录----推荐课程
 */
class CourseRecommendFragment : BaseFragmentEx<CourseFragmentRecomCourseBinding, CourseVIewModel>() {

    override fun initView() {

    }


    override fun getBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): CourseFragmentRecomCourseBinding? = CourseFragmentRecomCourseBinding.inflate(
        layoutInflater
    )

    override fun getViewModel(): CourseVIewModel {
        return ViewModelProvider(
            this,
            CourseFactory.get(mContext)
        ).get(
            CourseVIewModel::class.java
        )
    }

    fun passArgument(newCourseBeans: List<HotCourseBean>) {
        val adapter: BaseQuickAdapter<HotCourseBean, BaseViewHolder>  = NewCourseAdapter(activity, 0)
        requireView().findViewById<RecyclerView>(
            R.id.recyclerview
        ).adapter = adapter
        adapter.setNewData(newCourseBeans)
        // position indexes newCourseBeans, the list passed to this call, so it relies on the
        // adapter data and that list staying in the same order.
        adapter.setOnItemClickListener { adapter, view, position ->
            val newCourseBean: HotCourseBean = newCourseBeans[position]

            val intent = Intent(activity, CoursePlayActivity::class.java)
            intent.putExtra("id", newCourseBean.id)
            // finish only marks the activity to close, so startActivity on the next line still
            // runs. Pressing Back from the new screen does not return to this one.
            activity?.finish()
            activity?.startActivity(intent)//跳到同一个界面
        }
    }
}
