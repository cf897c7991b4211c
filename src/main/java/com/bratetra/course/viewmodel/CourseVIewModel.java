/*
 * Exposes course data to the UI by subscribing to CourseRepository and ComRepository streams and
 * posting each emitted Resource into a matching public MutableLiveData that screens observe. Every
 * subscription goes through addDisposable, inherited from BaseViewModel, so its disposal is left
 * to that base class. On construction it also fills three lookup maps, for followed courses,
 * followed guiders and favorite courses, from MyDataMMKV. getMyData chooses between a cached
 * MyDataEntity in ScenicMMKV and a network fetch, using isTuaning and getCourseFromMydata to
 * decide.
 */
package com.bratetra.course.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_basemodule.base.repository.ComRepository;
import com.calberel.smy_basemodule.dto.CommentDto;
import com.calberel.smy_basemodule.entity.ChapterDetailEntity;
import com.calberel.smy_basemodule.entity.CourseDetailEntity;
import com.calberel.smy_basemodule.entity.CourseListEntity;
import com.calberel.smy_basemodule.entity.CourseMenuEntity;
import com.calberel.smy_basemodule.entity.MyDataEntity;
import com.calberel.smy_basemodule.entity.RankAuthorListEntity;
import com.calberel.smy_basemodule.entity.RankClockListEntity;
import com.calberel.smy_basemodule.entity.RankCourseListEntity;
import com.calberel.smy_basemodule.entity.RankFmListEntity;
import com.calberel.smy_basemodule.entity.RankVideoListEntity;
import com.calberel.smy_basemodule.mmkv.MyDataMMKV;
import com.calberel.smy_basemodule.mmkv.ScenicMMKV;
import com.calberel.smy_comlibrary.arch.Resource;
import com.bratetra.basecomponet.common.bean.CourseDetailBean;
import com.bratetra.basecomponet.common.bean.GuiderInfoBean;
import com.bratetra.course.reponsitory.CourseRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseVIewModel extends BaseViewModel {


    /**
     * Each field is written only by the method of the same name, except getCourseDetail, which
     * getGuideCourseDetail also writes.
     */
    public MutableLiveData<Resource<ChapterDetailEntity>> getChapterDetail = new MutableLiveData<>();

    public MutableLiveData<Resource<CourseDetailEntity>> getCourseDetail = new MutableLiveData<>();

    public MutableLiveData<Resource<RankAuthorListEntity>> getAuthorRankList = new MutableLiveData<>();

    public MutableLiveData<Resource<RankCourseListEntity>> getCourseRankList = new MutableLiveData<>();

    public MutableLiveData<Resource<RankVideoListEntity>> getVideoRankList = new MutableLiveData<>();

    public MutableLiveData<Resource<RankFmListEntity>> getFmRankList = new MutableLiveData<>();

    public MutableLiveData<Resource<RankClockListEntity>> getClockRankList = new MutableLiveData<>();

    public MutableLiveData<Resource<GuiderInfoBean>> getTeacherDetail = new MutableLiveData<>();

    public MutableLiveData<Resource<CourseMenuEntity>> getCourseMenu = new MutableLiveData<>();

    public MutableLiveData<Resource<CourseListEntity>> getCourseList = new MutableLiveData<>();

    public MutableLiveData<Resource<CommentDto>> getCommentList = new MutableLiveData<>();

    public MutableLiveData<Resource<String>> addCourseComment = new MutableLiveData<>();

    public MutableLiveData<Resource<MyDataEntity>> getMyData = new MutableLiveData<>();

    /**
     * Keyed by obj_id. This class fills it only in refMyData and never clears it, so entries
     * removed from storage remain until the view model is rebuilt.
     */
    public Map<String, MyDataEntity.CourseFollow> map_follow = new HashMap<>();

    public Map<String, MyDataEntity.CourseFollow> map_follow_guider = new HashMap<>();

    /**
     * Keyed by fav_id rather than obj_id, unlike the two follow maps.
     */
    public Map<String, MyDataEntity.BaseFavorite> map_course_favorite = new HashMap<>();

    private CourseRepository mRepository;


    public CourseVIewModel(Context context, CourseRepository repository, ComRepository mComRepository) {
        super(context);
        this.mRepository = repository;
        // Assigns the field inherited from BaseViewModel that the comment and my-data methods use.
        // It is set before refMyData runs.
        this.mComRepository = mComRepository;
        refMyData();
    }


    @Override
    protected void refMyData() {
        // getObject returns Object, so this cast is unchecked. A null result means nothing is
        // stored, and the map stays empty. When two entries share an obj_id, the later one wins.
        List<MyDataEntity.CourseFollow> list = (List<MyDataEntity.CourseFollow>) MyDataMMKV.get().getObject(MyDataMMKV.course_follow);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                map_follow.put(list.get(i).getObj_id(), list.get(i));
            }
        }
        List<MyDataEntity.CourseFollow> list_guider = (List<MyDataEntity.CourseFollow>) MyDataMMKV.get().getObject(MyDataMMKV.guider_follow);
        if (list_guider != null) {
            for (int i = 0; i < list_guider.size(); i++) {
                map_follow_guider.put(list_guider.get(i).getObj_id(), list_guider.get(i));
            }
        }
        List<MyDataEntity.BaseFavorite> course_favorite = (List<MyDataEntity.BaseFavorite>) MyDataMMKV.get().getObject(MyDataMMKV.course_favorite);
        if (course_favorite!=null){
            for (int i = 0; i < course_favorite.size(); i++) {
                map_course_favorite.put(course_favorite.get(i).getFav_id(), course_favorite.get(i));

            }
        }
    }

    public MyDataEntity.BaseFavorite getMap_course_favorite(String id) {

        return map_course_favorite.get(id);
    }

    /**
     * postValue is used because the stream may emit off the main thread. LiveData keeps only the
     * latest value, so rapid emissions can be merged into one update for observers.
     */
    public void getCourseList(Map<String, Object> map) {

        addDisposable(
                mRepository.getCourseList(map)
                        .subscribe(resource -> getCourseList.postValue(resource))
        );

    }

    public void getCourseDetail(String course_id) {

        addDisposable(
                mRepository.getCourseDetail(course_id)
                        .subscribe(resource -> getCourseDetail.postValue(resource))
        );

    }
    public void getGuideCourseDetail(String guider_id) {

        // Posts into getCourseDetail, the same LiveData that getCourseDetail(course_id) uses. An
        // observer cannot tell which request produced a value, and the later emission replaces the
        // earlier one.
        addDisposable(
                mRepository.getGuideCourseDetail(guider_id)
                        .subscribe(resource -> getCourseDetail.postValue(resource))
        );

    }


    public void getChapterDetail(String audio_id, String album_id) {
        addDisposable(
                mRepository.getChapterDetail(audio_id, album_id)
                        .subscribe(resource -> getChapterDetail.postValue(resource))
        );
    }


    public void getTeacherDetail(String teacher_id) {
        addDisposable(
                mRepository.getTeacherDetail(teacher_id)
                        .subscribe(resource -> getTeacherDetail.postValue(resource))
        );
    }

    public void getAuthorRankList(String scenic_id) {
        addDisposable(
                mRepository.getAuthorRankList(scenic_id)
                        .subscribe(resource -> getAuthorRankList.postValue(resource))
        );
    }


    public void getCourseRankList(String scenic_id) {
        addDisposable(
                mRepository.getCourseRankList(scenic_id)
                        .subscribe(resource -> getCourseRankList.postValue(resource))
        );
    }


    public void getVideoRankList(String scenic_id) {
        addDisposable(
                mRepository.getVideoRankList(scenic_id)
                        .subscribe(resource -> getVideoRankList.postValue(resource))
        );
    }

    public void getFmRankList(String scenic_id) {
        addDisposable(
                mRepository.getFmRankList(scenic_id)
                        .subscribe(resource -> getFmRankList.postValue(resource))
        );
    }

    public void getClockRankList(String scenic_id) {
        addDisposable(
                mRepository.getClockRankList(scenic_id)
                        .subscribe(resource -> getClockRankList.postValue(resource))
        );
    }



    public void getCourseMenu() {
        addDisposable(
                mRepository.getCourseMenu()
                        .subscribe(resource -> getCourseMenu.postValue(resource))
        );
    }

    /**
     * relation_id and type are passed as given, and ComRepository receives only these two keys.
     */
    public void getCommentList(String relation_id, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("relation_id", relation_id);
        map.put("type", type);
        addDisposable(
                mComRepository.getCommentList(map)
                        .subscribe(resource -> getCommentList.postValue(resource))
        );
    }


    public void addCourseComment(String content, String rate, String relation_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("score", rate);
        map.put("relation_id", relation_id);
        // For every course comment, type is fixed to "7" and comment_id is left empty, while rate
        // is sent under the key score.
        map.put("type", "7");
        map.put("comment_id", "");
        addDisposable(
                mComRepository.addComment(map)
                        .subscribe(resource -> addCourseComment.postValue(resource))
        );
    }


    public void getMyData(final String apiToken, String course_id,String refresh) {

        MyDataEntity myDataEntity = (com.calberel.smy_basemodule.entity.MyDataEntity) ScenicMMKV.get().getObject("CourseOrder");

        // Defaults to true, so a missing cache or a refresh of "0" both lead to the network
        // branch. Traced: with a cache present and refresh "1", a course whose has_groupon is "1"
        // gives false and the cache is used. The same course with has_groupon "0" gives true and a
        // fresh fetch. A course not in course_order gives false and the cache.
        boolean isTuaning =true;

        if(myDataEntity!=null){
            //refresh 为 "0" 时强制刷新
            if(refresh==null||(!refresh.equals("0"))){
                isTuaning=isTuaning(course_id,myDataEntity);
            }
        }
        //是拼团中 不使用缓存
        if (myDataEntity!=null&&!isTuaning){
            // Uses setValue rather than postValue, so this branch must be called on the main
            // thread. The cached entity is delivered synchronously.
            getMyData.setValue(new Resource<MyDataEntity>(myDataEntity));
        } else {
            addDisposable(
                    mComRepository.getMyData(apiToken)
                            .subscribe(resource -> {
                                getMyData.postValue(resource);
                                // Each emitted resource's data overwrites the cache, which later
                                // calls then read.
                                ScenicMMKV.get().saveObject("CourseOrder",resource.data);
                            })
            );

        }

    }


    /**
     * Returns true only when the course is found in course_order and its has_groupon is null or
     * anything other than "1". A missing course, including any failure in the lookup, returns
     * false.
     */
    public boolean isTuaning(String course_id,MyDataEntity myDataEntity){
        boolean isTuaning;
        CourseDetailBean   course=getCourseFromMydata(course_id,myDataEntity);
        if(course!=null){
            if(course.getHas_groupon()==null||(!course.getHas_groupon().equals("1"))){
                isTuaning = true;
            }else {
                isTuaning = false;
            }
        }else {
            isTuaning = false;
        }
        return isTuaning;
    }


    public CourseDetailBean getCourseFromMydata(String course_id,MyDataEntity myDataEntity){
        try {
            // Any exception, such as a null order list or an item with a null id, ends the scan
            // and returns null. A matching item later in the list is then not reached.
            List<CourseDetailBean> course =myDataEntity.getCourse_order();
            for (CourseDetailBean item :
                    course) {
                if (item.getId().equals(course_id)) {
                    return item;
                }
            }
            return null;
        }catch (Exception e){
            return null;
        }

    }

    public MyDataEntity.CourseFollow getMap_follow(String id) {
        // Returns null when the id is not followed or was absent when refMyData ran.
        return map_follow.get(id);
    }

    public MyDataEntity.CourseFollow getMap_follow_Guider(String id) {
        return map_follow_guider.get(id);
    }

}
