// Stand-in for the UnionPay SDK's pay screen (com.unionpay.uppay.PayActivity), which can't be had here.
// Billing: it answers unpaid at once, "pay_result" = "cancel", and closes.
// Test hook: setPayResult(String) sets the answer ("success", "fail" or "cancel") for later payments.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static String payResult = "cancel";

    public static void setPayResult(String result) {
        payResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
        finish();
    }
}
