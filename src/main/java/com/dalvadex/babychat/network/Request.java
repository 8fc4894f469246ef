/*
 * Builds one server call. createRequest fixes the URL and seeds common parameters: version,
 * platform, location, and login identity when logged in. Callers add more through the addParameter
 * overloads, then read getUrl and getRequestParams. String parameters go both into the
 * RequestParams that is sent and into a UrlFactory.RequestParameter used for signing, so files,
 * streams and objects are sent but not signed. With signing on, getRequestParams appends timestamp
 * and gtoken, the MD5 of the non-empty signed values ordered by key.
 */
package com.dalvadex.babychat.network;

import android.text.TextUtils;

import com.zenlenix.app.network.UrlFactory;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.LocationEntity;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.util.CommUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 封装对服务器的请求
 */
public class Request {
    private RequestParams postParams;
    private String baseUrl;
    private String function;
    private String token;
    private UrlFactory.RequestParameter parameter;
    private boolean needSign;
    
    /**
     * Defaults until init replaces them; being static and read in createRequest, a change affects
     * only requests created afterwards.
     */
    private static String sVersion = "1.8.3";
    private static String sPlatform = "android";
    private static boolean sIsDebug = false;
    
	private Request() {
    }
    
    public static void init(String version,String platform){
    	sVersion = version;
    	sPlatform = platform;
    }

    public static void setDebug(boolean isDebug){
        sIsDebug = isDebug;
    }
	public static Request createRequest(String className, String funcationCode, boolean neesSign) {

		Request req = new Request();
		req.needSign = neesSign;
		// Plain concatenation with no separator, e.g. "user/" and "login" give "user/login".
		req.baseUrl = className+funcationCode;
		req.function = funcationCode;
		req.postParams = new RequestParams();
		req.parameter = new UrlFactory.RequestParameter();
		req.addParameter("version", sVersion);
		req.addParameter("os", sPlatform);
        // LocationEntity's static coordinates are read once here, so the request keeps whatever
        // values they held at creation.
        req.addParameter("lat", LocationEntity.latitude+"");
        req.addParameter("lng", LocationEntity.longitude+"");

		LoginInfo loginInfo = LoginManager.getLoginInfo();
		if(loginInfo != null){
			req.addParameter("uid", loginInfo.uid);
			req.addParameter("accesstoken", loginInfo.accesstoken);
			// These identity values go through addParameter(String, String) and so are among the
			// signed values.
			req.addParameter("usergroup", loginInfo.curUserGroup+"");
		}

		return req;
	}

	/**
	 * 获取固定参数
	 * @return
     */
	public static String getFixedParameter(){
		// Builds the same common values as a query string; without login info the string starts
		// with "&lat=", which the check below trims.
		StringBuilder str = new StringBuilder();
		LoginInfo loginInfo = LoginManager.getLoginInfo();
		if(loginInfo != null){
			str.append("uid="+loginInfo.uid);
			str.append("&accesstoken="+loginInfo.accesstoken);
			str.append("&usergroup="+loginInfo.curUserGroup);
		}

		str.append("&lat="+LocationEntity.latitude);
		str.append("&lng="+LocationEntity.longitude);
		str.append("&version="+sVersion);
		str.append("&os="+sPlatform);

		String s = str.toString();
		// True only when there is no login info, because the string then begins with the lat part.
		if(s.startsWith("&")){
			s = s.substring(1);
		}
		return s;
	}

    public static Request createRequest(String className, String funcationCode) {
        return createRequest(className, funcationCode, true);
    }

    public Request addParameter(String key, String value) {
        // Writing to both collections keeps the signature over the same string values that are
        // sent.
        parameter.addParameter(key, value, true);
        postParams.put(key, value);
        return this;
    }

    public Request addParameter(String key, File value) {
        try {
            postParams.put(key, value);
        } catch (FileNotFoundException e) {
            // Turns the checked exception into an unchecked one so the builder chain stays fluent;
            // the message names the key, not the file.
            throw new IllegalArgumentException("File not found: " + key, e);
        }
        return this;
    }

    public Request addParameter(String key, InputStream in) {
        postParams.put(key, in);
        return this;
    }
    
    public Request addObjectParameter(String key, Object obj){
        postParams.put(key, obj);
        return this;
    }

    public String getUrl() {
        return baseUrl;
    }

    public RequestParams getRequestParams() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // timestamp is added before gtoken is computed, so it is part of the signed values; a
        // second call would add both again with the earlier gtoken among the values signed.
        if(needSign){
        	addParameter("timestamp", timestamp);
        	addParameter("gtoken", getGToken());
        }
        return postParams;
    }
	

    /**
     * 计算接口签名 return MD5（参与签名的参数value；按key的字典排序）
     * 
     * @return
     */
    public String getGToken() {
        HashMap<String, String> map = parameter.getEncodeParameters();
        // appkey is added only to the signing map, so its value enters the digest but is not among
        // the posted parameters.
        map.put("appkey", "YOUR_APP_KEY");
        
        // Entries iterate in String.compareTo order of keys, which is case-sensitive with
        // uppercase before lowercase; e.g. appkey, lat, os, uid.
        Map<String, String> sortMap = new TreeMap<String, String>(
                new MapKeyComparator());
 
        sortMap.putAll(map);
        StringBuffer con = new StringBuffer();
        Iterator<Map.Entry<String, String>> it = sortMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> ety = it.next();
            // Only values are joined, with no keys or separators, and empty values are skipped;
            // e.g. {appkey=k, os=android, uid=7} gives the input "kandroid7".
            if(!TextUtils.isEmpty(ety.getValue()))
                con.append(ety.getValue());
        }
        return CommUtil.MD5Encryption(con.toString());
    }

    /**
     * 对key排序的类
     */
    public class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }
}
