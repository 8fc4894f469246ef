package com.zenlenix.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalvadex.babychat.BabyChatApplication;
import com.dalvadex.babychat.activity.LoginActivity;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.config.LoginManager;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.zenlenix.app.XalabApplication;

/**
 * Base screen: an HTTP client for the screen's requests, one progress dialog, a place in the
 * application's list of open screens, finishSelf() on each ACTION_FINISH_SELF broadcast and the
 * logout on ACTION_FINISH_LOGOUT.
 */
public class BaseActivity extends FragmentActivity {

    protected AsyncHttpClient mClient = new AsyncHttpClient();

    private ProgressDialog mProgressDialog;

    private CyBroadcastReceiver mFinishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((XalabApplication) getApplication()).addActivity(this);
        mFinishReceiver = new CyBroadcastReceiver(this, new CyBroadcastReceiver.BroadcastListener() {
            @Override
            public void onFinishReceiver(String action, Bundle bundle) {
                if (CyBroadcastReceiver.ACTION_FINISH_LOGOUT.equals(action)) {
                    logout();
                } else {
                    finishSelf();
                }
            }
        }, CyBroadcastReceiver.ACTION_FINISH_SELF, CyBroadcastReceiver.ACTION_FINISH_LOGOUT);
    }

    /**
     * The server refused the saved login (-100) or a page asked to log out: the first open screen to
     * hear it clears the login, leaves the chat and opens the login screen.
     */
    private void logout() {
        if (LoginManager.isLogin()) {
            LoginManager.getInstance().clearLoginInfo();
            EMChatManager.getInstance().logout(new EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            LoginActivity.requestLogin(this);
        }
    }

    /**
     * Called on an ACTION_FINISH_SELF broadcast; screens that close on it override this.
     */
    protected void finishSelf() {
    }

    @Override
    protected void onDestroy() {
        mFinishReceiver.unregisterReceiver();
        hideProgressDialog();
        ((XalabApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(message, 0, cancelable);
    }

    /**
     * theme 0 is the default dialog theme. The dialog replaces one already showing.
     */
    public void showProgressDialog(String message, int theme, boolean cancelable) {
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(this, theme);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Called when the user cancels the dialog now showing (back key).
     */
    public void setOnProgressDismissListener(DialogInterface.OnCancelListener listener) {
        if (mProgressDialog != null) {
            mProgressDialog.setOnCancelListener(listener);
        }
    }

    /**
     * Finishes every other open screen of the app.
     */
    public void exitApp() {
        ((XalabApplication) getApplication()).finishActivities(this);
    }

    public void hideIMM() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Alerts of a new chat message while the app is in front: rings and vibrates when the
     * new-message setting is on.
     */
    protected void notifyNewMessage(EMMessage message) {
        BabyChatApplication.getIns().ring();
    }
}
