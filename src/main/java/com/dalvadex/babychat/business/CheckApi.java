/*
 * Static helpers that post attendance requests. Each builds a Request from an action name and form
 * parameters, and hands it to the client with a handler tagged by a Coder constant and, for list
 * queries, a model class to parse into. The four check-in and check-out variants all go through
 * the private check method, which sends the same action with a numeric type and picks the matching
 * Coder constant from that type. Paged queries take pageTag and pageSize.
 */
package com.dalvadex.babychat.business;

import com.dalvadex.babychat.model.AttendancerecordSchool;
import com.dalvadex.babychat.model.BabyCheck;
import com.dalvadex.babychat.model.BabyEntity;
import com.dalvadex.babychat.model.CheckClassDetail;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

/**
 * @title：考勤记录相关接口
 */
public class CheckApi {

    //获取宝宝考勤历史
    public static void getCheckBabyHistory(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler handler, String bid,
                                              String pageTag, int pageSize){
        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "getCheckBabyHistory");
        req.addParameter("bid", bid);
        req.addParameter("pageTag", pageTag);
        // Numbers are sent as strings, so a pageSize of 20 becomes "20".
        req.addParameter("pageSize", pageSize + "");

        mClient.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.BABY_CHECK_HISTORY, BabyCheck.class));
    }

    //考勤群老师获取宝宝的考勤列表
    public static void getCheckList(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler handler,
                                      String cid){
        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "GetCheckList");
        req.addParameter("cid", cid);
        mClient.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.LIST_CHECK, BabyEntity.class));
    }

    //宝宝离园
    public static void checkOut(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler handler,
                                      String cid,String ids){
        // Sends type 1, which check maps to CHECK_OUT.
        check(mClient,handler,cid,ids,1);
    }

    //宝宝入园
    public static void checkIn(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler handler,
                                      String cid,String ids){
        // Sends type 0, which check maps to CHECK_IN.
        check(mClient,handler,cid,ids,0);
    }

    //离园待确认
    public static void checkInSure(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler handler,
                            String cid,String ids){
        // Sends type 2, which check maps to SURE_NOT_CHECK_IN.
        check(mClient,handler,cid,ids,2);
    }

    //入园待确认
    public static void checkOutSure(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler handler,
                                   String cid,String ids){
        // Sends type 3, which check maps to SURE_NOT_CHECK_OUT.
        check(mClient,handler,cid,ids,3);
    }

    /**
     *
     * @param mClient client
     * @param handler handler
     * @param cid 考勤群cid
     * @param ids 宝宝id列表 如 1,2,3
     * @param type 0:入园 1:离园 2:离园待确认 3:入园待确认
     */
    private static void check(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler handler,
                              String cid,String ids,int type){
        String apiUrl = "http://pay.server.example/Appapi/";
        // All four variants use the same action and differ only in the type parameter and the
        // Coder constant.
        Request req = Request.createRequest(apiUrl, "CheckIn");
        req.addParameter("cid", cid);
        req.addParameter("ids", ids);
        req.addParameter("type", type + "");
        // A type outside 0 to 3 matches no case and leaves the code at 0, though the request is
        // still posted.
        int code = 0;
        switch (type) {
            case 0:code = Coder.CHECK_IN;break;
            case 1:code = Coder.CHECK_OUT;break;
            case 2:code = Coder.SURE_NOT_CHECK_IN;break;
            case 3:code = Coder.SURE_NOT_CHECK_OUT;break;
        }
        // No model class is passed, so the handler gets this response without a class to parse it
        // into.
        mClient.post(req.getUrl(), req.getRequestParams(), handler.getHandler(code, null));
    }

    //家长获取历史考勤记录
    public static void getCheckClassList(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler,
                                               String sid,String date,String pageTag,int pageSize){
        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "getCheckClassList");
        req.addParameter("sid", sid);
        req.addParameter("date", date);
        req.addParameter("pageTag", pageTag);
        req.addParameter("pageSize", pageSize + "");
        // Results are parsed into AttendancerecordSchool, keyed by school id and date.
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.GETCHECKCLASSLIST, AttendancerecordSchool.class));

    }

    //家长获取历史记录详情
    public static void getCheckClassDetail(AsyncHttpClient client,BabyAsyncHttpResponseHandler handler,
                                           String cid,String date,String pageTag,int pageSize){
        String apiUrl = "http://pay.server.example/Appapi/";
        Request req = Request.createRequest(apiUrl, "getCheckClassDetail");
        req.addParameter("cid", cid);
        req.addParameter("date", date);
        req.addParameter("pageTag", pageTag);
        req.addParameter("pageSize", pageSize + "");
        // Unlike getCheckClassList, this query is keyed by class id rather than school id.
        client.post(req.getUrl(), req.getRequestParams(), handler.getHandler(Coder.GETCHECKCLASSDETAIL, CheckClassDetail.class));
    }
}
