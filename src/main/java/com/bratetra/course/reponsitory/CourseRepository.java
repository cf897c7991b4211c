/*
 * Wraps each course-related call of CourseWebService in its own anonymous SimpleNetBoundResource,
 * so every public method returns a Flowable of Resource built from that one network fetch. The web
 * service is injected once through the constructor and shared by all methods, and no method keeps
 * state of its own between calls. A new Flowable is built on every call, so callers such as the
 * view model subscribe to it and manage the subscription themselves. Every fetch passes through
 * RxHelper::handleResponse, which turns the service's response stream into a stream of the bare
 * entity type the method declares.
 */
package com.bratetra.course.reponsitory;

import androidx.annotation.NonNull;

import com.calberel.smy_basemodule.entity.ChapterDetailEntity;
import com.calberel.smy_basemodule.entity.CourseDetailEntity;
import com.calberel.smy_basemodule.entity.CourseListEntity;
import com.calberel.smy_basemodule.entity.CourseMenuEntity;
import com.calberel.smy_basemodule.entity.RankAuthorListEntity;
import com.calberel.smy_basemodule.entity.RankClockListEntity;
import com.calberel.smy_basemodule.entity.RankCourseListEntity;
import com.calberel.smy_basemodule.entity.RankFmListEntity;
import com.calberel.smy_basemodule.entity.RankVideoListEntity;
import com.calberel.smy_comlibrary.arch.Resource;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.SimpleNetBoundResource;
import com.bratetra.basecomponet.common.bean.GuiderInfoBean;
import com.bratetra.course.webservice.CourseWebService;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class CourseRepository {

    /**
     * This is the only data source for every method. It is never reassigned after construction, so
     * all requests made through one repository go to the same service instance.
     */
    private CourseWebService mWebService;


    public CourseRepository(CourseWebService courseWebService) {
        mWebService = courseWebService;

    }

    /***
     * 获取课程详情
     */

    public Flowable<Resource<CourseDetailEntity>> getCourseDetail(String course_id) {
        // fetchFromNet is the only hook overridden here. The course_id is captured by the
        // anonymous class and passed to the service unchanged when the fetch runs.
        return new SimpleNetBoundResource<CourseDetailEntity>() {
            @NonNull
            @Override
            protected Flowable<CourseDetailEntity> fetchFromNet() {
                return mWebService.getCourseDetail(course_id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    /**
     * Follows the same pattern as getCourseDetail and yields the same CourseDetailEntity type, but
     * it is keyed by a guider id and calls a separate service endpoint. The view model routes both
     * results into one LiveData.
     */
    public Flowable<Resource<CourseDetailEntity>> getGuideCourseDetail(String guider_id) {
        return new SimpleNetBoundResource<CourseDetailEntity>() {
            @NonNull
            @Override
            protected Flowable<CourseDetailEntity> fetchFromNet() {
                return mWebService.getGuideCourseDetail(guider_id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    /***
     * 获取课程列表
     */

    public Flowable<Resource<CourseListEntity>> getCourseList(Map<String, Object> map) {
        // The query map is passed through exactly as given, so any paging or filter keys must
        // already be in it. The repository adds nothing to the map.
        return new SimpleNetBoundResource<CourseListEntity>() {
            @NonNull
            @Override
            protected Flowable<CourseListEntity> fetchFromNet() {
                return mWebService.getCourseList(map).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }


    /***
     * 获取讲师详情
     */

    public Flowable<Resource<GuiderInfoBean>> getTeacherDetail(String teacher_id) {
        // Returns a GuiderInfoBean rather than an entity from the base module, but otherwise
        // follows the same fetch-and-unwrap pattern as the other methods.
        return new SimpleNetBoundResource<GuiderInfoBean>() {
            @NonNull
            @Override
            protected Flowable<GuiderInfoBean> fetchFromNet() {
                return mWebService.getTeacherDetail(teacher_id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }


    /**
     * The five ranking methods below differ only in endpoint and result type. Each takes the
     * scenic id and forwards it to the service unchanged.
     */
    public Flowable<Resource<RankAuthorListEntity>> getAuthorRankList(String scenic_id) {
        return new SimpleNetBoundResource<RankAuthorListEntity>() {
            @NonNull
            @Override
            protected Flowable<RankAuthorListEntity> fetchFromNet() {
                return mWebService.getAuthorRankList(scenic_id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    public Flowable<Resource<RankVideoListEntity>> getVideoRankList(String scenic_id) {
        return new SimpleNetBoundResource<RankVideoListEntity>() {
            @NonNull
            @Override
            protected Flowable<RankVideoListEntity> fetchFromNet() {
                return mWebService.getVideoRankList(scenic_id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    public Flowable<Resource<RankCourseListEntity>> getCourseRankList(String scenic_id) {
        return new SimpleNetBoundResource<RankCourseListEntity>() {
            @NonNull
            @Override
            protected Flowable<RankCourseListEntity> fetchFromNet() {
                return mWebService.getCourseRankList(scenic_id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    public Flowable<Resource<RankFmListEntity>> getFmRankList(String scenic_id) {
        return new SimpleNetBoundResource<RankFmListEntity>() {
            @NonNull
            @Override
            protected Flowable<RankFmListEntity> fetchFromNet() {
                return mWebService.getFmRankList(scenic_id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    public Flowable<Resource<RankClockListEntity>> getClockRankList(String scenic_id) {
        return new SimpleNetBoundResource<RankClockListEntity>() {
            @NonNull
            @Override
            protected Flowable<RankClockListEntity> fetchFromNet() {
                return mWebService.getClockRankList(scenic_id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }




    /***
     * 获取课程菜单
     */

    public Flowable<Resource<CourseMenuEntity>> getCourseMenu() {
        // Takes no parameters, so every call issues the same menu request.
        return new SimpleNetBoundResource<CourseMenuEntity>() {
            @NonNull
            @Override
            protected Flowable<CourseMenuEntity> fetchFromNet() {
                return mWebService.getCourseMenu().compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }


    /**
     * Builds a fresh paging map with the two keys a paged request uses. For example, CommonMap(2,
     * 20) yields {page=2, page_size=20}, with both values boxed as Integer.
     */
    private Map<String, Object> CommonMap(int page, int page_size) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", page_size);
        return map;
    }



    /***
     * 获取章节详情
     */

    public Flowable<Resource<ChapterDetailEntity>> getChapterDetail(String audio_id, String album_id)  {
        // Both ids are forwarded in the order audio_id, album_id, which matches the parameter
        // order of the service's getChapterDetail.
        return new SimpleNetBoundResource<ChapterDetailEntity>() {
            @NonNull
            @Override
            protected Flowable<ChapterDetailEntity> fetchFromNet() {
                return mWebService.getChapterDetail(audio_id, album_id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

}
