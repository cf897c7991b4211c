/*
 * Provides a process-wide singleton ViewModel factory. It builds CourseVIewModel instances that
 * share one CourseRepository and one ComRepository, both backed by Retrofit services created
 * against the same API domain. Other view model classes fall through to BaseFactory.
 */
package com.bratetra.course.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_basemodule.base.repository.ComRepository;
import com.calberel.smy_basemodule.base.webservice.ComWebservice;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;
import com.bratetra.course.reponsitory.CourseRepository;
import com.bratetra.course.webservice.CourseWebService;

public class CourseFactory extends BaseFactory {
    private final Context context;
    private final CourseRepository mReponsitory;
    private final ComRepository comRepository;

    /**
     * Declared volatile so that a thread seeing a non-null INSTANCE in the unlocked check also
     * sees its fully constructed fields.
     */
    private static volatile CourseFactory INSTANCE;

    /**
     * 双重检查加锁的单例
     *
     * @param context context
     * @return 返回 CourseFactory 实例
     */
    public static CourseFactory get(Context context) {
        if (INSTANCE == null) {
            synchronized (CourseFactory.class) {
                if (INSTANCE == null) {
                    // Only the first caller's context is used, reduced to its application context
                    // so the singleton holds no activity. Context arguments passed on later calls
                    // are ignored.
                    INSTANCE = new CourseFactory(
                            context.getApplicationContext(),
                            new CourseRepository(
                                RetrofitClient.getsInstance().create(CourseWebService.class, BaseFactory.getSmyApiDomain())
                            ),                            new ComRepository(
                            RetrofitClient.getsInstance().create(ComWebservice.class, BaseFactory.getSmyApiDomain())
                          ));
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 指定 Context 与 Reponsitory
     *
     * @param context     context
     * @param reponsitory CourseRepository
     */
    private CourseFactory(Context context, CourseRepository reponsitory, ComRepository comRepository) {
        this.context = context;
        this.mReponsitory = reponsitory;
        this.comRepository=comRepository;
    }


    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is true for CourseVIewModel and for any of its supertypes. Requesting
        // BaseViewModel or ViewModel through this factory therefore also yields a CourseVIewModel.
        if (modelClass.isAssignableFrom(CourseVIewModel.class)) {
            return (T) new CourseVIewModel(context.getApplicationContext(), mReponsitory,comRepository);
        } else {
            return super.create(modelClass);
        }
    }
}
