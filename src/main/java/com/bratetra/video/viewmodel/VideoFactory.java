/*
 * Supplies the video view model from one process-wide factory. The first get call creates Retrofit
 * services for the getSmyApiDomain host, builds both repositories on them and keeps them with the
 * application context. Every later create call reuses those shared repositories.
 */
package com.bratetra.video.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_basemodule.base.repository.ComRepository;
import com.calberel.smy_basemodule.base.webservice.ComWebservice;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;
import com.bratetra.video.reponsitory.VideoRepository;
import com.bratetra.video.webservice.VideoWebService;

public class VideoFactory extends BaseFactory {

    /**
     * volatile makes the fully built instance visible to other threads once the double-checked
     * locking in get has published it.
     */
    private static volatile VideoFactory INSTANCE;

    private final Context context;
    private final VideoRepository mReponsitory;
    private final ComRepository comRepository;


    public static VideoFactory get(Context context) {
        if (INSTANCE == null) {
            synchronized (VideoFactory.class) {
                if (INSTANCE == null) {
                    // Only the first caller's context matters, and only its application context is
                    // kept, so later contexts are ignored and no activity reference is held.
                    INSTANCE = new VideoFactory(context.getApplicationContext(),
                        new VideoRepository(RetrofitClient.getsInstance().create(VideoWebService.class, getSmyApiDomain())),

                                                                new ComRepository(RetrofitClient.getsInstance().create(ComWebservice.class, getSmyApiDomain()))

                    );
                }
            }
        }

        return INSTANCE;
    }

    private VideoFactory(Context context, VideoRepository reponsitory, ComRepository comRepository){
        this.context=context;
        mReponsitory = reponsitory;
        this.comRepository=comRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any requested class that VideoVIewModel can be assigned to gets a new instance built on
        // the shared repositories. Every other class falls through to BaseFactory.create.
        if (modelClass.isAssignableFrom(VideoVIewModel.class)) {

            return (T) new VideoVIewModel(context.getApplicationContext(), mReponsitory,comRepository);
        }
        return super.create(modelClass);
    }
}
