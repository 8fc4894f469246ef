/*
 * Screen for entering and submitting a new kindergarten. onCreate binds views, hooks up a picture
 * picker whose result is kept as a Base64 string, reads the area id from the launching intent and
 * creates the HTTP client. onCompleteClick checks the form and sends it through SchoolApi, and
 * mCreateSchoolHandler receives the reply. On success the new organization is added to the
 * logged-in user's list, made current and saved, and the screen finishes with RESULT_OK.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.T;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 创建幼儿园
 * 
 */
public class CreateSchoolActivity extends BaseActivity
{

	public static final int REQUEST_CODE_PHOTO = 256;

	/**
	 * 幼儿园名称
	 */
	@InjectView(R.id.school_name)
	EditText mSchoolName;

	/**
	 * 幼儿园地址
	 */
	@InjectView(R.id.school_address)
	EditText mSchoolAddress;

	/**
	 * 幼儿园介绍
	 */
	@InjectView(R.id.school_intro)
	EditText mSchoolIntro;

	/**
	 * 照片
	 */
	@InjectView(R.id.school_thumb)
	ImageView mSchoolThumb;

	@InjectView(R.id.create_school_title)
	TextView createSchoolTitle;

	@InjectView(R.id.create_back)
	Button backbutton;

	@InjectView(R.id.school_contact_name)
	EditText mSchoolContactName;

	@InjectView(R.id.school_contact_phone)
	EditText mSchoolContactPhone;

	@InjectView(R.id.edit_the_num_text)
	EditText mSchoolContactInviCode;

	/**
	 * Base64 picture set by the picker listener; it stays null until a picture is chosen, which
	 * blocks submission.
	 */
	private String mPhoto;

	private AsyncHttpClient mClient;

	/**
	 * Area id from the "aid" intent extra, passed to createSchool as its first value.
	 */
	private String mAid;

	/**
	 * Response handler for the create request; both paths close the progress dialog that
	 * onCompleteClick opened.
	 */
	private BabyAsyncHttpResponseHandler mCreateSchoolHandler = new BabyAsyncHttpResponseHandler()
	{
		@Override
		public void onSuccess( int requestAction, int code, String msg, Object data )
		{
			OrganizationInfo organizationInfo = ( OrganizationInfo )data;

			// The name comes from the form, not from the reply, and userGroup is fixed to 3 before
			// the organization is stored as current.
			organizationInfo.schoolName = mSchoolName.getText().toString();
			organizationInfo.userGroup = 3;
			LoginManager.getUserInfo().organizationList.add( organizationInfo );
			LoginManager.getLoginInfo().curOrganization = organizationInfo;
			LoginManager.saveCurrentRole();

			hideProgressDialog();

			T.show( getContext(), "幼儿园创建成功" );

			setResult( RESULT_OK );
			UserInfo userInfo = LoginManager.getUserInfo();
			// Users whose role is 1 are sent on to ProfileInfoActivity with showTip set before
			// this screen closes.
			if (userInfo != null && userInfo.role == 1) {
				startActivity( new Intent(getContext(), ProfileInfoActivity.class).putExtra("showTip", true) );
			}
			finish();
		}

		@Override
		public void onFailure( int requestAction, int code, String msg )
		{
			hideProgressDialog();
			T.show( getContext(), msg );
		}
	};

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.bbc_activity_create_school );
		ButterKnife.inject( this );

		// Each call passes the same key, getLocalClassName(), to PicAddUtil.getIns; the image
		// view, the completion listener and the upload click all go through it.
		PicAddUtil.getIns(getLocalClassName() ).setImamgeView(mSchoolThumb, false,false );
		PicAddUtil.getIns(getLocalClassName() ).setListener( new PicAddUtil.PicAddListener()
		{
			@Override
			public void onComplete()
			{
				mPhoto = PicAddUtil.getIns(getLocalClassName() ).getBase64();
			}
		} );

		findViewById( R.id.create_school_upload ).setOnClickListener(PicAddUtil.getIns(getLocalClassName() ).getmOnAddClickListener() );

		mAid = getIntent().getStringExtra( "aid" );
		// finish() only schedules the close, so the rest of onCreate still runs when the id is
		// missing.
		if ( TextUtils.isEmpty( mAid ) ) {
			MessageUtils.showToast( getContext(), "地区数据异常" );
			finish();
		}

		String strUrl = "幼儿园营业执照、园长证、名片等任一即可。有任何问题欢迎拨打客服电话" + "<font color=\"#fb4e43\"><u>4000-000-000</u></font>（工作日09:00-18:00）。";

		createSchoolTitle.setText( Html.fromHtml( strUrl ) );
		createSchoolTitle.setOnClickListener( new View.OnClickListener()
		{
			@Override public void onClick( View view )
			{
				// The call uses the service_tel string resource, not the number written in the
				// title text.
				CommUtil.call( getContext(), getString( R.string.service_tel ) );
			}
		} );

		// Created last in onCreate; onCompleteClick reuses it for the create request.
		mClient = new AsyncHttpClient();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		PicAddUtil.clear();
	}

	@OnClick( R.id.create_back )
	public void onbackClick( View view )
	{
		onBackPressed();
	}

	@OnClick( R.id.complete )
	public void onCompleteClick( View view )
	{
		// Checks stop at the first empty field, in this order: name, address, photo, intro,
		// contact name, contact phone. The invitation code is never checked and may be sent empty.
		if ( TextUtils.isEmpty( mSchoolName.getText() ) ) {
			MessageUtils.showToast( getContext(), "学校名称不能为空" );
			return;
		}

		if ( TextUtils.isEmpty( mSchoolAddress.getText() ) ) {
			MessageUtils.showToast( getContext(), "学校地址不能为空" );
			return;
		}

		if ( TextUtils.isEmpty( mPhoto ) ) {
			MessageUtils.showToast( getContext(), "学校照片不能为空" );
			return;
		}

		if ( TextUtils.isEmpty( mSchoolIntro.getText() ) ) {
			MessageUtils.showToast( getContext(), "学校介绍不能为空" );
			return;
		}

		if ( TextUtils.isEmpty( mSchoolContactName.getText() ) ) {
			MessageUtils.showToast( getContext(), "联系人不能为空" );
			return;
		}

		if ( TextUtils.isEmpty( mSchoolContactPhone.getText() ) ) {
			MessageUtils.showToast( getContext(), "联系电话不能为空" );
			return;
		}

		// The dialog stays up until mCreateSchoolHandler reports success or failure.
		showProgressDialog( "请稍候……" );
		SchoolApi.createSchool( mClient, mCreateSchoolHandler, mAid, mSchoolName.getText().toString(), mSchoolAddress.getText().toString(),
				mSchoolIntro.getText().toString(), mPhoto, mSchoolContactName.getText().toString(), mSchoolContactPhone.getText().toString(), mSchoolContactInviCode.getText().toString() );
	}
}
