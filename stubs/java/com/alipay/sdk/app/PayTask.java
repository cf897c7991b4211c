/*
 * Stand-in for the Alipay SDK's PayTask (a payment SDK; it needs the Alipay app or Alipay's own
 * servers, which this host has not). Nothing is ever paid: every order comes back with
 * resultStatus "6001", the SDK's answer when the payment was not completed.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; answers with resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
