/*
 * Turns each ComWebservice call into a Flowable of Resource through one generic helper, so each
 * public method differs only in which endpoint it passes.
 */
package com.calberel.smy_basemodule.base.repository;

import androidx.annotation.NonNull;

import com.calberel.smy_basemodule.base.webservice.ComWebservice;
import com.calberel.smy_basemodule.dto.CommentDto;
import com.calberel.smy_basemodule.entity.MyDataEntity;
import com.calberel.smy_comlibrary.arch.Resource;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.SimpleNetBoundResource;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * Calls shared by all modules' view models.
 */
public class ComRepository {
    private final ComWebservice mWebService;

    public ComRepository(ComWebservice webService) {
        mWebService = webService;
    }

    /**
     * The call is handed over unsubscribed and is only driven by the Flowable that getFlowable
     * returns. Its Resource stream can carry a LOADING state, which is why view models skip that
     * state.
     */
    private static <T> Flowable<Resource<T>> fetch(Flowable<com.calberel.smy_comlibrary.http.bean.Response<T>> call) {
        return new SimpleNetBoundResource<T>() {
            @NonNull
            @Override
            protected Flowable<T> fetchFromNet() {
                // RxHelper::handleResponse turns each Response<T> from the endpoint into the T
                // that fetchFromNet must emit.
                return call.compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    public Flowable<Resource<CommentDto>> getCommentList(Map<String, Object> map) {
        return fetch(mWebService.getCommentList(map));
    }

    public Flowable<Resource<String>> addComment(Map<String, Object> map) {
        return fetch(mWebService.addComment(map));
    }

    public Flowable<Resource<String>> setCommentLike(String commentId) {
        return fetch(mWebService.setCommentLike(commentId));
    }

    /**
     * The argument is the picture's Base64 text, sent as one form field; on success the data is
     * the picture's URL as a string.
     */
    public Flowable<Resource<String>> uploadImage(String base64) {
        return fetch(mWebService.uploadImage(base64));
    }

    /**
     * type selects one kind of the user's data; the caller saves the list under the same type.
     */
    public Flowable<Resource<MyDataEntity>> getMyData(String type) {
        return fetch(mWebService.getMyData(type));
    }

    public Flowable<Resource<String>> setCollection(Map<String, Object> map) {
        return fetch(mWebService.setCollection(map));
    }

    public Flowable<Resource<String>> addFavorite(Map<String, Object> map) {
        return fetch(mWebService.addFavorite(map));
    }

    public Flowable<Resource<String>> cancelFavorite(Map<String, Object> map) {
        return fetch(mWebService.cancelFavorite(map));
    }

    public Flowable<Resource<String>> setVoteAdd(Map<String, Object> map) {
        return fetch(mWebService.setVoteAdd(map));
    }

    public Flowable<Resource<String>> saveCourseProgress(Map<String, Object> map) {
        return fetch(mWebService.saveCourseProgress(map));
    }
}
