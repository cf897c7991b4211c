package com.calberel.smy_user.webservice;

import com.bratetra.basecomponet.common.bean.AccountInfoBean;
import com.calberel.smy_basemodule.dto.UploadImage;
import com.calberel.smy_basemodule.dto.UserCenterDto;
import com.calberel.smy_comlibrary.http.bean.Response;
import com.bratetra.basecomponet.common.bean.CourseOrderBean;
import com.bratetra.basecomponet.common.bean.Coupon;
import com.calberel.smy_user.dto.CouponInfo;
import com.calberel.smy_user.dto.Member_vipBean;
import com.calberel.smy_user.dto.MessageNewBean;
import com.calberel.smy_user.dto.NationalityBean;
import com.calberel.smy_user.dto.RechargeHomeBean;
import com.calberel.smy_user.request.userUpdateRequest;

import java.util.List;

import com.calberel.smy_user.dto.DownloadOrderEntity;
import com.calberel.smy_user.dto.DownloadOrderPositionEntity;
import com.calberel.smy_user.dto.MyCommentDto;

import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface of the user module. Calls for the signed-in user carry its access_token.
 */
public interface UserWebService {

    /** 个人中心 */
    @GET("user/user_center")
    Flowable<Response<UserCenterDto>> userCenter(@Query("access_token") String token);

    /** 国籍列表 */
    @GET("user/nationality")
    Flowable<Response<List<NationalityBean>>> nationality();

    /** 上传图片 */
    @Multipart
    @POST("upload/image")
    Flowable<Response<List<UploadImage>>> uploadImage(@Query("type") int type, @Part MultipartBody.Part file);

    /** 修改个人资料 */
    @POST("user/update")
    Flowable<Response<String>> userUpdate(@Query("access_token") String token, @Body userUpdateRequest request);

    /** 发送短信验证码 */
    @FormUrlEncoded
    @POST("user/sms_code")
    Flowable<Response<String>> smsCode(@Field("phone") String phone);

    /** 验证码登录 */
    @FormUrlEncoded
    @POST("user/code_login")
    Flowable<Response<AccountInfoBean>> codeLogin(@Field("phone") String phone, @Field("code") String code);

    /** 消息中心: each group's newest message and unread count */
    @GET("user/message_group")
    Flowable<Response<List<MessageNewBean>>> messageGroups(@Query("access_token") String token);

    /** A group's messages; listing them marks them read */
    @GET("user/message_list")
    Flowable<Response<List<MessageNewBean>>> messages(@Query("access_token") String token, @Query("msg_group_id") int group);

    /** The user's own comments of one kind (type_id), a page at a time. */
    @GET("comment/my_list")
    Flowable<Response<MyCommentDto>> myComments(@Query("type_id") int typeId, @Query("page") int page);

    /** The offline packages of the user's orders. */
    @GET("download/order_list")
    Flowable<Response<DownloadOrderEntity>> downloadList();

    /** The rows of one package (obj_type, product_no, order_id): "country", "city" or "scenic". */
    @GET("download/{level}_list")
    Flowable<Response<DownloadOrderEntity>> packageList(@Path("level") String level, @QueryMap Map<String, Object> params);

    @GET("download/scenic_list")
    Flowable<Response<DownloadOrderPositionEntity>> packageScenics(@QueryMap Map<String, Object> params);

    /** 可用优惠券: the user's coupons usable for that price */
    @GET("coupon/available")
    Flowable<Response<CouponInfo>> availableCoupons(@Query("price") String price);

    /** 兑换优惠券 */
    @FormUrlEncoded
    @POST("coupon/exchange")
    Flowable<Response<String>> exchangeCoupon(@Field("code") String code);

    /** 钱包: balance and top-up tiers */
    @GET("pay/recharge_home")
    Flowable<Response<RechargeHomeBean>> rechargeHome();

    /** 订单详情 */
    @GET("order/detail")
    Flowable<Response<CourseOrderBean>> orderDetail(@Query("id") String id);

    /** 意见反馈: its category (1-5), text and the URLs of its uploaded pictures (comma-separated) */
    @FormUrlEncoded
    @POST("feedback/add")
    Flowable<Response<String>> feedback(@Field("type") int type, @Field("content") String content, @Field("img_urls") String imgUrls);

    /** 反馈记录: the user's earlier feedback, newest first */
    @GET("feedback/list")
    Flowable<Response<List<Map<String, String>>>> feedbackList();

    /** 我的订单 of one kind (page_type: 0 scenic, 1 course, 66 gold-say) */
    @GET("order/list")
    Flowable<Response<List<CourseOrderBean>>> orderList(@Query("page_type") int pageType);

    /** 我的优惠券 */
    @GET("coupon/list")
    Flowable<Response<List<Coupon>>> coupons();

    /** 会员: the VIP products on sale */
    @GET("member/vip_list")
    Flowable<Response<Member_vipBean>> vipProducts();
}
