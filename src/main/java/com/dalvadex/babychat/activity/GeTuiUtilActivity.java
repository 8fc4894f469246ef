/*
 * Routes an incoming push message to a screen chosen by its integer contentType and then closes
 * itself without showing anything. If the app is flagged as not running, both extras are handed to
 * SplashScreenActivity instead. If it is running but nobody is logged in, they are passed on to
 * LoginActivity.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.config.LoginManager;

public class GeTuiUtilActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent notificationIntent = new Intent();
		int contentType = getIntent().getIntExtra("contentType", 0);
		String contentObj = getIntent().getStringExtra("contentObj");
		// A missing isRunning extra counts as running, while a missing contentType reads as 0 and
		// just closes this screen.
		boolean isRunning = getIntent().getBooleanExtra("isRunning",true);
		if(isRunning){
			if(0 == contentType ){
				finish();
				return;
			}else if(!LoginManager.isLogin()){
				Intent intent = new Intent();
				intent.putExtra("contentObj",getIntent().getStringExtra("contentObj"));
				intent.putExtra("contentType",getIntent().getIntExtra("contentType",0));
				intent.setClass(getContext(),LoginActivity.class);
				startActivity(intent);
				finish();
				return;
			}
			
			// route the push message to the screen matching its content type
			switch (contentType) {
			// Types 6 and 7 open the same screen, as do 11 and 12; contentObj is used only by
			// types 2, 11, 12, 13 and 14.
			case 1:
				notificationIntent = new Intent(this, SysMsgActivity.class);
				break;
			case 2:
				notificationIntent = new Intent(this,
						WebAnnouncementActivity.class);
				notificationIntent.putExtra("url",contentObj);
				notificationIntent.putExtra("name","详情");
				break;
			case 3:
				notificationIntent = new Intent(this, HomeWorkActivity.class);
				break;
			case 4:
				notificationIntent = new Intent(this, RecipeActivity.class);
				break;
			case 5:
				notificationIntent = new Intent(this, CourseListActivity.class);
				break;
			case 6:
				notificationIntent = new Intent(this, SystemMessageActivity.class);
				break;
			case 7:
				notificationIntent = new Intent(this, SystemMessageActivity.class);
				break;
			case 8:
				notificationIntent = new Intent(this, FriendRequestMessageActivity.class);
				break;
			case 9:
				notificationIntent = new Intent(this, DiscussActivity.class);
				break;
			case 11:
				// contentObj must be numeric here, since Integer.parseInt throws
				// NumberFormatException on null or non-digit text.
				notificationIntent = new Intent(this, GoodsDetailActivity.class)
								.putExtra("gid", Integer.parseInt(contentObj));
				break;
			case 12:
				notificationIntent = new Intent(this, GoodsDetailActivity.class)
						.putExtra("gid", Integer.parseInt(contentObj));
				break;
			case 13:
				notificationIntent = new Intent(this, CheckBabyHistoryActivity.class)
						.putExtra("bid",contentObj);
				break;
			case 14:
				notificationIntent = new Intent(this, CourseDetailsActivity.class)
						.putExtra("chatid",contentObj);
				break;
			// Any other type, such as 10, finishes without starting a screen.
			default:
				finish();
				return;
			}
			
			
		}else{
			notificationIntent = new Intent(this,SplashScreenActivity.class)
									.putExtra("contentType",contentType)
									.putExtra("contentObj",contentObj);
		}
		// Both the routed path and the splash path end here, so this activity never stays on the
		// back stack.
		startActivity(notificationIntent);
		finish();
	}
	
}
