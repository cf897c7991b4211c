package com.calberel.smy_basemodule.widght.dialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activation codes: the code a purchase SMS carries after "激活码".
 */
public class DialogInputActivecode {
    private static final Pattern SMS_CODE = Pattern.compile("激活码[：:\\s]*([A-Za-z0-9]{6,20})");

    /** The activation code in an SMS text, or "" when it holds none. */
    public static String getSMSActivateCode(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = SMS_CODE.matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }
}
