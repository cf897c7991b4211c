package com.calberel.smy_basemodule.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Input checks that tell the user what is wrong.
 */
public class CheckUtil {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /** A mainland mobile number (11 digits from 13x to 19x); else a toast says so. */
    public static boolean isPhoneNumber(Context context, String phone) {
        if (phone != null && MOBILE.matcher(phone).matches()) {
            return true;
        }
        Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        return false;
    }
}
