/*
 * Static helpers that each build one Request for an order action, add form parameters, and post it
 * through the caller's AsyncHttpClient. They keep no state and return before any reply arrives.
 * The reply goes to the handler that handler.getHandler returns, tagged with that call's Coder
 * constant. The commit and pay-done calls pass OrderResponse as the model class, the list call
 * passes OrderInfo, and comfirmGood passes null.
 */
package com.dalvadex.babychat.business;

import android.text.TextUtils;

import com.dalvadex.babychat.model.OrderInfo;
import com.dalvadex.babychat.model.OrderResponse;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

public class OrderCenterApi {

    public static void comfirmGood(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler,String OrderNo) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "MakeSuerOrder");
        req.addParameter("OrderNo", OrderNo);
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.CONFIRM_ORDER, null));
    }
    public static void comfirmOrder(OrderInfo order,AsyncHttpClient client, BabyAsyncHttpResponseHandler handler,String sid,String bid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "CommitOrder");
        req.addParameter("gid", order.gid);
        req.addParameter("name", order.name);
        req.addParameter("count", order.count);
        // An empty or null gbean is sent as "0", so the key never goes out blank; for example,
        // gbean null posts gbean=0 and gbean "15" posts 15 unchanged.
        req.addParameter("gbean", TextUtils.isEmpty(order.gbean)?"0":order.gbean);
        req.addParameter("sum", order.sum);
        // from and payType are turned into text by string concatenation, so a value of 2 goes out
        // as "2".
        req.addParameter("type", order.from +"");
        req.addParameter("payType", order.payType + "");
        req.addParameter("tId", order.tid);
        req.addParameter("tName", order.tName);
        req.addParameter("tAddr", order.tAddr);
        req.addParameter("tPostcode", order.tPostcode);
        req.addParameter("tPhone", order.tPhone);
        // expFee gets the same empty-to-"0" rule as gbean; the other order fields are posted as
        // given, even when null or empty.
        req.addParameter("expFee", TextUtils.isEmpty(order.expFee)?"0":order.expFee);
        req.addParameter("extra", order.extra);
        req.addParameter("pid", order.pid);
        req.addParameter("tradate", order.tradate);
        req.addParameter("sid", sid);
        req.addParameter("bid", bid);
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.COMMIT_ORDER,  OrderResponse.class));
    }
    public static void payForSuccess(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler,String orderNo) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "CommitPayDone");
        req.addParameter("OrderNo", orderNo);
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.PAY_DONE,  OrderResponse.class));
    }
    public static void getOrderList(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler,String pageIndex,int pageSize,String type) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi/", "GetOrderList");
        // The page cursor arrives as pageIndex but is posted under the key pageTag, and the int
        // pageSize is sent as text, so 20 becomes "20".
        req.addParameter("pageTag", pageIndex);
        req.addParameter("pageSize", pageSize+"");
        req.addParameter("type", type);
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.LIST_ORDER,  OrderInfo.class));
    }
}
