/*
 * Signs a user in with a phone number and password, then hands control to the splash screen.
 * onCreate fills in the last stored user name. The bound click handlers check the input and call
 * UserApi.login along with the push client id. loginHandler stores the returned LoginInfo through
 * LoginManager and then starts SplashScreenActivity, passing on any contentType and contentObj
 * extras it was given. When the screen is opened through requestLogin, the "logout" extra makes a
 * back press send MainActivity an exit action.
 */
package com.dalvadex.babychat.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.XalabApplication;
import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.AsyncHttpClient;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.phone_number_input)
    EditText mPhoneNumber;

    @InjectView(R.id.password_input)
    EditText mPassword;

    @InjectView(R.id.login_button)
    Button mLoginButton;

    @InjectView(R.id.button_register)
    TextView mRegisterButton;

    @InjectView(R.id.forgot_password_button)
    TextView mForgotPasswordButton;

    /**
     * Set just before each login request is sent.
     */
    private long loginStartTime;

    /**
     * True only when the screen was started with the "logout" extra, as requestLogin does;
     * onBackPressed reads it.
     */
    private boolean isLogout = false;
    private AsyncHttpClient mClient;
    /**
     * Created as a field initialiser, so one handler instance serves every login attempt this
     * activity makes.
     */
    private BabyAsyncHttpResponseHandler loginHandler = new BabyAsyncHttpResponseHandler() {
        @SuppressWarnings("ResourceType")
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // A success callback with null data is treated as a failed login: the dialog is closed
            // and a failure toast is shown.
            if (data != null) {
                // 如果不是当前用户登陆 则清除所有通知
                if(!LoginManager.getInstance().
                        getUserName().
                        equals(mPhoneNumber.getText().toString())) {
                    // cancelAll removes every notification this app has posted, including those
                    // left over from the previous account.
                    NotificationManager mNotificationManager = (NotificationManager) getContext().
                            getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancelAll();
                }
                // Has to run after the name comparison above, which needs the previously stored
                // name before this call replaces it.
                LoginManager.getInstance().updateLoginInfo((LoginInfo) data);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing splash instance in the
                // task and removes the activities above it, instead of stacking a new one.
                Intent intent = new Intent(getContext(), SplashScreenActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                int contentType = getIntent().getIntExtra("contentType",0);
                // The default of 0 means the extra is missing, so only a non-zero type forwards
                // contentType and contentObj.
                if(contentType != 0){
                    intent.putExtra("contentType",contentType)
                    .putExtra("contentObj",getIntent().getStringExtra("contentObj"));
                }
                startActivity(intent);
                finish();
            } else {
                hideProgressDialog();
                MessageUtils.showToast(getContext(), "登录失败，请稍后再试");
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            T.show(getContext(), msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLogout = getIntent().getBooleanExtra("logout", false) ;
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        mClient = new AsyncHttpClient();

        String preName = LoginManager.getInstance().getUserName();
        mPhoneNumber.setText(preName);
        // A stored name of exactly 11 characters is treated as a complete phone number, so focus
        // moves to the password field; an empty name or any other length leaves focus where the
        // layout puts it.
        if(!TextUtils.isEmpty(preName) && preName.length() == 11){
            mPassword.requestFocus();
        }
    }

    @OnClick(R.id.login_button)
    public void onLoginClick(View view) {
        // The phone number is only checked for being non-empty. The password must be 6 to 20
        // characters inclusive: 5 characters is rejected, 6 and 20 pass, and 21 is rejected.
        if (TextUtils.isEmpty(mPhoneNumber.getText())) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(mPassword.getText()) || (mPassword.getText().length() < 6 || mPassword.getText().length() > 20)) {
            Toast.makeText(getContext(), "请输入6~20位密码", Toast.LENGTH_SHORT)
                    .show();
        } else {
            showProgressDialog("请稍候");
            loginStartTime = System.currentTimeMillis();
            // The push SDK's client id is sent along with the credentials; loginHandler closes the
            // progress dialog opened above.
            UserApi.login(mClient, loginHandler, mPhoneNumber.getText()
                    .toString(), mPassword.getText().toString(), PushManager
                    .getInstance().getClientid(this));
        }
    }

    @OnClick(R.id.button_register)
    public void onRegisterClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), ChooseIdentityActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.forgot_password_button)
    public void onForgotPassClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), RegisterActivity.class);
        // Forgot-password reuses RegisterActivity, which this extra switches into reset mode.
        intent.putExtra(RegisterActivity.INTENT_KEY_RESET_PASSWORD, true);
        startActivity(intent);
    }


    @OnClick(R.id.btnClose)
    public void onCloseClick(View view){
        ((XalabApplication)getApplication()).finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first calls the application's finishActivity, then still passes the event
        // on to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            ((XalabApplication)getApplication()).finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the user back to login from any context; CLEAR_TOP drops activities above an existing
     * LoginActivity in the task, and the "logout" extra sets isLogout.
     */
    public static void requestLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("logout",true);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stored login info is cleared on every back press, not only in the logout case.
        LoginManager.getInstance().clearLoginInfo();
        if(isLogout){
            // MainActivity, reused through CLEAR_TOP and SINGLE_TOP, receives "exit" as its
            // "baby_action"; overridePendingTransition(0,0) turns off the switch animation.
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("baby_action","exit");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(0,0);
        }
    }
}
