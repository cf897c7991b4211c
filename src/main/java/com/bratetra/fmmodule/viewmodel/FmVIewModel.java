/*
 * Loads FM menu, list, album and audio data and publishes each result on a public MutableLiveData
 * that screens observe. Each load subscribes to an FmRepository Flowable, registers the
 * subscription with addDisposable and posts from the subscriber. Menu data and album and audio
 * details are also stored in MMKV so they can be shown again from local storage. The vote and
 * favorite maps are filled from MMKV when the object is built.
 */
package com.bratetra.fmmodule.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_basemodule.base.repository.ComRepository;
import com.calberel.smy_basemodule.dto.FmProgramDto;
import com.calberel.smy_basemodule.entity.MyDataEntity;
import com.calberel.smy_basemodule.mmkv.MyDataMMKV;
import com.calberel.smy_basemodule.mydata.MyDataType;
import com.calberel.smy_comlibrary.arch.Resource;
import com.bratetra.basecomponet.common.bean.FmAlbumItemBean;
import com.bratetra.fmmodule.dto.FmDto;
import com.bratetra.fmmodule.dto.FmFlDto;
import com.bratetra.fmmodule.mmkv.FnMMKV;
import com.bratetra.fmmodule.reponsitory.FmRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FmVIewModel extends BaseViewModel {


    public MutableLiveData<Resource<FmFlDto>> getFmFl = new MutableLiveData<>();


    /**
     * getFmList, culture_list and story_list all post here. An observer sees whichever load posted
     * last and cannot tell which one it came from.
     */
    public MutableLiveData<Resource<FmDto>> getFmList = new MutableLiveData<>();

    public MutableLiveData<Resource<FmAlbumItemBean>> getAlbumDetail = new MutableLiveData<>();

    public MutableLiveData<Resource<FmProgramDto>> getAudioDetail = new MutableLiveData<>();


    private FmRepository mRepository;

    /**
     * Votes are keyed by main_obj_id and favorites by fav_id. refMyData fills both maps, and the
     * getMap_ helpers read them.
     */
    public Map<String, MyDataEntity.FmVote> map_fm_vote = new HashMap<>();
    public Map<String, MyDataEntity.FmFavorite> map_fm_favorite = new HashMap<>();

    public FmVIewModel(Context context, FmRepository reponsitory, ComRepository comRepository) {
        super(context);
        this.mRepository = reponsitory;
        this.mComRepository = comRepository;
        // The map fields are initialised before this line runs, so refMyData can fill them here.
        refMyData();
    }


    /***
     * 初始化 MyData 赞和收藏的内容
     * */
    @Override
    protected void refMyData() {
        List<MyDataEntity.FmVote> fmVote = (List<MyDataEntity.FmVote>) MyDataMMKV.get()
            .getObject(MyDataMMKV.fm_vote);
        List<MyDataEntity.FmFavorite> fmFavorite = (List<MyDataEntity.FmFavorite>) MyDataMMKV.get()
            .getObject(MyDataMMKV.fm_favorite);

        // The maps are never cleared, so a repeated call overwrites matching keys but keeps
        // entries that are no longer stored. Within one list, a later entry with the same id
        // replaces an earlier one.
        if (fmVote != null) {
            for (int i = 0; i < fmVote.size(); i++) {
                map_fm_vote.put(fmVote.get(i).getMain_obj_id(), fmVote.get(i));
            }
        }
        if (fmFavorite != null) {
            for (int i = 0; i < fmFavorite.size(); i++) {
                map_fm_favorite.put(fmFavorite.get(i).getFav_id(), fmFavorite.get(i));
            }
        }
    }


    @SuppressLint("CheckResult")
    public void getFmFl() {
        // A stored menu is posted at once, so the screen fills before the network answers.
        FmFlDto cache = (FmFlDto) FnMMKV.get().getObject("FmFlDto");
        if (cache != null) {
            getFmFl.postValue(new Resource<>(cache));
        }
        addDisposable(mRepository.getHomeFmFl().subscribe(fmFlDtoResource -> {
            // cache holds the value read at call time. When a stored menu existed, the network
            // result is not posted and only refreshes the stored copy for the next call.
            if (cache == null) {
                getFmFl.postValue(fmFlDtoResource);
            }
            // Only a result with data and a non-null cate_list is stored, so a failed or partial
            // response does not replace a good stored copy.
            if (fmFlDtoResource.data != null && fmFlDtoResource.data.getCate_list() != null) {
                FnMMKV.get().saveObject("FmFlDto", fmFlDtoResource.data);
            }
        }));


    }


    @SuppressLint("CheckResult")
    public void getFmList(Map<String, Object> map) {
        addDisposable(mRepository.getFmList(map)
            .subscribe(fmDtoResource -> getFmList.postValue(fmDtoResource)));
    }

    @SuppressLint("CheckResult")
    public void getAlbumDetail(int album_id) {
        addDisposable(mRepository.getAlbumDetail(album_id).subscribe(fmAlbumItemBeanResource -> {
            // On success, the detail is stored under fm_album_detail_ plus the id (album 12 gives
            // fm_album_detail_12) before it is posted. On error, the stored copy is posted if
            // there is one, so observers never see the error status; with no stored copy, nothing
            // is posted. Other statuses post nothing.
            if (fmAlbumItemBeanResource.status == Resource.Status.SUCCESS) {
                MyDataMMKV.get().saveObject("fm_album_detail_" + album_id,
                    fmAlbumItemBeanResource.data);
                getAlbumDetail.postValue(fmAlbumItemBeanResource);
            } else if (fmAlbumItemBeanResource.status == Resource.Status.ERROR) {
                FmAlbumItemBean detail = (FmAlbumItemBean) MyDataMMKV.get()
                    .getObject("fm_album_detail_" + album_id);
                if (detail != null) {
                    getAlbumDetail.postValue(new Resource<>(detail));
                }
            }
        }));
    }

    @SuppressLint("CheckResult")
    public void getAudioDetail(int audio_id, int album_id) {
        addDisposable(mRepository.getAudioDetail(audio_id, album_id)
            .subscribe(fmProgramDtoResource -> {
                // Uses the same store-and-fallback scheme as getAlbumDetail, keyed by both ids:
                // audio 5 in album 12 uses fm_detail_5_12.
                if (fmProgramDtoResource.status == Resource.Status.SUCCESS) {
                    MyDataMMKV.get().saveObject(
                        "fm_detail_" + audio_id + "_" + album_id,
                        fmProgramDtoResource.data);
                    getAudioDetail.postValue(fmProgramDtoResource);
                } else if (fmProgramDtoResource.status == Resource.Status.ERROR) {
                    FmProgramDto detail = (FmProgramDto) MyDataMMKV.get()
                        .getObject("fm_detail_" + audio_id + "_" + album_id);
                    if (detail != null) {
                        getAudioDetail.postValue(new Resource<>(detail));
                    }
                }
            }));
    }

    @SuppressLint("CheckResult")
    @Override
    public void setVoteAdd(int type_id, int obj_type_id, int obj_id) {

        Map<String, Object> map = new HashMap<>();
        map.put("type_id", type_id);
        map.put("obj_type_id", obj_type_id);
        map.put("obj_id", obj_id);
        // Each emission, whatever its status, triggers getMyData(MyDataType.fm_vote). Nothing is
        // posted to a LiveData here.
        addDisposable(
            mRepository.setVoteAdd(map).subscribe(stringResource -> getMyData(MyDataType.fm_vote)));
    }

    @SuppressLint("CheckResult")
    public void culture_list(String id, int page) {
        Map<String, Object> map = new HashMap<>();
        // id is sent as city_id. Page size is fixed at 20 here and in story_list.
        map.put("city_id", id);
        map.put("page", page);
        map.put("page_size", 20);
        addDisposable(mRepository.culture_list(map)
            .subscribe(fmDtoResource -> getFmList.postValue(fmDtoResource)));
    }

    @SuppressLint("CheckResult")
    public void story_list(String id, int page) {
        addDisposable(mRepository.story_list(id, page, 20)
            .subscribe(fmDtoResource -> getFmList.postValue(fmDtoResource)));
    }


    /**
     * Returns null when no vote is stored for the id.
     */
    public MyDataEntity.FmVote getMap_fm_vote(String id) {
        return map_fm_vote.get(id);
    }

    public MyDataEntity.FmFavorite getMap_fm_favorite(String id) {
        return map_fm_favorite.get(id);
    }
}
