/*
 * Shows a school's details and lets the user book a visit or ask to join. onCreate fills in the
 * name from the extras and requests the details, which mNetHandler parses into address, contact
 * and introduction. Joining depends on the user's group. A parent picks a class in
 * SelectClassActivity, and this page closes when that returns RESULT_OK. Anyone else confirms a
 * dialog and sends a join request, and its success also closes the page. One handler serves both
 * requests, told apart by request action.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.PropagandaApi;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.SchoolInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;

/**
 * A school's page ("sid", "schoolname" extras), loaded by PropagandaApi.getPropaganda. From it the
 * user books a visit, or joins: a parent picks the baby's class, a teacher applies to the school.
 */
public class PropagandaActivity extends BaseActivity {

    /**
     * Request code for the class picker, matched in onActivityResult.
     */
    static final int REQUEST_JOIN_CLASS = 0x100;

    private String sid;
    private String schoolname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_propaganda);
        sid = getIntent().getStringExtra("sid");
        schoolname = getIntent().getStringExtra("schoolname");

        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, schoolname);
        ((TextView) findViewById(R.id.schoolname)).setText(schoolname);

        findViewById(R.id.btnAppointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AppointmentActivity.class)
                        .putExtra("sid", sid).putExtra("schoolname", schoolname));
            }
        });
        findViewById(R.id.btnJoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parents join through a class; every other user group applies to the school as a
                // whole.
                if (UserInfo.isParent(LoginManager.getLoginInfo().curUserGroup)) {
                    startActivityForResult(new Intent(getContext(), SelectClassActivity.class)
                            .putExtra(SelectClassActivity.INTENT_SID, sid), REQUEST_JOIN_CLASS);
                } else {
                    CyAlertDialog.showChooiceDialg(getContext(), null, "确定申请加入" + schoolname + "吗？", "加入", "取消", null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgressDialog("请稍候……");
                                    SchoolApi.joinSchool(mClient, mNetHandler, sid);
                                }
                            }, null);
                }
            }
        });

        // The dialog stays up until the details request succeeds or fails.
        showProgressDialog("请稍候……");
        PropagandaApi.getPropaganda(mClient, mNetHandler, sid);
    }

    private BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            switch (requestAction) {
                case Coder.GET_PRO: // 学校介绍
                    // With no data the text views are left untouched; otherwise the JSON is parsed
                    // into SchoolInfo and its fields are shown.
                    if (data != null) {
                        SchoolInfo school = JSON.parseObject(data.toString(), SchoolInfo.class);
                        ((TextView) findViewById(R.id.address)).setText("地址：" + school.address);
                        ((TextView) findViewById(R.id.link)).setText("联系人：" + school.link_man + " " + school.link_tel);
                        ((TextView) findViewById(R.id.introduce)).setText(school.introduce);
                    }
                    break;
                case Coder.JOIN_SCHOOL: // 加入学校
                    T.show(getContext(), "已提交加入申请");
                    // The page closes once the application is sent.
                    finish();
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            T.show(getContext(), msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful class selection closes the page; any other result returns here
        // unchanged.
        if (requestCode == REQUEST_JOIN_CLASS && resultCode == RESULT_OK) {
            finish();
        }
    }
}
