/*
 * Lists a school's registered users for the logged-in user, grouped as entries returned by
 * UserApi.GetRegister. onCreate sets up the title bar, sends one GetRegister request and shows a
 * progress dialog. GetRegisterHandler appends the returned Register objects to registerlist,
 * builds one label map per entry into schoolList and binds it to listview through a new
 * SimpleAdapter. The progress dialog methods are overridden to create a single ProgressDialog
 * lazily and reuse it for every later show and hide.
 */
package com.dalvadex.babychat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Register;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 园主 老师 邀请园内注册用户界面
 *
 */
public class InviteKindergartenRegisteredActivity extends BaseActivity {
	private RelativeLayout back = null;
	private TextView add;
	private TextView title;
	public ListView listview;
	public AsyncHttpClient mClient;
	private ProgressDialog progressDialog;

	public List<Map<String, String>> schoolList;
	public SimpleAdapter schoolAdapter;
	public List<Register> registerlist;
	public Map<String, String> registermap;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_invite_kindergarten_registered);
		
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setTitleText(this, "邀请幼儿园用户");
		// Only user group 3 gets the "继续邀请" action, which opens WebAnnouncementActivity with a
		// fixed page address in the "url" extra.
		if(LoginManager.getLoginInfo().curUserGroup==3){
			TitleBarUtils.showActionTextOnly(this, "继续邀请", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent gointent=new Intent(InviteKindergartenRegisteredActivity.this,WebAnnouncementActivity.class);
					gointent.putExtra("url","http://pay.example/Appapi/h5/inviteCode/index");
					startActivity(gointent);
				}
			});
		}

		listview = (ListView) findViewById(R.id.invite_director_profile_list);

		mClient = new AsyncHttpClient();
		LoginManager.getUserInfo();

		registerlist = new ArrayList<Register>();
		schoolList = new ArrayList<Map<String, String>>();

		// Requests the registered-user list with the arguments 0 and 6; the reply arrives in
		// GetRegisterHandler.
		UserApi.GetRegister(mClient, GetRegisterHandler, 0, 6);// 获取当前园所信息
		showProgressDialog("正在获取园内注册用户...");
	}

	private BabyAsyncHttpResponseHandler GetRegisterHandler = new BabyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			hideProgressDialog();
			// The response data is cast unchecked to a list of Register objects.
			List<Register> list = (List<Register>) data;
			for (int j = 0; j < list.size(); j++) {
				registerlist.add(list.get(j));
			}
			// Walks the whole of registerlist and appends one label map per entry to schoolList.
			for (int i = 0; i < registerlist.size(); i++) {
				registermap=new HashMap<String, String>();

				registermap.put("gid", registerlist.get(i).gid);
				// A null count is overwritten with "0" on the Register object itself, so a class
				// with no count shows, for example, "(0)ClassA".
				if(registerlist.get(i).count==null){
					registerlist.get(i).count="0";
				}
				// Label is the count in parentheses followed by the name; count "12" with name "A"
				// gives "(12)A".
				registermap.put("classnum", "(" + registerlist.get(i).count + ")" + registerlist.get(i).name);

				registermap.put("classname", registerlist.get(i).name);
				registermap.put("classteacher", "班主任：" + registerlist.get(i).manager);
				registermap.put("manager", "园长：" + registerlist.get(i).manager);

				schoolList.add(registermap);
			}
			// Shows classnum in the name view and manager in the phone view of each row.
			schoolAdapter = new SimpleAdapter(InviteKindergartenRegisteredActivity.this, schoolList,
					R.layout.item_kindergarten_tow, new String[] { "classnum", "manager" }, new int[] { R.id.director_profile_name, R.id.director_profile_phonemun });

			// Each successful reply builds a new adapter and replaces the previous one.
			listview.setAdapter(schoolAdapter);
		}

		@Override
		public void onFailure(int requestAction, int code, String msg) {
			T.show(getContext(), msg);
			hideProgressDialog();
		}
	};
	@Override
	public synchronized void showProgressDialog(String msg) {
		// A dialog shown without an explicit flag can be cancelled by the user.
		showProgressDialog(msg, true);
	}

	@Override
	public synchronized void showProgressDialog(String msg, boolean cancelable) {
		// Created once on first use; later calls only update the cancelable flag and the message
		// before showing it again.
		if (progressDialog == null) {
			progressDialog = MessageUtils.getProgressDialog(this, msg);
		}
		progressDialog.setCancelable(cancelable);
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	@Override
	public synchronized void hideProgressDialog() {
		// Does nothing when no dialog exists yet or it is already hidden, so calling it twice is
		// harmless.
		if (progressDialog != null && progressDialog.isShowing()) {
			// dismiss() detaches the window but keeps the dialog instance so the next show can
			// reuse it.
			progressDialog.dismiss();
		}
	}

}
