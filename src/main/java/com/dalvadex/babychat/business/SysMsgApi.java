/*
 * Posts message actions: a typed fetch mapped to SysmsgInfo, a delete by id, and praise, comment
 * and share calls keyed by pointuid or topicuid plus tid or cid. Every method sends its arguments
 * without checking for null or empty values. Apart from getMessage, each one registers the handler
 * with a null model class.
 */
package com.dalvadex.babychat.business;

import com.dalvadex.babychat.model.SysmsgInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

public class SysMsgApi {
    public static void getMessage(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler,
            int type) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "message/getMessage");
        // The int type is turned into text by prefixing an empty string, so type 1 posts type=1;
        // no range check is done.
        req.addParameter("type", "" + type);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.GET_MSG, SysmsgInfo.class));
    }
    
    public static void deleteMessage(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler,
            String messageId) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "message/deleteMessage");
        // The argument messageId is posted under the lowercase key messageid.
        req.addParameter("messageid", messageId);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.DEL_MSG, null));
    }
    /**
     * The praise add call and deleteMessageByPraise send the same pointuid and tid keys and differ
     * only in action path and Coder constant.
     */
    public static void addMessageByPraise(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler,String pointuid ,String tid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "message/addMessageByPraise");
        req.addParameter("pointuid", pointuid);
        req.addParameter("tid", tid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.ADD_MSG_BY_PRAISE, null));
    }
    public static void addMessageByComment(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler,String pointuid ,String cid) {
        // The comment variant pairs pointuid with cid instead of tid.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "message/addMessageByComment");
        req.addParameter("pointuid", pointuid);
        req.addParameter("cid", cid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.ADD_MSG_BY_COMMENT, null));
    }
    public static void deleteMessageByPraise(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler,String pointuid ,String tid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "message/deleteMessageByPraise");
        req.addParameter("pointuid", pointuid);
        req.addParameter("tid", tid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.DEL_MSG_BY_PRAISE, null));
    }
    public static void addMessageByShare(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler,String topicuid ,String tid) {
        // The share variant sends topicuid where the other add calls send pointuid.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "message/addMessageByShare");
        req.addParameter("topicuid", topicuid);
        req.addParameter("tid", tid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.ADD_MSG_BY_SHARE,null));
    }
    }
