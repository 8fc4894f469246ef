/*
 * Loads the registered users of one class, given by the "gid" extra, and shows them in two lists:
 * teachers and parents. onCreate makes a single GetRegister request. Its handler splits the
 * returned Register entries by grade into teacherlist and personlist, builds a ListAdapter for
 * each, and then makes each ListView tall enough to show all of its rows through
 * setListViewHeightBasedOnChildren.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.ListAdapter;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Register;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级注册用户
 * 
 */
public class ClassRegisteredActivity extends BaseActivity {

	public TextView txtone;
	public TextView txttwo;
	public int gid;
	public String classname;
	public ListView person_list;
	public ListView teacher_list;
	public AsyncHttpClient mClient;
	/**
	 * Holds grade "4" entries first and then grade "2" entries. The success handler appends to
	 * this list.
	 */
	public List<Register> teacherlist = new ArrayList<Register>();
	/**
	 * Holds grade "1" entries, appended by the success handler.
	 */
	public List<Register> personlist = new ArrayList<Register>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kindergarten_registered);

		txtone = (TextView) findViewById(R.id.activity_kindergarten_registered_one);
		txttwo = (TextView) findViewById(R.id.activity_kindergarten_registered_two);
		txtone.setText("老师");
		txttwo.setText("家长");
		Intent intent = getIntent();
		gid = intent.getIntExtra("gid", 0);
		classname = intent.getStringExtra("classname");
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setBackText(this, true, "返回");
		TitleBarUtils.setTitleText(this, classname);
		teacher_list = (ListView) findViewById(R.id.kindergarten_leader_list);
		person_list = (ListView) findViewById(R.id.teacher_list);
		mClient = new AsyncHttpClient();
		LoginManager.getUserInfo();
		// gid defaults to 0 when the extra is missing. In that case no request is sent and both
		// lists stay empty.
		if (gid != 0) {
			UserApi.GetRegister(mClient, GetRegisterHandler, gid, 7);
			showProgressDialog("正在获取班级注册用户...");
		}
	}

	private BabyAsyncHttpResponseHandler GetRegisterHandler = new BabyAsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			hideProgressDialog();
			List<Register> list = (List<Register>) data;

			// A separate first pass puts head teachers (grade "4") ahead of all other teachers,
			// and labels each one "班主任".
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).grade.toString().trim().equals("4")) {
					ClassRegisteredActivity.this.teacherlist.add(list.get(i));
					list.get(i).manager = "班主任";
				}
			}
			// Grade "2" goes to the teacher list and grade "1" to the parent list. Any grade other
			// than 1, 2 or 4 appears in neither list.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).grade.toString().trim().equals("2")) {
					ClassRegisteredActivity.this.teacherlist.add(list.get(i));
				}
				if (list.get(i).grade.toString().trim().equals("1")) {
					ClassRegisteredActivity.this.personlist.add(list.get(i));
				}
			}

			ListAdapter<Register> teacheradapter = new ListAdapter<Register>(ClassRegisteredActivity.this, ClassRegisteredActivity.this.teacherlist);

			teacher_list.setAdapter(teacheradapter);
			// Sizing has to come after setAdapter, because the method measures rows through the
			// adapter and returns early when there is none.
			setListViewHeightBasedOnChildren(teacher_list);

			ListAdapter<Register> personadapter = new ListAdapter<Register>(ClassRegisteredActivity.this, ClassRegisteredActivity.this.personlist);
			person_list.setAdapter(personadapter);
			setListViewHeightBasedOnChildren(person_list);

		}

		@Override
		public void onFailure(int requestAction, int code, String msg) {
			hideProgressDialog();
			T.show(ClassRegisteredActivity.this, msg);
		}

	};

	/**
	 * Sets the ListView's height to the sum of all its rows plus the dividers between them, so
	 * every row shows without the list scrolling on its own. Each row is built and measured
	 * through the adapter.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		android.widget.ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both width and height, so each row reports its
			// natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There is one divider fewer than the number of rows; for example, 3 rows of 100px with
		// 2px dividers give 300 + 2*2 = 304. With an empty adapter, Math.max keeps the height at
		// 0.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
