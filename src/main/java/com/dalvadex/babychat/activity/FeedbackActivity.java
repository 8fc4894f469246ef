/*
 * Collects feedback text from a signed-in user and posts it together with client, device and
 * network details, closing the screen once the server accepts it.
 */
package com.dalvadex.babychat.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.zenlenix.app.util.NetworkUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.MiscApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

public class FeedbackActivity extends BaseActivity {
	@InjectView(R.id.feedback_content)
	EditText mFeedbackContent;

	private AsyncHttpClient mClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbc_activity_feedback);
		ButterKnife.inject(this);
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setBackText(this, true, "我的");
		TitleBarUtils.setTitleText(this, "意见反馈");
		
		mClient = new AsyncHttpClient();
	}

	@SuppressWarnings("unused")
	@OnClick(R.id.feedback_send)
	public void onSendClick(View view) {
		// An expired login stops the send before any content check.
		if(!LoginManager.isLogin()){
			MessageUtils.showToast(getContext(), "登录信息过期");
			return;
		}
		if (!TextUtils.isEmpty(mFeedbackContent.getText())) {
			showProgressDialog("请稍候……");
			
			// The text sent is the user's input followed by getAppInfo's lines; nickname and
			// mobile come from the stored user info, and the remaining optional fields are null.
			MiscApi.addOpinion(mClient, mFeedbackResponseHandler
					, mFeedbackContent.getText().toString() 
					+ getAppInfo(), null,
					LoginManager.getUserInfo().nickname,
					LoginManager.getUserInfo().mobile, null);
		} else {
			MessageUtils.showToast(getContext(), getString(R.string.feedback_hint_content));
		}
	}

	public BabyAsyncHttpResponseHandler mFeedbackResponseHandler = new BabyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int requestAction, int statusCode, String info,Object context) {
			// Success dismisses the dialog and finishes the activity; failure keeps the screen
			// open with the text intact so the user can retry.
			hideProgressDialog();
			MessageUtils.showToast(getContext(), "反馈发送成功，谢谢您的意见");
			FeedbackActivity.this.finish();
		}

		@Override
		public void onFailure(int requestAction, int statusCode, String info) {
			hideProgressDialog();
			T.show(getContext(), info);
		}
	};

	/**
	 * Builds four label and value lines separated by newlines, with a leading newline so they
	 * start below the user's text; the version part is a fixed string rather than read from the
	 * package.
	 */
	public String getAppInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n客户端版本:");
		sb.append("1.8.3");
		sb.append("\n手机型号:");
		String phoneModel = Build.MODEL;
		sb.append(phoneModel);
		sb.append("\n");
		sb.append("系统:");
		String androidSystem = Build.VERSION.RELEASE;
		sb.append(androidSystem);
		sb.append("\n");
		sb.append("网络:");
		String networkType = NetworkUtils.getConnectType(this);
		sb.append(networkType);
		return sb.toString();
	}
}
