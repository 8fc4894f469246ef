/*
 * Wraps the friend-related server actions. Each static method builds a Request for one action
 * name, attaches string parameters, and posts it asynchronously on the caller's client; the reply
 * goes to the handler bavp produces under that action's Coder code. Search and list ask the
 * handler to parse Friend models, while add, delete, accept and reject pass null as the model
 * class. Parameters travel as given, so callers format page numbers and ids as strings.
 */
package com.dalvadex.babychat.business;

import android.text.TextUtils;

import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

public class FriendsApi {

	/**
	 * All three parameters are sent even when empty; nothing here is optional, unlike in
	 * listFriend.
	 */
	public static void searchFriend(AsyncHttpClient asyncHttpClient, BabyAsyncHttpResponseHandler bavp, String friendname, String page, String type) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "SearchFriend");
		request.addParameter("friendname", friendname);
		request.addParameter("page", page);
		request.addParameter("type", type);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.SEARCH_FRIEND, Friend.class));
	}

	/**
	 * owneruid and frienduid are both always sent; DelFriend and AccessFriend repeat this shape,
	 * and NotAccessFriend differs only by making the friend id optional.
	 */
	public static void addFriend(AsyncHttpClient asyncHttpClient, BabyAsyncHttpResponseHandler bavp, String owneruid, String frienduid) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "AddFriend");
		request.addParameter("owneruid", owneruid);
		request.addParameter("frienduid", frienduid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.ADD_FRIEND, null));
	}

	public static void delFriend(AsyncHttpClient asyncHttpClient, BabyAsyncHttpResponseHandler bavp, String owneruid, String frienduid) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "DelFriend");
		request.addParameter("owneruid", owneruid);
		request.addParameter("frienduid", frienduid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.DEL_FRIEND, null));
	}

	public static void accessFriend(AsyncHttpClient asyncHttpClient, BabyAsyncHttpResponseHandler bavp, String owneruid, String frienduid) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "AccessFriend");
		request.addParameter("owneruid", owneruid);
		request.addParameter("frienduid", frienduid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.ACCESS_FRIEND, null));
	}

	public static void notAccessFriend(AsyncHttpClient asyncHttpClient, BabyAsyncHttpResponseHandler bavp, String owneruid, String frienduid) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "NotAccessFriend");
		request.addParameter("owneruid", owneruid);
		// frienduid is optional: a null or empty value drops the parameter entirely rather than
		// sending an empty string.
		if(!TextUtils.isEmpty(frienduid)){
			request.addParameter("frienduid", frienduid);
		}
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.NOT_ACCESS_FRIEND, null));
	}

	public static void listFriend(AsyncHttpClient asyncHttpClient, BabyAsyncHttpResponseHandler bavp, String owneruid, String page, String status) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "ListFriend");
		request.addParameter("owneruid", owneruid);
		request.addParameter("page", page);
		// status is only sent when non-empty; FriendsManager passes "1" here, together with the
		// logged-in uid and a page counter starting at 1.
		if(!TextUtils.isEmpty(status)){
			request.addParameter("status", status);
		}
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.LIST_FRIEND, Friend.class));
	}
}
