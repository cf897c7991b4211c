/*
 * A signed-out user only gets the login screen, so the caller must call punchClock again after
 * login. For a signed-in user, clock/badge_info is requested with the scenic id on an io thread
 * and unwrapped by RxHelper.handleResponse. StampActivity then opens with the data wrapped in a
 * BadgeInfoBean under Constants.BADGE_DATA. A failure is shown as a long toast of its message.
 */
package com.calberel.smy_basemodule.manager;

import android.app.Activity;

import com.bratetra.basecomponet.common.bean.BadgeInfoBean;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_basemodule.common.Constants;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.bean.Response;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Checking in (打卡) at a scenic spot: the user signs in first; then the scenic's stamp point (its
 * place, radius and badges, with the user's stamps) is fetched and its stamp page opens.
 */
public class ClockManager {
    private final Activity activity;
    /**
     * Each ClockManager builds its own Retrofit service against BaseFactory.getSmyApiDomain() when
     * it is created.
     */
    private final Api api = RetrofitClient.getsInstance().create(Api.class, BaseFactory.getSmyApiDomain());

    interface Api {
        @GET("clock/badge_info")
        Flowable<Response<BadgeInfoBean.Data>> badgeInfo(@Query("scenic_id") String scenicId);
    }

    public ClockManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * title is not used in the request or the navigation below.
     */
    public void punchClock(String scenicId, String title) {
        if (!SmuserManager.isLogin()) {
            AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(activity);
            return;
        }
        // observeOn uses activity::runOnUiThread as its executor, so the navigation happens on the
        // main thread. The subscription is not kept, so it is not cancelled if the activity
        // finishes.
        api.badgeInfo(scenicId).compose(RxHelper::handleResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(activity::runOnUiThread))
                .subscribe(data -> AppRouter.getInstance().build("/narration/path/StampActivity")
                                .withSerializable(Constants.BADGE_DATA, new BadgeInfoBean(data))
                                .navigation(activity),
                        error -> ToastUtil.showLongToast(activity, error.getMessage()));
    }
}
