/*
 * Shows a course introduction, stored as URL-encoded HTML, in a WebView, followed by one tappable
 * card per lecturer. passArgument2 may run before or after the view exists. It always stores the
 * HTML in introWeb and draws it at once if the WebView is present; otherwise onViewCreated draws
 * it later. Lecturer cards are built only when the view already exists, and otherwise that list is
 * dropped. Tapping a card routes to the teacher home page with the lecturer's uid.
 */
package com.bratetra.course.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_comlibrary.utils.SizeUtils
import com.bratetra.basecomponet.common.bean.GuiderInfoBean
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.course.R
import com.bratetra.course.databinding.CourseFragmentCourseIntroBinding
import com.bratetra.course.viewmodel.CourseFactory
import com.bratetra.course.viewmodel.CourseVIewModel
import java.net.URLDecoder

/**
 * 课程目录---课程介绍
 */
class CourseIntroFragment : BaseFragmentEx<CourseFragmentCourseIntroBinding, CourseVIewModel>() {
    /**
     * URL-encoded HTML. Null or an empty string means loadWebString loads nothing.
     */
    var introWeb: String? = null

    var author_id = "";


    override fun initView() {

    }

    /**
     * Covers the case where passArgument2 ran before the view existed and could only store
     * introWeb.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadWebString()
    }


    override fun getBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): CourseFragmentCourseIntroBinding? = CourseFragmentCourseIntroBinding.inflate(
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

    fun initAuthorUI(author: GuiderInfoBean) {
        // The card is inflated against ll_authors with attachToRoot false, so it gets that
        // container's layout params but is added explicitly at the end of the method.
        val authorView = layoutInflater.inflate(
            R.layout.author_layout,
            requireView().findViewById(
                R.id.ll_authors
            ),
            false
        )
        //头像
        GlideWrapper.loadRounddedCornersImage(
            author.avatar_url,
            authorView.findViewById(R.id.iv_avatar),
            SizeUtils.dp2px(3f)
        )

        authorView.findViewById<TextView>(R.id.tv_author_name).text =
            author.nickname    //姓名

        authorView.findViewById<TextView>(R.id.tv_author_desc).text = author.guider_slogan
        authorView.setOnClickListener { //讲师详情


            // The lecturer's uid is passed under the key "id" to the teacher home page route.
            AppRouter.getInstance().build("/course/path/TeacherHomePageActivity")
                .withString("id", author.uid)
                .navigation(activity)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_authors).addView(authorView)
    }

    /**
     * @param webString   URL编码的网页简介
     * @param authorsList 讲师信息
     */
    fun passArgument2(
        webString: String,
        authorsList: List<GuiderInfoBean>?,
    ) {

        this.introWeb = webString


        // A found WebView means the view exists, so the HTML is drawn now instead of waiting for
        // onViewCreated.
        if (view?.findViewById<View>(R.id.web_view) != null) {
            loadWebString()
        }
        // Without a view, the lecturer list cannot be shown and is discarded, while introWeb stays
        // stored for onViewCreated.
        if (view == null) {
            return
        }
        // Old cards are removed first, so a repeated call replaces the lecturers instead of
        // appending duplicates. A null or empty list leaves the container empty.
        requireView().findViewById<LinearLayout>(R.id.ll_authors).removeAllViews()
        if (authorsList != null && authorsList.size > 0) {
            for (i in authorsList.indices) {
                initAuthorUI(authorsList[i])
            }
        }
    }


    /**
     * 加载web简介
     */
    private fun loadWebString() {
        if (introWeb != null && introWeb != "") {
            try {
                //解码URL
                val decode = URLDecoder.decode(introWeb, "UTF-8")
                XLog.i("ycc", "gaowlgwwal==$decode")
                // Form data, history and cache are cleared before the new load, so Back in the
                // WebView does not return to earlier content and cached resources are fetched
                // again.
                requireView().findViewById<WebView>(R.id.web_view).clearFormData()
                requireView().findViewById<WebView>(R.id.web_view).clearHistory()
                requireView().findViewById<WebView>(R.id.web_view).clearCache(true)
                // The decoded HTML is passed as-is with UTF-8 as its encoding.
                requireView().findViewById<WebView>(R.id.web_view)
                    .loadDataWithBaseURL(null, decode, "text/html", "UTF-8", null)
            } catch (e: Exception) {
                // Any failure in decoding or in reaching the views is only logged, and the WebView
                // keeps whatever it showed before.
                XLog.e("ycc", "loadWebString failed: $e")
            }
        }
    }
}
