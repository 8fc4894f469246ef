/*
 * Static helpers for online courses. Each builds a Request from an action name and its form
 * parameters, then posts it with a handler tagged by a Coder constant. Video and course queries
 * pass VideoInfo.class or Course.class so results can be parsed into those models, while joining a
 * course passes null and reports only the outcome.
 */
package com.dalvadex.babychat.business;

import com.dalvadex.babychat.model.Course;
import com.dalvadex.babychat.model.VideoInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

/**
 * @title：在线学习接口
 */
public class CourseApi {

    public static void getVideoInfo(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler, String chatId){

        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "getVideoInfo");
        // The chat id is sent under the key chatid, the same key getCourseDetail uses.
        req.addParameter("chatid", chatId);
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.GET_VIDEO, VideoInfo.class));
    }

    //获得课程列表
    public static void getCourseList(AsyncHttpClient mClient,BabyAsyncHttpResponseHandler handler,int pageTag,int pageSize){
        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "getCourseList");
        // Integer paging values are turned into strings, so a pageTag of 0 becomes "0".
        req.addParameter("pageTag", pageTag + "");
        req.addParameter("pageSize", pageSize + "");
        mClient.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.GETCOURSELIST, Course.class));
    }

    //获得特定课程
    public static void getCourseDetail(AsyncHttpClient mClient,BabyAsyncHttpResponseHandler handler,String chatid){
        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "getCourseDetail");
        req.addParameter("chatid",chatid);
        mClient.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.GETCOURSEDETAIL, Course.class));

    }

    //加入课程
    public static void joinCourse(AsyncHttpClient mClient,BabyAsyncHttpResponseHandler handler,String crid){
        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "joinCourse");
        // The course is identified here by crid, not by the chat id that the query helpers send.
        req.addParameter("crid",crid);
        mClient.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.JOINCOURSE, null));
    }
}
