package com.bratetra.basecomponet.common.utils.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratetra.basecomponet.common.bean.AccountInfoBean;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.mmkv.BaseMMKV;
import com.calberel.smy_comlibrary.arouter.AppRouter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings file: privacy consent, the signed-in account, the test-server switch and the
 * splash ad's daily mark.
 */
public class SharedPreference {
    private static final String FILE = "smy_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isPrivateHomeHintShowed(Context context) {
        return prefs(context).getBoolean("private_home_hint", false);
    }

    public static void savePrivateHomeHint(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("private_home_hint", agreed).apply();
    }

    public static boolean isTestServer(Context context) {
        return prefs(context).getBoolean("test_server", false);
    }

    /** Whether a once-a-day splash ad was already shown today. */
    public static boolean isTodayADShowed(Context context) {
        return today().equals(prefs(context).getString("ad_showed_day", null));
    }

    public static void saveTodayADShowed(Context context) {
        prefs(context).edit().putString("ad_showed_day", today()).apply();
    }

    /** The signed-in account; an empty one (no uid) when nobody is signed in. */
    public static AccountInfoBean getUserInfo() {
        AccountInfoBean user = (AccountInfoBean) BaseMMKV.decode(prefs(BaseApplicationOld.app).getString("user_info", null));
        return user == null ? new AccountInfoBean() : user;
    }

    /** Keeps the signed-in account (null: signed out) and tells the router's login gate. */
    public static void setUserInfo(AccountInfoBean user) {
        prefs(BaseApplicationOld.app).edit().putString("user_info", BaseMMKV.encode(user)).apply();
        AppRouter.isLogin = user != null && user.uid != null && !user.uid.isEmpty();
    }

    /** How the user signed in: 0 phone, else the third party (OtherRequestBean.Param.biyu). */
    public static void saveType(int type) {
        prefs(BaseApplicationOld.app).edit().putInt("login_type", type).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Keeps a Serializable bean under key (e.g. the course played last, "recent_play_course"). */
    public static void saveObject(Context context, Object value, String key) {
        prefs(context).edit().putString(key, BaseMMKV.encode(value)).apply();
    }

    /** The AI screen's one-time hints: 1 after the venue lists came, 2 after a venue was picked. */
    public static boolean iAIHint1Showed(Context context) {
        return prefs(context).getBoolean("ai_hint_1", false);
    }

    public static void saveAIHint1(Context context, boolean showed) {
        prefs(context).edit().putBoolean("ai_hint_1", showed).apply();
    }

    public static boolean iAIHint2Showed(Context context) {
        return prefs(context).getBoolean("ai_hint_2", false);
    }

    public static void saveAIHint2(Context context, boolean showed) {
        prefs(context).edit().putBoolean("ai_hint_2", showed).apply();
    }

    /** The city of the last location fix ("" before any). */
    public static String getLocationCityId() {
        return prefs(BaseApplicationOld.app).getString("location_city_id", "");
    }

    public static String getLocationCityName() {
        return prefs(BaseApplicationOld.app).getString("location_city_name", "");
    }

    /** The user's last known position (written by the app's location service); 0 when unknown. */
    public static double getLocationLat() {
        return Double.parseDouble(prefs(BaseApplicationOld.app).getString("location_lat", "0"));
    }

    public static double getLocationLng() {
        return Double.parseDouble(prefs(BaseApplicationOld.app).getString("location_lng", "0"));
    }

    /** Whether the user agreed that the stamp page may scan their photos. */
    public static boolean isDialogScanPhotoAgreed(Context context) {
        return prefs(context).getBoolean("scan_photo_agreed", false);
    }

    public static void saveDialogScanPhotoAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("scan_photo_agreed", agreed).apply();
    }
}
