/*
 * Lets the user change their password. onConfirmClick checks the fields in order (old password
 * present, new password present, new equal to repeat) and shows a toast for the first check that
 * fails. Only when all checks pass does it show a progress dialog and call UserApi.updatePassword.
 * The handler hides the dialog, shows the server message, and closes the screen only when code is
 * 0.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

public class ChangePasswordActivity extends BaseActivity {

    private AsyncHttpClient mClient;

    @InjectView(R.id.oldpassword)
    EditText mOldPassword;

    @InjectView(R.id.newpassword)
    EditText mNewPassword;

    @InjectView(R.id.repeat_newpassword)
    EditText mRepeatNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_change_password);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "修改密码");
        // Comes after setContentView, so the injected fields come from the inflated layout.
        ButterKnife.inject(this);

        // Created here so it already exists when the first confirm click reaches updatePassword.
        mClient = new AsyncHttpClient();
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        // The repeat field has no emptiness check of its own: an empty repeat fails the equality
        // test, because an empty new password was already caught by the earlier branch.
        if (TextUtils.isEmpty(mOldPassword.getText())) {
            // 老密码 不能为空
            MessageUtils.showToast(getContext(), getString(R.string.hint_old_password));

        } else if (TextUtils.isEmpty(mNewPassword.getText())) {
            // 新密码不能位空
            MessageUtils.showToast(getContext(), getString(R.string.hint_new_password));

        } else if (!mNewPassword.getText().toString().equals(mRepeatNewPassword.getText().toString())) {
            // 两次密码不一致
            MessageUtils.showToast(getContext(), "两次密码输入不一致");
        } else {
            // 修改密码
            showProgressDialog("请稍候……");
            // The repeat value is sent as well, even though equality was already checked locally.
            UserApi.updatePassword(mClient, mChangePasswordHandler, mOldPassword.getText().toString(), mNewPassword.getText().toString(), mRepeatNewPassword.getText().toString());
        }
    }

    private BabyAsyncHttpResponseHandler mChangePasswordHandler = new BabyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {

            hideProgressDialog();
            // Code 0 means success: the message is shown and the screen closes. Any other code
            // shows the message and leaves the fields in place for another try.
            if (code == 0) {
                T.show(getContext(), msg);
                finish();
            } else {
                T.show(getContext(), msg);
            }

        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            // On failure, the handler's msg is shown as it is.
            T.show(getContext(), msg);
        }
    };

}
