/*
 * Holds app-wide settings as static fields. Flags, timeouts, cache sizes and directory names are
 * compile-time constants, and a few mutable fields hold update and GPS-preference state. The login
 * credential fields start out empty or null, and init fills them in with one set chosen by
 * BaseApplicationOld.APP_VEST. Because init only assigns fields, anything that reads the
 * credentials must run after init has been called for the vest in use. Before that, WEIXIN_ID and
 * WEIXIN_SECRET read as "", and QQ_ID, QQ_APP_KEY, SINA_ID, SINA_SECRET and AuthSDKInfo read as
 * null.
 */
package com.bratetra.basecomponet.common.config;

import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;

public class Commons {

    /**是否检测网络**/
    public static final boolean DETECT_NETWORK = true;

    //--------------------------------是否统计数据----------------------------------begin
    public static final boolean DO_STATISTICS = true;
    //--------------------------------是否统计数据----------------------------------end

    /**语言类型**/
    public static final int LANGUAGE_CODE = 1;

    /**
     * MSA_UUID starts as "" and nothing in this class assigns it; because it is public, static and
     * non-final, callers set it directly.
     */
    public static String MSA_UUID = "";
	/**微信APP_ID**/
	public static String WEIXIN_ID = "";
	/**微信SECRET**/
	public static String WEIXIN_SECRET = "";
	/**QQ授权码**/
	public static String QQ_ID;
	/**
	 * QQ_ID and QQ_APP_KEY have no initializer, so they are null until init runs a matching case;
	 * every case in init assigns both.
	 */
	public static String QQ_APP_KEY;

	/**新浪授权码**/
	public static String SINA_ID;
	/**
	 * Only cases 1, 2 and 8 in init assign SINA_ID and SINA_SECRET, so for every other vest they
	 * stay null, or keep whatever an earlier init call left.
	 */
	public static String SINA_SECRET;

	/**AuthSDK信息**/
	public static String AuthSDKInfo;

	/**请求相关**/
	/**请求超时时间，单位：毫秒**/
	public static final int REQUEST_TIME_OUT = 10 * 1000;
	/**响应超时时间，单位：毫秒**/
    public static final int RESPONSE_TIME_OUT = 10 * 1000;

    /**图像加载相关**/
    /**磁盘中图片缓存最大值，单位：字节**/
    public static final int IMAGE_CACHE_DISC_SIZE = 200*1024*1024;

    /**JSON缓存相关**/
    /**JSON缓存的有效时间，单位：秒**/
    public static final int JSON_CACHE_TIME = 60*60*3; //3小时
    /**
     * 365*24*60*60 is 31,536,000 seconds per year, and times 3 that is 94,608,000 seconds, well
     * under Integer.MAX_VALUE (2,147,483,647), so the int product does not overflow;
     * JSON_CACHE_TIME above is 10,800 seconds.
     */
    public static final int JSON_CACHE_TIME_MYDATA = 365*24*60*60*3; //三年
    /**JSON磁盘缓存最大值，单位：字节**/
    public static final int JSON_CACHE_MAX_SIZE = 50*1024*1024;
    /**JSON磁盘缓存数量最大值，单位：个**/
    public static final int JSON_CACHE_MAX_COUNT = Integer.MAX_VALUE;

    /**地图缓存相关**/
    /**地图磁盘缓存最大值**/
    public static final int MAP_CACHE_MAX_SIZE = 5*1024;

    /**缓存文件夹**/
    public static final String IMAGE_CACHE_DIR = "/cache/image";
    public static final String JSON_CACHE_DIR = "/cache/json";
    public static final String MAP_CACHE_DIR = "/cache/map";

    public static final String IMAGE_SHOW_MODE = "/interlace/1";
    /**
     * Both image strings are fragments, not full URLs: IMAGE_SHOW_LIMITE begins with "?" and ends
     * with "/w/", so whatever is appended after it continues the query part.
     */
    public static final String IMAGE_SHOW_LIMITE = "?imageView2/0/w/";

    public static final String ZIP_PWD = "YOUR_ZIP_PASSWORD";

    /**离线数据相关**/
    public static final String OFFLINE_DATA_ROOT_DIR = "scenics";    //下载的压缩过的离线数据存储的根目录
    /**
     * The two offline-data roots differ only by the trailing "s": per the inline comments,
     * compressed downloads go under OFFLINE_DATA_ROOT_DIR and the unpacked files go under this
     * directory.
     */
    public static final String UNZIPED_OFFLINE_DATA_DIR = "scenic";    //解压的离线数据存储的根目录

    /**
     * hasNewUpdate and market_timestamp are shared by the whole process; nothing here resets them,
     * so they keep their last written value until the process ends.
     */
    public static boolean hasNewUpdate = false;
    public static long market_timestamp = 0;

    /**
     * userGPSPreference defaults to true; it is public, so the setter below is not the only way it
     * changes.
     */
    public static boolean userGPSPreference = true;

    public static void setUserGPSPreference(boolean preference){
        userGPSPreference = preference;
    }

    /**根据马甲包类型设置第三方平台参数**/
    public static void init() {
        // APP_VEST is read at the moment init is called. A value with no case, for example 0 or
        // 18, matches nothing (there is no default branch), so every credential field keeps its
        // previous value.
        switch (BaseApplicationOld.APP_VEST) {
            // Cases 1, 2 and 8 are the only ones that assign all seven credential fields,
            // including SINA_ID and SINA_SECRET.
            case 1:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_1";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_1";
                QQ_ID = "YOUR_QQ_APP_ID_1";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_1";
                SINA_ID = "YOUR_SINA_APP_ID_1";
                SINA_SECRET = "YOUR_SINA_SECRET_1";
                AuthSDKInfo = "YOUR_AUTH_SDK_INFO_1";
                // Every case ends in break, so one call applies exactly one set; without a break,
                // the next case's assignments would overwrite these.
                break;
            case 2:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_2";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_2";
                QQ_ID = "YOUR_QQ_APP_ID_2";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_2";
                SINA_ID = "YOUR_SINA_APP_ID_2";
                SINA_SECRET = "YOUR_SINA_SECRET_2";
                AuthSDKInfo = "YOUR_AUTH_SDK_INFO_2";
                break;
            // Cases 3, 4, 5, 55, 555, 16 and 20 set AuthSDKInfo but not the SINA fields.
            case 3:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_3";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_3";
                QQ_ID = "YOUR_QQ_APP_ID_3";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_3";
                AuthSDKInfo = "YOUR_AUTH_SDK_INFO_3";
                break;
            case 4:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_4";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_4";
                QQ_ID = "YOUR_QQ_APP_ID_4";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_4";
                AuthSDKInfo = "YOUR_AUTH_SDK_INFO_4";
                break;
            case 5:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_5";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_5";
                QQ_ID = "YOUR_QQ_APP_ID_5";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_5";
                AuthSDKInfo = "YOUR_AUTH_SDK_INFO_5";
                break;
            case 55:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_55";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_55";
                QQ_ID = "YOUR_QQ_APP_ID_55";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_55";
                AuthSDKInfo = "YOUR_AUTH_SDK_INFO_55";
                break;
            case 555:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_555";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_555";
                QQ_ID = "YOUR_QQ_APP_ID_555";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_555";
                AuthSDKInfo = "YOUR_AUTH_SDK_INFO_555";
                break;
            // Cases 77, 6, 7, 9 to 15 and 17 set only the four WEIXIN and QQ fields, so
            // AuthSDKInfo stays null unless an earlier init call set it.
            case 77:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_77";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_77";
                QQ_ID = "YOUR_QQ_APP_ID_77";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_77";
                break;
            case 6:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_6";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_6";
                QQ_ID = "YOUR_QQ_APP_ID_6";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_6";
                break;
            case 7:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_7";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_7";
                QQ_ID = "YOUR_QQ_APP_ID_7";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_7";
                break;
            case 8:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_8";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_8";
                QQ_ID = "YOUR_QQ_APP_ID_8";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_8";
                SINA_ID = "YOUR_SINA_APP_ID_8";
                SINA_SECRET = "YOUR_SINA_SECRET_8";
                AuthSDKInfo = "YOUR_AUTH_SDK_INFO_8";
                break;
            // Case 9 repeats the literals of case 55, and case 11 repeats those of case 555; case
            // 13 has its own WEIXIN strings but the QQ strings of case 8. These are separate
            // copies, so editing one case does not change the others.
            case 9:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_55";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_55";
                QQ_ID = "YOUR_QQ_APP_ID_55";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_55";
                break;
            case 10:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_10";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_10";
                QQ_ID = "YOUR_QQ_APP_ID_10";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_10";
                break;
            case 11:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_555";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_555";
                QQ_ID = "YOUR_QQ_APP_ID_555";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_555";
                break;
            case 12:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_12";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_12";
                QQ_ID = "YOUR_QQ_APP_ID_12";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_12";
                break;
            case 13:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_13";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_13";
                QQ_ID = "YOUR_QQ_APP_ID_8";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_8";
                break;
            case 14:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_14";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_14";
                QQ_ID = "YOUR_QQ_APP_ID_14";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_14";
                break;
            case 15:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_15";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_15";
                QQ_ID = "YOUR_QQ_APP_ID_15";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_15";
                break;
            case 16:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_16";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_16";
                QQ_ID = "YOUR_QQ_APP_ID_16";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_16";
                AuthSDKInfo = "YOUR_AUTH_SDK_INFO_16";
                break;
            case 17:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_17";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_17";
                QQ_ID = "YOUR_QQ_APP_ID_17";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_17";
                break;
            case 20:
                WEIXIN_ID = "YOUR_WEIXIN_APP_ID_20";
                WEIXIN_SECRET = "YOUR_WEIXIN_SECRET_20";
                QQ_ID = "YOUR_QQ_APP_ID_20";
                QQ_APP_KEY = "YOUR_QQ_APP_KEY_20";
                AuthSDKInfo = "YOUR_AUTH_SDK_INFO_20";
                break;
        }
    }


}
