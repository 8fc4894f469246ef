/*
 * Lets a user type homework text, attach an image and submit both for the current class. onCreate
 * binds the views, attaches the 500-character counter watcher and gives the image view to the
 * PicAddUtil instance keyed by this activity's local class name. arrangehomework reads the image
 * back as Base64 from that same keyed instance, so both calls must use the same key. The upload
 * runs asynchronously on mClient, and arrangehomeworkHandler hides the progress dialog and then
 * either closes the screen or shows the server's message; onDestroy clears PicAddUtil.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.CalendarUtil;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.T;
import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ArrangeHomeworkActivity extends BaseActivity {

	@InjectView(R.id.image_list)
	ImageView mImageFlow;
	@InjectView(R.id.input_con)
	EditText mInputCon;
	@InjectView(R.id.input_con_num)
	TextView mInputConNum;
	/**
	 * One client per activity, used by every submission from this screen.
	 */
	AsyncHttpClient mClient=new AsyncHttpClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrangehomework);
		ButterKnife.inject(this);
		// The watcher is added after inject because mInputCon is null until binding has run.
		mInputCon.addTextChangedListener(mTextWatcher);
		PicAddUtil.getIns(getLocalClassName()).setImamgeView(mImageFlow);

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PicAddUtil.clear();
	}

	private View.OnClickListener mOnAddFriendClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(ArrangeHomeworkActivity.this.getContext(),HomeWorkActivity.class));

		}
	};
	
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			// Counts of 500 and above display as 500. For example, 320 characters show "320字/500字"
			// and 520 show "500字/500字".
			int num=s.length();
			if(num>=500){
				mInputConNum.setText("500"+"字/500字");
			}else{
				mInputConNum.setText(num+"字/"+"500字");
			}
		};

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// The same label update runs after the change, so the label ends on the new length
			// rather than the pre-edit length set in beforeTextChanged.
			int num=s.length();
			if(num>=500){
				mInputConNum.setText("500"+"字/500字");
			}else{
				mInputConNum.setText(num+"字/"+"500字");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = mInputCon.getSelectionStart();
			editEnd = mInputCon.getSelectionEnd();
			// Beyond 501 characters, as after a paste, everything from index 500 onward is cut and
			// the cursor goes to 500. At exactly 501, the character just before the cursor is
			// removed; for example, typing at position 120 of a 500-character text leaves the
			// cursor at 121, index 120 is deleted and the cursor returns to 120.
			if (s.length() > 500) {
				Toast.makeText(ArrangeHomeworkActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
				int tempSelection;
				if(s.length() > 501){
					s.delete(500,s.length());
					tempSelection = 500;
				}else{
					s.delete(editStart - 1, editEnd);
					tempSelection = editStart - 1;
				}
				// setText fires the watcher again, but the text is now at most 500 characters, so
				// this branch does not run a second time.
				mInputCon.setText(s);
				mInputCon.setSelection(tempSelection);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	/**
	 * bitmap转为base64
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		// Returns null for a null bitmap or when an IOException is caught. Otherwise it compresses
		// to JPEG at quality 100 and encodes with Base64.DEFAULT, which inserts line breaks into
		// the output.
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns all
				// compressed bytes after close.
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@OnClick(R.id.back)
	public void onbackOnclick(View v) {
		finish();
	}
	@OnClick(R.id.keep)
	public void onkeepOnclick(View v) {
		// Opens HomeWorkActivity without finishing this screen and without sending the typed text.
		Intent intent = new Intent(getContext(), HomeWorkActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.input_button)
	public void onArrangehomeworkOnclick (View v){
		arrangehomework();
	}
	private void arrangehomework() {
		   String nowData = CalendarUtil.getStringdata();
			// Only a zero length blocks submission. The text is not trimmed, so input made only of
			// spaces is still sent.
			if(mInputCon.getText().toString().length() !=0){
				// The dialog is created non-cancelable and is hidden only by the handler's success
				// or failure callback.
				showProgressDialog("提交中...", false);
				// Sends the Base64 image, the current class cid, the text and the date string.
				// LoginManager.getLoginInfo().curOrganization must be non-null at this point.
				SchoolApi.arrangehomework(mClient, arrangehomeworkHandler,PicAddUtil.getIns(getLocalClassName()).getBase64(), LoginManager.getLoginInfo().curOrganization.cid,
						mInputCon.getText().toString(), nowData);
			}else {
				MessageUtils.showToast(this,"内容不可为空");
			}
	}
	private BabyAsyncHttpResponseHandler arrangehomeworkHandler = new BabyAsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			hideProgressDialog();
				// On success the toast is shown and the screen closes, returning the user to the
				// previous activity.
				T.show(ArrangeHomeworkActivity.this, "上传成功");
				finish();

		}

		@Override
		public void onFailure(int requestAction, int code, String msg) {
			hideProgressDialog();
			T.show(getContext(), msg);
		}
	};
}
