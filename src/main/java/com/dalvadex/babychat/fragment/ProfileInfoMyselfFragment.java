/*
 * Shows and edits the logged-in user's profile: avatar, nickname, phone, short number, signature,
 * role, children for parents and points level for other roles. updateView renders from the user
 * cached in LoginManager, preferring any pending edit held in a view tag. Edits are sent through
 * UserApi.setUserInfo, and pull-to-refresh calls UserApi.getUserInfo. One handler,
 * mAddFriendHandler, receives both kinds of response and tells them apart by request action. Role
 * switching, child editing and identity applications go through dialogs and child activities whose
 * results come back through onActivityResult.
 */
package com.dalvadex.babychat.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseFragment;
import com.easemob.chat.EMChatManager;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AddIdentityActivity;
import com.dalvadex.babychat.activity.Integrate_ActivityClass;
import com.dalvadex.babychat.activity.UpdateBabyProfileActivity;
import com.dalvadex.babychat.activity.User_integrateActivity;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.BusinessStatic;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.IdentityBean;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息-自己信息
 */
public class ProfileInfoMyselfFragment extends BaseFragment {
    static final String TAG = "ProfileInfoMyselfFragment";

    /**
     * Request codes passed to startActivityForResult; onActivityResult acts only on the baby-info
     * and add-identity codes.
     */
    static final int REQUEST_CODE_PHOTO = 0x100;
    static final int REQUEST_CODE_UPDATE_BABY_INFO = 0x110;
    static final int REQUEST_CODE_ADD_IDEN = 0x120;

    /**
     * Created in onCreate and passed to every UserApi call, so the network calls depend on
     * onCreate having run first.
     */
    private AsyncHttpClient mClient;
    /**
     * Keeps the inflated layout across view re-creations; onCreateView reuses it instead of
     * inflating again.
     */
    public View mMainContent;

    @InjectView(R.id.info_avatar)
    ImageView mAvatar;
    @InjectView(R.id.info_nickname)
    TextView mNickname;
    @InjectView(R.id.info_phonenum)
    TextView mPhoneNumber;
    @InjectView(R.id.info_short_codes)
    TextView mShortCodes;//短号码
    @InjectView(R.id.info_myjifennum)
    TextView info_myjifennum;//积分
    @InjectView(R.id.myjifen)
    ImageView myintegrate;//等级图标
    /**
     * Shown only for roles other than parent (group 1); tapping it opens the points detail screen.
     */
    @InjectView(R.id.info_user_integrate)
    RelativeLayout user_integrate;//根据类别刷新积分等级控件是否显示
    @InjectView(R.id.info_usergroup)
    TextView mUserGroup;
    @InjectView(R.id.info_sign)
    TextView mSign;
    @InjectView(R.id.info_baby_block)
    View layBaby;
    @InjectView(R.id.user_iofo_add_child)
    View layAddChild;
    @InjectView(R.id.layChilds)
    LinearLayout layChilds;
    @InjectView(R.id.swipe)
    SwipeRefreshLayout mRefreshLayout;


    ////////////////积分等级/////////////////////
    private Integrate_ActivityClass integrate_class = new Integrate_ActivityClass();
    /**
     * Pull-to-refresh reloads the user from the server. The spinner is turned off in both the
     * success and failure branches for action USER_INFO.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // Sets the spinner on after issuing the request; the handler turns it off again when the
        // USER_INFO response arrives.
        @Override
        public void onRefresh() {
            showProgressDialog("加载中...");
            UserApi.getUserInfo(mClient, mAddFriendHandler);
            mRefreshLayout.setRefreshing(true);
        }
    };

    /**
     * 用户信息回调
     */
    public BabyAsyncHttpResponseHandler mAddFriendHandler = new BabyAsyncHttpResponseHandler() {
        // Hides the progress dialog first for every action, then handles the user fetch and the
        // profile update separately.
        @Override
        public void onSuccess(int requestAction, int flag, String errMsg, Object data) {
            hideProgressDialog();
            switch (requestAction) {
                case Coder.USER_INFO:
                    // A fresh server copy replaces any pending edits, so the tags are cleared
                    // before updateView reads them.
                    clearTag();
                    mRefreshLayout.setRefreshing(false);

                    // A non-UserInfo payload (including null) is treated as a failed load and
                    // closes the host activity.
                    if (data != null && data instanceof UserInfo) {
                        LoginManager.getInstance().updateUserInfo((UserInfo) data);
                        updateView();
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        T.show(getActivity(), "获取用户信息失败");
                    }
                    break;
                case Coder.SET_USER_INFO:
                    // A non-null nickname tag means this update carried a nickname, so the chat
                    // SDK's display nickname is updated as well.
                    if (mNickname.getTag() != null) {
                        EMChatManager.getInstance().updateCurrentUserNick(LoginManager.getUserInfo().nickname);
                    }
                    T.show(getActivity(), "信息更新成功");
                    // Tags are not cleared here, so updateView shows the just-saved text held in
                    // each tag rather than the older cached user fields.
                    updateView();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int flag, String errMsg) {
            ProfileInfoMyselfFragment.this.onResume();
            switch (requestAction) {
                case Coder.USER_INFO:
                    T.show(getActivity(), errMsg);
                    hideProgressDialog();
                    mRefreshLayout.setRefreshing(false);
                    break;
                // A failed update drops the pending tag values, so the next updateView falls back
                // to the cached user fields.
                case Coder.SET_USER_INFO:
                    clearTag();
                    hideProgressDialog();
                    T.show(getActivity(), errMsg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client exists before any view or handler needs it, because onCreate runs before
        // onCreateView.
        mClient = new AsyncHttpClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view binding and listener setup happen only once; later calls reuse the same
        // view tree.
        if (mMainContent == null) {
            mMainContent = inflater.inflate(R.layout.fragment_userinfo_myself, container, false);
            ButterKnife.inject(this, mMainContent);
            mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        } else {
            // An Android view can have only one parent, so the cached view is detached from its
            // old container before being returned again.
            if (mMainContent.getParent() != null) {
                ((ViewGroup) mMainContent.getParent()).removeView(mMainContent);
            }
        }
        TitleBarUtils.showBackButton(mMainContent, getActivity(), true);
        TitleBarUtils.setTitleText(mMainContent, "个人信息");
        updateView();

        // 根据参数弹出提示对话框
        if (getArguments() != null && getArguments().getBoolean("showTip", false)) {
            // Shown each time the view is created while the fragment's arguments carry showTip set
            // to true.
            CyAlertDialog.showChooiceDialg(getActivity(), null, "请更新您的用户信息",
                    "知道了", null, null, null, null);
        }
        return mMainContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the avatar view and upload listener with the picker helper keyed by TAG on
        // every resume, since onDestroyView clears the helper.
        PicAddUtil.getIns(TAG).setImamgeView(mAvatar, false, true);
        PicAddUtil.getIns(TAG).setListener(new PicAddUtil.PicAddListener() {
            @Override
            public void onComplete() {
                showProgressDialog("请稍候……");
                // Uploads only the picked image as Base64 in the avatar slot, with every other
                // profile argument left null, and the reply arrives as SET_USER_INFO.
                UserApi.setUserInfo(mClient, mAddFriendHandler, null, null, null, null, PicAddUtil.getIns(TAG).getBase64(), null, null, null, null);
            }
        });
    }

    /**
     * Dropping the tags makes updateView show the values from the cached user again.
     */
    private void clearTag() {
        mAvatar.setTag(null);
        mNickname.setTag(null);
        mShortCodes.setTag(null);
        mSign.setTag(null);
    }

    /**
     * Does nothing when no user is cached. Otherwise it fills every field, letting pending tag
     * values override the cached ones.
     */
    private void updateView() {
        UserInfo user = LoginManager.getUserInfo();
        if (user != null) {
            // A non-null avatar tag stops the image from being reloaded over it; only clearTag
            // resets that tag here.
            if (mAvatar.getTag() == null) {
                String url = user.avatar;
                if (!TextUtils.isEmpty(url)) {
                    // Strips the thumbnail marker so the full-size image is requested, e.g.
                    // "a_thumb.jpg" becomes "a.jpg".
                    url = url.replace("_thumb", "");
                }
                PicassoUtil.load(getActivity(), mAvatar, url, R.drawable.ic_launcher);
            }
            // The current role comes from the login info rather than the user record, so a role
            // switch in IdentityHolder takes effect here.
            int curUserGroup = LoginManager.getLoginInfo().curUserGroup;
            mUserGroup.setText(getRoleName(curUserGroup));
            mNickname.setText(mNickname.getTag() != null ? mNickname.getTag().toString() : user.nickname);
            mPhoneNumber.setText(user.mobile);
            mShortCodes.setText(mShortCodes.getTag() != null ? mShortCodes.getTag().toString() : user.cornet);//短号
            mSign.setText(mSign.getTag() != null ? mSign.getTag().toString() : user.sign);//签名
            // Only parents (group 1) see and fill the children block; other roles see the points
            // row instead.
            layBaby.setVisibility(curUserGroup == 1 ? View.VISIBLE : View.GONE);
            if (curUserGroup == 1) {
                fillChild(user.babyList);
            }

            //根据类别刷新积分等级控件是否显示
            user_integrate.setVisibility(curUserGroup == 1 ? View.GONE : View.VISIBLE);
            if (curUserGroup != 1) {
                // An empty point string is stored back as "0", so the label reads "(0)" and the
                // parse below gets a number.
                if (TextUtils.isEmpty(user.point)) {
                    user.point = "0";
                }
                info_myjifennum.setText("(" + user.point + ")");

                // The points value is mapped to a grade, and the grade to a drawable resource id
                // shown as the level icon.
                int mintegrate = Integer.valueOf(user.point);
                int xinji_0 = integrate_class.Getgrade(mintegrate);
                int xinji_1 = integrate_class.Getgrade_img(xinji_0);

                //显示积分等级图标
                myintegrate.setImageResource(xinji_1);
            }

        }
    }

    /**
     * With no children, only the add button is shown. Otherwise the rows are rebuilt from scratch,
     * one ChildHolder per baby, in list order.
     */
    private void fillChild(List<BabyInfo> babyList) {
        if (babyList == null || babyList.isEmpty()) {
            layAddChild.setVisibility(View.VISIBLE);
        } else {
            // The add button hides once the count of type-0 babies reaches the limit in
            // BusinessStatic.
            layAddChild.setVisibility(canAddChild(babyList) ? View.VISIBLE : View.GONE);

            // Clears old rows first so a refresh does not duplicate children.
            layChilds.removeAllViews();
            for (BabyInfo b : babyList) {
                ChildHolder holder = new ChildHolder();
                holder.init(getActivity());
                holder.bind(b);
                layChilds.addView(holder.itemView);
            }
        }
    }

    /**
     * Counts only babies whose type is 0; with a limit of 2 and two such babies the count is 2, so
     * the result is false.
     */
    private boolean canAddChild(List<BabyInfo> babyList) {
        int count = 0;
        for (BabyInfo b : babyList) {
            if (b.type == 0) {
                ++count;
            }
        }
        return count < BusinessStatic.maxChildCount;
    }

    /**
     * Maps role ids 1 to 5 to role name strings; any other id falls back to the parent name.
     */
    private String getRoleName(int request) {
        switch (request) {
            case 1:
                return getString(R.string.parent);
            case 2:
                return getString(R.string.teacher);
            case 3:
                return getString(R.string.director);
            case 4:
                return getString(R.string.master);
            case 5:
                return getString(R.string.vice_director);
            default:
                return getString(R.string.parent);
        }
    }

    /**
     * One handler serves all six clickable rows, and the bindings forward each click here by view
     * id.
     */
    @OnClick({R.id.layNickname, R.id.info_sign_block, R.id.short_codes_view, R.id.user_iofo_add_child, R.id.info_usergroup_block, R.id.info_user_integrate})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.layNickname:// 昵称
                // The current text is captured so that submitting it unchanged sends no request.
                final String preNickname = mNickname.getText().toString();
                CommUtil.modifyTextDialog(getActivity(), "修改昵称", preNickname,
                        "请输入昵称", 8, new CommUtil.ModifyTextDialogListener() {
                            @Override
                            public void onModify(String text) {
                                // An empty nickname is rejected with a toast; unchanged text is
                                // silently ignored.
                                if (TextUtils.isEmpty(text)) {
                                    T.show(getActivity(), "昵称不能为空!");
                                } else if (!text.equals(preNickname)) {
                                    // The new value is stored in the tag before the request, so
                                    // updateView shows it immediately and the SET_USER_INFO
                                    // success branch knows a nickname changed.
                                    mNickname.setTag(text);
                                    showProgressDialog("请稍候……");
                                    UserApi.setUserInfo(mClient, mAddFriendHandler, text, null, null, null, null, null, null,null,null);
                                }
                            }
                        });
                break;
            case R.id.short_codes_view:// 短号码
                final String preCornet = mShortCodes.getText().toString();
                CommUtil.modifyTextDialog(getActivity(), "修改短号", preCornet,
                        "请输入新短号", 8, 2, new CommUtil.ModifyTextDialogListener() {
                            @Override
                            public void onModify(String text) {
                                // Unlike the nickname, an empty short number is accepted as long
                                // as it differs from the current one; it is sent in the last
                                // argument slot.
                                if (!text.equals(preCornet)) {
                                    mShortCodes.setTag(text);
                                    showProgressDialog("请稍候……");
                                    UserApi.setUserInfo(mClient, mAddFriendHandler, null, null, null, null, null, null, null,null,text);
                                }
                            }
                        });
                break;
            case R.id.info_user_integrate://积分详情
                Intent intent = new Intent();
                intent.setClass(getActivity(), User_integrateActivity.class);

                startActivity(intent);
                break;
            // Builds an identity-choice dialog whose rows come from getgroup, one IdentityHolder
            // per entry.
            case R.id.info_usergroup_block:
                View identityView = LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_identity, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(identityView).create();
                // The shown dialog is kept in a field so that a tapped identity row can dismiss
                // it.
                dialog = builder.show();
                LinearLayout lling = (LinearLayout) identityView.findViewById(R.id.item_choose_addidentity_linearlayout);
                lling.removeAllViews();
                for (IdentityBean b : getgroup()) {
                    IdentityHolder holder = new IdentityHolder();
                    holder.init(getActivity());
                    holder.bind(b);
                    lling.addView(holder.itemView);
                }
                break;
            case R.id.info_sign_block:
                final String preSign = mSign.getText().toString();
                CommUtil.modifyTextDialog(getActivity(), "修改签名", preSign,
                        "请输入新签名", 50, new CommUtil.ModifyTextDialogListener() {
                            @Override
                            public void onModify(String text) {
                                // A new signature is tagged and sent in the tenth argument slot of
                                // setUserInfo; an unchanged one sends nothing.
                                if (!text.equals(preSign)) {
                                    mSign.setTag(text);
                                    showProgressDialog("请稍候……");
                                    UserApi.setUserInfo(mClient, mAddFriendHandler, null, null, null, null, null, null, null, text, null);
                                }
                            }
                        });
                break;
            case R.id.user_iofo_add_child:// 添加宝宝
                // Adding a child opens the baby profile screen without a bid; an OK result
                // re-renders from the cached user.
                startActivityForResult(new Intent(getActivity(), UpdateBabyProfileActivity.class), REQUEST_CODE_UPDATE_BABY_INFO);
                break;
        }
    }

    /**
     * Set by the identity dialog and dismissed by IdentityHolder row clicks.
     */
    private Dialog dialog;

    /**
     * One row of the identity dialog; init must run before bind because bind uses the views that
     * init inflates and binds.
     */
    public class IdentityHolder {
        public View itemView;
        @InjectView(R.id.txtName)
        TextView txtName;
        @InjectView(R.id.txtStatus)
        TextView txtStatus;


        public void init(Context context) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_addidentity_tow, null);
            ButterKnife.inject(this, itemView);
        }

        public void bind(final IdentityBean item) {
            // Rows with status -1, the apply-for-new-identity entry, are drawn in red.
            txtName.setTextColor(item.status == -1 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.black));
            txtName.setText(item.groupName);
            txtStatus.setText(item.statusName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on pending (status 0) rows or on the current role do nothing and
                    // leave the dialog open.
                    if (item.status == 0 || item.userGroup == LoginManager.getLoginInfo().curUserGroup) {
                        return;
                    }
                    // Status -1 opens the identity application screen; status 1 switches the
                    // current role locally without a server call.
                    if (item.status == -1) {
                        startActivityForResult(new Intent(getActivity(), AddIdentityActivity.class), REQUEST_CODE_ADD_IDEN);
                    } else if (item.status == 1) {

                        // Sets the shared role-change flag, writes the new role into the login
                        // info, saves the cached user again and then re-renders.
                        BusinessStatic.changeRole = true;
                        LoginManager.getLoginInfo().curUserGroup = item.userGroup;
                        LoginManager.getInstance().updateUserInfo(LoginManager.getUserInfo());

                        updateView();
                    }
                    // Whichever action ran, the dialog closes afterwards.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Builds the identity list from the cached user: granted groups, then groups under review,
     * then an apply entry when needed. It reads the user and the login info, so both must be
     * present.
     */
    public List<IdentityBean> getgroup() {
        UserInfo user = LoginManager.getUserInfo();
        int curUserGroup = LoginManager.getLoginInfo().curUserGroup;

        List<IdentityBean> results = new ArrayList<IdentityBean>();

        // Names are picked by group id minus one, so ids 1 to 5 are expected; e.g. group 2 takes
        // index 1.
        String[] groupArray = new String[]{"家长", "老师", "园长", "班主任", "副园长"};
        String userGroups = user.userGroups;
        String[] ugArray = userGroups.split(",");
        for (String ug : ugArray) {
            IdentityBean b = new IdentityBean();
            b.userGroup = Integer.parseInt(ug);
            b.groupName = groupArray[b.userGroup - 1];
            b.status = 1;
            // For userGroups "1,2" with current group 1, group 1 gets the current marker and group
            // 2 gets no status text.
            b.statusName = curUserGroup == b.userGroup ? "（当前）" : "";
            results.add(b);
        }
        String verifyUserGroups = user.verifyUserGroups;
        // Groups under review get status 0, which makes them unclickable in IdentityHolder.
        if (!TextUtils.isEmpty(verifyUserGroups)) {
            String[] verifyUgArray = verifyUserGroups.split(",");
            for (String ug : verifyUgArray) {
                IdentityBean b = new IdentityBean();
                b.userGroup = Integer.parseInt(ug);
                b.groupName = groupArray[b.userGroup - 1];
                b.status = 0;
                b.statusName = "（审核中）";
                results.add(b);
            }
        }
        // The apply entry is added unless beans equal to groups 1, 2 and 3 are all present, going
        // by IdentityBean's own equality.
        if (!(results.contains(new IdentityBean(1)) && results.contains(new IdentityBean(2)) && results.contains(new IdentityBean(3)))) {
            IdentityBean b = new IdentityBean();
            b.status = -1;
            b.groupName = "申请新身份";
            results.add(b);
        }
        return results;
    }

    /**
     * One child row; init inflates and binds the row view, and bind fills it and makes a tap open
     * that child's profile for editing.
     */
    public class ChildHolder {
        private View itemView;
        private Context mContext;
        @InjectView(R.id.item_babyinfo_avatar)
        ImageView img;
        @InjectView(R.id.item_babyinfo_name)
        TextView txtName;


        public void init(Context context) {
            mContext = context;
            View v = LayoutInflater.from(context).inflate(R.layout.item_babyinfo, null);
            itemView = v;
            ButterKnife.inject(this, v);
        }

        public void bind(final BabyInfo baby) {
            // The sex value "1" selects the male default avatar; any other value selects the
            // female one.
            PicassoUtil.load(mContext, img, baby.avatar, (baby.sex.equals("1")) ? R.drawable.bbc_avatar_default_male_child : R.drawable.bbc_avatar_default_female_child);
            txtName.setText(baby.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The baby's bid tells the profile screen which child to edit; an OK result
                    // leads to updateView.
                    Intent intent = new Intent(getActivity(), UpdateBabyProfileActivity.class);
                    intent.putExtra("bid", baby.bid);
                    startActivityForResult(intent, REQUEST_CODE_UPDATE_BABY_INFO);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the avatar picker state, which onResume sets up again for the next view.
        PicAddUtil.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; cancelled or failed child screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_UPDATE_BABY_INFO) { // 返回更新宝宝信息
                updateView();
            } else if (requestCode == REQUEST_CODE_ADD_IDEN) {
                if (data != null) {
                    // A missing or zero userGroup extra is ignored.
                    int userGroup = data.getIntExtra("userGroup", 0);
                    if (userGroup != 0) {
                        UserInfo user = LoginManager.getUserInfo();
                        // Appends the applied group to the pending list, e.g. "" becomes "3" and
                        // "2" becomes "2,3", so the next identity dialog lists it as under review.
                        user.verifyUserGroups = TextUtils.isEmpty(user.verifyUserGroups) ? ("" + userGroup) : user.verifyUserGroups + "," + userGroup;
                    }
                }
            }
        }
    }
}
