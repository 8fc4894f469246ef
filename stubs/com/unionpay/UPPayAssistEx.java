// Stand-in for the UnionPay SDK's UPPayAssistEx (com.unionpay), which can't be had here.
// startPayByJAR opens the pay screen (com.unionpay.uppay.PayActivity) for a result with request
// code REQUEST_PAY; its answer comes back in the "pay_result" extra.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int REQUEST_PAY = 10;

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity), REQUEST_PAY);
    }
}
