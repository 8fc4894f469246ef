/*
 * Runs one form in three modes: new-user registration, password reset, and adding a deputy
 * director to the current organization. onCreate reads the mode flags from the Intent, binds views
 * and hides or retitles parts of the layout to suit the mode. The two click handlers validate
 * input and send a verification-code request or the main request through a shared AsyncHttpClient.
 * Every reply goes to registerResponseHandler, which branches on the request action and ends the
 * screen on success. A registration that succeeds also updates the stored login, broadcasts
 * ACTION_REGISTER and logs into chat before the activity finishes.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.AddDeputyDirectorInfo;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

public class RegisterActivity extends BaseActivity {

	@InjectView(R.id.phone_number_input) EditText mPhoneNumber;
	@InjectView(R.id.register_vcode_view) RelativeLayout register_vcode_view;
	
	@InjectView(R.id.vcode_input) 		  EditText mVcode;
	@InjectView(R.id.password_input) 	  EditText mPassword;
	@InjectView(R.id.password_repeat_input) EditText mPasswordRepeat;
	@InjectView(R.id.nickname_input) 	  EditText mNickname;
	@InjectView(R.id.send_vcode_button) 	  Button  mSendVcodeButton;
	@InjectView(R.id.nickname_block) 		View 	nicknameBlock;
	@InjectView(R.id.agreement_block) 		View	agreementBlock;
	@InjectView(R.id.complete) 				Button	registerButton;
	@InjectView(R.id.baby_chat_agreement)   TextView clause;
	@InjectView(R.id.mar_tex)				TextView martex;
	
	private AsyncHttpClient mClient;
	public static final String INTENT_KEY_USER_GROUP = "group";
	public static final String INTENT_KEY_RESET_PASSWORD = "rest_password";
	/**
	 * Read from INTENT_KEY_USER_GROUP in onCreate, with 1 as the default; onCompleteClick compares
	 * it with the group radio ids to derive the group number it sends.
	 */
	private int mChosenGroup = 1;

	private boolean isResetPass = false;

	private boolean isaddsubdecanal = false;
	
	/**
	 * Shared by the countdown runnable in onSendVcodeClick and by onFailure, which zeroes it to
	 * end the countdown early.
	 */
	private int mTimeCount = 60;
	
	
	/**
	 * One handler serves every request the screen makes; each reply is routed by its requestAction
	 * code.
	 */
	private BabyAsyncHttpResponseHandler registerResponseHandler = new BabyAsyncHttpResponseHandler() {


		@Override
		public void onSuccess(int requestAction, int code, String msg,
				Object data) {
			switch (requestAction) {
			case Coder.ADDDEPUTYDIRECTOR:
				hideProgressDialog();
				// Code 2 means the server wants confirmation, so a choice dialog shows msg and the
				// request continues only if the user confirms.
				if (code == 2) {
					final AddDeputyDirectorInfo info = (AddDeputyDirectorInfo) data;
					final String id = info.id;
					
					CyAlertDialog.showChooiceDialg(RegisterActivity.this, null, msg, "确定", "取消", null, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LoginInfo mloginInfo = LoginManager.getLoginInfo();
							// The confirmed request reuses this handler, so its reply lands in the
							// SETDEPUTYDIRECTOR case below, which shows msg and finishes.
							UserApi.SetDeputyDirector(mClient, registerResponseHandler,
									id, mloginInfo.curOrganization.sid);
						}
					}, null).show();
					
				}else{
					T.show(getContext(), "添加成功");
					finish();
				}
				break;
			case Coder.SETDEPUTYDIRECTOR:
				hideProgressDialog();
				T.show(getContext(), msg);
				finish();
				break;
			case Coder.REGISTER:
			case Coder.RESET_PWD:
				// A reply whose data is not a LoginInfo is treated as a rejection, and the
				// server's msg is shown.
				if(data == null || (!(data instanceof LoginInfo))) {
					hideProgressDialog();
					T.show(getContext(), msg);
				} else {
					// A password reset needs no login, so it finishes here without storing the
					// returned LoginInfo or touching chat.
					if (isResetPass) {
						T.show(getContext(), "修改成功");
						finish();
						return;
					}
					// The new login is stored and announced before the chat login starts, so
					// receivers of ACTION_REGISTER see the updated info.
					LoginManager.getInstance().updateLoginInfo((LoginInfo) data);
					
					CyBroadcastReceiver.sendBroadcast(getContext(), CyBroadcastReceiver.ACTION_REGISTER);
					EMChatManager.getInstance().login(((LoginInfo) data).uid, ((LoginInfo) data).utoken,
							new EMCallBack() {

								@Override
								public void onSuccess() {
									// Both chat callbacks go through runOnUiThread, so the dialog
									// and finish calls run on the main thread whichever thread the
									// callback uses.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											hideProgressDialog();
											setResult(RESULT_OK);
											finish();
										}
									});
								}

								@Override
								public void onError(final int code, final String message) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											hideProgressDialog();
											T.show(getContext(),
													"聊天登录异常" + message + ":" + code);
										}
									});
								}

								@Override
								public void onProgress(int progress, String status) {

								}
							});
				}
				break;
			// The code request shows no progress dialog, so this case only shows the data text, or
			// a failure notice when data is null.
			case Coder.GET_VCODE:
				if(data == null) {
					T.show(getContext(), "获取验证码失败");
				} else {
					T.show(getContext(), data.toString());
				}
				break;
			default:
			
				break;
			}
		}

		@Override
		public void onFailure(int requestAction, int statusCode, String msg) {
			switch (requestAction) {
			case Coder.ADDDEPUTYDIRECTOR:
			case Coder.REGISTER:
			case Coder.RESET_PWD:
				hideProgressDialog();
				T.show(getContext(), msg);
				break;
			case Coder.GET_VCODE:
				
				// The countdown checks mTimeCount > 0 before decrementing, so at 0 its next tick
				// re-enables the button and restores its label.
				mTimeCount = 0;//giveup wait
				
				hideProgressDialog();
				T.show(getContext(), msg);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		TitleBarUtils.showBackButton(this,true);
		TitleBarUtils.setBackText(this, true, "身份选择");
		// Both flags are read before the views are bound; the bound views are then adjusted for
		// each flag.
		isResetPass = getIntent().getBooleanExtra(INTENT_KEY_RESET_PASSWORD, false);
		
		isaddsubdecanal = getIntent().getBooleanExtra("isaddsubdecanal", false);
		
		TitleBarUtils.setTitleText(this, isResetPass ? "忘记密码" : "用户注册");
		// Must come after setContentView and before any use of the view fields, which stay null
		// until it runs.
		ButterKnife.inject(this);
		mChosenGroup = getIntent().getIntExtra(INTENT_KEY_USER_GROUP, 1);
		mClient = new AsyncHttpClient();
		
		if (isResetPass) {
			martex.setVisibility(View.VISIBLE);
			TitleBarUtils.setBackText(this, true, "登录");
			nicknameBlock.setVisibility(View.GONE);
			agreementBlock.setVisibility(View.GONE);
		}
		
		// This block runs after the reset block, so if both flags are set its back text and title
		// win.
		if (isaddsubdecanal) {
			register_vcode_view.setVisibility(View.GONE);
			agreementBlock.setVisibility(View.GONE);
			martex.setVisibility(View.VISIBLE);
			TitleBarUtils.setBackText(this, true, "返回");
			TitleBarUtils.setTitleText(this, "设置副园长");
			martex.setVisibility(View.VISIBLE);
			martex.setText("注：请输入正确有效的副园长手机号，否则将影响和短信相关的各项功能");
			mPhoneNumber.setHint("请输入副园长手机号");
		}
	}
	
	@OnClick(R.id.send_vcode_button)
	public void onSendVcodeClick(final View view) {
		if(TextUtils.isEmpty(mPhoneNumber.getText())) {
			MessageUtils.showToast(getContext(), "请输入正确的手机号码");
		}else {
			// Countdown trace: after 1 s mTimeCount is 60, passes the test and drops to 59, and
			// the label shows 60; at 1 it drops to 0 and shows 1; at 0 the test fails and the
			// button is re-enabled, so the label counts 60 down to 1.
			mTimeCount = 60;
			view.setEnabled(false);
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mTimeCount-- > 0) {
						view.postDelayed(this, 1000);
						mSendVcodeButton.setText((mTimeCount + 1) + "秒后重新发送");
					} else {
						view.setEnabled(true);
						mSendVcodeButton.setText(R.string.send_vcode);
					}
				}
			}, 1000);
			// The last argument selects the code type: "2" when resetting a password, "1"
			// otherwise.
			UserApi.obtainVerifyCode(mClient, registerResponseHandler, mPhoneNumber.getText().toString(), isResetPass ? "2" : "1");
		}
	}
	
	@OnClick(R.id.complete) 
	public void onCompleteClick(View view) {
		// Checks run in order and stop at the first failure: code (skipped in deputy mode),
		// password length of 6 to 20, matching repeat, then nickname (skipped in reset mode).
		if (!isaddsubdecanal && TextUtils.isEmpty(mVcode.getText())) {
			MessageUtils.showToast(getContext(), "请输入验证码");
		} else if(TextUtils.isEmpty(mPassword.toString()) || mPassword.getText().length() < 6 || mPassword.getText().length() > 20) {
			MessageUtils.showToast(getContext(), "请输入6~20位密码");
		} else if (!mPassword.getText().toString().equals(mPasswordRepeat.getText().toString())) {
			MessageUtils.showToast(getContext(), "两次输入的密码不一致");
		} else if (!isResetPass && TextUtils.isEmpty(mNickname.getText())) {
			MessageUtils.showToast(getContext(), "请输入昵称");
		} else {
			// Group stays 1 unless mChosenGroup equals the teacher or director radio id, which map
			// to 2 and 3.
			int group = 1;
			switch (mChosenGroup) {
			case R.id.choose_group_parent:
				group = 1;
				break;

			case R.id.choose_group_teacher:
				group = 2;
				break;

			case R.id.choose_group_director:
				group = 3;
				break;
			}
			showProgressDialog("请稍候……",false);
			
			
			// Deputy mode takes precedence over reset mode, and plain registration is the
			// fallback; each request is answered by registerResponseHandler.
			if (isaddsubdecanal) {
			    LoginInfo mloginInfo = LoginManager.getLoginInfo();
				UserApi.AddDeputyDirector(mClient, registerResponseHandler,
						mloginInfo.curOrganization.sid,mPhoneNumber.getText().toString(),
						mPassword.getText().toString(),mNickname.getText().toString());
			} else if (isResetPass) {
				UserApi.resetPassword(mClient, registerResponseHandler, mPhoneNumber.getText().toString(), mVcode.getText().toString(), mPassword.getText().toString(), mPasswordRepeat.getText().toString());
			}else {
				UserApi.register(mClient, registerResponseHandler, mPhoneNumber.getText().toString(), mVcode.getText().toString(), mPassword.getText().toString(), mPasswordRepeat.getText().toString(), mNickname.getText().toString(), String.valueOf(group));
			}
		}
	}
	
	@OnClick(R.id.baby_chat_agreement)
	public void onAgreementClick(View view){
		startActivity(new Intent(getContext(), WebAnnouncementActivity.class).putExtra("url", "http://www.kidsapp.example/seller/rule/p_01.htm").putExtra("notAppendParams", true));
	}
}
