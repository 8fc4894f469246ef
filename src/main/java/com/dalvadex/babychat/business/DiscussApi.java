/*
 * Builds and posts two discussion-related requests. Each method creates a Request for a named
 * action, adds its parameters, and posts them asynchronously on the caller's client, with a
 * handler obtained from bavp under a Coder action code.
 */
package com.dalvadex.babychat.business;

import com.dalvadex.babychat.model.Discuss;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

public class DiscussApi {

	/**
	 * 根据bid获取帖子详情
	 * @param asyncHttpClient
	 * @param bavp
	 * @param bid
	 */
	public static void getDiscussion(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String bid) {
		// Unlike the banner call, this request targets a separate discussion base path, so moving
		// it means changing this string alone.
		Request request = Request.createRequest("http://pay.shop.example/Appapi1/api/discussion/", "getDiscussion");
		request.addParameter("bid", bid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(
				Coder.GET_DISCUSSION, Discuss.class));
	}
	
	/**
	 * banner点击量+1
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 * @param bannerId
	 */
	public static void clickBanner(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp,String bannerId) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"clickBanner");
		request.addParameter("bannerId", bannerId);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(Coder.CLICK_BANNER,
						null));
	}
}
