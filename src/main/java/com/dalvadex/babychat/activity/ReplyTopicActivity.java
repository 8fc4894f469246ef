/*
 * Lets the user write one comment on a topic, optionally addressed to another user, and hands the
 * result back to the caller. onCreate reads the topic id, the target user and the target nickname
 * from the Intent. onSendClick posts the comment, and mAddMsgHandler fills in the returned Comment
 * and returns it as the "comment" result extra. When the target is another user, it then sends a
 * follow-up message request.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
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
import com.dalvadex.babychat.business.SysMsgApi;
import com.dalvadex.babychat.business.TopicApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Comment;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.T;
import com.loopj.android.http.AsyncHttpClient;

public class ReplyTopicActivity extends BaseActivity {

	@InjectView(R.id.comment_input) EditText mCommentInput;
	AsyncHttpClient mClient;
	
	private String mTid;
	private String mTo;
	private String mToNickname;
	private User_integrateActivity integrate_point = new User_integrateActivity();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbc_activity_reply_topic);
		ButterKnife.inject(this);
		mClient = new AsyncHttpClient();
		mToNickname = getIntent().getStringExtra("toNickname");
		mTid = getIntent().getStringExtra("tid");
		mTo = getIntent().getStringExtra("to");
		// The "reply to" hint appears only when the target is someone other than the current user
		// and a nickname was passed.
		if (!LoginManager.getUid().equals(mTo) && !TextUtils.isEmpty(mToNickname)) {
			mCommentInput.setHint("回复 " + mToNickname + ":");
		}
	}
	
	@OnClick(R.id.comment_send)
	public void onSendClick(View v) {
		// The dialog is closed by the handler on success or failure of the comment request.
		showProgressDialog("正在评论……");
		hideIMM();
		TopicApi.addComment(mClient, mAddMsgHandler, mCommentInput.getText().toString(), mTid, mTo);
	}
	
	public void onDismissClick(View v) {
		finish();
		// Passing 0, 0 turns off the transition animation; onBackPressed and the success path do
		// the same.
		overridePendingTransition(0, 0);
	}
	
	/*******************************************************
	 * Business action
	 */
	
	private BabyAsyncHttpResponseHandler mAddMsgHandler = new BabyAsyncHttpResponseHandler() {
		
		@Override
		public void onSuccess(int requestAction, int statusCode, String message, Object data) {
			switch (requestAction) {
			case Coder.ADD_COMMENT:
				hideProgressDialog();
				// Fields of the returned Comment are set from the current login, the typed text
				// and the target, so the caller receives a filled-in object.
				Comment comment = (Comment) data;
				comment.uid = LoginManager.getUid();
				comment.nickname = LoginManager.getUserInfo().nickname;
				comment.contents = mCommentInput.getText().toString();
				comment.toUid = mTo;
				comment.toNickname = mToNickname;
				
				MessageUtils.showToast(getContext(), message);
				
				Intent intent = new Intent();
				intent.putExtra("comment", comment);
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(0, 0);
				
				// The message request is sent after finish. Its ADD_MSG_BY_COMMENT reply still
				// reaches this handler.
				if(!LoginManager.getUid().equals(mTo)) {
					// The follow-up message is skipped when the user replies to themselves.
					SysMsgApi.addMessageByComment(mClient, mAddMsgHandler, mTo, comment.cid);
				}
				
				break;

			// The follow-up reply only hides the progress dialog through the activity context.
			case Coder.ADD_MSG_BY_COMMENT:
				((BaseActivity)getContext()).hideProgressDialog();
				break;
				
			default:
				break;
			}
		}
		
		@Override
		public void onFailure(int requestAction, int statusCode, String message) {
			switch (requestAction) {
			case Coder.ADD_COMMENT:
			case Coder.ADD_MSG_BY_COMMENT:
				((BaseActivity)getContext()).hideProgressDialog();
				T.show(getContext(), message);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}
}
