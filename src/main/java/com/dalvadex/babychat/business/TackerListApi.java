/*
 * Manages the delivery-address list on the service: a paged listing mapped to TakerEntity, setting
 * a default, deletion, add-or-edit through one action, and an area lookup mapped to Area. Each
 * method posts a single Request through the supplied client and returns at once. The reply reaches
 * the handler from getHandler with a per-call Coder constant. updateTaker is the only method that
 * leaves out an argument when it is empty.
 */
package com.dalvadex.babychat.business;

import android.text.TextUtils;

import com.dalvadex.babychat.model.Area;
import com.dalvadex.babychat.model.TakerEntity;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

public class TackerListApi {
    
    /**
     * 获取收货地址列表
     * @param client
     * @param handler
     * @param pageIndex
     * @param pageSize
     */
    public static void getTakerList( AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler,String pageIndex,int pageSize) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "GetTakerList");
        // As in the order list, the page cursor goes out under pageTag and the int pageSize as
        // text, so 10 becomes "10".
        req.addParameter("pageTag", pageIndex);
        req.addParameter("pageSize", pageSize+"");
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.LIST_TAKER,  TakerEntity.class));
    }
    /**
     * 设置默认收货地址
     * @param client
     * @param handler
     * @param tid
     */
    public static void setDefaultTaker(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler,String tid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "setFreTaker");
        // Only tid is sent, under the setFreTaker action, and the handler gets no model class.
        req.addParameter("tid", tid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.DEFAULT_TAKER, null));
    }
    /**
     * 删除收货地址
     * @param client
     * @param handler
     * @param tid
     */
    public static void delDefaultTaker(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler,String tid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "DelTaker");
        // Despite the method name, this posts the DelTaker action for whatever tid is given, with
        // no check that it is the default.
        req.addParameter("tid", tid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.DEL_TAKER, null));
    }
    /**
     * 编辑收货地址，ids 为所属地区，如 “中国/北京/北京”.tid为空则表示添加
     * @param client
     * @param handler
     * @param tid
     * @param tName
     * @param tAddr
     * @param tPhone
     * @param tPostCode
     * @param ids
     */
    public static void updateTaker(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler,String tid,String tName,String tAddr,String tPhone,String tPostCode,String ids) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "UpdateTaker");
        if (!TextUtils.isEmpty(tid)) {
            // A null or empty tid leaves the key out entirely rather than sending a blank; the
            // other five fields are always posted, even when empty.
            req.addParameter("tid", tid);  
        }
        req.addParameter("tName", tName);
        req.addParameter("tAddr", tAddr);
        req.addParameter("tPhone", tPhone);
        // The argument tPostCode is posted under the key tPostcode, the same spelling the order
        // commit uses.
        req.addParameter("tPostcode", tPostCode);
        req.addParameter("ids", ids);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.UPDATE_TAKER, null));
    }
    /**
     * 获取收货地址地区
     * @param client
     * @param handler
     * @param aid
     */
    
    public static void getListArea(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String aid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "ListCity");
        // aid is sent even when null or empty, and the reply items map to Area.
        req.addParameter("aid", aid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.LIST_CITY,Area.class));
    }
}
