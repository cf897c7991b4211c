/*
 * Stand-in for the Aliyun number auth SDK (not served by Maven Central; shipped as AARs to copy
 * by hand): hears the result of a sign-in token request, as a JSON string that TokenRet parses.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
