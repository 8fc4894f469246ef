/*
 * Loads the current school's teachers when the screen opens, drops those whose ids the caller
 * passed in uidList, and shows the rest with avatar, name and mobile. Tapping a row asks for
 * confirmation and then sends one of two requests, chosen once by the addsbudecanal extra. The
 * list fetch and both follow-up requests report to the single handler GetSchoolTeacherListAdapter,
 * which tells them apart by request action. The adapter and the click listeners all read the same
 * SchoolTeacherList field, so row positions always index into the filtered list.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.model.SchoolTeacherListInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the school's teachers minus those whose id appears in uidList. Tapping a row either makes
 * that teacher deputy director, when addsbudecanal is set, or invites them into class cid.
 */
public class AddSubdecanalTeacherActivity extends BaseActivity {
	public ListView add_subdecanal_teacher_listview;
	public AsyncHttpClient mClient;
	public static final int REQUEST_CREATE_SCHOOL = 0x110;
	public List<SchoolTeacherListInfo> SchoolTeacherList;
	public boolean addsbudecanal;//添加副园长
	public ArrayList<String> uidList;//老师列表ID
	public LoginInfo loginInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addsubdecanal_teacher);
		addsbudecanal = getIntent().getBooleanExtra("addsbudecanal", false);
		// The caller must wrap the ids to hide in a Bundle stored under the key "uidList", holding
		// a string list under that same key.
		Bundle bundle = getIntent().getBundleExtra("uidList"); 
		uidList = bundle.getStringArrayList("uidList");
		TitleBarUtils.setTitleText(this, addsbudecanal ? "设置副园长" : getIntent().getStringExtra("classname"));
		TitleBarUtils.showBackButton(this, true);
		add_subdecanal_teacher_listview=(ListView)findViewById(R.id.add_subdecanal_teacher_listview);
		mClient=new AsyncHttpClient();
		loginInfo = LoginManager.getLoginInfo();
		// The reply comes back to the handler below as GETSCHOOLTEACHERLIST, and the list is built
		// only then.
		UserApi.GetSchoolTeacherList(mClient, GetSchoolTeacherListAdapter, loginInfo.curOrganization.sid);
		T.show(AddSubdecanalTeacherActivity.this, "正在获取园内老师...");
	}
	/**
	 * One handler serves the list fetch (GETSCHOOLTEACHERLIST), the deputy request
	 * (SETDEPUTYDIRECTOR) and the class invite (INVITEJOINCLASS). Success of either of the last two
	 * closes the screen.
	 */
	private BabyAsyncHttpResponseHandler GetSchoolTeacherListAdapter=new BabyAsyncHttpResponseHandler(){
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			switch (requestAction) {
			case Coder.GETSCHOOLTEACHERLIST:
				SchoolTeacherList=(List<SchoolTeacherListInfo>) data;
				// A null uidList leaves the fetched list unfiltered.
				if (uidList != null) {
					for (int i=0; i<SchoolTeacherList.size(); i++) {
						int uidListsize= uidList.size();
						for (int j=0; j<uidListsize; j++){
						String SchoolTeacherListid= SchoolTeacherList.get(i).id;
						String uid = uidList.get(j);
						// Removal shifts later items down one index, so --i makes the outer loop
						// look at index i again. For ids [a,b,c] with uidList [b], b is removed at
						// i=1, i drops to 0, and the loop then checks c at index 1. The break
						// stops the inner loop from reading past a removed item.
						if (SchoolTeacherListid.equals(uid)) {
							SchoolTeacherList.remove(i);
							--i;
							break;
							}
						}
					}
				}
				// The adapter is created only after filtering, so it and the click positions both
				// refer to the filtered list.
				add_subdecanal_teacher_listview.setAdapter(new addSubdecanalteacherAdapter());
				if (addsbudecanal) {//设置副园长
					add_subdecanal_teacher_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								final int position, long id) {
							CyAlertDialog.showChooiceDialg(AddSubdecanalTeacherActivity.this, null, "确定把"+SchoolTeacherList.get(position).name+"设为副园长？", "确定", "取消", null, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Its reply comes back to this same handler as
									// SETDEPUTYDIRECTOR.
									UserApi.SetDeputyDirector(mClient, GetSchoolTeacherListAdapter, SchoolTeacherList.get(position).id, loginInfo.curOrganization.sid);
									T.show(AddSubdecanalTeacherActivity.this, "正在设置副园长...");
								}
							}, null).show();
							}
					});
				}else{//添加老师
					// The class id is read once here and captured by every row's listener.
					final String cid = getIntent().getStringExtra("cid");
					add_subdecanal_teacher_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								final int position, long id) {
					CyAlertDialog.showChooiceDialg(AddSubdecanalTeacherActivity.this, null, "确定把"+SchoolTeacherList.get(position).name+"加入班级？", "确定", "取消", null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// This passes the logged-in user's uid, the class id cid and the
							// tapped teacher's id. The reply returns here as INVITEJOINCLASS.
							UserApi.InviteJoinClass( mClient, GetSchoolTeacherListAdapter, LoginManager.getLoginInfo().uid, cid, SchoolTeacherList.get(position).id, null);
							T.show(AddSubdecanalTeacherActivity.this, "正在添加老师...");
						}
					}, null).show();
					}
					});
				}
				break;
			case Coder.SETDEPUTYDIRECTOR://设置副园长
				finish();
				break;
			case Coder.INVITEJOINCLASS:
				finish();
				break;
			default:
				break;
			}
		}
		// Only a failed invite is reported; the message is shown and the screen still closes.
		// Failures of the list fetch or of the deputy request show nothing.
		public void onFailure(int requestAction, int code, String msg) {
			switch (requestAction) {
			case Coder.INVITEJOINCLASS:
				T.show(AddSubdecanalTeacherActivity.this,msg);
				finish();
				break;	
			}
		}
	};
	class addSubdecanalteacherAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return SchoolTeacherList.size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the position itself, not the teacher object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			addSubdecanalteacheHolder holder;
			// A recycled row keeps its holder in the view tag, so the child views are looked up
			// only once per inflated row.
			if(convertView==null)
			{
				convertView=LayoutInflater.from(AddSubdecanalTeacherActivity.this).inflate(R.layout.item_class_three, null);
				holder=new addSubdecanalteacheHolder();
				holder.avatar=(ImageView)convertView.findViewById(R.id.item_class_three_avatar);
				holder.name=(TextView)convertView.findViewById(R.id.item_class_three_name);
				holder.mobile=(TextView)convertView.findViewById(R.id.item_class_three_bzr);
				convertView.setTag(holder);
			}else{
				holder=(addSubdecanalteacheHolder)convertView.getTag();
			}
			// The launcher icon is passed as the fallback image for the avatar URL in img.
			PicassoUtil.load(AddSubdecanalTeacherActivity.this, holder.avatar, SchoolTeacherList.get(position).img, R.drawable.ic_launcher);
			holder.name.setText(SchoolTeacherList.get(position).name);
			holder.mobile.setText(SchoolTeacherList.get(position).mobile);
			return convertView;
		}
		
	}
	static class addSubdecanalteacheHolder{
		public ImageView avatar;
		public TextView name;
		public TextView mobile;
	}
}
