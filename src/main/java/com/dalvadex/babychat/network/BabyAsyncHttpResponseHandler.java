/*
 * Base for request callbacks: getHandler wraps it in a BabyResponseHandlerHelper bound to one
 * request action and result class, which then calls onSuccess, onFailure or onProgress.
 */
package com.dalvadex.babychat.network;

public abstract class BabyAsyncHttpResponseHandler {

	public Object context;

	public abstract void onSuccess(int requestAction,int statusCode, String msg, Object data);

	public abstract void onFailure(int requestAction,int errorCode, String errorMsg);
	
	protected void onProgress(float per){
		
	}
	
	public BabyResponseHandlerHelper getHandler(int requestAction,Class<?> clazz){
		BabyResponseHandlerHelper helper = new BabyResponseHandlerHelper(this,requestAction,clazz);
		return helper;
	}
}
