/*
 * Shows the signed-in user's profile page: name, avatar, points grade, registration counts, gbean
 * balance and unread badges, plus entry rows to related screens. onCreateView inflates and injects
 * the layout once and then reuses it. onResume starts a summary request through onOpen; its
 * handler merges the reply into the shared LeftInfo instance and calls updateView to redraw counts
 * and badges. bindView applies per-role visibility rules read from LoginManager and reruns on each
 * of these paths. onFunctionClick dispatches every tappable row by view id, and onClose reports to
 * MainActivity whether every tracked badge is hidden.
 */
package com.dalvadex.babychat.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseFragment;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AddressActivity;
import com.dalvadex.babychat.activity.FavoriteActivity;
import com.dalvadex.babychat.activity.FeedbackActivity;
import com.dalvadex.babychat.activity.FriendRequestMessageActivity;
import com.dalvadex.babychat.activity.GuLuDouActivity;
import com.dalvadex.babychat.activity.Integrate_ActivityClass;
import com.dalvadex.babychat.activity.InviteKindergartenRegisteredActivity;
import com.dalvadex.babychat.activity.KindergartenRegisteredActivity;
import com.dalvadex.babychat.activity.LoanHomeActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.OrderCenterActivity;
import com.dalvadex.babychat.activity.ProfileInfoActivity;
import com.dalvadex.babychat.activity.SearchSchoolActivity;
import com.dalvadex.babychat.activity.SettingsActivity;
import com.dalvadex.babychat.activity.SysMsgActivity;
import com.dalvadex.babychat.activity.SystemMessageActivity;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.LeftInfo;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.loopj.android.http.AsyncHttpClient;

public class ProfileFragment extends BaseFragment {
    /**
     * Request code for the profile-info screen.
     */
    public static final int REQUEST_CODE_PROFILE = 272;
    public static final int REQUEST_CODE_SETTINGS = 256;
    /**
     * Request code passed when the create-kindergarten dialog opens SearchSchoolActivity.
     */
    public static final int REQUEST_CREATE_SCHOOL = 272;

    @InjectView(R.id.profile_add_notification)
    ImageView addNotifiTxt;

    @InjectView(R.id.profile_add_message_text)
    TextView addmessage;

    @InjectView(R.id.profile_gbean_change)
    ImageView gbeanNotifiTxt;
    /**
     * Last grade computed from LeftInfo.point in updateView.
     */
    private int grade;

    @InjectView(R.id.gulu_text_counts)
    TextView guluDouCounts;

    @InjectView(R.id.integrate_grade_img)
    ImageView integrate_img;
    /**
     * Reread from LoginManager at the start of each onFunctionClick, so the branches see the
     * current organization rather than an older one.
     */
    public LoginInfo loginInfo;

    @InjectView(R.id.profile_avatar)
    ImageView mAvatar;
    /**
     * Created anew on every onCreateView call, before the login check; onOpen sends the summary
     * request on it.
     */
    private AsyncHttpClient mClient;
    /**
     * Root view kept across view recreation, so the layout is inflated and injected only once per
     * fragment instance.
     */
    private View mMainContent;

    @InjectView(R.id.profile_nickname)
    TextView mNickname;

    @InjectView(R.id.profile_add_message)
    RelativeLayout mSystemMessageBlock;

    @InjectView(R.id.order_menu_notification)
    ImageView orderNotifiTxt;

    @InjectView(R.id.profile_invite_kindergarten_registered_num_counts)
    TextView otherRegCount;

    @InjectView(R.id.profile_kindergarten_registered_num_counts)
    TextView ownRegCount;

    @InjectView(R.id.profile_gulu_bean)
    View profile_gulu_bean;

    @InjectView(R.id.profile_gulu_loan)
    View profile_gulu_loan;

    @InjectView(R.id.profile_invite_kindergarten_registered_num)
    View profile_invite_kindergarten_registered_num;

    @InjectView(R.id.profile_kindergarten_registered_num)
    View profile_kindergarten_registered_num;

    @InjectView(R.id.profile_kindergarten_registered_txt)
    View profile_kindergarten_registered_txt;

    @InjectView(R.id.profile_system_notification)
    ImageView sysNotifiTxt;
    /**
     * Reread from LoginManager on each onFunctionClick, like loginInfo.
     */
    public UserInfo userinfo;

    @InjectView(R.id.profile_verify_notification)
    ImageView verifyNotifiTxt;
    /**
     * Maps a point total to a grade and a grade to an image resource, both in updateView.
     */
    private Integrate_ActivityClass integrate = new Integrate_ActivityClass();
    /**
     * Read once, when the layout is first inflated.
     */
    private String accesstoken = null;
    /**
     * Set in onCreateView; onClose reports badge state through it, so it must be set before any
     * redraw.
     */
    private MainActivity activity = null;
    /**
     * Handles the summary reply: only a LeftInfo payload is acted on, by merging it into the
     * shared instance and redrawing the page; null or any other payload type is ignored.
     */
    private BabyAsyncHttpResponseHandler mLeftHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int action, int code, String msg, Object data) {
            if (data != null) {
                if (data instanceof LeftInfo) {
                    LeftInfo.getIns().update((LeftInfo) data);
                    ProfileFragment.this.updateView();
                }
            }
        }

        @Override
        public void onFailure(int action, int code, String msg) {
            // A failure leaves LeftInfo and every view unchanged and only hides the progress
            // dialog.
            ProfileFragment.this.hideProgressDialog();
        }
    };

    /**
     * Returns null without inflating when no user is logged in, so the injected fields stay null.
     * On later calls the cached root is detached from its old parent first, because Android
     * refuses to add a view that already has a parent; injection is skipped since the fields
     * already point into that root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstancestate) {
        this.mClient = new AsyncHttpClient();
        if (!LoginManager.isLogin()) {
            return null;
        }
        if (this.mMainContent == null) {
            this.accesstoken = LoginManager.getAccessToken();
            this.mMainContent = inflater.inflate(R.layout.bbc_fragment_profile, container, false);
            ButterKnife.inject(this, this.mMainContent);
        } else if (this.mMainContent.getParent() != null) {
            ((ViewGroup) this.mMainContent.getParent()).removeView(this.mMainContent);
        }
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        this.activity = (MainActivity) getActivity();
        bindView();
        return this.mMainContent;
    }

    /**
     * Only a teacher sends an organization id, and only when a current organization exists; every
     * other role, and a teacher without one, sends null. The reply arrives asynchronously in
     * mLeftHandler, which calls updateView.
     */
    public void onOpen() {
        String orgid = null;
        if (UserInfo.isTeacher(LoginManager.getLoginInfo().curUserGroup)) {
            if (LoginManager.getLoginInfo().curOrganization == null) {
                orgid = null;
            } else {
                orgid = LoginManager.getLoginInfo().curOrganization.cid;
            }
        }
        UserApi.getLeft(this.mClient, this.mLeftHandler, LoginManager.getLoginInfo().sid, orgid);
    }

    /**
     * Tells MainActivity whether every badge on this page is hidden. The gift-bean badge is not
     * part of this check.
     */
    public void onClose() {
        this.activity.hideShowNotification(View.GONE == this.orderNotifiTxt.getVisibility() && View.GONE == this.sysNotifiTxt.getVisibility() && View.GONE == this.verifyNotifiTxt.getVisibility() && View.GONE == this.addNotifiTxt.getVisibility());
    }

    /**
     * Redraws from the shared LeftInfo after rerunning bindView. An empty or null point counts as
     * 0; any other value is parsed, so a non-numeric string throws NumberFormatException. For
     * example, point "120" gives Getgrade(120), and that grade selects the image.
     */
    public void updateView() {
        bindView();
        LeftInfo lfinfo = LeftInfo.getIns();
        if (TextUtils.isEmpty(lfinfo.point)) {
            this.grade = this.integrate.Getgrade(0);
            this.integrate_img.setImageResource(this.integrate.Getgrade_img(this.grade));
        } else {
            int point = Integer.valueOf(lfinfo.point);
            this.grade = this.integrate.Getgrade(point);
            this.integrate_img.setImageResource(this.integrate.Getgrade_img(this.grade));
        }
        // Counts are wrapped in full-width parentheses: ownRegCount "3" shows as （3）, and an empty
        // or null count shows as （0）. The gbean balance falls back to 0 the same way but gets no
        // parentheses.
        this.ownRegCount.setText(TextUtils.isEmpty(LeftInfo.getIns().ownRegCount) ? "（0）" : "（" + LeftInfo.getIns().ownRegCount + "）");
        this.otherRegCount.setText(TextUtils.isEmpty(LeftInfo.getIns().otherRegCount) ? "（0）" : "（" + LeftInfo.getIns().otherRegCount + "）");
        this.guluDouCounts.setText(TextUtils.isEmpty(LeftInfo.getIns().gbean) ? "0" : LeftInfo.getIns().gbean);
        // A badge is shown only when its flag is exactly "1". Empty, null or any other value
        // hides it.
        this.gbeanNotifiTxt.setVisibility((TextUtils.isEmpty(lfinfo.hasGbean) || !lfinfo.hasGbean.equals("1")) ? View.GONE : View.VISIBLE);
        this.orderNotifiTxt.setVisibility((TextUtils.isEmpty(lfinfo.hasOrder) || !lfinfo.hasOrder.equals("1")) ? View.GONE : View.VISIBLE);
        this.sysNotifiTxt.setVisibility((TextUtils.isEmpty(lfinfo.hasSysInfo) || !lfinfo.hasSysInfo.equals("1")) ? View.GONE : View.VISIBLE);
        this.verifyNotifiTxt.setVisibility((TextUtils.isEmpty(lfinfo.hasFriVerify) || !lfinfo.hasFriVerify.equals("1")) ? View.GONE : View.VISIBLE);
        this.addNotifiTxt.setVisibility((TextUtils.isEmpty(lfinfo.hasJoinVerify) || !lfinfo.hasJoinVerify.equals("1")) ? View.GONE : View.VISIBLE);
        // Reports the badge state just set to MainActivity after every redraw.
        onClose();
    }

    /**
     * Does nothing unless a user is logged in and has UserInfo. The system-message block and the
     * grade image are hidden for parents, and the registration title and both count rows show only
     * for directors. The label takes the teacher text for teachers and the director text for every
     * other role, parents included, although their block is hidden.
     */
    private void bindView() {
        if (LoginManager.isLogin() && LoginManager.getUserInfo() != null) {
            UserInfo userInfo = LoginManager.getUserInfo();
            this.mNickname.setText(userInfo.nickname);
            PicassoUtil.load(getActivity(), this.mAvatar, userInfo.avatar, R.drawable.ic_launcher);
            int role = LoginManager.getLoginInfo().curUserGroup;
            boolean isParent = UserInfo.isParent(role);
            boolean isTeacher = UserInfo.isTeacher(LoginManager.getLoginInfo().curUserGroup);
            boolean isDirector = UserInfo.isDirector(role);
            this.mSystemMessageBlock.setVisibility(isParent ? View.GONE : View.VISIBLE);
            this.integrate_img.setVisibility(isParent ? View.GONE : View.VISIBLE);
            this.profile_kindergarten_registered_txt.setVisibility(isDirector ? View.VISIBLE : View.GONE);
            this.profile_kindergarten_registered_num.setVisibility(isDirector ? View.VISIBLE : View.GONE);
            this.profile_invite_kindergarten_registered_num.setVisibility(isDirector ? View.VISIBLE : View.GONE);
            this.addmessage.setText(isTeacher ? R.string.profile_system_teacher_message : R.string.profile_system_director_message);
        }
    }

    /**
     * Runs on every return to the fragment. It starts a fresh summary request and applies the role
     * rules at once, without waiting for the reply. It then pushes the avatar to MainActivity when
     * both the activity and UserInfo exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LoginManager.isLogin()) {
            UserInfo userInfo = LoginManager.getUserInfo();
            onOpen();
            bindView();
            if (getActivity() != null && userInfo != null) {
                ((MainActivity) getActivity()).updateAvatar(userInfo.avatar);
            }
        }
    }

    /**
     * Handles the thirteen ids wired by the injector; any other id falls to the default branch and
     * is ignored.
     */
    @OnClick({R.id.profile_nickname_block, R.id.profile_kindergarten_registered_num, R.id.profile_invite_kindergarten_registered_num, R.id.profile_gulu_loan, R.id.profile_gulu_bean, R.id.profile_addr_center, R.id.profile_order_center, R.id.profile_collection, R.id.profile_system_message, R.id.profile_verify_message, R.id.profile_add_message, R.id.profile_settings, R.id.profile_feedback})
    public void onFunctionClick(View view) {
        this.loginInfo = LoginManager.getLoginInfo();
        this.userinfo = LoginManager.getUserInfo();
        switch (view.getId()) {
            case R.id.profile_nickname_block:
                startActivityForResult(new Intent(getActivity(), ProfileInfoActivity.class), REQUEST_CODE_PROFILE);
                return;
            // The two registration rows and the add-message row share one gate on the current
            // organization. With none, a create/cancel dialog offers to open SearchSchoolActivity
            // for a result. Verify 1 opens the target screen, verify 0 shows a pending-review
            // message naming the school, and any other verify value does nothing.
            case R.id.profile_kindergarten_registered_num:
                if (this.loginInfo.curOrganization == null) {
                    CyAlertDialog.showChooiceDialg(getActivity(), null, "您还未创建幼儿园，是否创建幼儿园?", "创建", "取消", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ProfileFragment.this.startActivityForResult(new Intent(ProfileFragment.this.getActivity(), SearchSchoolActivity.class), REQUEST_CREATE_SCHOOL);
                        }
                    }, null).show();
                    return;
                } else if (this.loginInfo.curOrganization.verify == 1) {
                    startActivity(new Intent(getActivity(), KindergartenRegisteredActivity.class));
                    return;
                } else if (this.loginInfo.curOrganization.verify == 0) {
                    T.show(getActivity(), "您创建的" + this.loginInfo.curOrganization.schoolName + "正在审核中");
                    return;
                } else {
                    return;
                }
            case R.id.profile_invite_kindergarten_registered_num:
                if (this.loginInfo.curOrganization == null) {
                    CyAlertDialog.showChooiceDialg(getActivity(), null, "您还未创建幼儿园，是否创建幼儿园?", "创建", "取消", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ProfileFragment.this.startActivityForResult(new Intent(ProfileFragment.this.getActivity(), SearchSchoolActivity.class), REQUEST_CREATE_SCHOOL);
                        }
                    }, null).show();
                    return;
                } else if (this.loginInfo.curOrganization.verify == 1) {
                    startActivity(new Intent(getActivity(), InviteKindergartenRegisteredActivity.class));
                    return;
                } else if (this.loginInfo.curOrganization.verify == 0) {
                    T.show(getActivity(), "您创建的" + this.loginInfo.curOrganization.schoolName + "正在审核中");
                    return;
                } else {
                    return;
                }
            case R.id.profile_gulu_loan:
                startActivity(new Intent(getActivity(), LoanHomeActivity.class));
                return;
            case R.id.profile_gulu_bean:
                // The badge is hidden locally before the screen opens, so the row reads as seen at
                // once; the next updateView shows it again if the summary still flags it.
                this.gbeanNotifiTxt.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), GuLuDouActivity.class));
                return;
            case R.id.profile_addr_center:
                startActivity(new Intent(getActivity(), AddressActivity.class));
                return;
            case R.id.profile_order_center:
                this.orderNotifiTxt.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), OrderCenterActivity.class));
                return;
            case R.id.profile_collection:
                startActivity(new Intent(getActivity(), FavoriteActivity.class));
                return;
            case R.id.profile_system_message:
                this.sysNotifiTxt.setVisibility(View.GONE);
                // Unlike the other badge rows, this one also clears the shared system-message flag
                // in MessageUtils.
                MessageUtils.setIsHasSysMsg(false);
                startActivity(new Intent(getActivity(), SysMsgActivity.class));
                return;
            case R.id.profile_verify_message:
                this.verifyNotifiTxt.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), FriendRequestMessageActivity.class));
                return;
            case R.id.profile_add_message:
                if (this.loginInfo.curOrganization == null) {
                    CyAlertDialog.showChooiceDialg(getActivity(), null, "您还未创建幼儿园，是否创建幼儿园?", "创建", "取消", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ProfileFragment.this.startActivityForResult(new Intent(ProfileFragment.this.getActivity(), SearchSchoolActivity.class), REQUEST_CREATE_SCHOOL);
                        }
                    }, null).show();
                    return;
                } else if (this.loginInfo.curOrganization.verify == 1) {
                    // Here the badge is hidden only when the screen actually opens, that is, for
                    // an organization with verify 1.
                    this.addNotifiTxt.setVisibility(View.GONE);
                    startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                    return;
                } else if (this.loginInfo.curOrganization.verify == 0) {
                    T.show(getActivity(), "您创建的" + this.loginInfo.curOrganization.schoolName + "正在审核中");
                    return;
                } else {
                    return;
                }
            case R.id.profile_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return;
            case R.id.profile_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                return;
            default:
                return;
        }
    }
}
