/*
 * Stand-in for the Aliyun number auth SDK (not served by Maven Central). One-tap sign-in needs an
 * operator SIM and mobile network, which this host has not: checkEnvAvailable() is false, and the
 * pre-fetch and every token request report failure (code 600008) on the main thread. There is no
 * sign-in page and no canned success.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.InitResult;

public class PhoneNumberAuthHelper {
    private static final String NO_NETWORK =
            "{\"code\":\"600008\",\"msg\":\"no operator SIM or mobile network: one-tap sign-in is unavailable\"}";
    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener authListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setDebugMode(boolean debug) {
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public InitResult checkAuthEnvEnable() {
        return new InitResult();
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenFailed("", NO_NETWORK));
        }
    }

    public void getLoginToken(Context context, int timeout) {
        getLoginToken(timeout);
    }

    public void getLoginToken(int timeout) {
        final TokenResultListener listener = authListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenFailed(NO_NETWORK));
        }
    }

    /** No sign-in page is ever shown, so there is nothing to close. */
    public void quitLoginPage() {
    }
}
