/*
 * Teacher version of the home screen: it fills the list header and footer from the top JoinStatus
 * that LoginManager returns. A status with verify "1" shows a pending-review message. A status
 * with verify "2" and no class id offers class creation or joining, and a status with no school
 * offers school search. Those screens are started for result, and onActivityResult reloads user
 * info when either returns RESULT_OK. Each header update also starts an async fetch of a
 * discussion summary into two header text views.
 */
package com.dalvadex.babychat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AboutAnnouncementActivity;
import com.dalvadex.babychat.activity.ArrangeHomeworkActivity;
import com.dalvadex.babychat.activity.DiscussActivity;
import com.dalvadex.babychat.activity.SearchFriendActivity;
import com.dalvadex.babychat.activity.SearchSchoolActivity;
import com.dalvadex.babychat.activity.SelectClassActivity;
import com.dalvadex.babychat.business.DiscussApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.ClassInfo;
import com.dalvadex.babychat.model.Discuss;
import com.dalvadex.babychat.model.JoinStatus;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Response;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.http.Header;

public class HomeTeacherFragment extends HomeFragment {

    /**
     * The two request codes let onActivityResult tell the class-selection result from the
     * school-search result.
     */
    static final int REQUEST_JOIN_CREATE_CLASS = 0x120;

    static final int REQUEST_SELECTE_SCHOOL = 0x130;

    /**
     * Set by setDiscussion from the login info and sent as the "uid" extra to DiscussActivity; it
     * is null until setDiscussion has run.
     */
    private String userid;

    /**
     * Read by onteacherjoinButtonClick together with the next two flags: if any of the three is
     * true, that click does nothing.
     */
    private boolean isjoinschool = false;


    private boolean isjoinclass = false;


    private boolean isaudit = false;

    private String abouttext = "***";

    @Override
    protected HeaderHolder createHeader(ViewGroup parent) {
        TeacherHeaderHolder h = new TeacherHeaderHolder();
        // attachToRoot is false, so the parent only supplies layout params. ButterKnife.inject
        // then runs the generated injector to fill the holder's fields and listeners.
        h.headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.bbc_home_list_header_teacher, parent, false);
        ButterKnife.inject(h, h.headerView);
        return h;
    }

    @Override
    protected void updateHeader(HeaderHolder headerHolder) {
        // The prompt text changes only when sid is set and not "0"; for any other sid or verify
        // value it keeps its previous text. Example: sid "5", verify "2", cid "0" gives "创建/加入班级"
        // and a listener that opens class selection, replacing the injector's listener.
        JoinStatus topStatus = LoginManager.getTopJoinStatus();
        TeacherHeaderHolder h = (TeacherHeaderHolder) headerHolder;

        if (topStatus != null && !TextUtils.isEmpty(topStatus.sid) && !"0".equals(topStatus.sid) && "1".equals(topStatus.verify)) {
            h.setjointext("加入“" + topStatus.schoolname + "”审核中");
            h.noControlPanel.setClickable(false);
        } else if (topStatus != null && !TextUtils.isEmpty(topStatus.sid) && !"0".equals(topStatus.sid) && "2".equals(topStatus.verify)) {
            if (TextUtils.isEmpty(topStatus.cid) || "0".equals(topStatus.cid)) {
                h.setjointext("创建/加入班级");
                h.noControlPanel.setOnClickListener(mOnSchoolFooterClick);
                h.noControlPanel.setClickable(true);
            } else {
                h.setjointext("加入“" + topStatus.classname + "”审核中");
                h.noControlPanel.setClickable(false);
            }
        }
        // Runs on every header update, so each update sends a new discussion request.
        h.setDiscussion();

        // The control panel shows only when verify is "2", cid is non-null and status is not "0".
        // Example: verify "2", cid "0", status "1" still shows the panel, because cid is only
        // null-checked here; any other case shows the prompt instead.
        if (topStatus != null && "2".equals(topStatus.verify) && topStatus.cid != null) {
            if (topStatus.status != null && topStatus.status.equals("0")) {
                h.mControlPanel.setVisibility(View.GONE);
                h.noControlPanel.setVisibility(View.VISIBLE);
            } else {
                h.mControlPanel.setVisibility(View.VISIBLE);
                h.noControlPanel.setVisibility(View.GONE);
            }
        } else {
            h.mControlPanel.setVisibility(View.GONE);
            h.noControlPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void prepareClassInfo(List<JoinStatus> joinStatus) {
        // Clears earlier rows so repeated calls do not add duplicates.
        if (mHeaderHolder.mClassList.getChildCount() > 0) {
            mHeaderHolder.mClassList.removeAllViews();
        }
        // With a null or empty list the rows stay cleared and the hint's visibility is left
        // unchanged.
        if (joinStatus == null || joinStatus.isEmpty()) {
            return;
        }
        // The hint starts visible and is hidden below only when at least one row was added.
        mHeaderHolder.noClassHint.setVisibility(View.VISIBLE);


        boolean r = false;
        JoinStatus Status = LoginManager.getTopJoinStatus();
        // When the top status is "0", no rows are built and the hint stays visible.
        if (Status.status != null && Status.status.equals("0")) {
            r = true;
        }

        if (r) {

        } else {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            int shown = 0;
            for (JoinStatus j : joinStatus) {

                // Skips entries with an empty cid unless their status is "1". Example: cid "" with
                // status "1" is still listed.
                if (TextUtils.isEmpty(j.cid) && !"1".equals(j.status)) {
                    continue;
                } else {
                    shown++;
                }
                ClassInfo ci = new ClassInfo();
                ci.cid = j.cid;
                ci.classname = j.classname;
                ci.group_id = j.group_id;
                ci.schoolname = j.schoolname;

                // Reuses the class-list row holder from SelectClassActivity. Its data field
                // carries the ClassInfo built above, so the click listener can read which class
                // was tapped.
                SelectClassActivity.ClassInfoViewHolder i = new SelectClassActivity.ClassInfoViewHolder();
                i.init(inflater.inflate(R.layout.bbc_item_list_classinfo, mHeaderHolder.mClassList, false));
                mHeaderHolder.mClassList.addView(i.itemView);
                i.data = ci;
                i.classname.setText(j.classname);
                i.classAuthor.setText(j.schoolname);
                // Every row uses the app launcher icon as its logo.
                Picasso.with(getActivity()).load(R.drawable.ic_launcher).into(i.logo);
                i.itemView.setOnClickListener(mOnClassClickListener);
            }
            if (shown > 0) {
                mHeaderHolder.noClassHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected FooterHolder prepareFooter(HomeFragment.FooterHolder footerHolder, final boolean noFriend) {
        // Returns null when no footer should show; otherwise it returns the given holder, or a new
        // one if none was passed in or noFriend forces a rebuild.
        JoinStatus topStatus = LoginManager.getTopJoinStatus();
        if (topStatus != null && "2".equals(topStatus.verify) && !noFriend) {
            if (TextUtils.isEmpty(topStatus.sid) || "0".equals(topStatus.sid)) {
                return null;
            } else {
                if ("2".equals(topStatus.verify)) {
                    // School joined but no class: the footer gets created if needed and its school
                    // block opens class selection, showing an HTML prompt with "创建" in red.
                    if (TextUtils.isEmpty(topStatus.cid) || "0".equals(topStatus.cid)) {
                        if (footerHolder == null) {
                            footerHolder = createFooter();
                        }
                        footerHolder.mSchoolBlock.setOnClickListener(mOnSchoolFooterClick);
                        footerHolder.mSchoolPrompt.setText(Html.fromHtml("你已加入" + topStatus.schoolname + "<br>请<font color='#ff4444'>创建</font>新班级"));
                        footerHolder.mNoFriendHint.setVisibility(View.GONE);
                    } else {


                        // A class is already set: an existing footer has its hint and school block
                        // hidden, and a null footer is returned as null.
                        if (footerHolder != null) {
                            footerHolder.mNoFriendHint.setVisibility(View.GONE);
                            footerHolder.mSchoolBlock.setVisibility(View.GONE);
                        }
                    }
                } else if ("1".equals(topStatus.verify)) {
                    if (footerHolder == null) {
                        footerHolder = createFooter();
                    }
                    footerHolder.mSchoolPrompt.setText("你已申请加入 " + topStatus.schoolname
                            + "\n请耐心等待审核");
                    footerHolder.mNoFriendHint.setVisibility(View.GONE);
                } else {
                    return null;
                }
            }
        } else {
            // When noFriend is true, a fresh footer is always built, even if one was passed in.
            if (footerHolder == null || noFriend) {
                footerHolder = createFooter();
            }
            if (topStatus != null && !TextUtils.isEmpty(topStatus.sid) && !"0".equals(topStatus.sid) && "2".equals(topStatus.verify)) {

                if (TextUtils.isEmpty(topStatus.cid) || "0".equals(topStatus.cid)) {
                    footerHolder.mSchoolBlock.setOnClickListener(mOnSchoolFooterClick);
                    footerHolder.mSchoolPrompt.setText(Html.fromHtml("你已加入" + topStatus.schoolname + "<br>请<font color='#ff4444'>创建</font>新班级"));
                } else {
                    footerHolder.mSchoolBlock.setVisibility(View.GONE);
                }
            } else if (topStatus != null && !TextUtils.isEmpty(topStatus.sid) && !"0".equals(topStatus.sid) && "1".equals(topStatus.verify)) {

                footerHolder.mSchoolPrompt.setText("你已申请加入 " + topStatus.schoolname + "\n" + "请耐心等待审核");

            } else {
                // No usable school: the footer offers school search. The click re-reads the top
                // status and ignores the tap when verify is non-empty and not "0", so a pending or
                // approved request cannot start a second search.
                footerHolder.mSchoolPrompt.setText("加入幼儿园");
                footerHolder.mSchoolBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JoinStatus status = LoginManager.getTopJoinStatus();
                        if (status != null) {
                            if (!TextUtils.isEmpty(status.verify) && !"0".equals(status.verify)) {
                                return;
                            }
                        }
                        startActivityForResult(new Intent(getActivity(), SearchSchoolActivity.class), REQUEST_SELECTE_SCHOOL);
                    }
                });
            }

            // The no-friend hint shows and links to friend search only in this branch with
            // noFriend true; otherwise it is hidden.
            if (noFriend) {
                footerHolder.mNoFriendHint.setVisibility(View.VISIBLE);
                footerHolder.mNoFriendHint.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), SearchFriendActivity.class);
                        startActivity(i);
                    }
                });
            } else {
                footerHolder.mNoFriendHint.setVisibility(View.GONE);
            }
        }
        return footerHolder;
    }

    /**
     * Reads sid from the user info at click time, not when the listener is created, so it picks up
     * a school joined after the header was built.
     */
    private View.OnClickListener mOnSchoolFooterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(getActivity(), SelectClassActivity.class);
            i.putExtra("sid", LoginManager.getUserInfo().sid);
            startActivityForResult(i, REQUEST_JOIN_CREATE_CLASS);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both request codes trigger the same reload, and results other than RESULT_OK are
        // ignored.
        if (requestCode == REQUEST_SELECTE_SCHOOL && resultCode == Activity.RESULT_OK) {
            loadUserInfo();
        }
        if (requestCode == REQUEST_JOIN_CREATE_CLASS && resultCode == Activity.RESULT_OK) {
            loadUserInfo();
        }
    }

    /**
     * Declared as an inner, non-static class so its handlers can call the fragment's startActivity
     * and getActivity and write the fragment's userid.
     */
    class TeacherHeaderHolder extends HeaderHolder {
        @InjectView(R.id.home_control_panel)
        View mControlPanel;

        @InjectView(R.id.no_crete_text)
        TextView noControlPanel;

        @InjectView(R.id.text_subject)
        TextView textsubject;

        @InjectView(R.id.text_con_num)
        TextView textnum;

        @OnClick({R.id.main_t_bzzy, R.id.main_t_xyrw, R.id.main_t_yngg})
        public void onPanelButtonClick(View view) {
            // The three panel buttons are told apart here: xyrw shows a coming-soon toast, yngg
            // opens the announcement screen and bzzy opens homework arrangement.
            switch (view.getId()) {
                case R.id.main_t_xyrw:
                    MessageUtils.showToast(view.getContext(), "即将更新，敬请期待");
                    break;
                case R.id.main_t_yngg:
                    Intent ggintent = new Intent();
                    ggintent.setClass(getActivity(), AboutAnnouncementActivity.class);
                    startActivity(ggintent);
                    break;
                case R.id.main_t_bzzy:
                    Intent intent = new Intent(getActivity(), ArrangeHomeworkActivity.class);
                    startActivity(intent);
                    break;
            }

        }

        @OnClick(R.id.main_news)
        public void onTeacherdiscussClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("uid", userid);
            intent.setClass(getActivity(), DiscussActivity.class);
            startActivity(intent);

        }

        @OnClick(R.id.no_crete_text)
        public void onteacherjoinButtonClick(View view) {
            boolean r = false;
            // If any of the three flags is set, the click is ignored.
            if (isjoinclass || isjoinschool || isaudit) {
                r = true;

            }
            if (r) {
                return;

            } else {
                // This first click only rewires the prompt: it sets new text and a new listener,
                // so school search opens on the next click, not on this one. The new listener
                // applies the same verify check as the footer's school block.
                noControlPanel.setClickable(true);

                noControlPanel.setText("加入幼儿园");

                noControlPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JoinStatus status = LoginManager.getTopJoinStatus();
                        if (status != null) {
                            if (!TextUtils.isEmpty(status.verify) && !"0".equals(status.verify)) {
                                return;
                            }
                        }
                        startActivityForResult(new Intent(getActivity(), SearchSchoolActivity.class), REQUEST_SELECTE_SCHOOL);
                    }
                });

            }
        }

        protected void setjointext(String text) {
            noControlPanel.setText(text);
        }

        protected void setDiscussion() {
            // A new client is created for each call. The request uses the current login uid and
            // access token, and the uid is kept for the discussion click.
            AsyncHttpClient mClient = new AsyncHttpClient();
            LoginInfo l = LoginManager.getLoginInfo();
            userid = l.uid;
            DiscussApi.getDiscussion(mClient, mgetDiscussionHandler, l.uid, l.accesstoken);
        }

        /**
         * Constructed with Discuss.class, and onSuccess casts its data argument to Discuss. A
         * failure is ignored, so the header keeps whatever text it showed before.
         */
        private BabyAsyncHttpResponseHandler mgetDiscussionHandler = new BabyAsyncHttpResponseHandler(Discuss.class) {

            @Override
            public void onFailure(boolean isToastRequestFailure, int errorCode, Header[] headers, byte[] errorResponse, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, Response response, Object data) {
                Discuss mObject = (Discuss) data;
                textsubject.setText(mObject.subject);
                // Example: a count of 3 displays "已有3位家长和老师参与讨论".
                textnum.setText("已有" + mObject.count + "位家长和老师参与讨论");


            }
        };

    }
}
