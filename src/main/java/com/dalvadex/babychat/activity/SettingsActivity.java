/*
 * Settings screen: onCreate sets up the title bar and binds views, then onFunctionClick routes
 * each row tap by view id to an update check, one of three sub-screens, or a confirmed logout.
 * Logout runs in two steps. The confirm dialog sends UserApi.logout through mVersionHandler, using
 * the mClient created in onCreate. That handler then clears local login data and sends the user to
 * LoginActivity, whether the server call succeeds or fails. mVersionHandler also holds a branch
 * for update-check results, keyed by the request action code.
 */
package com.dalvadex.babychat.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.UpdateManager;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Version;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

public class SettingsActivity extends BaseActivity {
    private AsyncHttpClient mClient;

    @InjectView(R.id.settings_version_value) TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_settings);
        // Must follow setContentView, because injection looks the views up in the layout just set;
        // mVersion is null before this line.
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setBackText(this, true, "我的");
        TitleBarUtils.setTitleText(this, "设置");
        mVersion.setText("v1.8.3");
        mClient = new AsyncHttpClient();
    }

    @OnClick({ R.id.settings_version, R.id.settings_new_message_alert, R.id.settings_change_password, R.id.settings_about, R.id.settings_logout })
    public void onFunctionClick(View view) {
        switch (view.getId()) {
            case R.id.settings_version:    //版本更新
                new UpdateManager(getContext()).checkUpdate(null).setChechUpdate(true);
                break;
            case R.id.settings_new_message_alert:    //新消息提醒
                startActivity(new Intent(getContext(), NewMessageSettingActivity.class));
                break;
            case R.id.settings_change_password:    //修改密码
                startActivity(new Intent(getContext(), ChangePasswordActivity.class));
                break;
            case R.id.settings_about:    //关于
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.settings_logout: {
                // When no user is logged in, the logout row does nothing: no dialog is shown and
                // no request is made.
                if (LoginManager.isLogin()) {
                    CyAlertDialog.showChooiceDialg(getContext(), null, "是否退出登录？", "退出", "取消", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both the LOGOUT success and failure branches hide this progress
                            // dialog again.
                            showProgressDialog("正在登出……");
                            UserApi.logout(mClient, mVersionHandler);
                        }
                    }, null);
                }
                break;
            }
        }
    }

    /**
     * Response handler that branches on requestAction. Only Coder.CHECK_UPDATE and Coder.LOGOUT
     * are handled, and any other action is ignored in both callbacks.
     */
    private BabyAsyncHttpResponseHandler mVersionHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, final int code, String msg, Object data) {
            switch (requestAction) {
                case Coder.CHECK_UPDATE:    //检查更新
                    hideProgressDialog();
                    // With Version data, code 1 only shows msg as a toast. Any other code offers
                    // the new version in a dialog whose confirm button opens versionurl through an
                    // ACTION_VIEW intent.
                    if (null != data && data instanceof Version) {
                        if (code == 1) {
                            T.show(SettingsActivity.this, msg);
                        }else{
                            final Version version = (Version) data;
                            MessageUtils.showDialog(getContext(), "发现新版本 v" + version.versionnum, version.newfeature + "\n是否更新？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(version.versionurl);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }, true);
                        }
                    } else {
                        // Without Version data, msg is shown, or a fixed no-update text when msg
                        // is null or empty.
                        T.show(SettingsActivity.this.getContext(), TextUtils.isEmpty(msg)?"暂无更新":msg);
                    }
                    break;
                case Coder.LOGOUT: {//登出
                    hideProgressDialog();
                    // The chat logout is asynchronous. Its callbacks are moved to the UI thread
                    // with runOnUiThread, and only an error produces visible output: a toast with
                    // the SDK's message and code.
                    EMChatManager.getInstance().logout(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onError(final int errorCode, final String errorMessage) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MessageUtils.showToast(getContext(), "退出异常:" + errorMessage + " code:" + errorCode);
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    // Local login data is cleared and the login screen requested right away,
                    // without waiting for the chat logout callback.
                    LoginManager.getInstance().clearLoginInfo();
                    LoginActivity.requestLogin(getContext());
                    break;
                }
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            switch (requestAction) {
                case Coder.CHECK_UPDATE:    //检查更新
                    hideProgressDialog();
                    T.show(SettingsActivity.this.getContext(), msg);
                    break;
                // A failed server logout still clears local login data and goes to the login
                // screen, so the user is logged out locally in either case. This branch also sets
                // RESULT_OK for a caller that started this screen for a result.
                case Coder.LOGOUT: {//登出
                    hideProgressDialog();
                    LoginManager.getInstance().clearLoginInfo();
                    LoginActivity.requestLogin(getContext());
                    setResult(Activity.RESULT_OK);
                    break;
                }
            }
        }
    };
}
