/*
 * Stand-in for the Aliyun number auth SDK (not served by Maven Central): the result of
 * checkAuthEnvEnable(). The app only keeps it, so it carries nothing.
 */
package com.mobile.auth.gatewayauth.model;

public class InitResult {
}
