/*
 * Shows one course fetched from the server by the chatid passed in the Intent, and lets the user
 * sign up for it, enter its chat, or follow prompts about their kindergarten and class. onResume
 * and pull-to-refresh both call getDataFromSer, and the reply arrives in courseDetailHandler. A
 * successful detail reply stores the Course in the course field and fills the views through
 * showCourse. The join button then either sends a join request to the same handler or opens
 * ChatActivity. A join failure with code -2 inspects the logged-in user's organization to pick a
 * prompt. The course field is shared state: the click branches and the join-success branch read
 * it, and it stays null until the first detail reply succeeds.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.easemob.chatui.activity.ShowBigImage;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.CourseApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.model.Course;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.ShareUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

// 课程详情
public class CourseDetailsActivity extends BaseActivity
{

	@InjectView(R.id.course_details_swipe_refresh)
	SwipeRefreshLayout mRefreshLayout;
	// 大图
	@InjectView(R.id.image_view)
	ImageView imageView;
	// 课程名字
	@InjectView(R.id.course_details_name)
	TextView courseDetailsName; 
	// 报名人数
	@InjectView(R.id.course_details_joinno_totalno)
	TextView joinnoTotalno;
	// 状态(报名中,已结束,上课中)
	@InjectView(R.id.course_details_status)
	TextView status;
	// 老师
	@InjectView(R.id.course_details_speaker)
	TextView speaker;
	// 主办方
	@InjectView(R.id.course_details_honor)
	TextView honor;
	// 报名截止时间
	@InjectView(R.id.course_details_joinEndTime)
	TextView joinEndTime;
	// 开课时间
	@InjectView(R.id.course_details_startTime)
	TextView startTime;
	// 课程介绍
	@InjectView(R.id.course_details_des)
	TextView des;
	// 报名按钮
	@InjectView(R.id.course_details_join_button)
	Button joinButton;
	@InjectView(R.id.btnCreate)
	Button btnCreate;
	
	
	/**
	 * Read from the Intent extra "chatid" in onCreate and sent as the key of every detail request;
	 * it is null if the extra was not supplied.
	 */
	public String chatid;
	/**
	 * Set only by a successful GETCOURSEDETAIL reply. Until then the image and join branches of
	 * OnClick do nothing.
	 */
	public Course course;

	/**
	 * Created once in onCreate and reused for both the detail request and the join request.
	 */
	private AsyncHttpClient mClient;

	/**
	 * Turns the spinner on and refetches. Only the GETCOURSEDETAIL branches of courseDetailHandler
	 * turn it off again, on success or on failure.
	 */
	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener()
	{
		@Override
		public void onRefresh()
		{
			mRefreshLayout.setRefreshing(true);
			getDataFromSer();
		}
	};

	/**
	 * Shared by both requests this activity sends. Each callback first closes the progress dialog
	 * that the join click opens.
	 */
	private BabyAsyncHttpResponseHandler courseDetailHandler = new BabyAsyncHttpResponseHandler()
	{
		public void onSuccess(int requestAction, int code, String msg, Object data)
		{
			hideProgressDialog();

			switch (requestAction)
			{
				// Both the detail request and the join request report to this handler, so
				// requestAction picks the branch. GETCOURSEDETAIL is the branch that expects a
				// Course payload and ends the pull-to-refresh spinner.
				case Coder.GETCOURSEDETAIL:
					// A null or non-Course payload counts as failure: course keeps its previous
					// value, and the views keep their previous text.
					if (data != null && data instanceof Course)
					{
						course = (Course) data;
						
						showCourse(course);
					} else
					{
						T.show(getContext(), "获取课程详情失败");
					}
					mRefreshLayout.setRefreshing(false);
					break;
				case Coder.JOINCOURSE:
					T.show(getContext(), "报名成功");
					// The join reply's data is not read, so the group row is built from the course
					// loaded by the last detail fetch. The join click only sends the request when
					// that field is non-null. A course.type of 1 passes 5 as the last argument;
					// any other type passes 4.
					CommUtil.insertCourseGroup(getContext(), course.cid, course.chatid, course.name, course.img, course.type == 1 ? 5 : 4);
					startActivity(new Intent(getContext(), ChatActivity.class).putExtra("cid", course.chatid));
					break;
			}
		}

		public void onFailure(int requestAction, int code, String msg)
		{
			hideProgressDialog();
			switch (requestAction)
			{
				case Coder.GETCOURSEDETAIL:
					T.show(getContext(), msg);
					mRefreshLayout.setRefreshing(false);
					break;
				case Coder.JOINCOURSE:
					T.show(getContext(), msg);
					// Code -2 picks a prompt from the logged-in user's organization. Three cases
					// break out of the switch without refetching: no organization, an organization
					// still under review (verify 0), or a director whose organization is verified.
					// Only a non-director with a verified organization falls through to the
					// refetch below.
					if (code == -2)
					{
						OrganizationInfo school = LoginManager.getLoginInfo().curOrganization;
						boolean isDirector = UserInfo.isDirector(LoginManager.getLoginInfo().curUserGroup);
						if (school == null)
						{// 未加入幼儿园、班级
							String title;
							if (isDirector)
							{
								title = "您还未创建幼儿园，是否创建幼儿园";
							}
							else
							{
								title = "您还未加入幼儿园，是否加入幼儿园";
							}
							// The positive button opens SearchSchoolActivity for directors and
							// non-directors alike; only the title and button wording differ.
							CyAlertDialog.showChooiceDialg(getContext(), null, title,
									isDirector ? "创建" : "加入", "取消", null,
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											startActivity(new Intent(getContext(),
													SearchSchoolActivity.class));// 搜索幼儿园
										}
									}, null);
							break;
						} else
						{// 已加入幼儿园,未加入班级
							if (school.verify == 0)
							{
								String s = "";
								if (isDirector)
								{
									s = "您创建的'";
								}
								else
								{
									s = "您加入的'";
								}
								CyAlertDialog.showChooiceDialg(getContext(), null,
										s + school.schoolName + "'正在审核中", "知道了", null, null,
										null,
										null);
								break;
							} else
							{
								if (!isDirector)
								{
									// A non-director gets a class prompt only when the
									// organization's status is 0. An empty className offers
									// SelectClassActivity with the school's sid; a non-empty one
									// reports that class as under review.
									if (school.status == 0)
									{
										if (TextUtils.isEmpty(school.className))
										{
											CyAlertDialog.showChooiceDialg(getContext(), null,
													"您还未创建/加入班级，是否创建/加入班级",
													"确定", "取消", null,
													new DialogInterface.OnClickListener()
													{
														@Override
														public void onClick(DialogInterface dialog,
																int which)
														{
															Intent intent = new Intent(getContext(),
																	SelectClassActivity.class);
															intent.putExtra("sid", school.sid);
															startActivity(
																	intent);
														}
													}, null).show();
										}
										else
										{
											CyAlertDialog.showChooiceDialg(getContext(), null,
													"您创建/加入'" + school.className + "'正在审核中",
													"知道了",
													null,
													null,
													null,
													null).show();
										}
									}
								}
								else
								{
									break;
								}
							}
						}
					}
					// Reached for any failure code other than -2, and for the -2 case of a
					// non-director in a verified organization.
					getDataFromSer();
					break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_details);
		// Must follow setContentView so the ids exist in the inflated layout. Every @InjectView
		// field stays null until this call.
		ButterKnife.inject(this);
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setTitleText(this, "课程详情");
		chatid = getIntent().getStringExtra("chatid");
		// The client and chatid must be ready here because onResume, which runs after onCreate,
		// sends the first detail request with them.
		mClient = new AsyncHttpClient();
		mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
	}

	/**
	 * Refetches every time the activity comes to the foreground. This includes the first start and
	 * each return from a screen it launched, so the join button follows the server's isJoin value.
	 */
	protected void onResume()
	{
		super.onResume();
		getDataFromSer();
	}

	/**
	 * Sends the detail request keyed by chatid; courseDetailHandler handles the reply.
	 */
	public void getDataFromSer()
	{
		CourseApi.getCourseDetail(mClient, courseDetailHandler, chatid);
	}

	/**
	 * Called for all three views through the injector's click listeners; the clicked view's id
	 * chooses the branch.
	 */
	@OnClick({R.id.image_view,R.id.course_details_join_button,R.id.btnCreate})
	public void OnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.image_view:
				// Opens the full-size viewer only after a course with a non-empty image url has
				// loaded. fade_in is the entering animation, and 0 means no exit animation.
				if (course != null && !TextUtils.isEmpty(course.img))
				{
					Intent intent = new Intent(this, ShowBigImage.class);
					intent.putExtra("url", course.img);
					startActivity(intent);
					overridePendingTransition(R.anim.fade_in, 0);
				}
				break;
			case R.id.course_details_join_button:
				if (course != null)
				{
					// isJoin 0 sends a join request and shows a progress dialog that the handler
					// closes. Any other value means the user has already joined. In that case the
					// group row is inserted locally only when ContactManager has no member for
					// this chatid, then ChatActivity opens.
					if (course.isJoin == 0)
					{
						CourseApi.joinCourse(mClient, courseDetailHandler, course.crid);
						showProgressDialog("申请中...");
					} else
					{
						 
						if(ContactManager.getIns(this).getMemberByChatId(course.chatid)==null)
						{
							CommUtil.insertCourseGroup(getContext(), course.cid, course.chatid, course.name, course.img, course.type == 1 ? 5 : 4);
						}
						startActivity(new Intent(getContext(), ChatActivity.class).putExtra("cid", course.chatid));
					}
				}
				break;
			case R.id.btnCreate:
				{
					// A missing organization opens the school-creation web page. Otherwise the
					// same verify, status and className checks as the -2 join failure choose the
					// prompt, but no refetch follows.
					OrganizationInfo org = LoginManager.getLoginInfo().curOrganization;
					boolean isDirector = UserInfo.isDirector(LoginManager.getLoginInfo().curUserGroup);
					if (org == null)
					{// 家长未加入幼儿园、班级
						startActivity(new Intent(getContext(), WebAnnouncementActivity.class).putExtra("url", "http://pay.babyapp.example/Appapi/h5/create_school"));
					} else
					{// 已加入幼儿园,未加入班级
						if (org.verify == 0)
						{
							String s = "";
							if (isDirector)
							{
								s = "您创建的'";
							}
							else
							{
								s = "您加入的'";
							}
							CyAlertDialog.showChooiceDialg(getContext(), null,
									s + org.schoolName + "'正在审核中", "知道了", null, null,
									null,
									null);
						} else
						{
							if (!isDirector)
							{
								if (org.status == 0)
								{
									if (TextUtils.isEmpty(org.className))
									{
										CyAlertDialog.showChooiceDialg(getContext(), null,
												"您还未创建/加入班级，是否创建/加入班级", "确定", "取消", null,
												new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog,
															int which)
													{
														Intent intent = new Intent(getContext(),
																SelectClassActivity.class);
														intent.putExtra("sid", org.sid);
														startActivity(intent);
													}
												}, null).show();
									}
									else
									{
										CyAlertDialog.showChooiceDialg(getContext(), null,
												"您创建/加入'" + org.className + "'正在审核中", "知道了", null,
												null,
												null, null).show();
									}
								}
							}
						}
					}
				}
				break;
		}
	}

	/**
	 * Fills every view from the given course and sets the title bar action and the join button
	 * state.
	 */
	public void showCourse(final Course course)
	{
		
		// shareAble 0 shows the share action, which passes shareDes, shareUrlWeChat and shareUrl
		// twice to ShareUtil.share. Any other value hides the right side of the title bar.
		if(course.shareAble == 0)
		{
			TitleBarUtils.showActionTextOnly(this, "分享课程", new View.OnClickListener(){

				@Override
				public void onClick(View v)
				{
					ShareUtil.share(getContext(), 
							course.shareDes, 
							course.shareUrlWeChat, 
							course.shareUrl, 
							course.shareUrl);
				}});
		}
		else
		{
			TitleBarUtils.hideRight(this);
		}
		
		
		UserInfo userInfo = LoginManager.getUserInfo();
		// Visible only to a logged-in user whose role is 1. It is GONE otherwise, including when
		// there is no user info.
		btnCreate.setVisibility((userInfo != null && userInfo.role == 1) ? View.VISIBLE : View.GONE);
		PicassoUtil.load(getContext(), imageView, course.img, R.drawable.icon_train_course_top);
		courseDetailsName.setText(course.name);
		// For example, joinNo 12 and totalNo 30 show "(12/30)".
		joinnoTotalno.setText("("+course.joinNo+"/"+course.totalNo+")");
		String statusStr = "";
		// Statuses 1 to 4 get a label; 0 and any other value leave the status text empty.
		switch (course.status)
		{
			case 1:
				statusStr = "上课中";
				break;
			case 2:
				statusStr = "报名截止";
				break;
			case 3:
				statusStr = "报名中";
				break;
			case 4:
				statusStr = "已结束";
				break;

		}
		status.setText(statusStr);

		speaker.setText(course.speaker);
		honor.setText(course.honor);// 主办方
		joinEndTime.setText(course.joinEndTime);
		
		startTime.setText(course.startTime);
		des.setText(course.des);
		// The button is reset to clickable with the normal background before the checks below. A
		// refetch can bring a course back to an open state, and without this reset the button
		// would keep an earlier disabled look.
		joinButton.setClickable(true);
		joinButton.setBackgroundResource(R.drawable.shape);
		// For a user who has not joined, a full course is checked first: joinNo 30 of totalNo 30,
		// or more, shows the full label and disables the button whatever the status. Otherwise
		// statuses 2 and 4 disable it, while 0, 1 and 3 leave it enabled with the sign-up label. A
		// status outside 0 to 4 leaves the button's previous text in place. A joined user always
		// gets the enter-classroom label with the button enabled.
		if (course.isJoin == 0)
		{
			if (course.joinNo < course.totalNo)
			{
				switch (course.status)
				{
					case 0:
					case 1:
						joinButton.setText("我要报名");
						break;
					case 2:
						joinButton.setText("报名截止");
						joinButton.setClickable(false);
						joinButton.setBackgroundResource(R.drawable.bbc_shapehuiyuan1);
						break;
					case 3:
						joinButton.setText("我要报名");
						break;
					case 4:
						joinButton.setText("已结束");
						joinButton.setClickable(false);
						joinButton.setBackgroundResource(R.drawable.bbc_shapehuiyuan1);
						break;
				}
			}else{
				joinButton.setText("已报满");
				joinButton.setClickable(false);
				joinButton.setBackgroundResource(R.drawable.bbc_shapehuiyuan1);
			}
		} else
		{
			joinButton.setText("进入课堂");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The requestCode and returned data are ignored, so any activity started for result from
		// here that finishes with RESULT_OK can trigger the prompt.
		super.onActivityResult(requestCode, resultCode, data);
		// Only role 1 users without an organization get the prompt.
		if(resultCode == RESULT_OK)
		{
			UserInfo userInfo = LoginManager.getUserInfo();
			if(userInfo!=null && userInfo.role==1)
			{//家长
				OrganizationInfo org=LoginManager.getLoginInfo().curOrganization;
				if(org==null)
					CyAlertDialog.showChooiceDialg(getContext(), null, "亲~您想听更多精品课程吗？", "确定",
							"取消", null, new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									startActivity(new Intent(getContext(), WebAnnouncementActivity.class).putExtra("url", "http://pay.babyapp.example/Appapi/h5/create_school"));
									
								}}, null);
			}
		}
	}
	
}
