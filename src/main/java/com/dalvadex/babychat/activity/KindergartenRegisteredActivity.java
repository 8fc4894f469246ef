/*
 * Shows the current organization's registered users in one list: grade "3" rows first, then grade
 * "5" rows, then grade "7" class rows. Each onResume rebuilds the lists and sends
 * UserApi.GetRegister with the organization sid and 6. GetRegisterHandler sorts the response into
 * list, viceregisterList and classList, then installs a new MyAdapter. MyAdapter renders rows from
 * list and checks the previous row to decide where section headers go. A delete request goes
 * through the same handler, which on that action shows a toast and reloads by calling onResume.
 * The iscygl extra turns on the add and delete controls and picks which class screen opens.
 */
package com.dalvadex.babychat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.BusinessStatic;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.model.Register;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/* ================================================
 * 园内注册用户列表
 * ================================================
 */
public class KindergartenRegisteredActivity extends BaseActivity
{
	/**
	 * Replaced on every load. A later delete request reuses the client from the most recent load.
	 */
	public AsyncHttpClient mClient;
	public UserInfo user;
	public ListView activity_kindergarten_registered_cygl_listView;
	public List<Register> classList;
	/**
	 * Holds the grade "5" users. When the response has none, it holds one blank Register so that
	 * list still gets a placeholder row. Its size is compared with
	 * BusinessStatic.maxDeDirectorCount, and its gid values are passed on when appointing a vice
	 * director.
	 */
	public List<Register> viceregisterList;
	/**
	 * Rows shown by MyAdapter, in display order. getView reads both a row and the row before it.
	 */
	public List<Register> list;

	/**
	 * Read from the "iscygl" intent extra; false when the extra is absent.
	 */
	public boolean iscygl;
	public LoginInfo logininfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_bar_list);
		TitleBarUtils.setTitleText(this, "园内注册用户");
		TitleBarUtils.showBackButton(this, true);
		iscygl = getIntent().getBooleanExtra("iscygl", false);
		TitleBarUtils.setBackText(this, true, "返回");
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Reloading here means that returning from the add, register or class screens shows fresh
		// data.
		GetUserInfo();
	}

	/**
	 * Recreates all three lists and clears the adapter before the request, because the handler
	 * only appends. Without the reset, every resume would add the rows a second time. The
	 * organization sid goes through Integer.parseInt, so a non-numeric sid throws
	 * NumberFormatException.
	 */
	private void GetUserInfo()
	{
		mClient = new AsyncHttpClient();
		user = LoginManager.getUserInfo();
		activity_kindergarten_registered_cygl_listView = (ListView) findViewById(R.id.title_bar_list);
		activity_kindergarten_registered_cygl_listView.setAdapter(null);
		list = new ArrayList<Register>();
		viceregisterList = new ArrayList<Register>();
		classList = new ArrayList<Register>();
		logininfo = LoginManager.getLoginInfo();
		UserApi.GetRegister(mClient, GetRegisterHandler, Integer.parseInt(logininfo.curOrganization.sid), 6);
		showProgressDialog("正在获取园内注册用户...");
	}

	/**
	 * Works directly on the outer list field and keeps no copy. It uses two view types, chosen by
	 * each row's grade.
	 */
	class MyAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Register getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Returns 0 (TYPE_SUBDECANAL) for the null-grade placeholder and for grades "3" and "5",
		 * and 1 (TYPE_CLASS) for grade "7". Any other grade gets 100, which neither branch of
		 * getView handles.
		 */
		@Override
		public int getItemViewType(int position)
		{
			if (list.get(position).grade == null)
				return TYPE_SUBDECANAL;

			if (list.get(position).grade.equals("7"))
				return TYPE_CLASS;

			if (list.get(position).grade.equals("3") || list.get(position).grade.equals("5"))
				return TYPE_SUBDECANAL;

			return 100;
		}

		@Override
		public int getViewTypeCount()
		{
			return TYPE_COUNT;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			int type = getItemViewType(position);
			View ClassView = null;
			View SubdecanalView = null;
			// each row is always inflated anew
			boolean classViewCreated = false;
			boolean subdecanalViewCreated = false;
			ClassListHolder classListHolder;
			SubdecanalListHolder subdecanalListHolder;

			if (type == TYPE_CLASS)
			{
				if (!classViewCreated)
				{
					ClassView = LayoutInflater.from(KindergartenRegisteredActivity.this).inflate(
							R.layout.item_ywgl_class, null);
					classListHolder = new ClassListHolder();
					classListHolder.item_ywgl_class_layout = (LinearLayout) ClassView
							.findViewById(R.id.item_ywgl_class_layout);
					classListHolder.item_ywgl_subdecanal_layout = (LinearLayout) ClassView
							.findViewById(R.id.item_ywgl_subdecanal_layout);
					classListHolder.item_ywgl_subdecanal_nameandnum = (TextView) ClassView
							.findViewById(R.id.item_ywgl_subdecanal_nameandnum);
					classListHolder.item_ywgl_subdecanal_manager = (TextView) ClassView
							.findViewById(R.id.item_ywgl_subdecanal_manager);
					ClassView.setTag(classListHolder);
					convertView = ClassView;
				}
				else
				{
					classListHolder = (ClassListHolder) ClassView.getTag();
				}

				// Turns on the section header only for a class row that directly follows the grade
				// "5" block or the placeholder. For list [3, 5, 7a, 7b], row 2 sees grade "5" and
				// shows the header; row 3 sees "7" and keeps the layout as inflated.
				if (list.get(position - 1).grade != null)
				{
					if (list.get(position - 1).grade.equals("5"))
						classListHolder.item_ywgl_subdecanal_layout.setVisibility(View.VISIBLE);
				}
				else if (list.get(position - 1).grade == null)
				{
					classListHolder.item_ywgl_subdecanal_layout.setVisibility(View.VISIBLE);
				}
				// Shown as name(count), for example "Class A(12)".
				classListHolder.item_ywgl_subdecanal_nameandnum.setText(list.get(position).name + "("
						+ list.get(position).count + ")");
				classListHolder.item_ywgl_subdecanal_manager.setText("班主任：" + list.get(position).manager);
				classListHolder.item_ywgl_class_layout.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Both targets receive the same extras: gid parsed to int, classname and
						// iscygl. Only the activity class differs.
						if (iscygl)
						{
							int gid = Integer.parseInt(list.get(position).gid);
							startActivity(new Intent(KindergartenRegisteredActivity.this,
									ClassRegisteredYwglActivity.class).putExtra("gid", gid)
									.putExtra("classname", list.get(position).name).putExtra("iscygl", iscygl));
						}
						else
						{
							int gid = Integer.parseInt(list.get(position).gid);
							startActivity(new Intent(KindergartenRegisteredActivity.this, ClassRegisteredActivity.class)
									.putExtra("gid", gid).putExtra("classname", list.get(position).name)
									.putExtra("iscygl", iscygl));
						}
					}
				});
			}
			else if (type == TYPE_SUBDECANAL)
			{
				if (!subdecanalViewCreated)
				{
					SubdecanalView = LayoutInflater.from(KindergartenRegisteredActivity.this).inflate(
							R.layout.item_ywgl_subdecanal, null);

					subdecanalListHolder = new SubdecanalListHolder();
					subdecanalListHolder.subdecanal_txt_layout = (LinearLayout) SubdecanalView
							.findViewById(R.id.subdecanal_txt_layout);
					subdecanalListHolder.subdecanal_name_layout = (LinearLayout) SubdecanalView
							.findViewById(R.id.subdecanal_name_layout);
					subdecanalListHolder.subdecanal_txt = (TextView) SubdecanalView.findViewById(R.id.subdecanal_txt);
					subdecanalListHolder.subdecanal_name = (TextView) SubdecanalView.findViewById(R.id.subdecanal_name);
					subdecanalListHolder.del_subdecanal = (Button) SubdecanalView
							.findViewById(R.id.item_del_subdecanal);
					subdecanalListHolder.add_subdecanal = (LinearLayout) SubdecanalView
							.findViewById(R.id.item_add_subdecanal);
					SubdecanalView.setTag(subdecanalListHolder);
					convertView = SubdecanalView;
				}
				else
				{
					subdecanalListHolder = (SubdecanalListHolder) SubdecanalView.getTag();
				}
				// Opens a dialog with two choices: appoint an existing user or register a new one.
				subdecanalListHolder.add_subdecanal.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						View addsubdecanal = LayoutInflater.from(KindergartenRegisteredActivity.this).inflate(
								R.layout.item_choose_addsubdecanal, null);
						AlertDialog.Builder builder = new AlertDialog.Builder(KindergartenRegisteredActivity.this);
						builder.setView(addsubdecanal).create();
						final Dialog dialog = builder.show();
						LinearLayout item_choose_addsubdecanal_appoint = (LinearLayout) addsubdecanal
								.findViewById(R.id.item_choose_addsubdecanal_appoint);
						LinearLayout item_choose_addsubdecanal_new = (LinearLayout) addsubdecanal
								.findViewById(R.id.item_choose_addsubdecanal_new);
						item_choose_addsubdecanal_appoint.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View view)
							{
								// The dialog is dismissed before navigating away so it does not
								// stay above the next screen.
								dialog.dismiss();
								Bundle uidList = new Bundle();
								ArrayList<String> uidListArray = new ArrayList<String>();
								// Copies the gid of every viceregisterList entry into the
								// "uidList" string list. With no real vice directors, this is the
								// placeholder's gid.
								for (int i = 0, length = viceregisterList.size(); i < length; i++)
								{
									uidListArray.add(viceregisterList.get(i).gid);
									uidList.putStringArrayList("uidList", uidListArray);
								}
								startActivity(new Intent(KindergartenRegisteredActivity.this,
										AddSubdecanalTeacherActivity.class).putExtra("addsbudecanal", true).putExtra(
										"uidList", uidList));
							}
						});
						item_choose_addsubdecanal_new.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View view)
							{
								dialog.dismiss();
								// Group 5 matches the grade used for vice-director rows in this
								// list.
								startActivity(new Intent(KindergartenRegisteredActivity.this, RegisterActivity.class)
										.putExtra("isaddsubdecanal", true).putExtra(RegisterActivity.INTENT_KEY_USER_GROUP, 5));
							}
						});
					}
				});
				subdecanalListHolder.del_subdecanal.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						CyAlertDialog.showChooiceDialg(KindergartenRegisteredActivity.this, null, "确定删除副园长？", "确定", "取消",
								null, new android.content.DialogInterface.OnClickListener()
								{

									@Override
									public void onClick(DialogInterface dialiog, int which)
									{
										// Sends this row's gid and the organization sid.
										// GetRegisterHandler recognises the reply by
										// Coder.DELDEPUTYDIRECTOR and reloads the list.
										UserApi.DelDeputyDirector(mClient, GetRegisterHandler, list.get(position).gid,
												logininfo.curOrganization.sid);
									}
								}, null).show();
					}
				});

				// A null grade marks the placeholder row. It shows the "副园长" title and the add
				// button only when iscygl is set.
				if (list.get(position).grade == null)
				{
					if (iscygl)
					{
						subdecanalListHolder.subdecanal_txt.setText("副园长");
						subdecanalListHolder.subdecanal_txt_layout.setVisibility(View.VISIBLE);
						subdecanalListHolder.add_subdecanal.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					subdecanalListHolder.subdecanal_name_layout.setVisibility(View.VISIBLE);
					subdecanalListHolder.subdecanal_name.setText(list.get(position).name);
					// Grade "3" rows show the title layout with its inflated text. The first grade
					// "5" row, the one right after the last grade "3", gets the "副园长" title.
					if (list.get(position).grade.equals("3"))
						subdecanalListHolder.subdecanal_txt_layout.setVisibility(View.VISIBLE);
					if (list.get(position).grade.equals("5") && list.get(position - 1).grade.equals("3"))
					{
						subdecanalListHolder.subdecanal_txt.setText("副园长");
						subdecanalListHolder.subdecanal_txt_layout.setVisibility(View.VISIBLE);
					}
					// The delete button appears only in iscygl mode, on grade "5" rows, when the
					// logged-in user's group is 3.
					if (iscygl && list.get(position).grade.equals("5") && logininfo.curOrganization.userGroup == 3)
					{
						subdecanalListHolder.del_subdecanal.setVisibility(View.VISIBLE);
					}

					// For example, with maxDeDirectorCount "2" and one vice director, 1 < 2, so
					// each qualifying grade "5" row shows the add button. With two vice directors
					// it is hidden.
					if (viceregisterList.size() < Integer.parseInt(BusinessStatic.maxDeDirectorCount) && iscygl
							&& list.get(position).grade.equals("5") && logininfo.curOrganization.userGroup == 3)
						subdecanalListHolder.add_subdecanal.setVisibility(View.VISIBLE);

				}
			}
			return convertView;
		}
	}

	/**
	 * View-type values returned by getItemViewType. TYPE_COUNT counts these two.
	 */
	private final static int TYPE_SUBDECANAL = 0;
	private final static int TYPE_CLASS = 1;
	private final static int TYPE_COUNT = 2;

	static class SubdecanalListHolder
	{
		public LinearLayout subdecanal_txt_layout;
		public LinearLayout subdecanal_name_layout;
		public Button del_subdecanal;
		public TextView subdecanal_txt;
		public TextView subdecanal_name;
		public LinearLayout add_subdecanal;
	}

	static class ClassListHolder
	{
		public TextView item_ywgl_subdecanal_nameandnum;
		public TextView item_ywgl_subdecanal_manager;
		public LinearLayout item_ywgl_subdecanal_layout;
		public LinearLayout item_ywgl_class_layout;
	}

	/**
	 * Handles both the list load and the vice-director delete, and tells them apart by
	 * requestAction.
	 */
	private BabyAsyncHttpResponseHandler GetRegisterHandler = new BabyAsyncHttpResponseHandler()
	{
		@Override
		public void onSuccess(int requestAction, int code, String msg, Object data)
		{
			KindergartenRegisteredActivity.this.hideProgressDialog();
			if (requestAction == Coder.DELDEPUTYDIRECTOR)
			{
				T.show(KindergartenRegisteredActivity.this, "删除副院长成功");
				// Calls onResume directly to reset the lists and request the data again.
				KindergartenRegisteredActivity.this.onResume();
			}
			else
			{
				// Three passes over the response build the 3, 5, 7 order and keep server order
				// within each grade. Response [7a, 3, 5, 7b] becomes list [3, 5, 7a, 7b].
				List<Register> RegisterList = (List<Register>) data;
				Log.d("data", data.toString());
				for (int i = 0; i < RegisterList.size(); i++)
				{
					if (RegisterList.get(i).grade.equals("3"))
						list.add(RegisterList.get(i));
				}
				for (int i = 0; i < RegisterList.size(); i++)
				{
					if (RegisterList.get(i).grade.equals("5"))
					{
						list.add(RegisterList.get(i));
						viceregisterList.add(RegisterList.get(i));
					}
				}
				// Adds an empty Register to both lists so that a vice-director section, with its
				// add button, still appears when there are no vice directors.
				if (viceregisterList.size() < 1)
				{
					viceregisterList.add(new Register());
					list.add(new Register());
				}
				for (int i = 0; i < RegisterList.size(); i++)
				{
					if (RegisterList.get(i).grade.equals("7"))
					{
						list.add(RegisterList.get(i));
						classList.add(RegisterList.get(i));
					}
				}
				// A new adapter is set for each load. After a failure none is set, so the list
				// stays empty.
				activity_kindergarten_registered_cygl_listView.setAdapter(new MyAdapter());
			}
		}

		@Override
		public void onFailure(int requestAction, int code, String msg)
		{
			// Shows the server message and hides the progress dialog. No adapter is set after a
			// failure.
			T.show(KindergartenRegisteredActivity.this.getContext(), msg);
			KindergartenRegisteredActivity.this.hideProgressDialog();
		}
	};
}
