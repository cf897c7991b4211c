/*
 * Fetches the data for the guide home page, the industry news list and the course list from
 * TourGuideRepository, and publishes it through LiveData fields that screens observe. Each request
 * subscribes to an Rx stream, registers the subscription with addDisposable and switches on the
 * Resource status. For the guide page, a successful response is cached per user in TourGuideMMKV,
 * and a failed one falls back to that cache. Either result passes through initTourGuideData, which
 * flattens the response into TourGuideBean rows whose itemType selects the row kind. Results are
 * published with postValue, so they may arrive from a background thread.
 */
package com.calberel.smy_guide.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.calberel.smy_basemodule.base.BaseViewModel
import com.calberel.smy_basemodule.base.repository.ComRepository
import com.calberel.smy_basemodule.entity.Ad_info
import com.calberel.smy_basemodule.mmkv.TourGuideMMKV
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_guide.bean.AllCourseBean
import com.calberel.smy_guide.bean.AllTradeInfoBean
import com.calberel.smy_guide.bean.TourGuideBean
import com.calberel.smy_guide.bean.TourGuideData
import com.calberel.smy_guide.repository.TourGuideRepository
import com.bratetra.basecomponet.common.utils.data.SharedPreference

/**
 * The common repository is not kept as a field here; it is handed to the base class in init.
 */
class TourGuideViewModel(context: Context?, var mRepository: TourGuideRepository,commonRepository:ComRepository): BaseViewModel(context) {

    val mAdInfo = MutableLiveData<List<Ad_info>>() //广告数据

    val mUserInfo = MutableLiveData<TourGuideData.Certification>() //用户信息

    val mGuideData = MutableLiveData<List<TourGuideBean>>() //导游UI数据

    val mAllTradeData = MutableLiveData<List<AllTradeInfoBean.Article.ArticleInfo>?>() //全部行业资讯数据

    val mAllCourseSort = MutableLiveData<AllCourseBean.Sort?>() //全部导游课,排序方式

    val mAllCourseClassify = MutableLiveData<AllCourseBean.AllClassify?>() //全部导游课,课程分类

    val mAllCourseContent = MutableLiveData<AllCourseBean.Course?>() //全部导游课,课程内容

    val mAllCourseError = MutableLiveData<Any?>() //全部导游课,网络请求失败

    val mNetFail = MutableLiveData<Any?>() //网络请求失败

    init {
        // This stores the common repository in the field inherited from BaseViewModel.
        mComRepository = commonRepository
    }

    /*************导游界面 - 数据***************/

    /**
     * 获取导游页面的数据
     */
    fun getTourGuideData(){
        addDisposable(mRepository.getTourGuideData().subscribe {
            LogUtils.i("导游数据:::"+ Gson().toJson(it.data))
            // The user id is read on every emission so each user gets a separate cache entry, e.g.
            // uid 42 gives the key "TourGuideData_42".
            val userId = SharedPreference.getUserInfo().uid
            // A status other than SUCCESS or ERROR falls through both branches and nothing is
            // posted.
            when(it.status){
                Resource.Status.SUCCESS -> {
                    // The raw response is cached before it is turned into rows, so a later failure
                    // can rebuild the same page.
                    TourGuideMMKV.get().saveObject("TourGuideData_$userId",it.data)
                    initTourGuideData(it)
                }

                Resource.Status.ERROR -> {
                    // A missing entry reads as null, and only then is mNetFail posted; otherwise
                    // the cached data is shown as if it had just loaded.
                    val tourGuideMMKV = TourGuideMMKV.get().getObject("TourGuideData_$userId") as TourGuideData?
                    if (tourGuideMMKV == null){
                        mNetFail.postValue(Any())
                    }else{
                        // The cached data is wrapped in a new Resource because initTourGuideData
                        // reads only its data.
                        initTourGuideData(Resource(tourGuideMMKV))
                    }
                }
            }
        })
    }

    private fun initTourGuideData(it: Resource<TourGuideData>) {
        // An empty or null ad list posts nothing, so observers keep any earlier ads.
        if (!it.data.ad_info.isNullOrEmpty()) mAdInfo.postValue(it.data.ad_info) //显示广告数据

        it.data.certification?.let { userInfo ->
            mUserInfo.postValue(userInfo)
        }

        // Row order is the exam header, the exam guide pair (type 2), the exam icons (type 3),
        // then the guide-word courses (7), experts (4), recommended courses (5) and news (6). Each
        // of the last four is preceded by a type 1 header, and any section whose data is missing
        // or empty is skipped.
        val guideDataList = ArrayList<TourGuideBean>()
        // The exam header is added whenever exam_zone exists, even if neither module yields a row.
        it.data.exam_zone?.let { item ->
            val examTitleData = TourGuideBean()
            examTitleData.title = item.title
            examTitleData.itemType = 1
            guideDataList.add(examTitleData)


            item.module_1?.let { guideBean ->
                if (guideBean.size>=2){
                    val examGuideData = TourGuideBean()
                    examGuideData.examGuideName = guideBean[0].title
                    examGuideData.examGuideDescribe = guideBean[0].sub_title
                    examGuideData.examGuideH5Url = guideBean[0].url
                    examGuideData.silkBagName = guideBean[1].title
                    examGuideData.silkBagDescribe = guideBean[1].sub_title
                    examGuideData.silkBagH5Url = guideBean[1].url
                    examGuideData.itemType = 2
                    guideDataList.add(examGuideData)
                }
            }

            item.module_2?.let { guideBean ->
                if (guideBean.isNotEmpty()){
                    val examData = TourGuideBean()
                    // The list is created before the loop, which is why the later add calls can
                    // use !!.
                    examData.examInfoList = ArrayList()
                    examData.itemType = 3

                    for (examInfo in guideBean){
                        val bean = TourGuideBean.ExamInfo()
                        bean.examItemName = examInfo.icon_name
                        bean.examItemImgUrl = examInfo.icon_url
                        bean.examItemH5Url = examInfo.url
                        examData.examInfoList!!.add(bean)
                    }

                    guideDataList.add(examData)
                }
            }
        }

        it.data.recommend_word_course?.let { item ->
            if (item.isNotEmpty()) {
                val recommendWordCourseTitleData = TourGuideBean()
                recommendWordCourseTitleData.title = "导游词"
                recommendWordCourseTitleData.showAll = true
                recommendWordCourseTitleData.itemType = 1
                guideDataList.add(recommendWordCourseTitleData)

                val recommendWordCourseData = TourGuideBean()
                recommendWordCourseData.itemType = 7
                recommendWordCourseData.courseInfoList = ArrayList()

                for (courseInfo in item){
                    val courseBean = TourGuideBean.CourseInfo()
                    courseBean.id = courseInfo.id
                    courseBean.courseImgUrl = courseInfo.cover_img
                    courseBean.courseName = courseInfo.title
                    // At most two tags are copied: ["a","b","c"] gives one "a" and two "b", while
                    // ["a"] sets only one.
                    if (!courseInfo.tag.isNullOrEmpty()){
                        if (courseInfo.tag?.size!!>=2){
                            courseBean.courseTagOne = courseInfo.tag?.get(0)
                            courseBean.courseTagTwo = courseInfo.tag?.get(1)
                        }else if (courseInfo.tag?.size!!>=1){
                            courseBean.courseTagOne = courseInfo.tag?.get(0)
                        }
                    }
                    courseBean.coursePrice = courseInfo.price
                    // Only the exact string "1" counts as certified.
                    courseBean.courseIsCertification = courseInfo.is_certification!!.equals("1")
                    recommendWordCourseData.courseInfoList!!.add(courseBean)
                }

                guideDataList.add(recommendWordCourseData)
            }
        }

        it.data.specialist_course?.let { item ->
            if (item.isNotEmpty()) {
                val specialistCourseTitleData = TourGuideBean()
                specialistCourseTitleData.title = "大咖讲师"
                specialistCourseTitleData.itemType = 1
                guideDataList.add(specialistCourseTitleData)

                val specialistCourseData = TourGuideBean()
                specialistCourseData.expertInfoList = ArrayList()
                specialistCourseData.itemType = 4

                for (expertCourse in item){
                    val expertInfo = TourGuideBean.ExpertInfo()
                    // The expert id comes from the guide's uid, not the course id; if guide_info
                    // is absent, the id, name, slogan and avatar stay null.
                    expertInfo.id = expertCourse.guide_info?.uid

                    expertInfo.expertCourseName = expertCourse.title
                    expertInfo.expertUserName = expertCourse.guide_info?.nickname
                    expertInfo.expertDescribe = expertCourse.guide_info?.guider_slogan
                    expertInfo.expertImgUrl = expertCourse.guide_info?.avatar_url
                    specialistCourseData.expertInfoList!!.add(expertInfo)
                }
                guideDataList.add(specialistCourseData)
            }
        }

        it.data.recommend_course?.let { item ->
            if (item.isNotEmpty()) {
                val recommendCourseTitleData = TourGuideBean()
                recommendCourseTitleData.title = "课程推荐"
                recommendCourseTitleData.showAll = true
                recommendCourseTitleData.itemType = 1
                guideDataList.add(recommendCourseTitleData)

                val recommendCourseData = TourGuideBean()
                recommendCourseData.itemType = 5
                recommendCourseData.courseInfoList = ArrayList()

                // This uses the same mapping as the guide-word courses; only the row type differs.
                for (courseInfo in item){
                    val courseBean = TourGuideBean.CourseInfo()
                    courseBean.id = courseInfo.id
                    courseBean.courseImgUrl = courseInfo.cover_img
                    courseBean.courseName = courseInfo.title
                    if (!courseInfo.tag.isNullOrEmpty()){
                        if (courseInfo.tag?.size!!>=2){
                            courseBean.courseTagOne = courseInfo.tag?.get(0)
                            courseBean.courseTagTwo = courseInfo.tag?.get(1)
                        }else if (courseInfo.tag?.size!!>=1){
                            courseBean.courseTagOne = courseInfo.tag?.get(0)
                        }
                    }
                    courseBean.coursePrice = courseInfo.price
                    courseBean.courseIsCertification = courseInfo.is_certification!!.equals("1")
                    recommendCourseData.courseInfoList!!.add(courseBean)
                }

                guideDataList.add(recommendCourseData)
            }
        }

        it.data.industry?.let { item ->
            if (item.isNotEmpty()) {
                val tradeTitleData = TourGuideBean()
                tradeTitleData.title = "行业资讯"
                tradeTitleData.showAll = true
                tradeTitleData.itemType = 1
                guideDataList.add(tradeTitleData)

                val tradeData = TourGuideBean()
                tradeData.itemType = 6
                tradeData.tradeInfoList = ArrayList()

                for (tradeInfo in item){
                    val tradeBean = TourGuideBean.TradeInfo()
                    tradeBean.tradeTitle = tradeInfo.title
                    tradeBean.tradeSource = tradeInfo.source
                    tradeBean.h5Url = tradeInfo.link
                    tradeData.tradeInfoList!!.add(tradeBean)
                }
                guideDataList.add(tradeData)
            }
        }

        // An empty result posts nothing, so a response with no usable sections leaves the previous
        // rows on screen.
        if (guideDataList.isNotEmpty()) mGuideData.postValue(guideDataList)
    }

    /*************全部行业资讯页面 - 数据***************/

    /**
     * 获取全部行业资讯页面的数据
     */
    fun getAllTradeData(page:Int){
        // Only success is handled, so a failed request posts nothing. A missing article or items
        // field also posts nothing.
        addDisposable(mRepository.getAllTradeData(page).subscribe {
            when(it.status){
                Resource.Status.SUCCESS -> {
                    it.data.let { allTradeInfo->
                        allTradeInfo.article?.items?.let { article->
                            mAllTradeData.postValue(article)
                        }
                    }
                }
            }
        })
    }

    /*************全部导游课页面 - 数据***************/

    /**
     * 获取全部导游课页面的数据
     */
    fun getAllCourseData(sortType:String,classifyType:String,page:Int,pageSize:Int,flag:Int){
        // All five arguments are passed unchanged to the repository.
        addDisposable(mRepository.getAllCourseData(sortType,classifyType,page,pageSize,flag).subscribe {
            when(it.status){
                Resource.Status.SUCCESS -> {
                    // The sort, category and course parts are posted separately, so observers may
                    // receive them one at a time.
                    it.data.let { allTradeInfo->
                        allTradeInfo.sort?.let { sort->
                            mAllCourseSort.postValue(sort)
                        }

                        allTradeInfo.course_cate?.let { classify->
                            mAllCourseClassify.postValue(classify)
                        }

                        // Unlike sort and course_cate, course_list is posted even when null, which
                        // the nullable LiveData accepts.
                        allTradeInfo.course_list.let { content->
                            mAllCourseContent.postValue(content)
                        }
                    }
                }

                Resource.Status.ERROR -> {
                    // A fresh object is posted on each failure so that every error reaches the
                    // observers.
                    mAllCourseError.postValue(Any())
                }
            }
        })
    }
}
