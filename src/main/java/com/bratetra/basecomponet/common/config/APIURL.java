package com.bratetra.basecomponet.common.config;

/**
 * Addresses of the app's web API and its H5 pages. The host comes from the api_host setting
 * (res/values/config.xml), read when the application starts.
 */
public class APIURL {

    public static String host;
    public static String test_host;

    /** 账号登录（其后接登录方式） */
    public static String URL_LOGIN() {
        return host + "user/login/";
    }

    /** 用户注册协议 */
    public static String URL_AGREE() {
        return host + "h5/agreement";
    }

    /** 隐私政策 */
    public static String URL_YSXY() {
        return host + "h5/privacy";
    }

    /** 活动页（剪贴板 h5event: 后的路径接在其后） */
    public static String URL_HDBS() {
        return host + "h5/event/";
    }

    /** 下载 AI 识别应用 */
    public static String URL_DOWNLOAD_AI() {
        return host + "h5/download_ai";
    }

    /** AR 识别帮助页 */
    public static String URL_AR_HELP() {
        return host + "h5/ar_help";
    }
}
