/*
 * Shows the comment list for one item whose id comes from outside the fragment. passArgument
 * stores the id and asks the view model for comments. initView observes the view model's
 * getCommentList result, and each successful result rebuilds the RecyclerView. refreshData repeats
 * the request with the stored id. Loading and error states are ignored, so a failed request leaves
 * the previous list on screen.
 */
package com.bratetra.course.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.dto.CommentDto
import com.calberel.smy_basemodule.entity.CommentBean
import com.calberel.smy_comlibrary.arch.Resource
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.course.R
import com.bratetra.course.adapter.CommentAdapter
import com.bratetra.course.databinding.CourseFragmentRecomCourseBinding
import com.bratetra.course.viewmodel.CourseFactory
import com.bratetra.course.viewmodel.CourseVIewModel

/**
 * 课程目录---评论列表
 */
class CourseCommentFragment()   : BaseFragmentEx<CourseFragmentRecomCourseBinding, CourseVIewModel>() {
    /**
     * Stays empty until passArgument sets it. While it is empty, initData sends no request, so
     * calls made before the id arrives do nothing.
     */
    var mId = ""
    override fun initData() {
        if (mId != "") {
            viewModel.getCommentList(mId, "7")
        }

    }

    fun refreshData() {
        initData()
    }


    override fun initView() {

        // The observer is tied to the fragment's lifecycle. Every successful emission, including
        // those from refreshData, replaces the shown list, and a SUCCESS with null data is
        // skipped.
        viewModel.getCommentList.observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    val commentDto = it.data
                    if (commentDto != null) {
                        loadComment(commentDto)
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun getBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): CourseFragmentRecomCourseBinding? = CourseFragmentRecomCourseBinding.inflate(layoutInflater)

    override fun getViewModel(): CourseVIewModel {
        return ViewModelProvider(
            this,
            CourseFactory.get(mContext)
        ).get(
            CourseVIewModel::class.java ) }

    //传递id
    fun passArgument(id: String) {
        mId = id
        initData()
    }

    private fun loadComment(collectionBean: CommentDto) {

        XLog.e("loadComment", "" + collectionBean.comment.size) //评论内容
        // An empty list shows the placeholder layout and any other size hides it: size 0 gives
        // VISIBLE, size 3 gives GONE.
        if (collectionBean.comment.size == 0) {
            requireView().findViewById<View>(R.id.empty_comment_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.empty_comment_layout).visibility = View.GONE
        }

        // A new adapter is built for every result instead of reusing the old one, so earlier
        // adapter state is discarded each time.
        val commentAdapter: BaseQuickAdapter<CommentBean, BaseViewHolder> = CommentAdapter(
            7,
            activity,
            requireView().findViewById(R.id.recyclerview)
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = commentAdapter
        commentAdapter.setNewData(collectionBean.comment)
    }


}
