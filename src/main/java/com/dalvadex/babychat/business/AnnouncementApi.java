/*
 * Static helpers that post class-notice requests. Each builds a Request for the notice endpoint
 * from an action name and form parameters, then posts it through the given AsyncHttpClient with a
 * handler keyed by a Coder constant. Fetching a notice passes Announcement.class so the response
 * can be parsed into that model, while delete and add pass null and report only the outcome.
 */
package com.dalvadex.babychat.business;

import com.dalvadex.babychat.model.Announcement;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

/**
 * @title：班级公告接口
 */
public class AnnouncementApi {

    //获得指定公告
    public static void getNotice(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String sid, String noticeid){
        String apiUrl = "http://pay.server.example/Appapi1/api/notice/";

        Request req = Request.createRequest(apiUrl, "getNotice");
        req.addParameter("noticeid", noticeid);
        req.addParameter("sid", sid);
        // The Coder value lets the shared handler tell this response apart from the others it
        // serves.
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.GET_NOTICE, Announcement.class));
    }

    //删除指定公共
    public static void deleteNotice(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler, String noticeid){
        String apiUrl = "http://pay.server.example/Appapi1/api/notice/";

        Request req = Request.createRequest(apiUrl, "deleteNotice");
        req.addParameter("noticeid", noticeid);
        // Only the notice id is sent; no school id is needed here, unlike getNotice.
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.DEL_NOTICE, null));
    }

    //添加指定公告
    public static void addNotice(AsyncHttpClient client, BabyAsyncHttpResponseHandler handler
            , String image,
            String sid,
            String subject,
            String text
    ){
        String apiUrl = "http://pay.server.example/Appapi1/api/notice/";

        Request req = Request.createRequest(apiUrl, "addNotice");
        req.addParameter("image", image);
        req.addParameter("sid", sid);
        req.addParameter("text", text);
        req.addParameter("subject", subject);

        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.ADD_NOTICE, null));
    }


}
