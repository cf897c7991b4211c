/*
 * Turns each video, topic and vote request of the web service into a Flowable of Resource values.
 * Every public method builds a one-off anonymous SimpleNetBoundResource, overrides fetchFromNet to
 * return the matching service call with RxHelper.handleResponse composed onto it, and returns that
 * resource's getFlowable stream. The web service given to the constructor is the only state, and
 * all methods share it. No call order is required, and the repository keeps no results of its own,
 * so each call builds a new request stream.
 */
package com.bratetra.video.reponsitory;

import androidx.annotation.NonNull;

import com.calberel.smy_basemodule.entity.TopicDetailEntity;
import com.calberel.smy_basemodule.entity.VideoDetailEntity;
import com.calberel.smy_basemodule.entity.VideoMenuEntity;
import com.calberel.smy_basemodule.entity.VideoTopicListEntity;
import com.calberel.smy_comlibrary.arch.Resource;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.SimpleNetBoundResource;
import com.bratetra.basecomponet.common.bean.VideoListEntity;
import com.bratetra.video.webservice.VideoWebService;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class VideoRepository {

    /**
     * Read inside every fetchFromNet override, so it must be non-null by the time any of those
     * overrides runs.
     */
    private VideoWebService mWebService;

    public VideoRepository(VideoWebService webService) {
        mWebService = webService;
    }

    //获取视频主menu
    public Flowable<Resource<VideoMenuEntity>> getVideoMenu() {

        return new SimpleNetBoundResource<VideoMenuEntity>() {

            // fetchFromNet is the only piece each resource supplies. The raw service stream passes
            // through RxHelper.handleResponse and yields the bare entity, which getFlowable then
            // hands out as Resource values.
            @NonNull
            @Override
            protected Flowable<VideoMenuEntity> fetchFromNet() {
                return mWebService.getVideoMenu().compose(RxHelper::handleResponse);
            }

        }.getFlowable();
    }

    //获取视频list
    public Flowable<Resource<VideoListEntity>> getVideoList(Map<String, Object> maps) {

        // The parameter map is handed to the service unchanged. Nothing here adds paging keys or
        // checks the map, so the caller decides the whole query.
        return new SimpleNetBoundResource<VideoListEntity>() {

            @NonNull
            @Override
            protected Flowable<VideoListEntity> fetchFromNet() {
                return mWebService.getVideoList(maps).compose(RxHelper::handleResponse);
            }

        }.getFlowable();
    }

    //获取视频详情
    public Flowable<Resource<VideoDetailEntity>> getVideoDetail(String play_id) {

        // The play id string is passed straight to the service, with no null or empty check here.
        return new SimpleNetBoundResource<VideoDetailEntity>() {

            @NonNull
            @Override
            protected Flowable<VideoDetailEntity> fetchFromNet() {
                return mWebService.getVideoDetail(play_id).compose(RxHelper::handleResponse);
            }

        }.getFlowable();
    }

    //设置视频点赞数据
    public Flowable<Resource<String>> setVoteAdd(String objId) {

        // Vote requests yield a plain String payload rather than an entity. The view model reacts
        // to each emission and never reads the string.
        return new SimpleNetBoundResource<String>() {

            @NonNull
            @Override
            protected Flowable<String> fetchFromNet() {
                return mWebService.setVoteAdd(objId).compose(RxHelper::handleResponse);
            }

        }.getFlowable();
    }

    //设置topic点赞数据
    public Flowable<Resource<String>> setVoteAdd_Topic(String objId) {

        // Topic votes use a separate service call but return the same String-shaped result as
        // video votes.
        return new SimpleNetBoundResource<String>() {

            @NonNull
            @Override
            protected Flowable<String> fetchFromNet() {
                return mWebService.setVoteAdd_Topic(objId).compose(RxHelper::handleResponse);
            }

        }.getFlowable();
    }

    //获取topic列表
    public Flowable<Resource<VideoTopicListEntity>> getTopicList(Map<String, Object> maps) {

        // getTopicList, getHomeTopicList and getMuseumTopicList all produce VideoTopicListEntity
        // and differ only in which service method receives the caller's map.
        return new SimpleNetBoundResource<VideoTopicListEntity>() {

            @NonNull
            @Override
            protected Flowable<VideoTopicListEntity> fetchFromNet() {
                return mWebService.getTopicList(maps).compose(RxHelper::handleResponse);
            }

        }.getFlowable();
    }

    private Map<String,Object> CommonMap(int pagNo,int pageSize) {

        Map<String, Object> map = new HashMap<>();
        map.put("page", pagNo);
        map.put("page_size", pageSize);

        return map;
    }

    //获取topic详情
    public Flowable<Resource<TopicDetailEntity>> getTopicDetail(String topicId) {

        return new SimpleNetBoundResource<TopicDetailEntity>() {

            @NonNull
            @Override
            protected Flowable<TopicDetailEntity> fetchFromNet() {
                return mWebService.getTopicDetail(topicId).compose(RxHelper::handleResponse);
            }

        }.getFlowable();
    }


    //获取首页topic列表
    public Flowable<Resource<VideoTopicListEntity>> getHomeTopicList(Map<String, Object> maps) {
        return new SimpleNetBoundResource<VideoTopicListEntity>() {
            @NonNull
            @Override
            protected Flowable<VideoTopicListEntity> fetchFromNet() {
                return mWebService.getHomeTopicList(maps).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    //获取博物馆topic列表
    public Flowable<Resource<VideoTopicListEntity>> getMuseumTopicList(Map<String, Object> maps) {
        return new SimpleNetBoundResource<VideoTopicListEntity>() {
            @NonNull
            @Override
            protected Flowable<VideoTopicListEntity> fetchFromNet() {
                return mWebService.getMuseumTopicList(maps).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }
}
