/*
 * Wraps the goods, town and store server actions. Each static method builds a Request for one
 * action name, turns its arguments into string parameters, and posts it asynchronously on the
 * caller's client. The reply goes to the handler bavp produces for that action's Coder code and
 * model class. Integer arguments become strings by concatenation, so pageTag 2 is sent as "2". The
 * search and column queries turn the Goods.GoodsType enum into a numeric type flag, and the two
 * city calls take no paging.
 */
package com.dalvadex.babychat.business;

import com.dalvadex.babychat.model.CityData;
import com.dalvadex.babychat.model.CollectionAreaTown;
import com.dalvadex.babychat.model.ColumnInfo;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.model.GoodsInfo;
import com.dalvadex.babychat.model.Store;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GoodsApi {
	
	
	/**
	 * 获取附近城镇详情
	 * @param asyncHttpClient
	 * @param bavp
	 * @param cityCode
	 * @param cityName
	 */
	public static void getNearCityDetail(AsyncHttpClient asyncHttpClient, BabyAsyncHttpResponseHandler bavp, String cityCode, String cityName) {
		// Both the city code and the name are sent unchecked; the reply is parsed as
		// CollectionAreaTown.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "GetCityDetail");
		request.addParameter("cityCode", cityCode);
		request.addParameter("cityName", cityName);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.NEAR_CITY_DETAIL, CollectionAreaTown.class));
	}
	
	/**
	 * 获取附近城镇列表
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void getNearCityList(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp){
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "GetNearCityList");
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.NEAR_CITY_LIST, CityData.class));
	}
	
	/**
	 * 获取附近商品
	 * @param asyncHttpClient
	 * @param bavp
	 * @param townCode
	 * @param sort
	 * @param pageTag
	 * @param pageSize
	 */
	public static void getNear(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp,int townCode,int sort,int pageTag,int pageSize){
		// townCode and sort are forwarded unchecked. Paging uses pageTag plus pageSize, the same
		// pair that getOnline, searchGoods, getStore and getColumnGoods send.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "GetNear");
		request.addParameter("townCode", townCode + "");
		request.addParameter("sort", sort + "");
		request.addParameter("pageTag", pageTag + "");
		request.addParameter("pageSize", pageSize + "");
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.GET_NEAR, GoodsInfo.class));
	}
	
	/**
	 * 获取线上商品
	 * @param asyncHttpClient
	 * @param bavp
	 * @param pageTag
	 * @param pageSize
	 */
	public static void getOnline(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp,int pageTag,int pageSize){
		// Online goods need no town, only the paging pair.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "GetOnline");
		request.addParameter("pageTag", pageTag + "");
		request.addParameter("pageSize", pageSize + "");
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.GET_ONLINE, GoodsInfo.class));
	}
	
	/**
	 * 搜索商品
	 * @param asyncHttpClient
	 * @param bavp
	 * @param goodsType
	 * @param cid
	 * @param townCode
	 * @param key
	 * @param pageTag
	 * @param pageSize
	 */
	public static void searchGoods(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp,Goods.GoodsType goodsType,int cid,int townCode,String key,int pageTag,int pageSize){
		int type;
		// Near maps to 1, and every other GoodsType, including null, maps to 2.
		if(Goods.GoodsType.Near == goodsType){
			type = 1;
		}else{
			type = 2;
		}
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "SearchGoods");
		request.addParameter("type", type + "");
		request.addParameter("cid", cid + "");
		request.addParameter("townCode", townCode + "");
		// The search key is encoded as UTF-8 form data before it is added, so "a b" becomes "a+b".
		// If the encoding were reported unsupported, the key parameter would be left out and the
		// request sent anyway.
		try {
			request.addParameter("key", URLEncoder.encode(key,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.addParameter("pageTag", pageTag + "");
		request.addParameter("pageSize", pageSize + "");
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.SEARCH_GOODS, Goods.class));
	}
	
	/**
	 * 获取商品详情
	 * @param asyncHttpClient
	 * @param bavp
	 * @param gid
	 */
	public static void getGoodsDetail(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp,int gid){
		// gid is the only parameter; the reply is parsed into a single Goods model, the same class
		// that searchGoods uses.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "GetGoodsDetail");
		request.addParameter("gid", gid + "");
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.GOODS_DETAIL, Goods.class));
	}
	
	/**
	 * 获取店铺详情
	 * @param asyncHttpClient
	 * @param bavp
	 * @param sid
	 * @param pageTag
	 * @param pageSize
	 */
	public static void getStore(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp,int sid,int pageTag,int pageSize){
		// sid picks the store, and pageTag and pageSize page through its goods; the reply is
		// parsed as Store.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "GetStore");
		request.addParameter("sid", sid + "");
		request.addParameter("pageTag", pageTag + "");
		request.addParameter("pageSize", pageSize + "");
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.GET_STORE, Store.class));
	}
	
	/**
	 * 获取专栏商品
	 * @param asyncHttpClient
	 * @param bavp
	 * @param goodsType
	 * @param townCode
	 * @param sort
	 * @param cid
	 * @param cgid
	 * @param pageTag
	 * @param pageSize
	 */
	public static void getColumnGoods(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp,Goods.GoodsType goodsType,int townCode,int sort,int cid,int cgid,int pageTag,int pageSize){
		int type;
		// Same mapping as searchGoods, Near to 1 and everything else to 2; changing one without
		// the other makes the two actions send different type flags.
		if(Goods.GoodsType.Near == goodsType){
			type = 1;
		}else{
			type = 2;
		}
		// Unlike searchGoods, this sends sort and the cgid id and parses the reply as ColumnInfo.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/", "GetColumnGoods");
		request.addParameter("type", type + "");
		request.addParameter("townCode", townCode + "");
		request.addParameter("sort", sort + "");
		request.addParameter("cid", cid + "");
		request.addParameter("cgid", cgid + "");
		request.addParameter("pageTag", pageTag + "");
		request.addParameter("pageSize", pageSize + "");
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(Coder.GET_COLUMN, ColumnInfo.class));
	}
}
