/*
 * Hosts a web page in a WebView and turns marker substrings in the page's links into native
 * screens and actions. onCreateView picks the URL from the arguments, or a default page when there
 * are none, and appends fixed request parameters unless asked not to. It then sets up the title
 * bar and WebView and loads the page. Each navigation passes through shouldOverrideUrlByGulu,
 * which reads query values with getValueFromUrl. The chrome client shows JavaScript alerts as
 * native dialogs and hands file-chooser requests to a picker whose result comes back through
 * onActivityResult. shareDes and shareUrl are shared by the title-bar share buttons, the
 * page-title callback and the share markers.
 */
package com.dalvadex.babychat.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.CourseDetailsActivity;
import com.dalvadex.babychat.activity.CreateOrderActivity;
import com.dalvadex.babychat.activity.GoodsDetailActivity;
import com.dalvadex.babychat.activity.SearchSchoolActivity;
import com.dalvadex.babychat.activity.WebAnnouncementActivity;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.OrderInfo;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.Request;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.ShareUtil;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class WebFrag extends BaseFragment {

    /**
     * Set from arguments, URL values or the page title; onReceivedTitle only fills it while it is
     * empty, so a description given explicitly is kept.
     */
    public String shareDes = "";
    /**
     * A title from the arguments takes precedence; when it is empty, the page's own title is shown
     * instead.
     */
    private String title;
    public String shareUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.website, container, false);
        View layTitle = layout.findViewById(R.id.layTitle);
        Bundle extra = getArguments();
        // Starting visibility only: when arguments exist, the "showTitle" flag below overrides it.
        layTitle.setVisibility(extra == null ? View.GONE : View.VISIBLE);
        String url;

        boolean isDiscuss = false;
        boolean notAppendParams = false;
        if (extra != null) {
            // Defaults to false, so the fixed parameters are appended unless the caller opts out.
            notAppendParams = extra.getBoolean("notAppendParams", false);
            // The travel flag wins over any "url" argument.
            if (extra.getBoolean("travel"))
                url = "http://pay.app-host.example/api/travel";
            else
                url = extra.getString("url");
            title = extra.getString("name");
            isDiscuss = extra.getBoolean("discuss");
            shareDes = extra.getString("discussTitle");
            boolean needTitle = extra.getBoolean("showTitle", true);
            layTitle.setVisibility(needTitle ? View.VISIBLE : View.GONE);
        } else {
            // With no arguments, this layout's title bar stays hidden and the host activity's
            // title bar is updated instead.
            url = "http://pay.app-host.example/api/twitte";
            TitleBarUtils.setTitleText(getActivity(), "发现");
            TitleBarUtils.hideRight(getActivity());
        }

        if (!notAppendParams)
            url = addParams(url);

        TitleBarUtils.setTitleText(layout, title);
        TitleBarUtils.showBackButton(layout, getActivity(), true);

        // Discussion pages get a share button; if no description was supplied, a fixed fallback
        // text is used when it is tapped.
        if (isDiscuss) {
            TitleBarUtils.showActionButton(layout, R.drawable.conversation_share_btn_pressed_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareUrl = "http://pay.app-host.example/Appapi1/moblie/topicInfo.html?typeid=99";
                    if (TextUtils.isEmpty(shareDes)) {
                        shareDes = "星星乐园-话题讨论分享，点击查看内容详情";
                    }
                    ShareUtil.share(getActivity(), shareDes, shareUrl);
                }
            });
        }

        mWebView = (WebView) layout.findViewById(R.id.discuss_webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network rather than from the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setUserAgentString("tinytalk/android/1.8.3");
        // Runs on the initial URL before loading, so the title-bar button matches the markers in
        // that URL.
        chechUrl(layout, url);
        if (!TextUtils.isEmpty(url))
            mWebView.loadUrl(url);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating to a marker URL; false lets it
                // load the URL normally.
                return shouldOverrideUrlByGulu(view, url);
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                CyAlertDialog.showChooiceDialg(getActivity(), null, message, "知道了", null, null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }, null);
                CyAlertDialog.setOnKeyBackListener(new CyAlertDialog.OnkeyBackListener() {

                    @Override
                    public void onKeyBack() {
                        result.confirm();
                    }
                });
                return true;
            }

            // Each openFileChooser overload stores the callback and opens a picker. The
            // two-argument form accepts any file type, while the others ask for images only.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);

            }

            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Loading is shown on every progress update and hidden when progress reaches 100.
                StatusViewUtils.showLoading(layout);
                if (newProgress == 100)
                    StatusViewUtils.hideStatusView(layout);
            }

            // 获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(WebFrag.this.title))
                    TitleBarUtils.setTitleText(layout, title);
                if (TextUtils.isEmpty(shareDes))
                    shareDes = "我分享了一个星星乐园话题:" + title;
                super.onReceivedTitle(view, title);
            }
        });
        return layout;
    }

    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Holds the page's pending upload callback until onActivityResult delivers a file, so only one
     * request is tracked at a time.
     */
    private ValueCallback<Uri> mUploadMessage;
    private WebView mWebView;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // A cancelled pick or missing intent delivers null, which still answers the page. The
            // callback is cleared afterwards so a later result cannot reuse it.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }

    }

    public String addParams(String url) {
        // For example, "a.html" becomes "a.html?" plus the fixed parameters, and "a.html?x=1"
        // becomes "a.html?x=1&" plus the fixed parameters.
        return url + (url.contains("?") ? "&" : "?") + Request.getFixedParameter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the page's JavaScript function nativeCall each time the fragment resumes; mWebView
        // is assigned in onCreateView, which runs before onResume.
        mWebView.loadUrl("javascript:nativeCall()");
    }

    public void load(String url) {
        // Does nothing until onCreateView has created the WebView.
        if (mWebView != null) {
            url = addParams(url);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null)
            mWebView.destroy();
    }

    /**
     * Shows at most one action button, and the phone marker takes precedence over the share
     * marker. Share values are read from the URL only when the button is tapped.
     */
    public void chechUrl(View layout, final String url) {

        if (url.contains("WEBTAG_SER_TEL")) {
            TitleBarUtils.showActionButton(layout, R.drawable.icon_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommUtil.call(getActivity(), getString(R.string.service_tel));
                }
            });
        } else if (url.contains("WEBTAG_TO_BAR_SHARE")) {
            TitleBarUtils.showActionButton(layout, R.drawable.conversation_share_btn_pressed_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareDes = URLDecoder.decode(getValueFromUrl(url, "shareDes="), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    shareUrl = getValueFromUrl(url, "shareUrl=");
                    ShareUtil.share(getActivity(), shareDes, shareUrl);
                }
            });
        }
    }

    /**
     * Markers are checked in order and the first match wins; for example, a URL containing both
     * WEBTAG_TO_COURSE and WEBTAG_TO_SHARE opens the course screen.
     */
    protected boolean shouldOverrideUrlByGulu(WebView view, String url) {
        boolean handled;
        if (url.contains("WEBTAG_TO_COURSE")) {
            String chatid = getValueFromUrl(url, "chatid=");
            Intent intentCourse = new Intent(getActivity(), CourseDetailsActivity.class);
            intentCourse.putExtra("chatid", chatid);
            startActivity(intentCourse);
            handled = true;
        } else if (url.contains("WEBTAG_TO_CREATE_SCHOOL")) {
            // With no school, the search screen opens; with verify 0, a pending-review message is
            // shown. Any other school does nothing, but the URL still counts as handled.
            OrganizationInfo school = LoginManager.getLoginInfo().curOrganization;
            if (school == null) {
                startActivity(new Intent(getActivity(), SearchSchoolActivity.class));
            } else if (school.verify == 0) {
                boolean isDirector = UserInfo.isDirector(LoginManager.getLoginInfo().curUserGroup);
                String s = isDirector ? "您创建的'" : "您加入的'";
                T.show(getActivity(), s + school.schoolName + "'正在审核中");
            }
            handled = true;
        } else if (url.contains("TAG_TO_GOODS_DETAIL")) {
            // The gid value is parsed as an int before it is passed on.
            int gid = Integer.valueOf(getValueFromUrl(url, "gid="));
            Intent intentGoodsDetail = new Intent(getActivity(), GoodsDetailActivity.class);
            intentGoodsDetail.putExtra("gid", gid);
            startActivity(intentGoodsDetail);
            handled = true;
        } else if (url.contains("WEBTAG_TO_ORDER")) {
            OrderInfo order = new OrderInfo();
            order.gid = getValueFromUrl(url, "gid=");
            try {
                order.name = URLDecoder.decode(getValueFromUrl(url, "name="), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            order.pid = getValueFromUrl(url, "pid=");
            order.from = 3;
            order.price = getValueFromUrl(url, "price=");
            order.tradate = getValueFromUrl(url, "tradate=");
            order.imgUrl = getValueFromUrl(url, "thumbImgUrl=");
            Intent intentOrder = new Intent(getActivity(), CreateOrderActivity.class);
            intentOrder.putExtra("order", order);
            startActivity(intentOrder);
            handled = true;
        } else if (url.contains("WEBTAG_NEW_FRAME")) {
            // The other screen gets the URL unchanged, with notAppendParams set, so the fixed
            // parameters already present are not appended again.
            startActivity(new Intent(getActivity(), WebAnnouncementActivity.class).putExtra("url", url).putExtra("notAppendParams", true));
            handled = true;
        } else if (url.contains("WEBTAG_TO_SHARE")) {
            try {
                shareDes = URLDecoder.decode(getValueFromUrl(url, "shareDes="), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            shareUrl = getValueFromUrl(url, "shareUrl=");
            // Completing or cancelling a share calls the page's shareDone function; an error does
            // not call it.
            ShareUtil.share(getActivity(), new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            mWebView.loadUrl("javascript:shareDone()");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            mWebView.loadUrl("javascript:shareDone()");
                        }
                    }
                    , shareDes, shareUrl);
            handled = true;
        } else if (url.startsWith("tel:")) {
            // Takes the text after the first colon, for example "tel:12345" gives "12345".
            String phone = url.split(":")[1];
            CommUtil.call(getActivity(), phone);
            handled = true;
        } else if (url.contains("WEBTAG_LOGOUT")) {
            CyBroadcastReceiver.sendBroadcast(getActivity(), CyBroadcastReceiver.ACTION_FINISH_LOGOUT);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    private String getValueFromUrl(String url, String tag) {
        // HTML entities are unescaped first, so a link containing "&quot;" is searched with a
        // literal quote.
        String s = url.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'");
        int offset = s.indexOf(tag);
        if (offset < 0)
            return "";
        // Takes the text from the first '=' after the tag up to the next '&' or the end. For
        // example, "x?gid=7&name=a" with tag "gid=" gives "7", and a missing tag gives "".
        int startIndex = s.indexOf("=", offset) + 1;
        int endIndex = s.indexOf("&", offset);
        if (endIndex < 0)
            endIndex = s.length();
        return s.substring(startIndex, endIndex);
    }
}
