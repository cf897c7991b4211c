/*
 * Stand-in for the Aliyun number auth SDK (not served by Maven Central): hears the result of
 * accelerateLoginPage (the operator pre-fetch).
 */
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
