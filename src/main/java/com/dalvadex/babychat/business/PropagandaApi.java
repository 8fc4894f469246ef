/*
 * Two posts keyed by sid: one fetch under the propaganda path, and one that submits a reservation
 * with contact, text and date fields. Both pass null as the model class to getHandler, and neither
 * checks for empty arguments.
 */
package com.dalvadex.babychat.business;

import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

public class PropagandaApi {

    public static void getPropaganda(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String sid) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/propaganda/", "getPropaganda");
        req.addParameter("sid", sid);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.GET_PRO, null));
    }

    /**
     * Every argument is sent as given, including null or empty ones, so any validation of mobile,
     * date or name has to happen before this call.
     */
    public static void addReserve(AsyncHttpClient client,
            BabyAsyncHttpResponseHandler handler, String sid,String mobile,String text,String date,String name) {
        Request req = Request.createRequest("http://pay.shop.example/Appapi1/api/reserve/", "addReserve");
        req.addParameter("sid", sid);
        req.addParameter("mobile", mobile);
        req.addParameter("text", text);
        req.addParameter("date", date);
        req.addParameter("name", name);
        client.post(req.getUrl(), req.getRequestParams(),
                handler.getHandler(Coder.ADD_RESERVE, null));
    }
}
