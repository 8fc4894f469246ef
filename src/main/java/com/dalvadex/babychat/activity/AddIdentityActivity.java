/*
 * Lets a user apply for an extra identity by attaching one picture, typing a reason and picking
 * one of three options. onCreate builds the screen, loads the explanatory text from a raw resource
 * and registers a submit action that checks picture, reason and choice, in that order, before
 * showing a confirm dialog. After confirmation the picture is read back as Base64 from the
 * PicAddUtil instance keyed by this class name and sent with UserApi.AddRole. mAddTopicHandler
 * returns the chosen group number as the result on success and closes the screen either way.
 * Choosing a group the user already holds clears the choice, which blocks submission.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class AddIdentityActivity extends BaseActivity {

static final int  MAX_IMAGE_COUNT =  1;
static final int REQUEST_CODE_PHOTO = 0x100;
static final int REQUEST_CODE_ADD_PHOTO =288;
static final int REQUEST_CODE_PHOTO_MODIFY = 0x110;
static final int REQUEST_CODE_MODIFY_PHOTO =288;
public static final int REQUEST_CODE_PROFILE = 272;

    private ImageView mAddedImage;
    private ImageView mModifyImage;
    
 	@InjectView(R.id.add_identity_image_list)
    FlowLayout mImageFlow;
 	private User_integrateActivity integrate_operate = new User_integrateActivity();
    private String[] selectedItems;
    public EditText add_identity_why;
    public TextView add_indetity_radiobutton_one_txt;
    public TextView add_indetity_radiobutton_two_txt;
    public TextView add_indetity_radiobutton_three_txt;
    public String add_identity_what = null;
	private AsyncHttpClient mClient;
    private ArrayList<Uri> uris;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbc_activity_add_identity);
		add_identity_why = (EditText)findViewById(R.id.add_identity_why); 
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "申请添加身份");
        TitleBarUtils.setBackText(this, true, "取消");
 		// Must follow setContentView so that mImageFlow can be found in the inflated layout.
 		ButterKnife.inject(this);  
 		add_indetity_radiobutton_one_txt = (TextView)findViewById(R.id.add_indetity_radiobutton_one_txt);
 		add_indetity_radiobutton_two_txt = (TextView)findViewById(R.id.add_indetity_radiobutton_two_txt);
 		add_indetity_radiobutton_three_txt = (TextView)findViewById(R.id.add_indetity_radiobutton_three_txt);
        init();
        TitleBarUtils.showActionTextOnly(this, "提交", new View.OnClickListener() {
   		 
            @Override
            public void onClick(View v) {
            	//判空:图片/原因/身份
 				if (mImageFlow.getChildCount() <= 1) {
 					// A flow holding one child or none counts as having no picture.
 					MessageUtils.showToast(getContext(), "请添加图片");
 				}else if (add_identity_why.getText().toString().trim() == "" || add_identity_why.getText().toString().trim().length() == 0)  {
 					// A reason that is empty after trimming whitespace is rejected.
 					MessageUtils.showToast(getContext(), "请填写添加身份原因");
 				}else if (add_identity_what == null) {
 					// add_identity_what stays null until an option is tapped, and CheckUserGroup
 					// sets it back to null for a group the user already holds.
 					MessageUtils.showToast(getContext(), "请选择申请的身份");
 				}
 				else {
 					MessageUtils.showDialog(getContext(),"确认","确定要添加身份？", new DialogInterface.OnClickListener(){
 						 @Override
 		 	            public void onClick(DialogInterface dialog, int which) {
 		 					showProgressDialog("正在提交……");
 		 					// Cancelling the progress dialog cancels every request on mClient tied
 		 					// to this context, including the pending AddRole call.
 		 					setOnProgressDismissListener(new DialogInterface.OnCancelListener() {

 		 						@Override
 		 						public void onCancel(DialogInterface dialog) {
 		 							mClient.cancelRequests(getContext(), true);
 		 						}
 		 					});
 		 					// Sends only the first Base64 image from the flow, which matches the
 		 					// limit of one picture set on the flow in onCreate.
 		 					UserApi.AddRole(mClient, mAddTopicHandler,add_identity_why.getText().toString(),add_identity_what + "",PicAddUtil.getIns(getLocalClassName()).getBase64FromFlow().get(0));
 		 					
 		 	            }
 					}, true);
 				}
 			} 	            
        });
        mClient = new  AsyncHttpClient();
        // Registers the flow with PicAddUtil under this class name with a limit of one picture;
        // the submit path reads from that same instance.
        PicAddUtil.getIns(getLocalClassName()).setFlowlayout(mImageFlow, 1);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears PicAddUtil's static state once the screen is destroyed.
		PicAddUtil.clear();
	}
    
    private void init()
    {
        TextView agreement = (TextView) findViewById(R.id.add_identity_content);
        InputStream is = null;
        // Any read failure is swallowed and leaves the text view unchanged; the finally block
        // closes the stream either way.
        try {
            is = getResources().openRawResource(R.raw.bbc_add_identity);
            agreement.setText(getStringType(is));
        } catch (Exception e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
    /**
     * Reads the whole stream as UTF-8, line by line, and ends every line with \n, so a last line
     * without a newline still gets one. Read errors are printed, and whatever text was read so far
     * is returned.
     */
    public static String getStringType(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
    /**
     * Each of the three options sets add_identity_what to "1", "2" or "3". If CheckUserGroup
     * accepts the choice, its label turns to the selected colour; otherwise the tapped view gets
     * its false background instead. Either way the other two labels turn grey.
     */
    public void RadioButtonOnclick(View v)
	{
		switch(v.getId())
		{
		case R.id.add_indetity_radiobutton_one:
		add_identity_what = "1";
		if(CheckUserGroup())
		add_indetity_radiobutton_one_txt.setTextColor(getResources().getColor(R.color.tab_txt_select));
		else
		v.setBackgroundResource(R.drawable.add_identity_person_false);	
		add_indetity_radiobutton_two_txt.setTextColor(getResources().getColor(R.color.gray_text_color));
		add_indetity_radiobutton_three_txt.setTextColor(getResources().getColor(R.color.gray_text_color));
	    break;
		case R.id.add_indetity_radiobutton_two:
		add_identity_what = "2";
		if(CheckUserGroup())
		add_indetity_radiobutton_two_txt.setTextColor(getResources().getColor(R.color.tab_txt_select));
		else
		v.setBackgroundResource(R.drawable.add_identity_teacher_false);
		add_indetity_radiobutton_one_txt.setTextColor(getResources().getColor(R.color.gray_text_color));
		add_indetity_radiobutton_three_txt.setTextColor(getResources().getColor(R.color.gray_text_color));
		break;
		case R.id.add_indetity_radiobutton_three:
		add_identity_what = "3";
		if(CheckUserGroup())
		add_indetity_radiobutton_three_txt.setTextColor(getResources().getColor(R.color.tab_txt_select));
		else
		v.setBackgroundResource(R.drawable.add_identity_kindger_false);
		add_indetity_radiobutton_one_txt.setTextColor(getResources().getColor(R.color.gray_text_color));
		add_indetity_radiobutton_two_txt.setTextColor(getResources().getColor(R.color.gray_text_color));
		break;
		}
	}
    
    private BabyAsyncHttpResponseHandler mAddTopicHandler = new BabyAsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int requestAction, int stateCode, String message,
				Object object) {
			T.show(getContext(), "添加身份成功");
			Intent intent = new Intent();
			// Converts the chosen number string to an int, so a choice of "2" returns userGroup 2
			// to the caller.
			intent.putExtra("userGroup",Integer.valueOf(add_identity_what));
			setResult(RESULT_OK,intent);
			finish();
		}

		@Override
		public void onFailure(int requestAction, int statusCode, String tip) {
			T.show(getContext(), "添加身份失败");
			// A failure also closes the screen, so the user must open it again to retry.
			finish();

		}
    };
    
    /**
     * Splits the user's comma-separated userGroups, for example "1,3", and compares each entry
     * with the current choice. A match such as "3" shows a toast, clears the choice and returns
     * false; otherwise it returns true.
     */
    public boolean CheckUserGroup()
    { 
    String[] currentUserGroup = LoginManager.getUserInfo().userGroups.split(",");
    		for(int i=0;i<currentUserGroup.length;i++)
    		{ 
    		if(currentUserGroup[i].equals(add_identity_what))
    			{
    				MessageUtils.showToast(getContext(), "您已有该身份无需重复申请");
    	 			add_identity_what = null;
    	 			return false;
    				}
    			}
    		return true; 
    }
}
