/*
 * Wraps each FM web-service call as a Flowable of Resource so the view model can handle results in
 * one way. Every method builds an anonymous SimpleNetBoundResource whose fetchFromNet returns the
 * Retrofit call passed through RxHelper::handleResponse, and then returns its getFlowable. No
 * method here subscribes; callers such as the view model subscribe and hold the resulting
 * Disposable.
 */
package com.bratetra.fmmodule.reponsitory;

import androidx.annotation.NonNull;

import com.calberel.smy_basemodule.base.BaseRepository;
import com.calberel.smy_basemodule.dto.CommentDto;
import com.calberel.smy_basemodule.dto.FmProgramDto;
import com.calberel.smy_basemodule.entity.CommentRequest;
import com.calberel.smy_comlibrary.arch.Resource;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.SimpleNetBoundResource;
import com.bratetra.basecomponet.common.bean.FmAlbumItemBean;
import com.bratetra.fmmodule.dto.FmDto;
import com.bratetra.fmmodule.dto.FmFlDto;
import com.bratetra.fmmodule.webservice.FmWebService;

import io.reactivex.Flowable;

import java.util.Map;

public class FmRepository extends BaseRepository {
    /**
     * The Retrofit service supplied by the factory; every method delegates its network call to it.
     */
    private FmWebService mWebService;

    public FmRepository(FmWebService webService) {
        this.mWebService = webService;
    }

    /**
     * fetchFromNet is the only hook overridden, so the data comes from the service call alone.
     * RxHelper::handleResponse processes the call before SimpleNetBoundResource wraps it in a
     * Resource.
     */
    public Flowable<Resource<FmFlDto>> getHomeFmFl() {
        return new SimpleNetBoundResource<FmFlDto>() {
            @NonNull
            @Override
            protected Flowable<FmFlDto> fetchFromNet() {
                return mWebService.getHomeFmFl().compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    /**
     * The map is captured by the anonymous class and handed to the service as given, so the caller
     * decides its keys.
     */
    public Flowable<Resource<FmDto>> getFmList(Map<String, Object> map) {
        return new SimpleNetBoundResource<FmDto>() {
            @NonNull
            @Override
            protected Flowable<FmDto> fetchFromNet() {
                return mWebService.getFmList(map).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    public Flowable<Resource<FmAlbumItemBean>> getAlbumDetail(int id) {
        return new SimpleNetBoundResource<FmAlbumItemBean>() {
            @NonNull
            @Override
            protected Flowable<FmAlbumItemBean> fetchFromNet() {
                return mWebService.getAlbumDetail(id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }


    /**
     * Both ids go to the service together. The view model also uses the same pair to key its
     * stored copy of the result.
     */
    public Flowable<Resource<FmProgramDto>> getAudioDetail(int audio_id, int album_id) {
        return new SimpleNetBoundResource<FmProgramDto>() {
            @NonNull
            @Override
            protected Flowable<FmProgramDto> fetchFromNet() {
                return mWebService.getAudioDetail(audio_id, album_id).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }


    public Flowable<Resource<CommentDto>> getCommentList(Map<String, Object> map) {
        return new SimpleNetBoundResource<CommentDto>() {
            @NonNull
            @Override
            protected Flowable<CommentDto> fetchFromNet() {
                return mWebService.getCommentList(map).compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    public Flowable<Resource<String>> setCommentLike(String comment_id) {
        // The request body is built once, before the resource, and captured by fetchFromNet. Every
        // fetch for this Flowable therefore sends the same comment id.
        CommentRequest request = new CommentRequest(comment_id);
        return new SimpleNetBoundResource<String>() {
            @NonNull
            @Override
            protected Flowable<String> fetchFromNet() {
                return mWebService.setCommentLike(request)
                        .compose(RxHelper::handleResponse);

            }
        }.getFlowable();
    }

    public Flowable<Resource<String>> setVoteAdd(Map<String, Object> map) {
        return new SimpleNetBoundResource<String>() {
            @NonNull
            @Override
            protected Flowable<String> fetchFromNet() {
                return mWebService.setVoteAdd(map)
                        .compose(RxHelper::handleResponse);

            }
        }.getFlowable();
    }

    /**
     * Returns the same FmDto page type as getFmList, so its results can feed the same list
     * observer.
     */
    public Flowable<Resource<FmDto>> culture_list(Map<String, Object> map) {
        return new SimpleNetBoundResource<FmDto>() {
            @NonNull
            @Override
            protected Flowable<FmDto> fetchFromNet() {
                return mWebService.culture_list(map)
                        .compose(RxHelper::handleResponse);

            }
        }.getFlowable();
    }


    /**
     * Paging is passed as separate parameters rather than in a map. The view model fixes page_size
     * at 20.
     */
    public Flowable<Resource<FmDto>> story_list(String scenic_id, int page, int page_size) {
        return new SimpleNetBoundResource<FmDto>() {
            @NonNull
            @Override
            protected Flowable<FmDto> fetchFromNet() {
                return mWebService.story_list(scenic_id, page, page_size)
                        .compose(RxHelper::handleResponse);

            }
        }.getFlowable();
    }
}
