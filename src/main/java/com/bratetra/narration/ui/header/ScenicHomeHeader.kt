/*
 * Builds the header that sits above a scenic-area or museum home list, then fills it from server
 * data. getView must run first: it inflates the layout, registers the object with EventBus and
 * attaches click handlers to the fixed views. Most of those handlers read mScenicDetailBean only
 * when tapped, so they act on whatever setData stored last. setData keeps the entity's scenic_info
 * and intro broadcast point, redraws the top section through refreshDetailUI, and passes each list
 * it carries to an init method that binds a new adapter to a RecyclerView in the header and shows
 * that section. The intro popup, the audio calls and the AudioEvent handler all share
 * broadCastPointBean, which ties incoming events to the intro audio.
 */
package com.bratetra.narration.ui.header

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.ScrollingMovementMethod
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lihang.ShadowLayout
import com.calberel.smy_basemodule.dto.GoldSay
import com.calberel.smy_basemodule.entity.HomeNarrationEntity
import com.calberel.smy_basemodule.entity.ScenicHomeEntity
import com.calberel.smy_basemodule.manager.ClockManager
import com.calberel.smy_basemodule.manager.ImagesManager
import com.calberel.smy_basemodule.manager.PayManager
import com.calberel.smy_basemodule.manager.scenic.ScenicDetailManager
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_basemodule.widght.adapter.BowenGridAdapter
import com.calberel.smy_basemodule.widght.adapter.NarrationListAdapter
import com.calberel.smy_basemodule.widght.adapter.NearbyScenicAdapter
import com.calberel.smy_basemodule.widght.adapter.RecommendItemAdapter
import com.calberel.smy_basemodule.widght.adapter.StoryAdapter
import com.calberel.smy_basemodule.widght.dialog.GuiderHintDialog
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager
import com.bratetra.basecomponet.common.bean.BroadCastPointBean
import com.bratetra.basecomponet.common.bean.GuiderBean
import com.bratetra.basecomponet.common.bean.HotCourseBean
import com.bratetra.basecomponet.common.bean.Menu_list
import com.bratetra.basecomponet.common.bean.NewsBean
import com.bratetra.basecomponet.common.bean.ScenicBean
import com.bratetra.basecomponet.common.bean.ScenicDetailBean
import com.bratetra.basecomponet.common.bean.StoryBean
import com.bratetra.basecomponet.common.utils.AMapUtil
import com.bratetra.basecomponet.common.utils.NetUtils
import com.bratetra.basecomponet.common.utils.TagUtil
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.view.dialog.ScenicIntroPopupWindow
import com.bratetra.basecomponet.common.view.widget.ModuleTitleLayout
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.jzvd.JZDataSource
import com.bratetra.basecomponet.jzvd.Jzvd
import com.bratetra.basecomponet.jzvd.MyJzvdStd
import com.bratetra.basecomponet.showBigPhoto.VideoBean
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.bratetra.course.adapter.NewCourseAdapter
import com.bratetra.narration.R
import com.bratetra.narration.ui.activity.MapGuideActivity
import com.bratetra.narration.ui.activity.PictureGridActivity
import com.bratetra.narration.viewmodel.NarrationVIewModel
import com.bratetra.narration.widget.RecommendGoldSayAdapter2

import java.io.Serializable
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * context must be an Activity because activity is obtained by casting it, and viewModel must be
 * non-null because it is unwrapped with !!. If either condition fails, construction throws.
 */
class ScenicHomeHeader(var context: Context, var recyclerView: RecyclerView, viewModel: NarrationVIewModel?) {

    var activity: Activity = context as Activity

    var viewModel: NarrationVIewModel = viewModel!!

    /**
     * Null until getView inflates it. The methods that touch views reach them through this field,
     * so before getView the safe calls change nothing and the !! calls throw.
     */
    var headerView:View?=null
    /**
     * Holds the scenic info from the last setData call. Handlers that wrap their work in ?.run do
     * nothing while it is null.
     */
    var mScenicDetailBean:ScenicDetailBean?=null

    /**
     * Created in getView and bound to tour_rv there. setGoldData only ever feeds data into this
     * instance.
     */
    var goldAdapter:RecommendGoldSayAdapter2?=null

    /**
     * Built in getView from the Activity. showPayDialog is its only user, so the pay path needs
     * getView to have run first.
     */
    var payManager:PayManager?=null
    var layoutInflater:LayoutInflater?=null
    /**
     * Created lazily on the first showScenicIntro call and reused on every later call, so its
     * anchor view is fixed at first creation.
     */
    var scenicIntroPopupWindow:ScenicIntroPopupWindow?=null
    var scenics: HomeNarrationEntity.ScenicType?=null
    var list: List<Menu_list>?=null
    var pro_id = 0
    /**
     * The intro audio point taken from scenic_info in setData. playIntro plays this point, and
     * onEventMainThread compares against its audio_id, so a null value stops intro playback and
     * drops matching events.
     */
    var broadCastPointBean: BroadCastPointBean?=null


    /**
     * Becomes true after the first refreshDetailUI call that finds videos. Later refreshes then
     * skip player setup, so a running video is not restarted.
     */
    var alreadySetVideo = false
    /**
     * A value of 1 lets any broadcast point in the bao list play. Any other value leaves the
     * decision to each point's can_listen. initBao reads it once when it builds the adapter and
     * again on each tap.
     */
    var hasPay = 0


    var tv_comment_num: TextView? = null
    /**
     * Kept so that refreshNarrationView can redraw lock states. Each stays null until setData
     * brings the matching narration list.
     */
    var adapter_official:NarrationListAdapter?=null
    var adapter_other:NarrationListAdapter?=null

    var empty_comment_layout: View? = null

    /**
     * Wires the fixed views once and returns the inflated header. The layoutInflater field is set
     * here, but inflation itself uses the activity's inflater.
     */
    fun getView(): View {
        layoutInflater = LayoutInflater.from(context)
        payManager = PayManager(context as Activity)
        // Passing recyclerView as the parent with attachToRoot false gives the root view
        // RecyclerView layout params without adding it to the list. The list's adapter places it
        // later.
        headerView = activity.layoutInflater.inflate(R.layout.head_scenic_home, recyclerView, false)

        goldAdapter = RecommendGoldSayAdapter2()
        headerView?.findViewById<RecyclerView>(R.id.tour_rv)?.adapter=goldAdapter

        // Registers this header for AudioEvent while its view is attached to a window. EventBus
        // throws if the same object registers twice, so getView must run only once per instance.
        EventBus.getDefault().register(this)
        // The isRegistered check is needed on attach because the first attach follows the register
        // call just above. Detaching unregisters, so a header that leaves the window stops
        // receiving AudioEvents until it is attached again.
        headerView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!EventBus.getDefault().isRegistered(this@ScenicHomeHeader)) EventBus.getDefault().register(this@ScenicHomeHeader)
            }

            override fun onViewDetachedFromWindow(v: View) {
                EventBus.getDefault().unregister(this@ScenicHomeHeader)
            }
        })

        tv_comment_num = headerView?.findViewById(R.id.tv_comment_num)
        empty_comment_layout = headerView?.findViewById(R.id.empty_comment_layout)

        (headerView?.findViewById<LinearLayout>(R.id.layoutIntro))?.setOnClickListener {

            // Opens the intro popup. When an intro audio point exists, this also starts playing
            // it.
            showScenicIntro()
        }


        // Does nothing until setData has stored scenic info. The scenic id travels as a string
        // extra.
        headerView!!.findViewById<TextView>(R.id.tv_guide).setOnClickListener {
            mScenicDetailBean?.run {
                AppRouter.getInstance().build(
                    "/narration/path/PlayNavigateActivity"
                ).withString("id", this.id.toString()).navigation(context)
            }
        }


        // Hands MapGuideActivity a fresh ScenicDetailBean that carries only in_china, coordinates,
        // name, intro picture and zoom, together with OPENTYPE 1.
        headerView!!.findViewById<ConstraintLayout>(R.id.layout_address).setOnClickListener {

            mScenicDetailBean?.run {

                val bean = ScenicDetailBean()
                bean?.in_china = this.in_china
                bean?.lat = this?.lat
                bean?.lng = this?.lng
                bean?.name = this?.name
                bean?.intro_pic_id =this?.intro_pic_id
                bean?.zoom = this?.zoom

                val intent = Intent(context, MapGuideActivity::class.java)
                intent.putExtra("OPENTYPE", 1)
                intent.putExtra("scenicDetailBean", bean)
                context.startActivity(intent)
            }

        }

        // A null pics or vods list is passed as null rather than cast, because casting null to the
        // non-null Serializable type throws.
        headerView!!.findViewById<LinearLayout>(R.id.ll_pic).setOnClickListener {

            PictureGridActivity.open(
                activity, "" + mScenicDetailBean?.id, if (mScenicDetailBean?.pics == null) null
                else
                    mScenicDetailBean?.pics as Serializable
                , if (mScenicDetailBean?.vods == null) null
                else
                    mScenicDetailBean?.vods as Serializable, ImagesManager.IMG_FROM_SCENIC
            )
        }

        // Opens the same grid with the same pics and vods as the picture entry, adding one
        // trailing false argument.
        headerView!!.findViewById<LinearLayout>(R.id.layoutVideo).setOnClickListener {
            PictureGridActivity.open(
                activity, "" + mScenicDetailBean?.id, if (mScenicDetailBean?.pics == null) null
                else
                    mScenicDetailBean?.pics as Serializable
                , if (mScenicDetailBean?.vods == null) null else mScenicDetailBean?.vods as Serializable
                , ImagesManager.IMG_FROM_SCENIC,false
            )
        }

        // Opens the exhibition list for the current scenic id. The right-hand text of the title is
        // the click target.
        headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_show)?.tv_right?.setOnClickListener {
            AppRouter.getInstance().build("/narration/path/ShowListActivity").withString(
                "scenic_id", mScenicDetailBean?.id.toString()).navigation(context)
        }

        // Opens the full bowen list for the current scenic id.
        headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_bowen)?.tv_right?.setOnClickListener {
            AppRouter.getInstance().build("/narration/path/BowenActivity").withString("id", mScenicDetailBean?.id.toString()).navigation(context)
        }

        // Unlike the other titles, the whole course title view takes the click. It opens the
        // course category screen with id "0", whatever the current scenic is.
        headerView!!.findViewById<ModuleTitleLayout>(R.id.top_view_course).setOnClickListener {
            AppRouter.getInstance().build("/course/path/CourseCateActivity").withString("id", "0")
                .navigation(activity)
        }
        // All three views (question icon, recruit link and empty-content tips) lead to the same
        // guider dialog.
        headerView?.findViewById<ImageView>(R.id.iv_question)?.setOnClickListener {
            onGuiderLinkClick()
        }
        headerView?.findViewById<LinearLayout>(R.id.layout_guider_recruit)?.setOnClickListener {
            onGuiderLinkClick()
        }
        headerView!!.findViewById<ShadowLayout>(R.id.empty_content_guild_tips).setOnClickListener {
            onGuiderLinkClick()
        }
        // Plays R.raw.stamp on an endless loop from the moment the header is built.
        headerView?.findViewById<LottieAnimationView>(R.id.stamp_animation_view)?.run {
            this.repeatCount = ValueAnimator.INFINITE
            this.setAnimation(R.raw.stamp)
            this.playAnimation()
        }
        (headerView?.findViewById<LottieAnimationView>(R.id.stamp_animation_view))?.setOnClickListener {
            // Uses the id and name of the scenic info stored at the moment of the tap.
            ClockManager(activity).punchClock(mScenicDetailBean?.id.toString(),mScenicDetailBean?.name)
        }
        // Cannot be null here, because inflate either returns a view or throws.
        return headerView!!
    }

    //去导览申请
    fun onGuiderLinkClick() {

        // The dialog is shown only when a non-empty guider_recruit URL is stored, so with none a
        // tap does nothing. A new dialog is built on each call, and it stays hidden if the
        // activity is finishing.
        if(H5URLMMKV.get().guider_recruit!=null&&H5URLMMKV.get().guider_recruit!="") {
            var dialog = GuiderHintDialog(activity, H5URLMMKV.get().guider_recruit)
            if (!dialog.isShowing && !activity.isFinishing) {
                dialog.show()
            }
        }
    }
    /**
     * An empty list hides goldLl and leaves the adapter's old data in place. A non-empty list
     * replaces the data without changing goldLl's visibility.
     */
    fun setGoldData(goldSayBeanOfficialList: List<GoldSay>) {

        if (goldSayBeanOfficialList.isEmpty()) headerView?.findViewById<LinearLayout>(R.id.goldLl)?.visibility =
            View.GONE
        else goldAdapter?.setNewData(goldSayBeanOfficialList)
    }

    /**
     * Order matters here. mScenicDetailBean is set first because the narration adapters read its
     * is_museum flag, and refreshDetailUI reads its qj_url and coordinates. Every nested block is
     * skipped when its list is null.
     */
    fun setData(data: ScenicHomeEntity){
        data?.run {
            mScenicDetailBean = this.scenic_info
            this.scenic_info?.run {

                // This call receives the same bean object that mScenicDetailBean now holds, and it
                // runs before refreshDetailUI. Whatever it sets on the bean is therefore seen by
                // the UI and by later taps.
                ScenicDetailManager(context as Activity, this.id).decodeCoordinate(this)

                broadCastPointBean = this.intro_broadcast_point
                refreshDetailUI(this)
            }
            data?.run {
                this.official_explain?.run {
                    initOfficialNarration(this)
                }
                data?.run {
                    this.other_explain?.run {
                        initOtherNarration(this)
                    }
                }
                // If either narration list has at least one entry, the empty-content tips are
                // hidden and the recruit link is shown. If both are null or empty, the reverse
                // happens. Example: an empty official list with two other entries hides the tips
                // and shows the link.
                if (this.official_explain?.isNotEmpty() == true || this.other_explain?.isNotEmpty() == true) {
                    headerView?.findViewById<ShadowLayout>(R.id.empty_content_guild_tips)?.visibility =
                        View.GONE
                    headerView?.findViewById<LinearLayout>(R.id.layout_guider_recruit)?.visibility =
                        View.VISIBLE
                } else {
                    headerView?.findViewById<ShadowLayout>(R.id.empty_content_guild_tips)?.visibility =
                        View.VISIBLE
                    headerView?.findViewById<LinearLayout>(R.id.layout_guider_recruit)?.visibility =
                        View.GONE
                }

                data?.run {
                    this.hot_course?.run {
                        initCourse(this)
                    }
                }
                // Only an is_museum_online value of exactly "1" takes the museum branch, which
                // uses museum wording and fills the bao, bowen and exhibition sections. Any other
                // value, including null, takes the scenic branch, which uses scenic wording and
                // fills the story list.
                if(data.scenic_info.is_museum_online=="1"){
                    var builder = SpannableStringBuilder(
                        "本展馆尚未开通自助导览讲解，三毛诚挚邀请 您来为大家分享对该展馆的导览与见解，会有奖励哦！啊"
                    )
                    // 在空格处放手势图标，在最后的“！”之后放笑脸图标
                    builder.setSpan(ImageSpan(context, R.mipmap.ic_my_hand), 20, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // lastIndexOf returns the index k of the last full-width exclamation mark. The
                    // span runs from k+1 to k+2 exclusive, so the icon replaces the single
                    // character after it, which is the text's last character.
                    builder.setSpan(
                        ImageSpan(context, R.mipmap.ic_my_smile),
                        "本展馆尚未开通自助导览讲解，三毛诚挚邀请 您来为大家分享对该展馆的导览与见解，会有奖励哦！啊".lastIndexOf("！") + 1,
                        "本展馆尚未开通自助导览讲解，三毛诚挚邀请 您来为大家分享对该展馆的导览与见解，会有奖励哦！啊".lastIndexOf("！") + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The icons live in spans on this builder, so the TextView must receive the
                    // builder itself, not a String copy.
                    headerView?.findViewById<TextView>(R.id.empty_content_guild_tv)?.text=builder



                    data?.run {
                        this.bao?.run {
                            initBao(this)
                        }
                    }

                   data?.run {
                       this.bowen?.run {
                           initBowen(this)
                       }
                   }

                   // Each exhibition item becomes a NewsBean holding the id as a string, the main
                   // picture and the name. This lets initShow reuse the grid adapter built for
                   // NewsBean. A null list skips the exhibition section entirely.
                   data?.run {
                       this?.zhanlan?.run {
                           var list = ArrayList<NewsBean>()
                           for (item in this) {
                               var bean = NewsBean()
                               bean.id = item.id.toString()
                               bean.main_pic = item.main_pic
                               bean.name = item.name
                               list.add(bean)
                           }
                           initShow(list)
                       }
                   }
                }else{

                    var builder = SpannableStringBuilder(
                        "本景区尚未开通自助导览讲解，三毛诚挚邀请 您来为大家分享对该景区的导览与见解，会有奖励哦！啊"
                    )
                    // The range 20 to 21 swaps the single character at index 20, the space in the
                    // text, for the hand icon. The index is fixed, so any edit to the text before
                    // it moves the icon onto the wrong character.
                    builder.setSpan(ImageSpan(context, R.mipmap.ic_my_hand), 20, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(
                        ImageSpan(context, R.mipmap.ic_my_smile),
                        "本景区尚未开通自助导览讲解，三毛诚挚邀请 您来为大家分享对该景区的导览与见解，会有奖励哦！啊".lastIndexOf("！") + 1,
                        "本景区尚未开通自助导览讲解，三毛诚挚邀请 您来为大家分享对该景区的导览与见解，会有奖励哦！啊".lastIndexOf("！") + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    headerView?.findViewById<TextView>(R.id.empty_content_guild_tv)?.text=builder



                    data?.run {
                        // Runs only in the non-museum branch. A null story_list leaves the story
                        // section as the layout defines it.
                        this.story_list?.run {
                            initStory(this)
                        }
                    }
                }


             // A non-null list, even an empty one, goes through initNearbyScenic. A null list
             // instead hides both the nearby title and its RecyclerView.
             data?.run {
                 this.scenic_nearby?.run {
                     initNearbyScenic(this)
                 }
             }
                if(data.scenic_nearby==null){
                    headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_nearby_scenic)?.run {
                        this.visibility=View.GONE
                    }
                    headerView?.findViewById<RecyclerView>(R.id.rv_nearby_scenic)?.run {
                        this.visibility=View.GONE
                    }
            }





            }
        }

    }

    /**
     * Builds a new adapter on each call and replaces adapter_official, so refreshNarrationView
     * reaches only the latest one. Taps on the header or guide button route by item:
     * is_museum_online "1" goes to the museum detail, map_type 1 or 2 goes to the scenic detail
     * with isOfficial, and any other map_type goes to the list guide.
     */
    fun initOfficialNarration(beans:List<GuiderBean>) {
        adapter_official=NarrationListAdapter(context, 0)

        adapter_official?.setMuseum(mScenicDetailBean?.is_museum=="1")


        headerView?.findViewById<RecyclerView>(R.id.rv_official_narrations)?.run {

            adapter=adapter_official
        }
        adapter_official?.setNewData(beans)

        // Made visible whenever this method runs, including for an empty list.
        headerView?.findViewById<ConstraintLayout>(R.id.layout_other_narration_title2)?.run {
            visibility=View.VISIBLE
        }

        adapter_official?.run {

            this.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->

                if (view?.id == R.id.top_view || view?.id == R.id.tv_guide) {

                    // The item is read from the adapter's current data at the tapped position, so
                    // it reflects any later setNewData on this adapter.
                    val bean = adapter.getData()[position] as GuiderBean
                    if(bean.is_museum_online!=null&&bean.is_museum_online=="1"){
                        AppRouter.getInstance()
                            .build("/narration/path/MuseumDetailActivity")
                            .withString("id", bean.id)
                            .navigation(context)
                    }else{
                        if (bean.map_type == 1||bean.map_type==2) {
                            AppRouter.getInstance()
                                .build("/narration/path/ScenicDetailActivity")
                                .withString("id", bean.id)
                                .withBoolean("isOfficial", true)
                                .navigation(context)
                        } else {
                            AppRouter.getInstance()
                                .build("/narration/path/ListGuideActivity")
                                .withString("id", bean.id)
                                .navigation(context)
                        }
                    }
                } else if (view?.id == R.id.iv_avatar || view?.id == R.id.name) {
                    val guider_info = (adapter.data[position] as GuiderBean).guider_info
                    // A uid of "0" ends the handler without opening a teacher page.
                    if (guider_info.uid == "0") return@OnItemChildClickListener
                    AppRouter.getInstance().build("/course/path/TeacherHomePageActivity")
                        .withString("id", guider_info.uid).navigation(activity)
                }
            }
        }
    }

    /**
     * Mirrors initOfficialNarration for the other list, with three differences: the scenic detail
     * receives isUnOfficial instead of isOfficial, avatar and name taps skip the uid "0" check,
     * and a count is shown in the title.
     */
    fun initOtherNarration(beans:List<GuiderBean>) {
        adapter_other=NarrationListAdapter(context, 0)

        adapter_other?.setMuseum(mScenicDetailBean?.is_museum=="1")

        headerView?.findViewById<RecyclerView>(R.id.rv_other_narrations)?.run {

            adapter=adapter_other
        }

        adapter_other?.setNewData(beans)

        adapter_other?.run {

            this.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener{ adapter, view, position ->

                if (view?.id == R.id.top_view || view?.id == R.id.tv_guide) {

                    var bean = adapter.getData()[position] as GuiderBean
                    if(bean.is_museum_online!=null&&bean.is_museum_online=="1"){
                        AppRouter.getInstance()
                            .build("/narration/path/MuseumDetailActivity")
                            .withString("id", bean.id)
                            .navigation(context)
                    }else {
                        if (bean.map_type == 1 || bean.map_type == 2) {
                            AppRouter.getInstance()
                                .build("/narration/path/ScenicDetailActivity")
                                .withString("id", bean.id)
                                .withBoolean("isUnOfficial", true)
                                .navigation(context)
                        } else {
                            AppRouter.getInstance()
                                .build("/narration/path/ListGuideActivity")
                                .withString("id", bean.id)
                                .navigation(context)
                        }
                    }
                } else if (view?.id == R.id.iv_avatar || view?.id == R.id.name) {
                    var guider_info = (adapter.data[position] as GuiderBean).guider_info

                    AppRouter.getInstance().build("/course/path/TeacherHomePageActivity").withString("id", guider_info.uid).navigation(activity)
                }
            }
        }

        headerView?.findViewById<TextView>(R.id.tv_count_other)?.run {

            // The count is the size of the list passed in. Example: three beans produce "(共3个)".
            this.text="(共" + beans.size + "个)"

        }

        headerView?.findViewById<ConstraintLayout>(R.id.layout_other_narration_title)?.visibility=View.VISIBLE
    }

    /**
     * The course title is shown only when beans is non-empty. The adapter still binds an empty
     * list.
     */
    fun initCourse(beans:List<HotCourseBean>) {

        var adapter = NewCourseAdapter(context as Activity,3)

        headerView?.findViewById<RecyclerView>(R.id.rv_course)?.run {
            this.adapter=adapter
        }


        adapter.setNewData(beans)

        // The handler indexes beans, the list given here, rather than the adapter's data. The two
        // must stay the same list, or a tap opens the wrong course.
        adapter.setOnItemClickListener { _, view, position ->

            var hotCourseBean = beans.get(position) as HotCourseBean

            AppRouter.getInstance().build("/course/path/CoursePlayActivity").withString("id", hotCourseBean.id).navigation(context)
        }
        headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_course)?.run {
            this.visibility=if(beans.size>0)View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the story title and grid and binds a new StoryAdapter. A tap opens the program screen
     * with the story's id and album_id as Int extras.
     */
    fun initStory(beans:List<StoryBean>) {
        headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_story)?.run {
            this.visibility=View.VISIBLE
        }

        var adapter = StoryAdapter(context)

        headerView?.findViewById<RecyclerView>(R.id.rv_story)?.run {
            this.visibility=View.VISIBLE
        }

        headerView?.findViewById<RecyclerView>(R.id.rv_story)?.run {
            this.adapter=adapter
        }

        adapter.setNewData(beans)

        adapter.setOnItemClickListener { _, view, position ->

            var storyBean = beans.get(position) as StoryBean
            AppRouter.getInstance().build("/fm/path/ProgramDetailsActivity").withInt("audio_id", storyBean!!.id.toInt())
                .withInt("album_id", storyBean.album_id.toInt()).navigation()
        }

        // The "more" link does nothing until scenic info is stored. After that it opens the audio
        // list for this scenic id with type 2.
        headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_story)?.tv_right?.setOnClickListener {

            if(mScenicDetailBean==null){
                return@setOnClickListener
            }
            AppRouter.getInstance().build("/fm/path/FMWHJDActivity").withString(
                "scenic_id",
                mScenicDetailBean?.id.toString()
            ).withInt("type", 2).navigation(context)
        }
    }

    /**
     * Shows the bowen title and grid and binds a new adapter. A tap reads the item from beans,
     * whose entries may be null, and a null item also opens nothing.
     */
    fun initBowen(beans:List<NewsBean?>) {
        headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_bowen)?.visibility=View.VISIBLE

        var adapter = BowenGridAdapter(context)

        headerView?.findViewById<RecyclerView>(R.id.rv_bowen)?.run {
            this.visibility=View.VISIBLE
            this.adapter=adapter
        }

        adapter.setNewData(beans)

        adapter.setOnItemClickListener { _, view, position ->

            var bowenBean = beans?.get(position)
            var url = bowenBean?.page_url
            // A null or empty page_url opens nothing. Otherwise the page opens with access_token=-1
            // appended as its only query parameter.
            if (!url.isNullOrEmpty()) {

                WebActivity.open(activity, bowenBean?.name, url + "?access_token=-1", WebActivity.OPENTYPE_BOWEN)
            }
        }
    }

    /**
     * Exhibitions reuse the bowen grid adapter. A tap opens ShowActivity with the tapped item's id
     * as a string.
     */
    fun initShow(beans:List<NewsBean?>) {
        headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_show)?.run {
            this.visibility=View.VISIBLE
        }
        var adapter = BowenGridAdapter(context)

        headerView?.findViewById<RecyclerView>(R.id.rv_show)?.run {
            this.visibility=View.VISIBLE
            this.adapter=adapter
        }

        adapter.setNewData(beans)

        adapter.setOnItemClickListener { _, view, position ->

            var newsBean = beans.get(position)
            AppRouter.getInstance().build("/narration/path/ShowActivity").withString("id", newsBean?.id.toString()).navigation(context)
        }
    }



    /**
     * hasPay is read twice: once into the adapter when it is built, and again at each tap. A later
     * change to hasPay therefore affects tap handling but not the value the adapter already
     * received.
     */
    fun initBao(beans:List<BroadCastPointBean>) {
        headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_bao)?.visibility=View.VISIBLE

        var adapter = RecommendItemAdapter(context, hasPay)

        headerView?.findViewById<RecyclerView>(R.id.rv_bao)?.run {
            this.visibility=View.VISIBLE
            this.adapter=adapter
        }

        adapter.setNewData(beans)
        adapter.setOnItemClickListener { _, view, position ->
            try {

                var broadCastPointBean = beans.get(position)
                try {
                    // Playback happens when hasPay is 1 or the point's can_listen is 1. Otherwise
                    // the tap goes to the purchase path. Example: hasPay 0 with can_listen 1
                    // plays; hasPay 0 with can_listen 0 shows the pay dialog.
                    if (hasPay == 1 || broadCastPointBean!!.can_listen == 1) {//已购买门票，可以播放宝

                        // The scenic id is unwrapped with !!, so with no scenic info this throws.
                        // The inner catch then prints the trace, and neither playback nor
                        // navigation happens.
                        AudioPlayManager.play(
                            activity, "play", 0,
                            mScenicDetailBean?.id?.toInt()!!, 0, mScenicDetailBean?.name, broadCastPointBean
                        )

                        // Opens the spot player for the same scenic after playback has been
                        // started, so the player screen opens with that audio already requested.
                        AppRouter.getInstance()
                            .build("/narration/path/SpotPlayActivity")
                            .withString("id", mScenicDetailBean?.id.toString())
                            .navigation(context)

                    } else {
                        showPayDialog() //弹出购买框
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A logged-out user is sent to login and sees no dialog. A logged-in user gets nothing when no
     * scenic info is stored.
     */
    fun showPayDialog() {
        if (!SmuserManager.isLogin()) {
            AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(context)
            return
        }



         mScenicDetailBean?.run {
             // The dialog receives a fresh bean with only id, price, bpots_cnt, name and intro
             // picture. The sales packages from new_goods are set on payManager before it shows.
             val bean = ScenicDetailBean()
             bean?.id=this.id
             bean?.price = this?.price
             bean?.bpots_cnt = this?.bpots_cnt
             bean?.name = this?.name
             bean?.intro_pic_id = this?.intro_pic_id

             payManager?.setSalesPackages(this.new_goods)

             payManager?.showPayDialog(bean)
         }
    }

    /**
     * Binds a new adapter and repurposes the title's right-hand text as a search link. A tap on an
     * item opens that scenic's own home page.
     */
    fun initNearbyScenic(beans:List<ScenicBean?>) {
        var adapter = NearbyScenicAdapter(context)

        headerView?.findViewById<RecyclerView>(R.id.rv_nearby_scenic)?.run {
            this.adapter=adapter
        }

        (headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_nearby_scenic))?.tv_right?.setText("搜周边")
        (headerView?.findViewById<ModuleTitleLayout>(R.id.top_view_nearby_scenic))?.tv_right?.setOnClickListener {

            if (mScenicDetailBean != null) {

                // A null city_id is sent as 0. The coordinates go as strings, and they become
                // "null" when missing.
                AppRouter.getInstance().build("/dest/path/DiscriptionMapActivity").withInt("city_id", mScenicDetailBean?.city_id?:0)
                    .withString("lat", (mScenicDetailBean?.lat).toString())
                    .withString("lng", (mScenicDetailBean?.lng).toString())
                    .navigation(context)
            }
        }

        adapter.setNewData(beans)

        adapter.setOnItemClickListener { _, view, position ->

            var scenicBean = beans.get(position)
            AppRouter.getInstance().build("/narration/path/ScenicHomeActivity2").withString("id", scenicBean?.id.toString()).navigation(context)
        }
    }


    /**
     * 更新景区信息
     *
     * @param scenicBean
     */
    fun refreshDetailUI(scenicBean: ScenicDetailBean) {


        // Everything below runs inside headerView, so calls made before getView change nothing.
        headerView?.run {

            // Any non-null qj_url, even an empty one, shows the VR icon. The tap reads qj_url from
            // mScenicDetailBean when it happens, not from this parameter.
            scenicBean?.qj_url?.let {

                this.findViewById<ImageView>(R.id.img_vr).visibility=(View.VISIBLE)
                this.findViewById<ImageView>(R.id.img_vr).setOnClickListener {
                    WebActivity.open(activity, "", mScenicDetailBean?.qj_url, 0)
                }
            }?: run {
                this.findViewById<ImageView>(R.id.img_vr).visibility=(View.GONE)
            }

            // Only the first vods entry is played. The first refresh that finds videos swaps the
            // picture for the player, and later refreshes with videos leave the player as it is.
            if (scenicBean!!.vods != null && scenicBean!!.vods.size > 0) {


                if (!alreadySetVideo) {
                    findViewById<MyJzvdStd>(R.id.jzvdStd).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.iv_header_pic2).visibility=View.GONE
                    var videoBean = scenicBean!!.vods[0] as VideoBean
                    setUpVideo(videoBean!!.vod_url, videoBean!!.pic_url)
                }
                alreadySetVideo = true
            } else {
                // Without videos, the intro picture is loaded into iv_header_pic2 in place of the
                // player.
                findViewById<MyJzvdStd>(R.id.jzvdStd).visibility=View.GONE
                findViewById<ImageView>(R.id.iv_header_pic2).visibility=View.VISIBLE
                GlideWrapper.loadImageGIF(scenicBean!!.intro_pic_id, findViewById<ImageView>(R.id.iv_header_pic2))
            }

            findViewById<TextView>(R.id.tv_pic_count).text=scenicBean!!.pics_num

            // This code only ever makes the video entry visible. A vods_num of "0" leaves its
            // current visibility unchanged.
            if (scenicBean!!.vods_num != "0") {
                headerView?.findViewById<LinearLayout>(R.id.layoutVideo)?.visibility=View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_video_count).text=scenicBean!!.vods_num
            findViewById<TextView>(R.id.tv_name).text=scenicBean!!.name
            findViewById<TextView>(R.id.tv_en_name).text=scenicBean!!.en_name
            findViewById<TextView>(R.id.tv_short_intro).text=scenicBean!!.short_intro

            findViewById<TextView>(R.id.tv_address).text=scenicBean!!.address

            // The logo is shown only for a non-empty value, and nothing here hides it again when a
            // later refresh has none.
            if (scenicBean!!.scenic_logo != null && scenicBean!!.scenic_logo != "") {
                findViewById<ImageView>(R.id.iv_logo).visibility=View.VISIBLE
                GlideWrapper.loadRoundImage(scenicBean!!.scenic_logo, findViewById<ImageView>(R.id.iv_logo))
            }
            // The tags are cleared first so that repeated refreshes do not stack copies. Each cate
            // entry then adds one gold tag.
            findViewById<LinearLayout>(R.id.ll_tag).removeAllViews()
            val cate = scenicBean!!.cate
            if (cate.size > 0) {
                for (i in 0 until cate.size) {
                    TagUtil.setTextViewGold(
                        this@ScenicHomeHeader.context,
                        cate[i].name,
                        findViewById<LinearLayout>(R.id.ll_tag)
                    )
                }
            }
            val info = scenicBean!!.info
            if(info!=null){
                // business_time is set only when info is non-null. Otherwise the previous text
                // stays.
                findViewById<TextView>(R.id.tv_open_time)?.text=(info.business_time)
            }

            //设置距离
            try {
                // Distance is shown only when both stored coordinates are non-zero, so a stored
                // 0.0 in either counts as no location. Example: a stored latitude of 0.0 leaves
                // tv_distance unchanged. Errors from the calculation are printed and also leave
                // the text unchanged.
                if (SharedPreference.getLocationLat() != 0.0 && SharedPreference.getLocationLng() != 0.0) {
                    val myLat = "" + SharedPreference.getLocationLat()
                    val myLng = "" + SharedPreference.getLocationLng()
                    val distance = AMapUtil.getDistance(
                        myLat,
                        myLng,
                        mScenicDetailBean?.lat.toString() + "",
                        mScenicDetailBean?.lng.toString() + ""
                    )
                    findViewById<TextView>(R.id.tv_distance)?.text=("距您" + distance + "公里")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }

    /**
     * Prepares the header player to loop the given URL and show pic_url as its thumbnail. With a
     * connection it starts without sound; without one it is only prepared. The orientation and
     * image display values are set on Jzvd itself, so they are class-wide settings, not limited to
     * this player.
     */
    private fun setUpVideo(url: String, pic_url: String?) {
        if (headerView?.findViewById<MyJzvdStd>(R.id.jzvdStd) != null) {
            headerView?.findViewById<MyJzvdStd>(R.id.jzvdStd)?.setFromScenicInfo(true)
            headerView?.findViewById<MyJzvdStd>(R.id.jzvdStd)?.setListener(object :
                MyJzvdStd.Listener {
                // On completion, hides the player and restores the intro picture. Any exception
                // thrown here is swallowed.
                override fun onAutoCompletion() {

                    try {
                        (headerView?.findViewById<MyJzvdStd>(R.id.jzvdStd))?.visibility= View.GONE
                        headerView?.findViewById<ImageView>(R.id.iv_header_pic2)?.visibility=View.VISIBLE
                        GlideWrapper.loadImageGIF(mScenicDetailBean?.intro_pic_id,headerView?.findViewById<ImageView>(R.id.iv_header_pic2))
                    }catch (e:Exception){

                    }
                }

                override fun onError(what: Int, extra: Int) {}
            })
            val source = JZDataSource(url, "标题")
            source!!.looping = true
            headerView?.findViewById<MyJzvdStd>(R.id.jzvdStd)?.setUp(source, 0)
           var  imageView = headerView?.findViewById<MyJzvdStd>(R.id.jzvdStd)?.thumbImageView
            GlideWrapper.loadImageGIF(pic_url,imageView)
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Playback starts automatically only when connected. Otherwise the thumbnail stays
            // until the user starts it.
            if (NetUtils.isConnected()) {
                headerView?.findViewById<MyJzvdStd>(R.id.jzvdStd)?.startVideoNoSound()
                headerView?.findViewById<MyJzvdStd>(R.id.jzvdStd)?.onEvent(0)
            }
            Jzvd.setVideoImageDisplayType(2)
        }
    }

    /**
     * Throws if called before getView, or if the layout has no layout_top.
     */
    fun getTopView():View{

       return headerView?.findViewById<FrameLayout>(R.id.layout_top)!!
    }


    /**
     * The popup is built once, anchored on layoutMain. On each call it is shown and then refreshed
     * with the current intro text, audio point and name before the intro audio starts.
     */
    fun showScenicIntro() {
        if (scenicIntroPopupWindow == null) {
            scenicIntroPopupWindow = ScenicIntroPopupWindow(context, headerView?.findViewById<LinearLayout>(
                R.id.layoutMain), object : PopupWindow.OnDismissListener {
                override fun onDismiss() {}
            })
        }
        scenicIntroPopupWindow?.show()
        scenicIntroPopupWindow?.tv_intro?.text = mScenicDetailBean?.intro
        scenicIntroPopupWindow?.tv_intro?.movementMethod = ScrollingMovementMethod()
        scenicIntroPopupWindow?.setBroadCastPointBean(broadCastPointBean)
        scenicIntroPopupWindow?.scenic_name = mScenicDetailBean?.name
        playIntro()
    }

    /**
     * Does nothing without an intro audio point, which keeps playAudio's !! from meeting null when
     * called from here.
     */
    fun playIntro() {
        if (broadCastPointBean == null) return
        else
            playAudio()
    }

    /**
     * Sets speed 1 for this scenic before playing. If that fails, the trace is printed and
     * playback still starts. The play call uses the point's own scenic_id.
     */
    fun playAudio() {
        try {
            AudioPlayManager.setSpeed(context as Activity?, 1f, broadCastPointBean!!.scenic_id.toString() + "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AudioPlayManager.play(
            context as Activity?, "play", 0,
            broadCastPointBean!!.scenic_id, 0, mScenicDetailBean?.name, broadCastPointBean
        )
    }

    /**
     * Runs on the main thread, so it can update the popup's views. Events for other audio are
     * ignored, and the popup receives the rest only once it exists.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioEvent) {
        val bean = event.explainAudioBean
        if (broadCastPointBean?.audio_id != bean.audioUrl) return
        scenicIntroPopupWindow?.dealAudioEvent(event)
    }




    /**
     * Asks each narration adapter to recompute lock states and then redraws all of its rows. An
     * adapter that has not been built yet is skipped, and any exception is printed.
     */
    fun refreshNarrationView() {
        try {
            adapter_official?.refreshLockState()
            adapter_official?.notifyDataSetChanged()
            adapter_other?.refreshLockState()
            adapter_other?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
