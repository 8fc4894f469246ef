/*
 * Posts point-related actions to the service: three add calls and three delete calls that differ
 * only in action path and Coder constant, plus getPoint, whose reply is mapped to PointInfo. Each
 * call builds a fresh Request, posts it at once, and returns before the reply, which reaches the
 * handler returned by getHandler. The add and delete calls pass null as the model class, so
 * getPoint is the only call here that names a type for its reply.
 */
package com.dalvadex.babychat.business;

import android.text.TextUtils;

import com.dalvadex.babychat.model.PointInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

public class PointApi {

    public static void addTopicPoint(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String pointuid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "point/addTopicPoint");
        // pointuid is attached only when it is neither null nor empty; with null or "" the request
        // goes out with no pointuid key at all rather than a blank value.
        if (!TextUtils.isEmpty(pointuid)) {
            req.addParameter("pointuid", pointuid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.ADD_TOPIC_POINT, null));
    }

    public static void addPraisePoint(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String pointuid) {
        // Same request shape as addTopicPoint, with the praise action path and its own Coder
        // constant.
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "point/addPraisePoint");
        if (!TextUtils.isEmpty(pointuid)) {
            req.addParameter("pointuid", pointuid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.ADD_PRAISE_POINT, null));
    }

    /**
     * Same request shape as addTopicPoint, with the comment action path and its own Coder
     * constant.
     */
    public static void addCommentPoint(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String pointuid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "point/addCommentPoint");
        if (!TextUtils.isEmpty(pointuid)) {
            req.addParameter("pointuid", pointuid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.ADD_COMMENT_POINT, null));
    }

    /**
     * Mirrors addTopicPoint under the delete action path, with the same optional pointuid rule.
     */
    public static void delTopicPoint(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String pointuid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "point/delTopicPoint");
        if (!TextUtils.isEmpty(pointuid)) {
            req.addParameter("pointuid", pointuid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.DEL_TOPIC_POINT, null));
    }

    public static void delPraisePoint(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String pointuid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "point/delPraisePoint");
        if (!TextUtils.isEmpty(pointuid)) {
            req.addParameter("pointuid", pointuid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.DEL_PRAISE_POINT, null));
    }

    /**
     * The last of the six add and delete calls; it keeps the same empty-pointuid rule.
     */
    public static void delCommentPoint(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String pointuid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "point/delCommentPoint");
        if (!TextUtils.isEmpty(pointuid)) {
            req.addParameter("pointuid", pointuid);
        }
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.DEL_COMMENT_POINT, null));
    }

    /**
     * Adds no parameters of its own, so only what the Request holds after createRequest is posted.
     */
    public static void getPoint(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/", "point/getPoint");
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.GET_POINT, PointInfo.class));
    }
}
