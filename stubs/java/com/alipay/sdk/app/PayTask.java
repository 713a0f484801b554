/*
 * Stand-in for Alipay's PayTask (billing: no payment is made here): every payment answers
 * resultStatus "6001", the user cancelled, unless a test sets another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    // the answer for the next payments; only tests change it
    private static volatile String resultStatus = "6001";

    /** The activity would host the payment screen; none is shown here. */
    public PayTask(Activity activity) {
    }

    /** The result map: resultStatus, result and memo. Nothing is paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }

    /** For tests only (app code must not call it): the resultStatus of the next payments. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }
}
