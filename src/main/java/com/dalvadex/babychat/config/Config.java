/*
 * Collects the app's server URL roots, relative paths, format templates, web-page tag strings and
 * preference key names as compile-time constants, plus one notification switch kept both in memory
 * and in SecurePreferences. The switch is read lazily: isNotificationAlert loads it on first call
 * and later calls return the cached value, while updateNotificationAlert sets the cache and
 * persists it in one step, so the two stay in step only while writes go through that method.
 */
package com.dalvadex.babychat.config;

import com.dalvadex.babychat.BabyChatApplication;
import com.securepreferences.SecurePreferences;

public class Config {
    public static final String BASE_URL = "http://pay.kidapp.example";
    /**
     * Each API root is the base URL plus a path segment, so URL_CREATE is the base, then /Appapi/,
     * then h5/create_school.
     */
    public static final String BASE_API_URL = BASE_URL + "/Appapi/";
    public static final String URL_CREATE = BASE_API_URL + "h5/create_school";
    public static final String JAVA_API_URL   = BASE_URL + "/Appapi1/api/";
    public static final String IMAGE_JAVA_API_URL   = BASE_URL + "/Appapi1/";

    public static final String APP_key = "YOUR_APP_KEY";

    public static final String URL_HOME = "http://www.kidapp.example";
    public static final String URL_DISCOVERY = "/api/twitte";
    public static final String URL_TRAVEL = "/api/travel";
    public static final String URL_AGREEMENT = "http://www.kidapp.example/seller/rule/p_01.htm";

    //获取豆子规则
    public static final String RULE_GBEAN = "h5/dou_rule?gbean=%s&accesstoken=%s";
    //分享W5
    public static final String INVITE_KINFERGARTEN = "h5/inviteCode/index";
    public static final String RULE_CUT = "/h5/app/guluLoan/index.html";  //砍单订单
    /**
     * Template for String.format with ten %s slots, filled in order from name through accesstoken;
     * passing fewer arguments throws MissingFormatArgumentException.
     */
    public static final String LOAN_MEMBER = "loanMemberContract?name=%s&idno=%s&address=%s&email=%s&mobile=%s&account=%s&periods=%s&alipay=%s&uid=%s&accesstoken=%s";
    //环信登录标题
    public static final String EM_LOGIN = "EM_LOGIN";

    public static final String             WEBTAG_SER_TEL              = "WEBTAG_SER_TEL";
    public static final String             WEBTAG_LOGOUT               = "WEBTAG_LOGOUT";
    public static final String             WEBTAG_TO_GOODS_DETAIL      = "TAG_TO_GOODS_DETAIL";
    public static final String             WEBTAG_TO_ORDER             = "WEBTAG_TO_ORDER";
    public static final String             WEBTAG_TO_SHARE             = "WEBTAG_TO_SHARE";
    public static final String             WEBTAG_TO_BAR_SHARE         = "WEBTAG_TO_BAR_SHARE";
    public static final String             WEBTAG_TO_CREATE_SCHOOL     = "WEBTAG_TO_CREATE_SCHOOL";
    public static final String             WEBTAG_TO_COURSE            = "WEBTAG_TO_COURSE";
    public static final String             WEBTAG_NEW_FRAME            = "WEBTAG_NEW_FRAME";
    public static final int                PAGE_SIZE                   = 10;
    public static final int                GBEAN_TO_MONEY              = 1;
    /**
     * Preference key names; the strings themselves are what is stored, so changing one makes
     * previously saved values unreachable.
     */
    public static final String SP_NAME  = "GULU_NOR_SP";
    public static final String SP_BABYCIRCLR_COUNT = "SP_BABYCIRCLR_COUNT";
    public static final String SP_BABYCIRCLR_NEW   = "SP_BABYCIRCLR_NEW";
    public static final String SP_TOPIC_DATE = "SP_TOPIC_DATE";
    public static final String SP_DIS = "SP_DIS";
    public static final String SP_GO = "SP_GO";
    public static final String SP_USE_GUIDE = "SP_USE_GUIDE";

    /**
     * Boxed so that null can mean not yet loaded from storage.
     */
    public static Boolean isNotificationAlert;

    public static void updateNotificationAlert(boolean isAlert) {
        isNotificationAlert = isAlert;
        SecurePreferences sp = new SecurePreferences(BabyChatApplication.getInstance().getBaseContext());
        sp.edit().putBoolean("is_notification_alert", isNotificationAlert).apply();
    }

    /**
     * Loads from storage only while the cache is null, defaulting to true when nothing was saved.
     */
    public static boolean isNotificationAlert() {
        if (isNotificationAlert == null) {
            SecurePreferences sp = new SecurePreferences(BabyChatApplication.getInstance().getBaseContext());
            isNotificationAlert = sp.getBoolean("is_notification_alert", true);
        }
        return isNotificationAlert;
    }

}
