/*
 * Lets a user book a visit to a school. onCreate reads the school id and name from the launching
 * intent, sets the layout and title bar, injects the views and turns the title-bar text button
 * into a submit button. onButtonClick requires all four fields to be filled, the phone number to
 * pass isMobile, and the date to be an eight-digit yyyyMMdd that is today or later and fits its
 * month per thetimeget, and only then sends PropagandaApi.addReserve. mAddPropagandaHandler closes
 * the screen on success and shows the server message on failure.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.PropagandaApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Calendar;

public class AppointmentActivity extends BaseActivity {

	/**
	 * Client reused for the reservation request; it is created in onCreate.
	 */
	private AsyncHttpClient mClient;
	

	@InjectView(R.id.action_button_top_txt_only)
	TextView button;
	@InjectView(R.id.schoolname)
	TextView schoolName;
	@InjectView(R.id.text_con)
	TextView textCon;
	@InjectView(R.id.come_time)
	EditText comeTime;
	@InjectView(R.id.come_name)
	EditText comeName;
	@InjectView(R.id.come_mobile)
	EditText comeMobile;

	@InjectView(R.id.come_text)
	EditText comeText;
	static final int REQUSET_SELECT = 0x100;
	private String sid,schoolname;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment);
		
		Intent myIntent = getIntent();
		
		// sid is passed unchanged to addReserve; a missing extra leaves it null.
		sid = myIntent.getStringExtra("sid");
		schoolname = myIntent.getStringExtra("schoolname");

		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setTitleText(this, "预约参观");
		// Must follow setContentView, because injection finds views in the layout set there; the
		// button setup below relies on the injected fields.
		ButterKnife.inject(this);
		mClient = new AsyncHttpClient();
		
		button.setVisibility(View.VISIBLE);
		button.setText("提交");
		button.setTextSize(17);
		
		schoolName.setText(schoolname);

		// Teachers get a different greeting, and other user groups keep the layout's default text.
		if (UserInfo.isTeacher(LoginManager.getLoginInfo().curUserGroup)) {
			textCon.setText("尊敬的教师，诚挚地邀请您来参观我们的校园！");
		}
	}

	@OnClick(R.id.action_button_top_txt_only)
	public void onButtonClick(View view) {
		// An empty field stops here with a toast before any parsing, so the later steps can assume
		// every field has text.
		if(comeTime.getText().length()== 0 || comeName.getText().length()==0 
				|| comeMobile.getText().length()==0 || comeText.getText().length() == 0)
		{

			MessageUtils.showToast(this, "输入内容不可为空");
		}
		else if(!isMobile(comeMobile.getText().toString()))
		{
			MessageUtils.showToast(getContext(), "请输入正确的手机号码");

		}
		else
		{
			String time = comeTime.getText().toString();
			if(time.length() != 8)
			{
				MessageUtils.showToast(this, "时间输入错误，参考格式20160608");
			}
			else
			
		{
			// Characters 1-4, 5-6 and 7-8 give year, month and day; for "20160608" that is 2016, 6
			// and 8.
			int year = Integer.valueOf(time.substring(0, 4));
			int mouth = Integer.valueOf(time.substring(4, 6));
			int day = Integer.valueOf(time.substring(6, 8));
			Calendar ca=Calendar.getInstance();
			int years = ca.get (Calendar.YEAR); 
			int theday = ca.get(Calendar.DATE);
			// Calendar.MONTH counts from 0, so one is added to compare it with the user's 1-based
			// month.
			int themouth =ca.get(Calendar.MONTH)+1 ; 
			// The first three terms accept a date no earlier than today: a later year passes
			// outright, a later month in this year passes, and within the same month the day must
			// be at least today's. With today as 2016-06-10, 20160701 passes and 20160608 fails.
			// The remaining terms keep month in 1..12 and day in 1..31.
			if(year>=years &&(mouth>=themouth || year > years)&&(day>=theday ||mouth>themouth || year > years)&&time.substring(0, 4).length() == 4 &&
					mouth>=1 &&mouth<=12&&day>=1 &&day<=31)
			{
				
			// thetimeget then rejects days past the month's length, such as 20170431.
			boolean isupdate = thetimeget(year,mouth,day);
			if(isupdate)
			{
				// Rebuilds the string from the parsed numbers, padding a single-digit month or day
				// with a zero; 2016, 6 and 8 give "20160608" again.
				if(mouth<10)
				{
					if(day<10)
					{
						time = year+"0"+mouth+"0"+day;
					}
					else 
					{
						time = year+"0"+mouth+day;
					}
				}
				else
				{
					if(day<10)
					{
						time = ""+year+mouth+"0"+day;
					}
					else 
					{
						time = ""+year+mouth+day;
					}
				}
				PropagandaApi.addReserve(mClient, mAddPropagandaHandler, sid, comeMobile.getText().toString(), comeText.getText().toString(), time, comeName.getText().toString());
			}
			else
			{
				MessageUtils.showToast(this, "时间输入错误，参考格式20160608");
			}
			}
			else
			{
				// Repeats the no-earlier-than-today test to tell a past date apart from an
				// out-of-range month or day, which gets the format hint instead.
				if(!(year>=years &&(mouth>=themouth || year > years)&&(day>=theday ||mouth>themouth || year > years)))
				{
					MessageUtils.showToast(this, "您输入的日期过早，请往后推移");
				}
				else
				{
					MessageUtils.showToast(this, "时间输入错误，参考格式20160608");
				}
			}
		}
		}
	}
	
	
	// Checks that the day fits within the given month's length
	private boolean thetimeget(int year, int mouth, int day)
	{
		
		// February allows 29 days when the year is divisible by 4 but not by 100, and also in the
		// outer else branch, which covers any year divisible by 100; other years allow 28. April,
		// June, September and November allow 30, and the remaining months return true because the
		// caller already caps day at 31.
		if(year%100 !=0 && year%400 !=0)
		{
			if(year%4 ==0 && year%100 !=0)
			{
				if(mouth == 2)
					return day<=29;
				else 
					if((mouth == 4)||(mouth == 6)||(mouth == 9)||(mouth == 11))
					{
						return day<=30;
					}
					else
						return true;
			}
			else
			{
				if(mouth == 2)
					return day<=28;
				else 
					if((mouth == 4)||(mouth == 6)||(mouth == 9)||(mouth == 11))
					{
						return day<=30;
					}
					else
						return true;
			}
		}
		else
		{
			if(mouth == 2)
				return day<=29;
			else 
				if((mouth == 4)||(mouth == 6)||(mouth == 9)||(mouth == 11))
				{
					return day<=30;
				}
				else
					return true;
		}
	}
	
	
	 public static boolean isMobile(String mobiles){
	        // The pattern is a 1, then 3, 5, 7 or 8, then nine more digits, eleven in all;
	        // String.matches requires the whole string to match, so spaces or a country prefix
	        // fail.
	        String telRegex = "[1][3578]\\d{9}";
	        return mobiles.matches(telRegex);
	    }

	private BabyAsyncHttpResponseHandler mAddPropagandaHandler = new BabyAsyncHttpResponseHandler() {
		// Success shows a confirmation and closes the screen, returning to whichever activity
		// launched it.
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			hideProgressDialog();
			T.show(getContext(), "提交成功");
				finish();
			
		}

		// On failure the screen stays open with the user's input, and the server's message is
		// shown as is.
		public void onFailure(int requestAction, int code, String msg) {
			hideProgressDialog();
			T.show(getContext(), msg);
		};
	};

}
