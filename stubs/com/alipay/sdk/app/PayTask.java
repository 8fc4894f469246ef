// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app); the served Alipay lacks pay(String).
// Billing: every payment answers unpaid, the user-cancelled result (resultStatus 6001).
// Test hook: setResult(String) sets the result string every later pay() answers, in the form
// "resultStatus={9000};memo={...};result={...}"; setResult(null) goes back to cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
    private static String result;

    public PayTask(Activity activity) {
    }

    public static void setResult(String answer) {
        result = answer;
    }

    public String pay(String orderInfo) {
        return result != null ? result : CANCELLED;
    }
}
