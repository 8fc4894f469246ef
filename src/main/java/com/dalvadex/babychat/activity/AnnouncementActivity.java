/*
 * Screen for posting an announcement with a title, a body of up to 5000 characters and an optional
 * picture. onCreate injects the views, attaches the body's character counter and registers the
 * image view with PicAddUtil under this activity's local class name. Submitting checks the text,
 * gathers the image as base64, switches the progress button to loading, stores the click time in
 * the button's tag and calls AnnouncementApi.addNotice. mNetHandler posts the outcome through
 * mHandler after delays measured from that stored time; onDestroy drops pending posts and clears
 * PicAddUtil.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.dd.CircularProgressButton;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.AnnouncementApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AnnouncementActivity extends BaseActivity {
	
	@InjectView(R.id.image_list)
	ImageView mImageFlow;
	@InjectView(R.id.input_title)
	EditText mInputTit;
	@InjectView(R.id.input_con)
	EditText mInputCon;
	@InjectView(R.id.input_con_num)
	TextView mInputConNum;
	@InjectView(R.id.btnWithText)
	CircularProgressButton btnWithText;
	
	final static int REQUEST_CODE_ADD_PHOTO = 0x120;
	final static int MAX_IMAGE_COUNT = 3;
	
	private ImageView mAddedImage,mModifyImage;

	/**
	 * When non-null, its JPEG base64 encoding replaces the PicAddUtil image in the submitted
	 * announcement.
	 */
	private Bitmap upbit = null;

	AsyncHttpClient mClient = new AsyncHttpClient();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announcement);
		ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setTitleText(this, "发布公告");
		mInputCon.addTextChangedListener(mTextWatcher);
		btnWithText.setIndeterminateProgressMode(true);
		// The same class-name key is used again in onAnnouncementaddClick to read the chosen image
		// back as base64.
		PicAddUtil.getIns(getLocalClassName()).setImamgeView(mImageFlow);
           
	}
	
	/**
	 * Keeps the counter label in the form "n字/5000字" with n capped at 5000, and trims the body
	 * back to 5000 characters when it grows past the limit.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		
		private CharSequence temp;// 监听前的文本　  
	    private int editStart;//光标开始位置　  
	    private int editEnd;//光标结束位置　  

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// beforeTextChanged sees the old text and this method the new text, so the label
			// always ends on the current length.
			int num = s.length();
			if(num >= 5000){
				mInputConNum.setText("5000字"+"/"+"5000字");
			}else{
				mInputConNum.setText(s.length()+"字"+"/"+"5000字");
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			int num = s.length();
			if(num >= 5000){
				mInputConNum.setText("5000字"+"/"+"5000字");
			}else{
				mInputConNum.setText(s.length()+"字"+"/"+"5000字");
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			editStart = mInputCon.getSelectionStart();
			editEnd = mInputCon.getSelectionEnd();
			// Two trimming cases: a paste that makes the length 5010 exceeds 5001, so characters
			// 5000 to the end are cut and the cursor is put at 5000; typing one character at
			// length 5000 gives 5001, so the single character just before the cursor is removed
			// and the cursor moves back one.
			if(s.length() > 5000){
				Toast.makeText(AnnouncementActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                int t = editStart;
                if(s.length() > 5001){
                	s.delete(5000, s.length());
                	t = 5000;
                }else{
                	s.delete(editStart-1, editEnd);
                	t = editStart-1;
                }
                // setText fires this watcher again, but the text is now at most 5000 long, so the
                // trimming branch does not repeat.
                mInputCon.setText(s);
                mInputCon.setSelection(t);
			}
		}
	};
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops delayed success or failure runnables so none touches the button or calls finish
		// after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		PicAddUtil.clear();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private String inputimg;
	@OnClick(R.id.btnWithText)
	public void onAnnouncementaddClick(View view){
		// Both title and body must be non-empty; whitespace-only text still passes this check.
		if(mInputTit.getText().toString().length()==0||mInputCon.getText().toString().length()==0){
			T.show(getContext(), "标题、内容不可为空");
			return;
		}
		inputimg = PicAddUtil.getIns(getLocalClassName()).getBase64();
		if(upbit!=null)
			inputimg = bitmapToBase64(upbit);
		
		// CircularProgressButton uses 0 for idle and -1 for error, so only those states send a
		// request; while a request is pending the progress is 1 and further clicks do nothing.
		if(btnWithText.getProgress()<=0){
			btnWithText.setClickable(false);
			// The click time in milliseconds is read back by mNetHandler to compute how long to
			// wait before showing the result.
			btnWithText.setTag(System.currentTimeMillis());
			// Passing through 0 resets a button left in the error state before progress 1 starts
			// the indeterminate animation enabled in onCreate.
			btnWithText.setProgress(0);
			btnWithText.setProgress(1);
			
			LoginInfo login = LoginManager.getLoginInfo();
			// inputimg is whatever PicAddUtil or upbit produced, so it may be null when no picture
			// was chosen.
			AnnouncementApi.addNotice(mClient,mNetHandler,inputimg, login.sid, mInputTit.getText().toString(), mInputCon.getText().toString());
		}	
	}
	
	/** 
     * bitmap转为base64 
     */ 
    public static String bitmapToBase64(Bitmap bitmap){  
        String result = null;  
        ByteArrayOutputStream baos = null;  
        try {  
            if (bitmap != null) {  
                baos = new ByteArrayOutputStream();  
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
                baos.flush();  
                baos.close();  
                  
                byte[] bitmapBytes = baos.toByteArray();  
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);  
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally{  
            // Closing a ByteArrayOutputStream a second time has no effect, so this cleanup is
            // harmless after the close in the try block.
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
    
    private Handler mHandler = new Handler();
	protected BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			switch (requestAction) {
			// The delay is 10000 ms minus the time since the click: a reply 3000 ms after the
			// click waits 7000 ms more, and a reply after more than 10 s gets a negative delay and
			// runs at once.
			case Coder.ADD_NOTICE:{
				// 从点击起算，保证进度动画至少显示一段时间
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						btnWithText.setProgress(100);
						hideProgressDialog() ;
						T.show(AnnouncementActivity.this, "上传成功");
						AnnouncementActivity.this.finish();
					}
				}, 10000L - (System.currentTimeMillis() - Long.valueOf(btnWithText.getTag().toString())));
					
	    		break;
	    	}
			default:
				break;
			}
		}
		@Override
		public void onFailure(int requestAction, int code, final String msg) {
			// On failure the dialog is hidden right away, while the success path hides it only
			// inside its delayed runnable.
			hideProgressDialog();
			switch (requestAction) {
			case Coder.ADD_NOTICE:{
				// The same timing rule with a 1000 ms floor: a failure 300 ms after the click
				// waits another 700 ms before showing the error.
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Progress -1 shows the error state and re-enabling the click lets the
						// next tap pass the progress check in onAnnouncementaddClick.
						btnWithText.setProgress(-1);
						btnWithText.setClickable(true);
						T.show(getContext(), msg);
					}
				}, 1000*1 - (System.currentTimeMillis() - Long.valueOf(btnWithText.getTag().toString())));
				
				
				break;
			}
			default:
				break;
			}
			
		}
	};
    
}
