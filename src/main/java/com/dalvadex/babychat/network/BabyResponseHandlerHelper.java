/*
 * Adapts the async HTTP library's byte-level callbacks to a BabyAsyncHttpResponseHandler, tagging
 * each call with its request action. A 200 reply is parsed into a Response and its data converted
 * to clazz; other outcomes reach onFailure with code -1.
 */
package com.dalvadex.babychat.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvadex.babychat.BabyChatApplication;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.ConnectException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

public class BabyResponseHandlerHelper extends AsyncHttpResponseHandler {
	public Object context;

	public BabyAsyncHttpResponseHandler mHandler;
	public int requestAction;
	public Class<?> clazz;

	public BabyResponseHandlerHelper(BabyAsyncHttpResponseHandler handler,int requestAction,Class<?> clazz) {
		this.mHandler = handler;
		this.requestAction = requestAction;
		this.clazz = clazz;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (statusCode == 200) {
			try {
				Response response = Response.parseResponse(responseBody);

				// Conversion needs a code of zero or more plus clazz and data; e.g. code 0 with
				// object data gives one clazz instance, array data gives a list, and any other
				// data type leaves result null.
				if (response != null && response.code >= 0 && clazz != null && response.data != null) {
					Object result = null;
					if(response.data instanceof JSONObject){
						result = JSON.parseObject(response.data.toString(),clazz);
					}else if(response.data instanceof JSONArray){
						result = JSON.parseArray(response.data.toString(), clazz);
					}
					mHandler.onSuccess(requestAction,response.code, response.msg, result);
				}else if(response != null){
					// -100: 登录失效，通知退出登录
					if(response.code == -100){
						// For -100 only the logout broadcast is sent; neither handler method is
						// called for that request.
						CyBroadcastReceiver.sendBroadcast(BabyChatApplication
								.getInstance().getApplicationContext(),
								CyBroadcastReceiver.ACTION_FINISH_LOGOUT);
					}else if(response.code < 0){
						mHandler.onFailure(requestAction,response.code, response.msg);
					}else{
						// A non-negative code without clazz or data passes the raw data through.
						mHandler.onSuccess(requestAction,response.code, response.msg, response.data);
					}
					
				} else {
					mHandler.onFailure(requestAction,-1, "数据解析错误!");
				}
			} catch (Throwable e) {
				// Exceptions thrown by the handler's own onSuccess also land here and are reported
				// as a parse failure.
				mHandler.onFailure(requestAction,-1, "数据解析错误!" + e.getMessage());
			}
		}else{
			mHandler.onFailure(requestAction,-1, "网络请求失败!");
		}
		context = null;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] errorResponse, Throwable e) {
		if(e instanceof ConnectException){
			mHandler.onFailure(requestAction,-1, "网络连接错误，请检查网络情况");
		}else if(e instanceof ConnectTimeoutException){
			mHandler.onFailure(requestAction,-1, "连接超时!");
		}
		else{
			mHandler.onFailure(requestAction,-1, "网络请求失败!");
		}
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// Float division, e.g. 512 of 2048 bytes gives 0.25; a totalSize of 0 yields Infinity or
		// NaN rather than an exception.
		float per = (float)bytesWritten/totalSize;
		mHandler.onProgress(per);
	}
}
