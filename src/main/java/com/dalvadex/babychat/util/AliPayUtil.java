/*
 * Starts an Alipay payment and reports the outcome to a listener. pay builds a PayTask on a new
 * background thread and calls its pay method with the order string. It then posts the raw result
 * back to the activity's UI thread, where PayResult extracts the status code and maps it to a
 * numeric value and a description. The listener is therefore always called on the UI thread, and
 * at most once per call.
 */
package com.dalvadex.babychat.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dalvadex.babychat.model.PayResult;

/**
 * 调用支付宝支付的工具类
 *
 *	调用
 *  AliPayUtil.pay(action, info, listener)
 */
public class AliPayUtil {


	/**
	 * 支付接口
	 * @param activity 支付的页面(传递过来的Activity)
	 * @param info  获取的支付宝的参数信息
	 * @param listener
	 */
	public static void pay(final Activity activity, final String info, final AliPayListener listener){


		// With no activity or an empty order string nothing starts and the listener is never
		// called.
		if(activity==null || TextUtils.isEmpty(info)){
			return;
		}


		// The pay call runs on the new thread started below, and only the result is handed back to
		// the UI thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口
				final String result = alipay.pay(info);

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PayResult payResult = new PayResult(result);
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
						String des;
						// Only status "9000" yields 1; the "8000" pending case and every other
						// status both stay at -1, so the listener can tell them apart only by des.
						int value = -1;
						if (TextUtils.equals(resultStatus, "9000")) {
							des = "支付成功";
							value=1;
						} else {
							// 判断resultStatus 为非“9000”则代表可能支付失败
							// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
							if (TextUtils.equals(resultStatus, "8000")) {
								des = "支付结果确认中";
							} else {
								des = "支付失败";
							}

						}
						if(listener!=null){
							listener.onResult(value,des );
						}

					}
				});
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();




	}

	/**
	 * Receives 1 or -1 together with a Chinese status description, always on the UI thread.
	 */
	public interface AliPayListener{
		public void onResult(int value,String des);
	}



}
