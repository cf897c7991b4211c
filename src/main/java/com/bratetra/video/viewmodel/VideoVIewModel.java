/*
 * Holds the video screen's request results and the user's stored vote and favorite records. Each
 * request method subscribes to the matching VideoRepository stream, registers the subscription
 * through addDisposable, and posts each emitted Resource to the public MutableLiveData that shares
 * its name, for the UI to observe. The two vote methods instead call getMyData with a vote type on
 * each emission. refMyData rebuilds four lookup maps, keyed by object id, from lists stored in
 * MyDataMMKV. The getMap_ accessors read only those maps, so they reflect storage as of the last
 * refMyData run.
 */
package com.bratetra.video.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_basemodule.base.repository.ComRepository;
import com.calberel.smy_basemodule.entity.MyDataEntity;
import com.calberel.smy_basemodule.entity.TopicDetailEntity;
import com.calberel.smy_basemodule.entity.VideoDetailEntity;
import com.calberel.smy_basemodule.entity.VideoMenuEntity;
import com.calberel.smy_basemodule.entity.VideoTopicListEntity;
import com.calberel.smy_basemodule.mmkv.MyDataMMKV;
import com.calberel.smy_basemodule.mydata.MyDataType;
import com.calberel.smy_comlibrary.arch.Resource;
import com.bratetra.basecomponet.common.bean.VideoListEntity;
import com.bratetra.video.reponsitory.VideoRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoVIewModel extends BaseViewModel {

    private VideoRepository mRepository;

    public VideoVIewModel(Context context, VideoRepository reponsitory, ComRepository comRepository) {
        super(context);
        mRepository = reponsitory;
        // mComRepository is not declared in this class and is assigned here before refMyData runs.
        this.mComRepository=comRepository;
        // Java runs all field initializers, including the topic maps declared further down, before
        // this constructor body. The maps therefore exist when refMyData fills them.
        refMyData();
    }

    public MutableLiveData<Resource<VideoMenuEntity>> getVideoMenu = new MutableLiveData<>();

    //获取视频动main menu
    public void getVideoMenu() {
        addDisposable(mRepository.getVideoMenu().subscribe(
                resource -> {
                    // postValue accepts values from any thread and delivers them on the main
                    // thread. If several values are posted before delivery, observers see only the
                    // latest.
                    getVideoMenu.postValue(resource);
                }
        ));
    }

    public MutableLiveData<Resource<VideoListEntity>> getVideoList = new MutableLiveData<>();

    //获取视频list
    public void getVideoList(Map<String,Object> mapParams) {
        addDisposable(mRepository.getVideoList(mapParams).subscribe(
                resource -> {
                    getVideoList.postValue(resource);
                }
        ));
    }

    public MutableLiveData<Resource<VideoDetailEntity>> getVideoDetail = new MutableLiveData<>();

    //获取视频详情
    public void getVideoDetail(String play_id) {
        addDisposable(mRepository.getVideoDetail(play_id).subscribe(
                resource -> {
                    getVideoDetail.postValue(resource);
                }
        ));
    }

    //设置视频点赞
    public void setVoteAdd(String objId) {
        // The lambda ignores the returned resource and runs on every emission, whatever it holds,
        // then calls getMyData for the vod_vote type.
        addDisposable(mRepository.setVoteAdd(objId).subscribe(resource -> {
            getMyData(MyDataType.vod_vote);
        }));
    }

    //设置topic点赞
    public void setVoteAdd_Topic(String objId) {
        // Same pattern as setVoteAdd, but it calls getMyData for the topic_vote type.
        addDisposable(mRepository.setVoteAdd_Topic(objId).subscribe(resource -> {
            getMyData(MyDataType.topic_vote);
        }));
    }

    /**
     * Keyed by obj id. If an id was never stored, or the stored list was null, the matching getter
     * returns null.
     */
    public Map<String, MyDataEntity.VodVote> map_vod_vote = new HashMap<>();
    public Map<String, MyDataEntity.VodFavorite> map_vod_favorite = new HashMap<>();

    public MyDataEntity.VodVote getMap_vod_vote(String objId) {
        return map_vod_vote.get(objId);
    }

    public MyDataEntity.VodFavorite getMap_vod_favorite(String objId) {

        return map_vod_favorite.get(objId);
    }

    public MyDataEntity.TopicVote getMap_topic_vote(String objId) {
        return map_topic_vote.get(objId);
    }

    public MyDataEntity.TopicFavorite getMap_topic_favorite(String objId) {
        return map_topic_favorite.get(objId);
    }

    @Override
    protected void refMyData() {

        // The cast to List is checked at runtime, but the element type is not. A list holding
        // other objects fails only when its elements are read below.
        List<MyDataEntity.VodVote> list_vod_vote = (List<MyDataEntity.VodVote>) MyDataMMKV.get().getObject(MyDataMMKV.vod_vote);
        List<MyDataEntity.VodFavorite> list_vod_favorite = (List<MyDataEntity.VodFavorite>) MyDataMMKV.get().getObject(MyDataMMKV.vod_favorite);

        // Each map is cleared before refilling, so records gone from storage also leave the map.
        // If two entries share an obj id, the later one wins: with list [A id 7, B id 7], map key
        // 7 holds B.
        map_vod_vote.clear();
        if (list_vod_vote != null) {

            for (int i = 0; i < list_vod_vote.size(); i++) {

                map_vod_vote.put(list_vod_vote.get(i).getObj_id(), list_vod_vote.get(i));
            }
        }

        map_vod_favorite.clear();
        if (list_vod_favorite != null) {

            for (int i = 0; i < list_vod_favorite.size(); i++) {

                map_vod_favorite.put(list_vod_favorite.get(i).getObj_id(), list_vod_favorite.get(i));
            }
        }

        // The topic maps follow the same clear-then-fill rule as the video maps above.
        map_topic_vote.clear();

        List<MyDataEntity.TopicVote> list_topic_vote = (List<MyDataEntity.TopicVote>) MyDataMMKV.get().getObject(MyDataMMKV.topic_vote);
        List<MyDataEntity.TopicFavorite> list_topic_favorite = (List<MyDataEntity.TopicFavorite>) MyDataMMKV.get().getObject(MyDataMMKV.topic_favorite);

        if (list_topic_vote != null) {

            for (int i = 0; i < list_topic_vote.size(); i++) {

                map_topic_vote.put(list_topic_vote.get(i).getObj_id(), list_topic_vote.get(i));
            }
        }

        map_topic_favorite.clear();
        if (list_topic_favorite != null) {

            for (int i = 0; i < list_topic_favorite.size(); i++) {

                map_topic_favorite.put(list_topic_favorite.get(i).getObj_id(), list_topic_favorite.get(i));
            }
        }

    }

    /**
     * Topic counterparts of the video maps, filled by refMyData and read by getMap_topic_vote and
     * getMap_topic_favorite.
     */
    public Map<String, MyDataEntity.TopicVote> map_topic_vote = new HashMap<>();
    public Map<String, MyDataEntity.TopicFavorite> map_topic_favorite = new HashMap<>();

    public MutableLiveData<Resource<VideoTopicListEntity>> getTopicList = new MutableLiveData<>();

    //获取topic列表
    public void getTopicList(Map<String,Object> mapParams) {
        // The caller's map goes through the repository to the service unchanged, and the result
        // lands in the getTopicList field.
        addDisposable(mRepository.getTopicList(mapParams).subscribe(
                resource -> {
                    getTopicList.postValue(resource);
                }
        ));
    }

    public MutableLiveData<Resource<TopicDetailEntity>> getTopicDetail = new MutableLiveData<>();

    //获取topic详情
    public void getTopicDetail(String topicId) {
        // The topic id is passed through untouched, and each emitted Resource is posted to
        // getTopicDetail.
        addDisposable(mRepository.getTopicDetail(topicId).subscribe(
                resource -> {
                    getTopicDetail.postValue(resource);
                }
        ));
    }

    public MutableLiveData<Resource<VideoTopicListEntity>> getHomeTopicList = new MutableLiveData<>();

    //获取首页topic列表
    public void getHomeTopicList(Map<String,Object> mapParams) {
        // The method reference posts every emission just as the lambdas above do.
        addDisposable(mRepository.getHomeTopicList(mapParams).subscribe(getHomeTopicList::postValue));
    }

    public MutableLiveData<Resource<VideoTopicListEntity>> getMuseumTopicList = new MutableLiveData<>();

    //获取博物馆topic列表
    public void getMuseumTopicList(Map<String,Object> mapParams) {
        // Museum topic lists are posted to their own LiveData, separate from home and plain topic
        // lists, even though all three carry VideoTopicListEntity.
        addDisposable(mRepository.getMuseumTopicList(mapParams).subscribe(getMuseumTopicList::postValue));
    }
}
