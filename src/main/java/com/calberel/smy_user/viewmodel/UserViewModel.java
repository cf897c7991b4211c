/*
 * Gives each server call of the user screens a public LiveData and a method of the same name that
 * starts it. Each method passes its UserWebService call through fetch, which unwraps the Response
 * with RxHelper.handleResponse and turns the stream into Resources through SimpleNetBoundResource.
 * It then posts each Resource to the matching field and hands the subscription to addDisposable. A
 * few methods do more than post: user_center caches success, feedback uploads pictures first, the
 * positional scenic query stamps the row index, and exchange_coupon reshapes its outcome.
 */
package com.calberel.smy_user.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.mmkv.MainMMKV;
import com.bratetra.basecomponet.mmkv.UserMMKV;
import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_basemodule.base.repository.ComRepository;
import com.calberel.smy_basemodule.dto.UploadImage;
import com.calberel.smy_basemodule.dto.UserCenterDto;
import com.calberel.smy_comlibrary.arch.Resource;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.SimpleNetBoundResource;
import com.calberel.smy_comlibrary.http.bean.Response;
import com.bratetra.basecomponet.common.bean.CourseOrderBean;
import com.bratetra.basecomponet.common.bean.Coupon;
import com.calberel.smy_user.dto.CouponInfo;
import com.calberel.smy_user.dto.Member_vipBean;
import com.calberel.smy_user.dto.NationalityBean;
import com.calberel.smy_user.dto.RechargeHomeBean;
import com.calberel.smy_user.request.userUpdateRequest;
import com.calberel.smy_user.webservice.UserWebService;

import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.calberel.smy_user.dto.DownloadOrderEntity;
import com.calberel.smy_user.dto.DownloadOrderPositionEntity;
import com.calberel.smy_user.dto.MyCommentDto;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * User view model. Each request posts its Resource into the LiveData of the same name.
 */
public class UserViewModel extends BaseViewModel {

    /**
     * postValue works from any thread, and when several posts come before the main thread runs,
     * observers see only the last one.
     */
    public MutableLiveData<Resource<UserCenterDto>> user_center = new MutableLiveData<>();
    public MutableLiveData<Resource<List<NationalityBean>>> get_nationality = new MutableLiveData<>();
    public MutableLiveData<Resource<List<UploadImage>>> uploadImage = new MutableLiveData<>();
    public MutableLiveData<Resource<String>> userUpdate = new MutableLiveData<>();
    public MutableLiveData<Resource<CouponInfo>> availableCoupon = new MutableLiveData<>();
    /** Gets the outcome of a code exchange (not its loading state): code 1 when accepted. */
    public MutableLiveData<Resource<Object>> exchange_coupon = new MutableLiveData<>();
    public MutableLiveData<Resource<RechargeHomeBean>> recharge_home = new MutableLiveData<>();
    public MutableLiveData<Resource<CourseOrderBean>> scenic_order_detail = new MutableLiveData<>();
    public MutableLiveData<Resource<String>> feedback = new MutableLiveData<>();
    public MutableLiveData<Resource<List<Map<String, String>>>> feedback_list = new MutableLiveData<>();
    public MutableLiveData<Resource<List<CourseOrderBean>>> order_list = new MutableLiveData<>();
    public MutableLiveData<Resource<List<Coupon>>> coupon_list = new MutableLiveData<>();
    public MutableLiveData<Resource<Member_vipBean>> member_vip = new MutableLiveData<>();

    public MutableLiveData<Resource<MyCommentDto>> comment = new MutableLiveData<>();
    public MutableLiveData<Resource<DownloadOrderEntity>> get_download_list = new MutableLiveData<>();
    /**
     * These are filled by packageList at the country, city and scenic levels, and the single_type
     * variants post into the same fields.
     */
    public MutableLiveData<Resource<DownloadOrderEntity>> get_country_list = new MutableLiveData<>();
    public MutableLiveData<Resource<DownloadOrderEntity>> get_city_list = new MutableLiveData<>();
    public MutableLiveData<Resource<DownloadOrderEntity>> get_scenic_list = new MutableLiveData<>();
    /**
     * Set only by the three-argument get_scenic_list_single_type, with the row position written
     * into its data.
     */
    public MutableLiveData<Resource<DownloadOrderPositionEntity>> get_scenic_list_position = new MutableLiveData<>();
    /** The packages on the device; observed by the download lists, fed by no call of theirs. */
    public MutableLiveData<Resource<ArrayList<ScenicZip>>> download_manager = new MutableLiveData<>();

    private final UserWebService mWebService;

    public UserViewModel(Context context, UserWebService webService) {
        super(context);
        mWebService = webService;
    }

    /** The shared calls (comment likes) go through this. */
    void setComRepository(ComRepository repository) {
        // Package-private, so only code in this package can call it; UserFactory calls it right
        // after construction.
        mComRepository = repository;
    }

    /**
     * Composes the call with RxHelper.handleResponse so that SimpleNetBoundResource works on the
     * bare T; every public method subscribes to the stream this returns.
     */
    private static <T> Flowable<Resource<T>> fetch(Flowable<Response<T>> call) {
        return new SimpleNetBoundResource<T>() {
            @NonNull
            @Override
            protected Flowable<T> fetchFromNet() {
                return call.compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    /**
     * Read at each call, so a token changed by a new sign-in is used from the next request on;
     * getUserInfo() must not return null, or this throws.
     */
    private static String token() {
        return SharedPreference.getUserInfo().access_token;
    }

    /** The user's own page; kept for the screens that read it (UserMMKV "UserCenterDto", MainMMKV "USER_INFO"). */
    public void user_center() {
        addDisposable(fetch(mWebService.userCenter(token())).subscribe(resource -> {
            // Only success is written, and before posting, so an observer reacting to SUCCESS
            // already finds the new data in both stores; loading and error leave them unchanged.
            if (resource.status == Resource.Status.SUCCESS) {
                UserMMKV.get().saveObject("UserCenterDto", resource.data);
                MainMMKV.get().saveObject("USER_INFO", resource.data);
            }
            user_center.postValue(resource);
        }));
    }

    /**
     * Takes no token, unlike user_center and userUpdate.
     */
    public void get_nationality() {
        addDisposable(fetch(mWebService.nationality()).subscribe(get_nationality::postValue));
    }

    public void uploadImage(String path, int type) {
        addDisposable(fetch(mWebService.uploadImage(type, part(path))).subscribe(uploadImage::postValue));
    }

    private static MultipartBody.Part part(String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    /** Sends a feedback: its pictures (files) are uploaded one after another (type 5), then it goes with their URLs. */
    public void feedback(int type, String content, List<String> paths) {
        // Pictures go up one at a time in list order. Each reply's image list is flattened to
        // URLs, gathered with toList and joined, so uploads giving u1 then u2 send img_urls
        // "u1,u2". With no paths, toList still emits an empty list, and the feedback is sent
        // without URLs. A failed upload ends the chain, so the feedback is not sent, and observers
        // see one Resource for the whole chain.
        addDisposable(fetch(Flowable.fromIterable(paths)
                .concatMap(path -> mWebService.uploadImage(5, part(path)).compose(RxHelper::handleResponse))
                .concatMap(Flowable::fromIterable).map(image -> image.url).toList().toFlowable()
                .concatMap(urls -> mWebService.feedback(type, content, String.join(",", urls))))
                .subscribe(feedback::postValue));
    }

    public void feedback_list() {
        addDisposable(fetch(mWebService.feedbackList()).subscribe(feedback_list::postValue));
    }

    public void userUpdate(userUpdateRequest request) {
        addDisposable(fetch(mWebService.userUpdate(token(), request)).subscribe(userUpdate::postValue));
    }

    public void comment(int type_id, int page) {
        addDisposable(fetch(mWebService.myComments(type_id, page)).subscribe(comment::postValue));
    }

    public void get_download_list() {
        addDisposable(fetch(mWebService.downloadList()).subscribe(get_download_list::postValue));
    }

    public void get_country_list(Map<String, Object> params) {
        addDisposable(fetch(mWebService.packageList("country", params)).subscribe(get_country_list::postValue));
    }

    public void get_city_list(Map<String, Object> params) {
        addDisposable(fetch(mWebService.packageList("city", params)).subscribe(get_city_list::postValue));
    }

    public void get_city_list_single_type(Map<String, Object> params) {
        // Same request and LiveData as get_city_list.
        get_city_list(params);
    }

    public void get_scenic_list(Map<String, Object> params) {
        addDisposable(fetch(mWebService.packageList("scenic", params)).subscribe(get_scenic_list::postValue));
    }

    public void get_scenic_list_single_type(Map<String, Object> params) {
        // Same request and LiveData as get_scenic_list.
        get_scenic_list(params);
    }

    /** The scenics of the row at that position, for its download button. */
    public void get_scenic_list_single_type(Map<String, Object> params, int position) {
        // Uses packageScenics, not packageList, and posts into get_scenic_list_position. A call
        // for row 3 gets data with position 3, so the observer knows which row's button asked.
        addDisposable(fetch(mWebService.packageScenics(params)).subscribe(resource -> {
            // Skips the stamp when the Resource carries no data.
            if (resource.data != null) {
                resource.data.position = position;
            }
            get_scenic_list_position.postValue(resource);
        }));
    }

    /** The user's coupons usable for an order of that price. */
    public void getAvailableCoupons(String price) {
        addDisposable(fetch(mWebService.availableCoupons(price)).subscribe(availableCoupon::postValue));
    }

    /** Redeems an exchange code for a coupon. */
    public void exchange_coupon(String code) {
        addDisposable(fetch(mWebService.exchangeCoupon(code)).subscribe(resource -> {
            // Loading states are dropped, so observers get one final Resource. It is copied into a
            // Resource<Object> whose code is 1 on success and 0 on error.
            if (resource.status != Resource.Status.LOADING) {
                Resource<Object> outcome = new Resource<>(resource.status, resource.data, resource.message);
                outcome.code = resource.status == Resource.Status.SUCCESS ? 1 : 0;
                exchange_coupon.postValue(outcome);
            }
        }));
    }

    /** The wallet's balance and its top-up tiers. */
    public void recharge_home() {
        addDisposable(fetch(mWebService.rechargeHome()).subscribe(recharge_home::postValue));
    }

    /** One of the user's orders. */
    public void scenic_order_detail(String id) {
        addDisposable(fetch(mWebService.orderDetail(id)).subscribe(scenic_order_detail::postValue));
    }

    /** The user's orders of one kind (OrderListItemAdapter's page_type). */
    public void order_list(int page_type) {
        addDisposable(fetch(mWebService.orderList(page_type)).subscribe(order_list::postValue));
    }

    /** All the user's coupons, used and expired ones too. */
    public void coupon_list() {
        addDisposable(fetch(mWebService.coupons()).subscribe(coupon_list::postValue));
    }

    /** The VIP products on sale. */
    public void member_vip() {
        addDisposable(fetch(mWebService.vipProducts()).subscribe(member_vip::postValue));
    }
}
