package com.dalvadex.babychat.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The server's answer {"code":..,"msg":..,"data":..}. data stays as fastjson parsed it: a
 * JSONObject, a JSONArray, a plain value or null.
 */
public class Response {
    public int code;
    public String msg;
    public Object data;

    /**
     * Returns null when body is not a JSON object with a code.
     */
    public static Response parseResponse(byte[] body) {
        if (body == null) {
            return null;
        }
        Object json;
        try {
            json = JSON.parse(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
        if (!(json instanceof JSONObject) || !((JSONObject) json).containsKey("code")) {
            return null;
        }
        JSONObject object = (JSONObject) json;
        Response response = new Response();
        try {
            response.code = object.getIntValue("code");
        } catch (RuntimeException e) {
            return null;
        }
        response.msg = object.getString("msg");
        response.data = object.get("data");
        return response;
    }
}
