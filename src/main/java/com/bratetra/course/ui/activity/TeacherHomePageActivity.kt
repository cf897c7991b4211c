/*
 * Shows a profile page for one person, identified by the id read in initParam, that either offers
 * courses (role 1) or gives narrations (role 2). initData registers an observer on the ViewModel's
 * getTeacherDetail result and then asks for follow data and for the detail itself, so id must
 * already be set. On a successful response the observer fills the header views, sets role and
 * COLLECT_TYPE, builds the list through initCourse, keeps the share data, and calls refData.
 * refData syncs the follow button with the ViewModel's follow maps, and the follow click in
 * initView changes those maps locally. The share icon and the ShareJJYEvent handler use
 * shareInfoAll and items_share, which are empty until a detail response has arrived.
 */
package com.bratetra.course.ui.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.common.Constants
import com.calberel.smy_basemodule.entity.MyDataEntity
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.mydata.MyDataType
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.common.base.MyUtils
import com.bratetra.basecomponet.common.bean.GuiderBean
import com.bratetra.basecomponet.common.bean.GuiderInfoBean
import com.bratetra.basecomponet.common.bean.HotCourseBean
import com.bratetra.basecomponet.common.bean.ShareInfoAll
import com.bratetra.basecomponet.common.config.APIURL
import com.bratetra.basecomponet.common.eventbean.ShareJJYEvent
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.umeng.ShareDialog
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.bratetra.course.R
import com.bratetra.course.adapter.GuideCourseAdapter
import com.bratetra.course.adapter.TeacherCourseAdapter2
import com.bratetra.course.databinding.CourseActivityTeacherHomepageBinding
import com.bratetra.course.ui.fragment.JJYDialogFragment
import com.bratetra.course.viewmodel.CourseFactory
import com.bratetra.course.viewmodel.CourseVIewModel

import kotlinx.android.synthetic.main.course_activity_teacher_homepage.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/course/path/TeacherHomePageActivity")
class TeacherHomePageActivity : BaseActivityEx<CourseActivityTeacherHomepageBinding, CourseVIewModel>() {
    var isGuide = false
    /**
     * Null until a successful detail response arrives; share() does nothing while it is null.
     */
    var shareInfoAll: ShareInfoAll? = null
    /**
     * Detail id from the intent; it is used for the detail request, for add and cancel favorite,
     * and as the key into both follow maps.
     */
    var id = ""
    /**
     * Follow state: 1 means not followed, so the next click adds a favorite; 2 means followed, so
     * the next click cancels. refData sets it again from the follow maps.
     */
    var imgScSta = 1
    /**
     * Stays -1 until the role is known, and the follow click is ignored while it is -1; it becomes
     * 23 for role 1 and 16 for role 2.
     */
    var COLLECT_TYPE = -1
    /**
     * Stays -1 until the detail loads; 1 or 2 then picks the follow map, the click routing and the
     * share dialog type.
     */
    var role = -1
    /**
     * One entry per list_info item of a role-2 detail, rebuilt on each such response; the
     * ShareJJYEvent handler reads it.
     */
    var items_share: ArrayList<GuiderBean> = ArrayList()
    private val getTotal = "0"

    override fun initParam() {
        // If the intent is absent, id keeps its "" default.
        if (intent != null) {
            isGuide = intent.getBooleanExtra("isGuide", false)
            id = intent.getStringExtra("id")
        }
    }

    override fun initData() {
        // Only the SUCCESS status is handled; any other status leaves the page as it was.
        viewModel.getTeacherDetail.observe(this, { resource: Resource<GuiderInfoBean?>? ->
            if (resource!!.status == Resource.Status.SUCCESS) {
                if (resource != null && resource.data != null && resource.data!!.nickname != null) {
                    tv_name.text = resource.data!!.nickname
                }
                if (resource != null && resource.data != null && resource.data!!.listen_cnt != null) {
                    tv_listener_num.text = resource.data!!.listen_cnt
                }
                if (resource != null && resource.data != null && resource.data!!.fans_num != null) {
                    tv_fan_num.text = resource.data!!.fans_num
                }
                if (resource != null && resource.data != null && resource.data!!.guider_slogan != null) {
                    // An empty slogan leaves the slogan view's visibility as it is; only non-empty
                    // text makes it visible.
                    if (resource.data!!.guider_slogan.length > 0) {
                        tv_slogan.visibility = View.VISIBLE
                    }
                    tv_slogan.text = resource.data!!.guider_slogan
                }
                if (resource != null && resource.data != null && resource.data!!.avatar_url != null) {
                    // The same avatar url is shown rounded in iv_avatar and also fetched as a
                    // bitmap by loadBg.
                    GlideWrapper.loadRoundImage(resource.data!!.avatar_url, iv_avatar)
                    loadBg(resource.data!!.avatar_url)
                }
                if (resource != null && resource.data != null && resource.data!!.guider_tips != null) {
                    tv_desc.text = resource.data!!.guider_tips
                }
                if (resource != null && resource.data != null && resource.data!!.img_url != null) {
                    GlideWrapper.loadImage(resource.data!!.img_url, iv_bg)
                }
                // Role 1: course_info already holds HotCourseBean items, so it goes straight to
                // initCourse with from = 1, which selects TeacherCourseAdapter2.
                if (resource!!.data != null && resource.data?.role == 1) { //导览员
                    role = 1
                    COLLECT_TYPE = 23
                    if (resource != null && resource.data != null && resource.data!!.course_info != null) {
                        initCourse(resource.data!!.course_info, 1)
                    }
                    // For example, total_num 5 gives "（共5个课程）".
                    tv_course_num.text = "（共" + resource.data?.total_num + "个课程）"
                } else if (resource.data != null && resource.data?.role == 2) { //讲解员
                    role = 2
                    COLLECT_TYPE = 16
                    if (resource != null && resource.data != null && resource.data!!.list_info != null) {
                        val courseBeans: MutableList<HotCourseBean> = ArrayList()
                        for (itemsBean in resource.data!!.list_info) {
                            val courseBean = HotCourseBean()
                            courseBean.id = itemsBean.scenic_id.toString()
                            courseBean.vertical_img = itemsBean.intro_pic_id
                            courseBean.title = itemsBean.name
                            courseBean.map_type = itemsBean.map_type
                            courseBean.is_museum_online = itemsBean.is_museum_online
                            courseBean.short_brief = itemsBean.scenic_name
                            courseBeans.add(courseBean)
                        }
                        initCourse(courseBeans, 2)
                        // Cleared before it is refilled, so a repeated response does not add
                        // duplicate share entries.
                        items_share.clear()
                        for (itemsBean in resource.data!!.list_info) {
                            val shareBean = GuiderBean()
                            shareBean.share_card_url = itemsBean.share_card_url
                            shareBean.listen_cnt = itemsBean.listen_cnt
                            shareBean.name = itemsBean.name
                            shareBean.id = itemsBean.scenic_id
                            items_share.add(shareBean)
                        }
                    }
                    tv_course_num.text = "（共" + resource.data?.total_num + "个讲解）"
                    tvText3.text = "TA的讲解"
                }
                // Replaced on every successful response; it becomes null when the response carries
                // no data.
                shareInfoAll = if (resource != null) {
                    resource.data?.share_info
                } else {
                    null
                }
                // Runs after role is set so that it reads the right follow map; if role is neither
                // 1 nor 2, refData changes nothing.
                refData()
            }
        })
        viewModel.getMyData(MyDataType.course_follow, MyDataType.guider_follow)
        // Uses the id from initParam, so initParam must have run before this call.
        viewModel.getTeacherDetail(id)
    }

    fun loadBg(img_url: String) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The loaded bitmap is currently not used
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        GlideWrapper.getGlide().asBitmap().load(img_url).into(target)
    }

    override fun initView() {
        openImmersionBarTitleBar(toolbar, true)
        iv_share.setOnClickListener { share() }
        // The steps run in order: login check, then the COLLECT_TYPE guard, then the server
        // request, then a local map update. The local update lets the button change without
        // waiting for the request. For example, with imgScSta 1 and role 2, addFavorite runs,
        // imgScSta becomes 2, an entry keyed by id goes into map_follow_guider, and refData then
        // reads that entry and shows the followed state.
        ll_follow.setOnClickListener { view: View? ->
            if (!SmuserManager.isLogin()) {
                AppRouter.getInstance().build("/User/path/LoginNewActivity")
                        .navigation(mContext)
                return@setOnClickListener
            }
            if (COLLECT_TYPE == -1) {
                return@setOnClickListener
            }
            if (imgScSta == 1) {
                viewModel.addFavorite(id, COLLECT_TYPE)
            } else {
                viewModel.cancelFavorite(id, COLLECT_TYPE)
            }
            if (imgScSta == 1) {
                imgScSta = 2
                if (role == 1) {
                    // The entry pairs the stored user's uid with this id; role 2 below also stores
                    // a CourseFollow, but in the other map.
                    val courseFollow = MyDataEntity.CourseFollow(SharedPreference.getUserInfo().uid, id)
                    viewModel.map_follow[id] = courseFollow
                } else if (role == 2) {
                    val guiderFollow = MyDataEntity.CourseFollow(SharedPreference.getUserInfo().uid, id)
                    viewModel.map_follow_guider[id] = guiderFollow
                }
            } else {
                imgScSta = 1
                if (role == 1) {
                    viewModel.map_follow.remove(id)
                } else if (role == 2) {
                    viewModel.map_follow_guider.remove(id)
                }
            }
            refData()
        }
        // The toolbar becomes opaque once the scroll offset y reaches 269dp in pixels, which is
        // 807px at density 3; above that offset it is transparent.
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(nestedScrollView: NestedScrollView, x: Int, y: Int, i2: Int, i3: Int) {
                if (y >= MyUtils.dp2px(this@TeacherHomePageActivity, 269f)) {
                    toolbar.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                } else {
                    toolbar.setBackgroundColor(resources.getColor(R.color.transparent))
                }
            }
        })
    }

    /**
     * The text, color, icon and imgScSta all come from whether the role's follow map holds an
     * entry for id. If role is neither 1 nor 2, nothing is changed, so imgScSta keeps its earlier
     * value.
     */
    fun refData() {
        if (role == 1) {
            if (viewModel.getMap_follow(id) != null) {
                tv_follow.text = "已关注"
                tv_follow.setTextColor(resources.getColor(R.color.color_99))
                iv_icon_follow.setImageResource(R.mipmap.icon_followed)
                imgScSta = 2
            } else {
                tv_follow.text = "关注"
                tv_follow.setTextColor(resources.getColor(R.color.colorPrimary))
                iv_icon_follow.setImageResource(R.mipmap.icon_follow_plus)
                imgScSta = 1
            }
        } else if (role == 2) {
            if (viewModel.getMap_follow_Guider(id) != null) {
                tv_follow.text = "已关注"
                tv_follow.setTextColor(resources.getColor(R.color.color_99))
                iv_icon_follow.setImageResource(R.mipmap.icon_followed)
                imgScSta = 2
            } else {
                tv_follow.text = "关注"
                tv_follow.setTextColor(resources.getColor(R.color.colorPrimary))
                iv_icon_follow.setImageResource(R.mipmap.icon_follow_plus)
                imgScSta = 1
            }
        }
    }

    override fun getBinding(): CourseActivityTeacherHomepageBinding {
        return CourseActivityTeacherHomepageBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): CourseVIewModel {
        return ViewModelProvider(this, CourseFactory.get(mContext))
            .get<CourseVIewModel>(
                CourseVIewModel::class.java
            )
    }

    override fun initVariableId(): Int {
        return 0
    }

    /**
     * from == 1 uses TeacherCourseAdapter2 and any other value uses GuideCourseAdapter. Both click
     * listeners index the captured courseBeans list by position, and they read the role field at
     * click time, not when the list is built.
     */
    fun initCourse(courseBeans: List<HotCourseBean>, from: Int) {
        if (from == 1) {
            val verticalCourseAdapter = TeacherCourseAdapter2(this, 0)
            rec.setAdapter(verticalCourseAdapter)
            verticalCourseAdapter.setNewData(courseBeans)
            verticalCourseAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                if (role == 1) {
                    val courseBean = courseBeans[position]
                    // A course with is_certification 1 opens only when Constants.isCertification
                    // is true; otherwise a toast is shown and the tour_auth_url page opens. In
                    // both paths to CoursePlayActivity, isGuide is true only when type is 2.
                    if (courseBean.is_certification == 1) {
                        if (Constants.isCertification) {
                            AppRouter.getInstance().build("/course/path/CoursePlayActivity")
                                    .withString("id", courseBean.id)
                                    .withBoolean("isGuide", if (courseBean.type == 2) true else false)
                                    .navigation()
                        } else {
                            ToastUtils.showShort("完成导游认证，解锁导游专属课程")
                            WebActivity.open(mContext as Activity, "", H5URLMMKV.get().tour_auth_url, 0)
                        }
                    } else {
                        AppRouter.getInstance().build("/course/path/CoursePlayActivity")
                                .withString("id", courseBean.id)
                                .withBoolean("isGuide", if (courseBean.type == 2) true else false)
                                .navigation()
                    }
                } else if (role == 2) {
                    val courseBean = courseBeans[position]
                    // The order of checks matters: is_museum_online "1" opens the museum detail
                    // even when map_type is 1 or 2. Otherwise map_type 1 or 2 opens the scenic
                    // detail, and any other map_type opens ListGuideActivity.
                    if (courseBean.is_museum_online != null && courseBean.is_museum_online == "1") {
                        AppRouter.getInstance().build("/narration/path/MuseumDetailActivity")
                                .withString("id", courseBean.id)
                                .navigation(this)
                    } else if (courseBean.map_type == 1 || courseBean.map_type == 2) {
                        AppRouter.getInstance().build("/narration/path/ScenicDetailActivity")
                                .withString("id", courseBean.id)
                                .navigation(this)
                    } else {
                        AppRouter.getInstance().build("/narration/path/ListGuideActivity")
                                .withString("id", courseBean.id)
                                .navigation(this)
                    }
                }
            }
        } else {
            val adapter2 = GuideCourseAdapter(this, 0)
            rec.setAdapter(adapter2)
            adapter2.setNewData(courseBeans)
            // Here a role-1 click opens CoursePlayActivity with the id only, with no certification
            // check and no isGuide extra. The role-2 routing is the same as in the other adapter's
            // listener.
            adapter2.setOnItemClickListener { a, v, position ->
                if (role == 1) {
                    val bean = courseBeans[position]
                    AppRouter.getInstance().build("/course/path/CoursePlayActivity")
                            .withString("id", bean.id)
                            .navigation(this)
                } else if (role == 2) {
                    val bean = courseBeans[position]
                    if (bean.is_museum_online != null && bean.is_museum_online == "1") {
                        AppRouter.getInstance().build("/narration/path/MuseumDetailActivity")
                                .withString("id", bean.id)
                                .navigation(this)
                    } else if (bean.map_type == 1 || bean.map_type == 2) {
                        AppRouter.getInstance().build("/narration/path/ScenicDetailActivity")
                                .withString("id", bean.id)
                                .navigation(this)
                    } else {
                        AppRouter.getInstance().build("/narration/path/ListGuideActivity")
                                .withString("id", bean.id)
                                .navigation(this)
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a detail response has set shareInfoAll. Role 2 passes 311 with empty
     * texts; any other role, including -1, passes 301 with the course share title.
     */
    private fun share() {
        if (shareInfoAll == null) {
            return
        }
        if (role == 2) {
            val shareDialog = ShareDialog(this, 311, "", "", "", "")
            shareDialog.shareInfoAll = shareInfoAll
            shareDialog.show()
        } else {
            val shareDialog = ShareDialog(this, 301, getString(R.string.course_share_title), "", "", "")
            shareDialog.shareInfoAll = shareInfoAll
            shareDialog.show()
        }
    }

    override fun isEventBusOn(): Boolean {
        return true
    }

    /**
     * Created on the first event that finds two or more share items, then reused for later events.
     */
    private var fullSheetDialogFragment: JJYDialogFragment? = null

    /**
     * The event's contents are not read; only the size of items_share decides what happens. With 0
     * items a toast is shown. With 1 item its card url opens directly, and APIURL.host is put in
     * front when the url lacks "http", so "/card/9" becomes host + "/card/9". With 2 or more items
     * the dialog gets the list and its count as a string, such as "3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEventMainThread(event: ShareJJYEvent?) {
        if (items_share.size == 0) {
            ToastUtil.showLongToast("该讲解员暂无讲解...")
            return
        }
        if (items_share.size == 1) {
            val url = if (items_share.get(0).getShare_card_url().contains("http")) {
                items_share.get(0).getShare_card_url()
            } else {
                APIURL.host + items_share.get(0).getShare_card_url()
            }
            WebActivity.open(this@TeacherHomePageActivity, "", url, WebActivity.OPENTYPE_BOWEN)
            return
        }
        if (fullSheetDialogFragment == null) {
            fullSheetDialogFragment = JJYDialogFragment(this,items_share,items_share.size.toString())
        }
        if (fullSheetDialogFragment != null) {
            fullSheetDialogFragment?.show(supportFragmentManager, "JJYDialogFragment")
        }
    }
}
