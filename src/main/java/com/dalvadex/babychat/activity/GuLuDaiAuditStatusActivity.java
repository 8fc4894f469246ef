/*
 * Shows the loan status screen that opens after an application is submitted. onCreate sets the
 * layout, binds the button, shows the back button and title in the title bar, and creates the HTTP
 * client. commitLoanHandler hides the progress dialog on any reply.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

public class GuLuDaiAuditStatusActivity extends BaseActivity{
    @InjectView(R.id.guludai_apply_button)
    Button guludaiApplyButton;
    public AsyncHttpClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guludai_auditstatus);
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "贷款详情");
        mClient = new AsyncHttpClient();
    }

    public void showData() {
    }

    /**
     * Hides the progress dialog on every reply. On failure it also shows the server message
     * followed by a retry hint.
     */
    class commitLoanHandler extends BabyAsyncHttpResponseHandler {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {

            hideProgressDialog();
            T.show(GuLuDaiAuditStatusActivity.this, msg + "请重试");
        }

    }


}
