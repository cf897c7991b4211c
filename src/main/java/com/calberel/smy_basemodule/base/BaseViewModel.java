package com.calberel.smy_basemodule.base;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.net.Uri;
import android.util.Base64;

import com.calberel.smy_basemodule.base.repository.ComRepository;
import com.calberel.smy_basemodule.dto.CommentDto;
import com.calberel.smy_basemodule.entity.MyDataEntity;
import com.calberel.smy_basemodule.mmkv.MyDataMMKV;
import com.calberel.smy_comlibrary.arch.Resource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the screens' view models: keeps the requests it starts so the screen can stop them.
 */
public class BaseViewModel extends ViewModel {
    protected Context mContext;
    /** The shared calls (comments, the user's data), for view models that use them. */
    protected ComRepository mComRepository;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseViewModel(Context context) {
        this.mContext = context;
    }

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /** Stops the requests in flight; new ones may still be started. */
    public void clear() {
        mCompositeDisposable.clear();
    }

    /** Stops every request for good, when the screen closes. */
    public void dispose() {
        mCompositeDisposable.dispose();
    }

    @Override
    protected void onCleared() {
        dispose();
    }

    /** Rows per page of the paged lists. */
    public int page_size = 20;

    public MutableLiveData<Resource<CommentDto>> getCommentList = new MutableLiveData<>();

    /** Gets the outcome of a comment post (not its loading state). */
    public MutableLiveData<Resource<String>> addCourseComment = new MutableLiveData<>();

    private final List<String> uploadedImages = new ArrayList<>();

    /** Called when the user's data in MyDataMMKV changed: view models rebuild their lookups. */
    protected void refMyData() {
    }

    /** Fetches the user's data of these kinds (MyDataType) into MyDataMMKV, then refMyData. */
    public void getMyData(String... types) {
        for (String type : types) {
            addDisposable(mComRepository.getMyData(type).subscribe(resource -> {
                if (resource.status == Resource.Status.SUCCESS) {
                    List<?> list = resource.data.list(type);
                    MyDataMMKV.get().saveObject(type, list == null ? new ArrayList<>() : new ArrayList<>(list));
                    refMyData();
                }
            }));
        }
    }

    /** Collects (state 1) or drops (state 2) an object of a collect type (13 FM, 17 course, 21 video, 22 topic). */
    public void setCollection(int objId, int type, int state) {
        Map<String, Object> map = new HashMap<>();
        map.put("obj_id", objId);
        map.put("type", type);
        map.put("state", state);
        addDisposable(mComRepository.setCollection(map).subscribe(resource -> { }));
    }

    /** Follows a guide (type 23) or narrator (type 16). */
    public void addFavorite(String id, int type) {
        addDisposable(mComRepository.addFavorite(follow(id, type)).subscribe(resource -> { }));
    }

    public void cancelFavorite(String id, int type) {
        addDisposable(mComRepository.cancelFavorite(follow(id, type)).subscribe(resource -> { }));
    }

    private static Map<String, Object> follow(String id, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        return map;
    }

    /** Votes for (type_id 1) or takes back a vote (2) on an object. */
    public void setVoteAdd(int type_id, int obj_type_id, int obj_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("type_id", type_id);
        map.put("obj_type_id", obj_type_id);
        map.put("obj_id", obj_id);
        addDisposable(mComRepository.setVoteAdd(map).subscribe(resource -> { }));
    }

    /** How far the user got in a course: the chapters' mean percent and the seconds watched. */
    public void saveCourseProgress(String courseId, float schedule, int seconds) {
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", courseId);
        map.put("schedule", schedule);
        map.put("seconds", seconds);
        addDisposable(mComRepository.saveCourseProgress(map).subscribe(resource -> { }));
    }

    public void getCommentList(int relationId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("relation_id", relationId);
        map.put("type", type);
        addDisposable(mComRepository.getCommentList(map).subscribe(getCommentList::postValue));
    }

    /** Posts a comment (or a reply to commentId) with its score and pictures (their URLs). */
    public void addCourseComment(String relationId, String type, String content, String commentId, String score, List<String> imgs) {
        Map<String, Object> map = new HashMap<>();
        map.put("relation_id", relationId);
        map.put("type", type);
        map.put("content", content);
        map.put("comment_id", commentId);
        map.put("score", score);
        map.put("imgs", imgs == null ? "" : android.text.TextUtils.join(",", imgs));
        addDisposable(mComRepository.addComment(map).subscribe(resource -> {
            if (resource.status != Resource.Status.LOADING) {
                addCourseComment.postValue(resource);
            }
        }));
    }

    /**
     * Uploads the pictures (content or file URIs) one after another from index, then posts the
     * comment with their URLs. A picture that fails is left out.
     */
    public void uploadImage(List<String> pics, int index, String relationId, String type, String content, String commentId, String score) {
        if (index == 0) {
            uploadedImages.clear();
        }
        if (pics == null || index >= pics.size()) {
            addCourseComment(relationId, type, content, commentId, score, new ArrayList<>(uploadedImages));
            return;
        }
        addDisposable(io.reactivex.Flowable.fromCallable(() -> read(pics.get(index)))
                .subscribeOn(Schedulers.io())
                .flatMap(mComRepository::uploadImage)
                .onErrorReturn(e -> new Resource<>(Resource.Status.ERROR, null, e.getMessage()))
                .subscribe(resource -> {
                    if (resource.status == Resource.Status.LOADING) {
                        return;
                    }
                    if (resource.status == Resource.Status.SUCCESS) {
                        uploadedImages.add(resource.data);
                    }
                    uploadImage(pics, index + 1, relationId, type, content, commentId, score);
                }));
    }

    private String read(String pic) throws Exception {
        try (InputStream in = mContext.getContentResolver().openInputStream(Uri.parse(pic))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }

    public void setCommentLike(String commentId) {
        addDisposable(mComRepository.setCommentLike(commentId).subscribe(resource -> { }));
    }
}
