/*
 * Shared constants for the module: string keys under which screens pass values to one another, one
 * request code, and two process-wide mutable fields (a certification flag and a route map). The
 * download adapter uses several of these keys as router extras, and it uses the request code when
 * it opens download list screens.
 */
package com.calberel.smy_basemodule.common;

import java.util.HashMap;

public class Constants {
    /**
     * Public, static and non-final, so any code can change it. Because it is a boxed Boolean it
     * can also be set to null, which would throw when unboxed.
     */
    public static Boolean isCertification = false;

    public static final String BPOI_ID = "bpoi_id";
    public static final String WORD = "word";
    public static final String SCENIC_ID = "scenic_id";
    public static final String ORDER_ID = "order_id";
    public static final String COUPON_ID = "coupon_id";
    public static final String SHARE_CONTENT = "share_content";
    public static final String ARTICLE_INFO = "article_info";
    public static final String ADD_PICTURE_RESULT = "add_picture_result";
    public static final String ADD_PICTURE_TITLE = "add_picture_title";
    public static final String OBJ_TYPE = "obj_type";
    public static final String PRODUCT_NO = "product_no";

    public static final String IS_MUSEUM = "is_museum";
    public static final String SIMPLE_URL_BEAN = "simple_url_bean";
    public static final String AVAILABLE_COUPON = "available_coupon";
    public static final String COUPON_ENTITY = "coupon_entity";
    public static final String TWO_LEVEL_DOWNLOAD_TITLE = "two_level_download_title";
    public static final String BADGE_DATA = "badge_data";
    public static final String MOOD_WORD = "mood_word";
    public static final String ORDER_PRICE = "order_price";

    public static final String JUMP_TYPE_PULL_BADGE = "PULL_BADGE";

    public static final int DOWNLOAD_REQUEST_CODE = 1;
    public static final String NUMBER_RECOGNIZE = "number_recognize_";
    public static final String COURSE_TYPE = "course_type";
    public final static String ScenicSelectType="scenicSelectType";
    public final static String PRODUCT_NUMBER="product_number";
    /**
     * Final fixes only the reference. Entries can still be added or removed by any caller, and
     * they last as long as the class stays loaded.
     */
    public final static HashMap<String,Boolean> playedRouteMap=new HashMap<>();
}
