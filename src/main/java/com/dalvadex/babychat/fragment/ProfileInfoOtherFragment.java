/*
 * Shows another user's profile and lets the viewer add that user as a friend, message them, delete
 * them, or cancel their following of one of the viewer's babies. Once the view exists,
 * onViewCreated starts a points request and reads the target uid, relationship type and baby id
 * from the fragment arguments. Each onStart then requests the user's info, and the shared
 * mAddFriendHandler routes every result by its request action. A successful user-info reply fills
 * the screen through showUserInfo, which also picks friend or non-friend controls and, for
 * friends, the baby names used later by the delete button. Delete and cancel-follow replies update
 * local chat and baby caches and then close the activity.
 */
package com.dalvadex.babychat.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseFragment;
import com.zenlenix.app.util.MessageUtils;
import com.easemob.chat.EMChatManager;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.BabyRecordActivity;
import com.dalvadex.babychat.activity.ChatActivity;
import com.dalvadex.babychat.activity.Integrate_ActivityClass;
import com.dalvadex.babychat.activity.MoreProfileActivity;
import com.dalvadex.babychat.adapter.ListAdapter;
import com.dalvadex.babychat.business.FriendsApi;
import com.dalvadex.babychat.business.FriendsManager;
import com.dalvadex.babychat.business.PointApi;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.PointInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class ProfileInfoOtherFragment extends BaseFragment {

    @InjectView(R.id.other_info_avatar)
    ImageView otherInfoAvatar;
    @InjectView(R.id.other_name)
    TextView otherName;
    @InjectView(R.id.user_info_friendgroup)
    TextView userInfoFriendgroup;
    @InjectView(R.id.dengjitxt)
    TextView dengjitxt;
    @InjectView(R.id.other_myintegrate)
    ImageView otherMyintegrate;
    @InjectView(R.id.other_info_sign)
    TextView otherInfoSign;
    @InjectView(R.id.other_phone_num)
    TextView otherPhoneNum;
    @InjectView(R.id.other_short_num)
    TextView otherShortNum;
    @InjectView(R.id.other_info_baby_block)
    RelativeLayout otherInfoBabyBlock;
    @InjectView(R.id.other_info_baby_block_view)
    View otherInfoBabyBlockView;
    @InjectView(R.id.other_user_info_child_list)
    ListView otherUserInfoChildList;
    @InjectView(R.id.info_add_friend)
    Button infoAddFriend;
    @InjectView(R.id.info_send_message)
    Button infoSendMessage;
    @InjectView(R.id.info_delete_friend)
    Button infoDeleteFriend;
    @InjectView(R.id.phoneDivide)
    View phoneDivide;

    public LinearLayout layout_add;
    private View mMainContent;
    /**
     * Uid of the profile being shown, read from the frienduid argument; every request, the chat
     * intent and the cache updates use it.
     */
    private String mFriendUid;
    /**
     * Holds the last user-info reply and is set only on a successful one; the confirmation dialogs
     * read its nickname.
     */
    private UserInfo mFriendInfo;
    private Integrate_ActivityClass integrate_class = new Integrate_ActivityClass();
    private AsyncHttpClient mClient;
    public List<BabyInfo> babyList = new ArrayList<>();
    /**
     * The entry in the logged-in user's own baby list whose bid equals mBid, picked in
     * showUserInfo; the cancel-follow success path removes this friend from its relations.
     */
    public BabyInfo babyInfo;
    /**
     * Name of the friend's baby matching mBid, shown in the cancel-follow dialog; it stays empty
     * when no baby matches.
     */
    public String mBidName = "";
    /**
     * Relationship type from the type argument. When it is null the delete button deletes the
     * friendship, "0" makes it cancel a baby follow, and any other value makes it do nothing.
     */
    public String mBidType = "";
    public String mBid = "";
    private boolean mGuestMode = false;
    public String point;//积分
    public String roleName;//用户角色
    public String verifyUserGroups;//获取用户的所属用户组
    public String[] verifyUserGroup;//将用户组信息转换成数组
    public ListAdapter babyListadapter;
    public boolean isUpdataAvatar;
    /**
     * Shared by the user-info, add-friend, delete-friend and remove-relation requests. Each
     * callback branches on the request action, so a new request type needs its own case in both
     * methods.
     */
    private BabyAsyncHttpResponseHandler mAddFriendHandler = new BabyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            switch (requestAction) {
                case Coder.ADD_FRIEND:
                    hideProgressDialog();
                    T.show(getActivity(), "好友请求已发送");
                    break;

                case Coder.DEL_FRIEND:
                    hideProgressDialog();
                    T.show(getActivity(), "已删除");

                    // Clears the chat history held by the Easemob client, then the local
                    // conversation and contact rows for this uid, before the activity closes.
                    EMChatManager.getInstance().clearConversation(mFriendUid);
                    ContactManager.getIns(getActivity()).deleteConversation(mFriendUid);
                    ContactManager.getIns(getActivity()).delMember(mFriendUid, false);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;

                case Coder.USER_INFO:
                    StatusViewUtils.hideStatusView(mMainContent);
                    hideProgressDialog();
                    // A reply that is not a UserInfo is handled like a failure: the activity
                    // closes and a toast follows.
                    if (data != null && (data instanceof UserInfo)) {
                        mFriendInfo = (UserInfo) data;
                        verifyUserGroups = mFriendInfo.verifyUserGroups;//获取到的用户组
                        // A value such as "1,3" becomes {"1", "3"}.
                        verifyUserGroup = verifyUserGroups.split(",");//将用户组信息转换成数组

                        showUserInfo(mFriendInfo);

                        if (!TextUtils.isEmpty(mFriendInfo.isFriend) && "1".equals(mFriendInfo.isFriend)) {
                            if (!FriendsManager.getInstance().isFriendUid(mFriendUid)) {
                                FriendsManager.getInstance();
                            }
                        }
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        MessageUtils.showToast(getActivity(), "获取用户信息失败");
                    }
                    break;

                case Coder.DELRELATION:
                    T.show(getActivity(), "取消关注成功");
                    // Removes the first relation whose id is this uid from the logged-in user's
                    // cached baby. The break ends the loop right after the removal, which keeps
                    // the index within the list that has just shrunk.
                    int size = babyInfo.relations.size();
                    for (int i = 0; i < size; i++) {
                        if (babyInfo.relations.get(i).id.equals(mFriendUid)) {
                            babyInfo.relations.remove(i);
                            break;
                        }
                    }
                    if (getActivity() != null) {
                        // RESULT_OK goes back to the activity that started this one, marking the
                        // relation as removed.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            switch (requestAction) {
                case Coder.ADD_FRIEND:
                case Coder.DEL_FRIEND:
                case Coder.SET_USER_INFO:
                    hideProgressDialog();
                    T.show(getActivity(), msg);
                    break;

                case Coder.USER_INFO:
                    // Shows the error view with a retry that reruns loadData, then shows the
                    // message and closes the activity.
                    StatusViewUtils.showError(mMainContent, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });

                    T.show(getActivity(), msg);
                    hideProgressDialog();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;

                case Coder.DELRELATION:
                    T.show(getActivity(), "取消关注失败");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * The inflated root is kept across view recreations. Only the first call inflates and injects;
     * later calls detach the cached root from its old parent, because a view that already has a
     * parent cannot be added to another container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainContent == null) {
            mMainContent = inflater.inflate(R.layout.fragment_userinfo_other, container, false);
            ButterKnife.inject(this, mMainContent);
        } else {
            if (mMainContent.getParent() != null) {
                ((ViewGroup) mMainContent.getParent()).removeView(mMainContent);
            }
        }
        TitleBarUtils.showBackButton(mMainContent, getActivity(), true);
        TitleBarUtils.setTitleText(mMainContent, "用户信息");

        return mMainContent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The client is created here, and onStart runs after onViewCreated, so loadData always has
        // a client.
        mClient = new AsyncHttpClient();
        // The points request starts before the arguments are read; its handler only sets the grade
        // image.
        point();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mFriendUid = bundle.getString("frienduid");
            mBidType = bundle.getString("type");
            mBid = bundle.getString("bid");
        } else {
            // Without arguments the activity is asked to finish, but the listeners below are still
            // set.
            getActivity().finish();
        }

        infoAddFriend.setOnClickListener(new onButtonClick());
        infoSendMessage.setOnClickListener(new onButtonClick());
        infoDeleteFriend.setOnClickListener(new onButtonClick());
    }

    public ProfileInfoOtherFragment() {
    }

    /**
     * One listener class serves all three buttons and branches on the clicked view's id. Each
     * network action runs only after the user confirms its dialog, and the result arrives in
     * mAddFriendHandler.
     */
    public class onButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.info_add_friend:
                    MessageUtils.showDialog(getActivity(), "提示",
                            "确认添加 '" + mFriendInfo.nickname + "' 为好友吗？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgressDialog("请稍候……");
                                    FriendsApi.addFriend(mClient, mAddFriendHandler
                                            , LoginManager.getUid(), mFriendUid);
                                }
                            }, true);
                    break;

                case R.id.info_send_message:
                    Intent intentChat = new Intent(getActivity(), ChatActivity.class);
                    intentChat.putExtra("cid", mFriendUid);
                    startActivity(intentChat);

                    break;

                case R.id.info_delete_friend:
                    // The branch depends on mBidType from the arguments: null deletes the
                    // friendship, "0" removes the friend's follow of baby mBid, and other values
                    // do nothing.
                    if (mBidType == null) {
                        MessageUtils.showDialog(getActivity(), "提示",
                                "确认删除好友 '" + mFriendInfo.nickname + "' 吗？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showProgressDialog("请稍候……");
                                        FriendsApi.delFriend(mClient, mAddFriendHandler
                                                , LoginManager.getUid(), mFriendUid);
                                    }
                                }, true);
                    } else if (mBidType.equals("0")) {
                        MessageUtils.showDialog(getActivity(), "提示",
                                "确认取消 '" + mFriendInfo.nickname + "'关注您的宝宝'" + mBidName + "'吗？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showProgressDialog("请稍候……");
                                        UserApi.delRelation(mClient, mAddFriendHandler, mBid, mFriendUid);
                                    }
                                }, true);
                    }
                    break;
            }
        }
    }

    /**
     * Reloads the profile every time the fragment starts, so returning from chat or from the
     * more-info screen refreshes it.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    /**
     * The loading view is shown after the request is queued; the handler hides it on success or
     * replaces it with an error view on failure.
     */
    private void loadData() {
        UserApi.getUserInfo(mClient, mAddFriendHandler, mFriendUid);
        StatusViewUtils.showLoading(mMainContent);
    }

    /**
     * Fills the text and image fields from userinfo and chooses which controls appear. Friends,
     * whose isFriend is "1", get the more-info action, the message and delete buttons and, for
     * parent accounts, the baby list. Everyone else gets the add button and masked phone numbers.
     */
    private void showUserInfo(final UserInfo userinfo) {
        PicassoUtil.load(getActivity(), otherInfoAvatar, userinfo.avatar, R.drawable.ic_launcher);
        String[] split;
        //判断用户所属用户组
        if (userinfo.userGroups.length() > 1) {
            split = userinfo.userGroups.split(",");//将用户组信息转换成数组
        } else {
            split = new String[1];
            split[0] = userinfo.userGroups;
        }

        // Shows the grade text and image if any group id differs from "1". For example, "1,2"
        // shows them, while "1" alone leaves them as laid out.
        for (int i = 0; i < userinfo.userGroups.split(",").length; i++) {
            if (!userinfo.userGroups.split(",")[i].equals("1")) {//对于家长权限之上的账户，才显示积分。
                dengjitxt.setVisibility(View.VISIBLE);
                otherMyintegrate.setVisibility(View.VISIBLE);
            }
        }

        // The divider is shown only when there is a short number to separate from the phone
        // number.
        phoneDivide.setVisibility(TextUtils.isEmpty(userinfo.cornet) ? View.GONE : View.VISIBLE);
        userInfoFriendgroup.setText("(" + setRoleName(userinfo) + ")");//根据用户角色给定名称显示，调用setRoleName函数
        userInfoFriendgroup.setFocusable(true);
        userInfoFriendgroup.requestFocus();
        otherName.setText(userinfo.nickname);
        otherInfoSign.setText(userinfo.sign);
        otherPhoneNum.setText(userinfo.mobile);
        otherShortNum.setText(userinfo.cornet);

        //非好友不能查看更多信息
        if ("1".equals(userinfo.isFriend)) {
            TitleBarUtils.showActionTextOnly(getActivity(), "更多", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MoreProfileActivity.class).putExtra("frienduid", mFriendUid));
                }
            });

            // The code's own comment treats group "1" as a parent account, so the baby list is
            // built only for such users.
            for (int i = 0; i < userinfo.userGroups.split(",").length; i++) {
                if (userinfo.userGroups.split(",")[i].equals("1")) {//家长账户显示宝宝列表
                    babyList = userinfo.babyList;

                    //用于显示取消关注名字
                    int size = babyList.size();
                    // If several babies match mBid, the last one wins; with no match, mBidName
                    // keeps its previous value.
                    for (int n = 0; n < size; n++) {
                        if (babyList.get(n).bid.equals(mBid)) {
                            mBidName = babyList.get(n).name;
                        }
                    }
                    //用于取消关注后更新宝宝的关注列表
                    int myBabyCount = LoginManager.getUserInfo().babyList.size();
                    // Looks up the same baby in the logged-in user's list, so a later
                    // cancel-follow can update that cached object.
                    for (int n = 0; n < myBabyCount; n++) {
                        if (LoginManager.getUserInfo().babyList.get(n).bid.equals(mBid)) {
                            babyInfo = LoginManager.getUserInfo().babyList.get(n);
                        }
                    }

                    babyListadapter = new ListAdapter(getActivity(), babyList);
                    otherUserInfoChildList.setAdapter(babyListadapter);
                    otherUserInfoChildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each tap opens the baby record screen for the tapped row, passing
                            // the owner's uid and that baby's name, avatar, bid and birthday.
                            startActivity(new Intent(getActivity(), BabyRecordActivity.class)
                                    .putExtra("uid", userinfo.uid)
                                    .putExtra("topicType", BabyCircleFragment.TopicType.BabyRecord)
                                    .putExtra("name", babyList.get(position).name)
                                    .putExtra("avatar", babyList.get(position).avatar)
                                    .putExtra("bid", babyList.get(position).bid)
                                    .putExtra("birthday", babyList.get(position).birthday));

                        }
                    });
                    // Must run after setAdapter, because it measures the rows through the adapter.
                    setListViewHeightBasedOnChildren(otherUserInfoChildList);
                    // The baby block stays as laid out when the list is empty.
                    if (babyList.size() != 0) {
                        otherInfoBabyBlock.setVisibility(View.VISIBLE);
                        otherInfoBabyBlockView.setVisibility(View.VISIBLE);
                        otherUserInfoChildList.setVisibility(View.VISIBLE);
                    }

                }
            }

            infoSendMessage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mBidType) && mBidType.equals("0"))
                infoDeleteFriend.setText("取消关注您的宝宝");
            infoDeleteFriend.setVisibility(View.VISIBLE);
        } else {
            infoAddFriend.setVisibility(View.VISIBLE);
            // Keeps the first three characters and appends eight asterisks, so "12345678901" shows
            // as "123********". The short number keeps its first character followed by three
            // asterisks.
            otherPhoneNum.setText(userinfo.mobile.substring(0, 3) + "********");
            if (!TextUtils.isEmpty(userinfo.cornet))
                otherShortNum.setText(userinfo.cornet.charAt(0) + "***");
            //不是好友，不能发消息

        }
    }

    /**
     * Sets the list's height to the sum of its rows plus the dividers between them, so the whole
     * list shows inside the page. For example, three rows of 100 px with a 2 px divider give 300 +
     * 2 × 2 = 304 px. Without an adapter nothing changes; with no rows the height becomes minus
     * one divider height.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        android.widget.ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the injected view fields, while mMainContent itself is kept.
        ButterKnife.reset(this);
    }

    /**
     * Builds the role label from userGroups using contains tests, so an id like "12" would satisfy
     * both the "1" and the "2" test. For example, "1,3" fills slot 0 because of "3" and slot 2
     * because of "1", and the result joins the two with "、". Groups with only "1" give the parent
     * label alone, and empty or unmatched groups give null. The result is also stored in roleName.
     */
    public String setRoleName(UserInfo userinfo) {//根据用户组拼接角色名称，直接返回String类型
        if (TextUtils.isEmpty(userinfo.userGroups)) {
            roleName = null;
        } else if (userinfo.userGroups.contains("2") || userinfo.userGroups.contains("3") || userinfo.userGroups.contains("4") || userinfo.userGroups.contains("5")) {
            String[] group = new String[3];
            //根据userGroups来确定用户角色
            if (userinfo.userGroups.contains("3") || userinfo.userGroups.contains("5")) {
                group[0] = "园长";
            }
            if (userinfo.userGroups.contains("2") || userinfo.userGroups.contains("4")) {
                group[1] = "教师";
            }
            if (userinfo.userGroups.contains("1")) {
                group[2] = "家长";
            }
            // The fixed slot order keeps the labels in the same order whatever the order of the
            // ids in userGroups.
            String tagTxt = "";

            //将角色名称用顿号连接
            for (String kk : group) {
                if (kk != null) {
                    tagTxt += kk + "、";
                }
            }
            if (!TextUtils.isEmpty(tagTxt)) {
                // Drops the separator that was added after the last label.
                roleName = tagTxt.substring(0, tagTxt.length() - 1);
            } else {
                roleName = null;
            }

        } else if (userinfo.userGroups.contains("1")) {
            roleName = "家长";

        } else {
            roleName = null;
        }
        return roleName;
    }

    /**
     * Shows a progress dialog and requests points; getpointHandler hides the dialog on both
     * success and failure.
     */
    private void point() {
        showProgressDialog("数据加载，请稍后……", false);
        PointApi.getPoint(mClient, getpointHandler);
    }

    private BabyAsyncHttpResponseHandler getpointHandler = new BabyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            switch (requestAction) {

                case Coder.GET_POINT:
                    hideProgressDialog();

                    // The points string is parsed to an int, mapped to a grade, and the grade is
                    // mapped to a drawable id that is set on the grade image.
                    PointInfo pointinfo = (PointInfo) data;
                    point = pointinfo.point;
                    int points = Integer.valueOf(point);

                    int grade = integrate_class.Getgrade(points);//通过积分判断积分等级
                    int Grade_img = integrate_class.Getgrade_img(grade);
                    otherMyintegrate.setImageResource(Grade_img);
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            switch (requestAction) {
                case Coder.GET_POINT:
                    T.show(getActivity(), msg);
                    hideProgressDialog();
                    break;
            }
        }
    };

}
