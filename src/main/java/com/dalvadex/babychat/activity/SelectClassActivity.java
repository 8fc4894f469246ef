/*
 * Shows the classes for the id passed as the sid extra and lets the user ask to join one or, in
 * user group 2, create a new class. onCreate checks the id, adds the create footer and sends the
 * LIST_CLASS request, which pull to refresh repeats. The single mNetHandler receives LIST_CLASS,
 * CREATE_CLASS and JOIN_CLASS replies and switches on the action code. A list reply fills
 * mClassInfoList for the adapter, and a create or join success closes the screen.
 * ClassInfoViewHolder binds a row's views and stores itself as the row's tag, which the adapter
 * reads back for recycled rows.
 */
package com.dalvadex.babychat.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.ClassApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.ClassInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

/**
 * 选择班级
 */
public class SelectClassActivity extends BaseActivity {
    /**
     * Intent extra key for the id sent with LIST_CLASS; an empty or absent value closes the screen
     * in onCreate.
     */
    public static final String INTENT_SID = "sid";

    @InjectView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.list_view) ListView mListView;

    /**
     * Set only by a LIST_CLASS success and null until then, which the adapter counts as zero rows.
     */
    private List<ClassInfo> mClassInfoList;
    /**
     * One client shared by the list, create and join requests.
     */
    private AsyncHttpClient mClient;

    /**
     * Read from the intent once in onCreate and reused unchanged by every refresh.
     */
    private String sid;
    private Dialog mCreateClassDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bbc_activity_select_class);

        // Must follow setContentView so mRefreshLayout and mListView exist before the refresh
        // listener is set below.
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "选择班级");

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        sid = getIntent().getStringExtra(INTENT_SID);

        mClient = new AsyncHttpClient();
        LoginManager.getLoginInfo();
        LoginManager.getUserInfo();

        // TextUtils.isEmpty counts both null and "" as missing, so an absent extra also ends here
        // and no request is sent.
        if (TextUtils.isEmpty(sid)) {
            MessageUtils.showToast(getContext(), "班级信息无效");
            // finish does not return from onCreate; the else branch is what keeps the request from
            // being sent.
            finish();
        } else {
            if (LoginManager.isLogin()) {
                // 用户组为 2 时在列表底部显示创建新班级入口
                if (2 == LoginManager.getLoginInfo().curUserGroup) {
                    // Inflated with the list as parent but not attached, so it gets list item
                    // layout params; addFooterView attaches it below.
                    View footer = LayoutInflater.from(getContext())
                                                .inflate(R.layout.bbc_item_list_classinfo, mListView, false);
                    // Reuses the row holder so the footer looks like a class row, with the add
                    // icon and label in place of a class's logo and name.
                    ClassInfoViewHolder viewHolder = new ClassInfoViewHolder();
                    viewHolder.init(footer);
                    viewHolder.logo.setImageResource(R.drawable.bbc_ic_add_circle_button);
                    viewHolder.classname.setText("创建新班级");
                    // Added before the LIST_CLASS handler calls setAdapter. Its own click listener
                    // opens the create dialog rather than the join flow.
                    mListView.addFooterView(viewHolder.itemView);
                    viewHolder.itemView.setOnClickListener(mOnCreateClassClickListener);
                }
            }

            // Whichever LIST_CLASS handler runs hides this dialog, whether the request succeeded or
            // failed.
            showProgressDialog("请稍候……");
            // The reply arrives on mNetHandler with action LIST_CLASS.
            ClassApi.listClass(mClient, mNetHandler, sid);
        }
    }

    /**
     * Pull to refresh repeats the same request with the same id. Both LIST_CLASS handlers clear the
     * spinner.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ClassApi.listClass(mClient, mNetHandler, sid);
        }
    };

    private BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object object) {
            // Every case hides the progress dialog. CREATE_CLASS and JOIN_CLASS close the screen
            // with RESULT_OK on success.
            switch (requestAction) {
                case Coder.LIST_CLASS:
                    // Clears the spinner for a pull-to-refresh reload and hides the dialog for the
                    // first load; both calls run either way.
                    mRefreshLayout.setRefreshing(false);
                    hideProgressDialog();
                    // The unchecked cast relies on the LIST_CLASS response object being a list of
                    // ClassInfo.
                    mClassInfoList = (List<ClassInfo>) object;
                    // Setting the adapter on each reply rebinds the list to the new
                    // mClassInfoList. The item click listener is attached only once data has
                    // arrived.
                    mListView.setAdapter(mAdapter);
                    mListView.setOnItemClickListener(mOnClassClickListener);
                    break;
                case Coder.CREATE_CLASS:
                    hideProgressDialog();
                    // Dismissed only when a dialog reference is held.
                    if (null != mCreateClassDialog) {
                        mCreateClassDialog.dismiss();
                    }
                    T.show(getContext(), "创建班级成功");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case Coder.JOIN_CLASS:
                    hideProgressDialog();
                    // Shows the server's message rather than a fixed string.
                    T.show(getContext(), msg);
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            switch (requestAction) {
                case Coder.LIST_CLASS:
                    mRefreshLayout.setRefreshing(false);
                    hideProgressDialog();
                    // A failed list or refresh leaves any earlier rows in place and only shows the
                    // message.
                    T.show(getContext(), msg);
                    break;
                // A failed JOIN_CLASS closes the screen without setting a result. A failed
                // CREATE_CLASS keeps it open so the user can try again.
                case Coder.JOIN_CLASS:
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    finish();
                    break;
                case Coder.CREATE_CLASS:
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;
            }
        }
    };

    /**
     * Reads mClassInfoList on every call, so replacing that field and setting the adapter again is
     * enough to show new data.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Null and empty both give 0, and a reply with three classes gives 3. The footer is
            // added by the list itself and is not counted here.
            return (null == mClassInfoList || mClassInfoList.isEmpty()) ? 0 : mClassInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // The Integer fallback is used only when the list is null or empty; getCount is then
            // 0, so getView asks for no position.
            return (null != mClassInfoList && !mClassInfoList.isEmpty())
                   ? mClassInfoList.get(position)
                   : Integer.valueOf(0);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object object = getItem(position);
            View result = convertView;
            ClassInfoViewHolder viewHolder;

            // A new row gets a fresh holder that init stores as the row tag; a recycled row gives
            // that holder back through getTag.
            if (null == convertView) {
                result = LayoutInflater.from(parent.getContext())
                                       .inflate(R.layout.bbc_item_list_classinfo, parent, false);
                viewHolder = new ClassInfoViewHolder();
                viewHolder.init(result);
            } else {
                viewHolder = (ClassInfoViewHolder) convertView.getTag();
            }

            ClassInfo classInfo = (ClassInfo) object;
            viewHolder.classname.setText(classInfo.classname);
            viewHolder.classAuthor.setText("创建者：" + classInfo.nickname);
            // Runs on every bind, recycled rows included, with the current class's avatar.
            PicassoUtil.load(SelectClassActivity.this.getContext(), viewHolder.logo, classInfo.avatar);

            return result;
        }
    };

    /**
     * Opens a text-entry dialog for the class name with create and cancel buttons; only a
     * non-empty entry sends CREATE_CLASS.
     */
    private View.OnClickListener mOnCreateClassClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommUtil.modifyTextDialog(getContext(),
                    "创建班级",
                    "",
                    "请输入班级名称",
                    8,
                    "创建",
                    "取消",
                    new CommUtil.ModifyTextDialogListener() {
                @Override
                public void onModify(String content) {
                    // An empty name sends nothing and shows no message.
                    if (!content.equals("")) {
                        showProgressDialog("请稍候……");
                        // The create request uses the logged-in user's own sid from LoginManager,
                        // not the sid extra used for listing.
                        ClassApi.createClass(mClient, mNetHandler, LoginManager.getLoginInfo().sid, content);
                    }
                }
            });
        }
    };

    private AdapterView.OnItemClickListener mOnClassClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition goes through the list's adapter, so the position maps to the
            // ClassInfo drawn in that row.
            final ClassInfo classInfo = (ClassInfo) parent.getItemAtPosition(position);

            // When the current uid equals the class's create_uid, a toast is shown and no request
            // is sent.
            if (LoginManager.getUid().equals(classInfo.create_uid)) {
                MessageUtils.showToast(getContext(), "您已加入该班级");
            } else {
                // Builds the confirmation text. The school part is added only when schoolname is
                // non-empty: school A and class B give 确定向 A幼儿园 B提交加入申请吗？, and with no school it
                // is 确定向 B提交加入申请吗？.
                StringBuilder sb = new StringBuilder();
                sb.append("确定向 ");
                if (!TextUtils.isEmpty(classInfo.schoolname)) {
                    sb.append(classInfo.schoolname).append("幼儿园 ");
                }
                sb.append(classInfo.classname).append("提交加入申请吗？");

                MessageUtils.showDialog(getContext(), "加入班级", sb.toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String cid = classInfo.cid;

                        showProgressDialog("正在加入班级...");

                        // bid stays null unless UserInfo.isParent accepts the current user group;
                        // then the current baby's bid goes with the join request.
                        String bid = null;
                        if (UserInfo.isParent(LoginManager.getLoginInfo().curUserGroup)) {
                            bid = LoginManager.getLoginInfo().curBaby.bid;
                        }
                        // The second argument is passed as null, and the reply arrives on
                        // mNetHandler as JOIN_CLASS.
                        ClassApi.joinClass(mClient, mNetHandler, cid, null, bid);
                    }
                }, true);
            }
        }
    };

    /**
     * Holds one class row's views. ButterKnife binds logo, classname, classAuthor and notification
     * from the row given to init, and the footer is built with the same holder.
     */
    public static class ClassInfoViewHolder {
        @InjectView(R.id.logo) public ImageView logo;
        @InjectView(R.id.class_name) public TextView classname;
        @InjectView(R.id.class_author) public TextView classAuthor;
        @InjectView(R.id.notification) public View notification;

        public View itemView;
        public ClassInfo data;

        public void init(View view) {
            this.itemView = view;
            ButterKnife.inject(this, view);

            // The tag lets getView recover this holder from a recycled convertView.
            view.setTag(this);
        }
    }
}
