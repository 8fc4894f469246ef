/*
 * Robolectric tests of the network layer. They check how Request signs its parameters into a
 * gtoken and joins its URL. They also check how handlers from
 * BabyAsyncHttpResponseHandler.getHandler turn raw HTTP status codes, bodies and exceptions into
 * onSuccess or onFailure calls. Recorder turns each callback into a string, and the assertions
 * read those strings by index.
 */
package com.dalvadex.babychat.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.util.CommUtil;

import org.apache.http.conn.ConnectTimeoutException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** Records what the helper hands to the screen's handler. */
    static class Recorder extends BabyAsyncHttpResponseHandler {
        /**
         * Holds one string per callback in arrival order, so each test's indexes follow the order
         * of its getHandler calls.
         */
        final List<String> calls = new ArrayList<>();
        Object data;

        @Override
        public void onSuccess(int requestAction, int statusCode, String msg, Object data) {
            // Overwritten on each success, so only the latest parsed value is seen; the typed-list
            // case replaces the earlier LoginInfo.
            this.data = data;
            // statusCode here carries the JSON "code" field, not the HTTP status: a 200 response
            // with code 0 records "ok 7 0 hi".
            calls.add("ok " + requestAction + " " + statusCode + " " + msg);
        }

        @Override
        public void onFailure(int requestAction, int errorCode, String errorMsg) {
            calls.add("fail " + requestAction + " " + errorCode + " " + errorMsg);
        }
    }

    /**
     * Uses the platform charset, which is harmless because every body in these tests is ASCII.
     */
    private static byte[] body(String json) {
        return json.getBytes();
    }

    @Test
    public void gtokenSignsValuesInKeyOrderSkippingEmptyOnesWithAppkey() {
        // Prefix "Appapi/" and action "Login" concatenate to "Appapi/Login", as the last assertion
        // checks.
        Request req = Request.createRequest("Appapi/", "Login", true);
        // "c" is given an empty value so that the signature's rule of skipping empty values is
        // exercised.
        req.addParameter("b", "2").addParameter("a", "1").addParameter("c", "");
        String expected = CommUtil.MD5Encryption(valuesInKeyOrder(req));
        assertEquals(expected, req.getGToken());
        assertEquals("Appapi/Login", req.getUrl());
    }

    /** The values of version, os, lat, lng, a, b, appkey … in key order (uppercase keys first). */
    private static String valuesInKeyOrder(Request req) {
        // TreeMap sorts keys by natural String order. Without a login, the values join as a(1),
        // appkey, b(2), c (skipped), lat, lng, os(android), version(1.8.3).
        java.util.TreeMap<String, String> m = new java.util.TreeMap<>();
        m.put("version", "1.8.3");
        m.put("os", "android");
        m.put("lat", com.dalvadex.babychat.model.LocationEntity.latitude + "");
        m.put("lng", com.dalvadex.babychat.model.LocationEntity.longitude + "");
        // uid, accesstoken and usergroup enter the map only when a login is stored; with none,
        // their keys are absent, not empty.
        LoginInfo li = com.dalvadex.babychat.config.LoginManager.getLoginInfo();
        if (li != null) {
            m.put("uid", li.uid);
            m.put("accesstoken", li.accesstoken);
            m.put("usergroup", li.curUserGroup + "");
        }
        m.put("a", "1");
        m.put("b", "2");
        m.put("c", "");
        // The test passes only if these fixed values equal the ones Request adds by itself.
        m.put("appkey", "YOUR_APP_KEY");
        StringBuilder sb = new StringBuilder();
        for (String v : m.values()) {
            // Only values are concatenated, never keys; null or empty values add nothing.
            if (v != null && !v.isEmpty()) sb.append(v);
        }
        return sb.toString();
    }

    @Test
    public void helperParsesTypedObjectAndTypedList() {
        Recorder r = new Recorder();
        r.getHandler(7, LoginInfo.class).onSuccess(200, null,
                body("{\"code\":0,\"msg\":\"hi\",\"data\":{\"uid\":\"42\",\"accesstoken\":\"t\"}}"));
        assertEquals("ok 7 0 hi", r.calls.get(0));
        assertEquals("42", ((LoginInfo) r.data).uid);

        // Code 1 still ends in onSuccess, since data is assigned only there; an array under "data"
        // becomes a List of LoginInfo.
        r.getHandler(8, LoginInfo.class).onSuccess(200, null,
                body("{\"code\":1,\"msg\":\"\",\"data\":[{\"uid\":\"1\"},{\"uid\":\"2\"}]}"));
        List<?> list = (List<?>) r.data;
        assertEquals(2, list.size());
        assertEquals("2", ((LoginInfo) list.get(1)).uid);
    }

    @Test
    public void helperErrorPaths() {
        Recorder r = new Recorder();
        // A negative JSON code fails with that code and message even though the HTTP status was
        // 200.
        r.getHandler(1, LoginInfo.class).onSuccess(200, null, body("{\"code\":-3,\"msg\":\"bad\",\"data\":null}"));
        // HTTP 500 fails with -1 and a fixed message. The body "{}" is never parsed, which is why
        // a null class is fine here.
        r.getHandler(2, null).onSuccess(500, null, body("{}"));
        // Only the message prefix is asserted, leaving whatever follows the fixed parse-error text
        // unchecked.
        r.getHandler(3, null).onSuccess(200, null, body("not json"));
        // The two connection exceptions map to different messages, both with code -1.
        r.getHandler(4, null).onFailure(0, null, null, new ConnectException());
        r.getHandler(5, null).onFailure(0, null, null, new ConnectTimeoutException());
        assertEquals("fail 1 -3 bad", r.calls.get(0));
        assertEquals("fail 2 -1 网络请求失败!", r.calls.get(1));
        assertTrue(r.calls.get(2).startsWith("fail 3 -1 数据解析错误!"));
        assertEquals("fail 4 -1 网络连接错误，请检查网络情况", r.calls.get(3));
        assertEquals("fail 5 -1 连接超时!", r.calls.get(4));
    }
}
