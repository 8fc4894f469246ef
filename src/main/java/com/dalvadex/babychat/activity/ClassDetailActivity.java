/*
 * Shows a class's name and avatar from the intent extras and offers four actions: view members,
 * view registered users, rename the class and leave it. Rename and leave are ClassApi network
 * calls that share one response handler, mNetHandler, which tells them apart by request action.
 * Each call shows a progress dialog first, and both the success and failure paths hide it. A
 * rename keeps the proposed name in newName. Only when the server reports success is it applied to
 * className, the name view and the title.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.ClassApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;

/**
 * A class's page for its teacher, from the "groupId" (class id), "title" (class name), "img" (class
 * avatar) and "isClass" extras: members, registered users, renaming the class and leaving it.
 */
public class ClassDetailActivity extends BaseActivity {

    /**
     * Class id from the extras; the registered-users screen needs it to parse as a decimal int.
     */
    private String groupId;
    private String className;
    private String img;
    /**
     * Proposed name, held between the rename request and its success reply.
     */
    private String newName;
    private TextView txtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_class_detail);
        groupId = getIntent().getStringExtra("groupId");
        className = getIntent().getStringExtra("title");
        img = getIntent().getStringExtra("img");
        final boolean isClass = getIntent().getBooleanExtra("isClass", false);

        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, className);
        txtName = (TextView) findViewById(R.id.class_name);
        txtName.setText(className);
        PicassoUtil.load(getContext(), (ImageView) findViewById(R.id.class_avatar), img);

        findViewById(R.id.txtMembers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClass is passed on unchanged to the member list.
                startActivity(new Intent(getContext(), ClassMemerListActivity.class)
                        .putExtra("groupId", groupId).putExtra("isClass", isClass));
            }
        });
        findViewById(R.id.txtRegistered).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException when groupId is null or not
                // decimal; for example "12" gives 12, while "a12" throws.
                startActivity(new Intent(getContext(), ClassRegisteredYwglActivity.class)
                        .putExtra("gid", Integer.parseInt(groupId)).putExtra("classname", className));
            }
        });
        findViewById(R.id.txtRename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtil.modifyTextDialog(getContext(), "修改班级名称", className, "请输入班级名称", 8,
                        new CommUtil.ModifyTextDialogListener() {
                            @Override
                            public void onModify(String result) {
                                // Empty or unchanged input sends no request, so newName and
                                // className stay as they were.
                                if (!result.equals("") && !result.equals(className)) {
                                    newName = result;
                                    showProgressDialog("请稍候……");
                                    ClassApi.modifyGroup(mClient, mNetHandler, groupId, result, img);
                                }
                            }
                        });
            }
        });
        findViewById(R.id.btnLeave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CyAlertDialog.showChooiceDialg(getContext(), null, "确定退出" + className + "?", "退出", "取消", null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressDialog("请稍候……");
                                // The request carries the logged-in uid and the current user group
                                // as a string; the last argument is null.
                                ClassApi.outGroup(mClient, mNetHandler, groupId, LoginManager.getUid(),
                                        String.valueOf(LoginManager.getLoginInfo().curUserGroup), null);
                            }
                        }, null);
            }
        });
    }

    /**
     * Created by a field initializer, so it exists before onCreate sets up the click listeners
     * that use it.
     */
    private BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            switch (requestAction) {
                case Coder.MODIFY_GROUP: // 修改班级
                    // Only now does the new name become current. After a failure className keeps
                    // the old name, and the next rename is compared against that.
                    className = newName;
                    txtName.setText(className);
                    TitleBarUtils.setTitleText(ClassDetailActivity.this, className);
                    T.show(getContext(), "修改成功");
                    break;
                case Coder.OUT_GROUP: // 退出班级
                    T.show(getContext(), "已退出班级");
                    // Leaving the class closes this page.
                    finish();
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Any failure, for either action, hides the dialog and shows the server's message.
            hideProgressDialog();
            T.show(getContext(), msg);
        }
    };
}
