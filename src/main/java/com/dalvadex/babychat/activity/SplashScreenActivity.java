/*
 * Startup screen that routes the user on launch. onCreate reads an optional deep-link URL and push
 * metadata, then check() sends first-run users to a guide, logged-out users to login, and
 * logged-in users through an init request. The init response in mNetHandler refreshes shared
 * business limits, contacts and user info, and signs in to the chat service if needed. toMain then
 * opens MainActivity and finishes this screen. Failures along that path end in reTry, whose dialog
 * either repeats init or opens login.
 */
package com.dalvadex.babychat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.areamanager.LocationManager;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.BusinessStatic;
import com.dalvadex.babychat.config.Config;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.getui.PushDemoReceiver;
import com.dalvadex.babychat.model.ContactInfo;
import com.dalvadex.babychat.model.InitInfo;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.L;
import com.dalvadex.babychat.util.SPUtil;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.AsyncHttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashScreenActivity extends BaseActivity {
    AsyncTask mEnterTask;

    private AsyncHttpClient mClient;
    private boolean isServiceRunning = true;
    @InjectView(R.id.txtTip)
    TextView txtTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("start:" + System.currentTimeMillis());
        Intent intent = getIntent();
        String uri = intent.getDataString();
        // Only a data string longer than 13 characters is used. The first 13 characters are
        // dropped, the first "//" in the rest becomes "://", and the result is stored in
        // BusinessStatic.h5Url.
        if(!TextUtils.isEmpty(uri) && uri.length() > 13){
            String url = uri.substring(13).replaceFirst("//", "://");
            BusinessStatic.h5Url = url;
        }
        mClient = new AsyncHttpClient();
        context = this;
        isServiceRunning = true;
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        contentType = getIntent().getIntExtra("contentType", 0);
        contentObj = getIntent().getStringExtra("contentObj");

        String packageName = getApplicationContext().getPackageName();
        try {
            // A missing package only prints the stack trace. In that case, or when metaData is
            // null, the three fields keep their initial values. PUSH_APPKEY is read with get() and
            // toString(), so a non-string value is still accepted.
            ApplicationInfo appInfo =     getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                appid = appInfo.metaData.getString("PUSH_APPID");
                appsecret = appInfo.metaData.getString("PUSH_APPSECRET");
                Object appkeyObj = appInfo.metaData.get("PUSH_APPKEY");
                appkey = appkeyObj != null ? appkeyObj.toString() : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PushManager.getInstance().initialize(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bbc_activity_splash_screen);
        ButterKnife.inject(this);
        check();
    }
    private String appid = "";
    private String appsecret = "";
    private String appkey = "";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to a running instance repeats the routing. getIntent() inside
        // check still returns the launching intent, because setIntent is not called, so the
        // forwarded extras come from that intent.
        check();
    }

    private void check(){
        exitApp();
        // The timeout is in milliseconds, so 60000 is one minute; it is set before the init
        // request that may follow.
        mClient.setTimeout(60000);
        LoginManager.readLogin();
        Intent intent = new Intent();
        intent.putExtra("contentObj", getIntent().getStringExtra("contentObj"));
        intent.putExtra("contentType", getIntent().getIntExtra("contentType", 0));
        // The guide flag takes priority over login state. While SPUtil returns true for
        // SP_USE_GUIDE (called with true as its last argument), BeginActivity opens even for a
        // logged-in user.
        if(SPUtil.getBoolean(this, Config.SP_NAME, Config.SP_USE_GUIDE, true)){
            intent.setClass(getContext(), BeginActivity.class);
            startActivity(intent);
        }else{
            if (LoginManager.isLogin()) {
                //检查用户信息
                init();
            }else{
                intent.setClass(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }

        // Location tracking starts on every branch, including when another screen was just
        // launched; only toMain finishes this activity.
        LocationManager.getInstanced(this).start();
    }

    public String contentObj;
    public int contentType;
    public long start;
    /**
     * Sends the init request with the contact version held by ContactManager. The reply arrives in
     * mNetHandler, and reTry's retry button calls back in here; start records the send time.
     */
    public void init(){
        start = System.currentTimeMillis();
        String cVersion = ContactManager.getIns(this).getVersion();
        UserApi.init(mClient,mNetHandler, cVersion);
    }

    private BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // Every success here is treated as an init reply: data is cast to InitInfo whatever
            // requestAction is.
            final InitInfo initInfo = (InitInfo) data;
            BusinessStatic.maxChildCount = initInfo.maxChildCount;
            BusinessStatic.maxDeDirectorCount = initInfo.maxDeDirectorCount;
            BusinessStatic.maxTeacherCount = initInfo.maxTeacherCount;
            // Server flags are integers, and only the value 1 turns showNear and
            // showBabyCircleAlert on, so 0 or 2 both leave them off.
            BusinessStatic.showNear = initInfo.userInfo.showNear == 1;
            BusinessStatic.showBabyCircleAlert = initInfo.showBabyCircleAlert == 1;
            ContactInfo.updateContact(getContext(), initInfo.contactInfo);
            LoginManager.getInstance().updateUserInfo(initInfo.userInfo);
            LoginInfo loginInfo = LoginManager.getLoginInfo();
            // Login info is read after updateUserInfo. An empty or null utoken sends the user to
            // LoginActivity without finishing this screen.
            if(TextUtils.isEmpty(loginInfo.utoken)){
                startActivity(new Intent(getContext(), LoginActivity.class));
            }else{
                // Chat login happens when the chat SDK reports no logged-in session, or when the
                // EM_LOGIN preference is true, which forces a login even with an existing session.
                // Otherwise toMain runs directly.
                if(!EMChat.getInstance().isLoggedIn() ||
                        SPUtil.getBoolean(getContext(), Config.SP_NAME, Config.EM_LOGIN, false)){
                    txtTip.setText("聊天登录...");
                    //登录环信
                    EMChatManager.getInstance().login(loginInfo.uid, loginInfo.utoken, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            EMChatManager.getInstance().updateCurrentUserNick(initInfo.userInfo.nickname);//更新当前用户的nickname
                            // The forcing flag is cleared only after a successful chat login, so a
                            // failed attempt forces login again on the next try.
                            SPUtil.saveBoolean(getContext(), Config.SP_NAME, Config.EM_LOGIN, false);
                            // runOnUiThread puts toMain, and reTry below, on the main thread
                            // whatever thread the SDK calls back on, since both touch dialogs and
                            // start activities.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toMain();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(final int code, String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reTry("聊天登录异常:" + code);
                                }
                            });
                        }
                    });
                }else {
                    toMain();
                }
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Failures of request UPDATECID show no retry dialog.
            if (requestAction != Coder.UPDATECID) {
                reTry(msg);
            }
        }
    };

    /**
     * Loads all chat groups and conversations before MainActivity opens, and forwards the launch
     * extras. It then finishes, so going back from the main screen does not return here.
     */
    public void toMain(){
        hideProgressDialog();
        //启动主页
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
        Intent intent = new Intent();
        intent.setClass(getContext(), MainActivity.class);
        intent.putExtra("contentObj", getIntent().getStringExtra("contentObj"));
        intent.putExtra("contentType", getIntent().getIntExtra("contentType", 0));
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /**
     * Retry repeats the whole init request and response path. The second button opens
     * LoginActivity but leaves this screen in the back stack.
     */
    public void reTry(String msg){

        CyAlertDialog.showChooiceDialg(this, null, msg, "重试", "重登", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                init();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private static final String MASTERSECRET = "YOUR_MASTER_SECRET";
    // SharedPreferences名
    public static final String SHAREDPREFERENCES_NAME = "first_pref";
    public String name;
    private Context context;
    private Date curDate;

    private SimpleDateFormat formatter;

    @Override
    protected void onDestroy() {
        Log.d("GetuiSdkDemo", "onDestroy()");
        // Empties the static payload buffer in PushDemoReceiver on every destroy. It also cancels
        // mEnterTask when it has been set, interrupting it if it is running.
        PushDemoReceiver.payloadData.delete(0, PushDemoReceiver.payloadData.length());
        if (mEnterTask != null) {
            mEnterTask.cancel(true);
        }
        super.onDestroy();
    }

}
