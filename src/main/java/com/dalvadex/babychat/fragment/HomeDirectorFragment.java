/*
 * Runs the home screen for a school director. It builds the header panel and the footer, and gates
 * the panel's buttons on whether the director's school exists and has passed review. prepareFooter
 * reads the top JoinStatus from LoginManager and sets isjoin, isaudit and dialogtex. The click
 * handlers in DirectorHeaderHolder read these flags, so their result depends on the last
 * prepareFooter call. When there is no school, a dialog leads to school search for result. A
 * successful return triggers loadUserInfo. setDiscussion fetches the discussion summary into the
 * header and records the uid that the discussion button passes on.
 */
package com.dalvadex.babychat.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AboutAnnouncementActivity;
import com.dalvadex.babychat.activity.AnnouncementActivity;
import com.dalvadex.babychat.activity.DataCenterActivity;
import com.dalvadex.babychat.activity.DiscussActivity;
import com.dalvadex.babychat.activity.SearchFriendActivity;
import com.dalvadex.babychat.activity.SearchSchoolActivity;
import com.dalvadex.babychat.business.DiscussApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Discuss;
import com.dalvadex.babychat.model.JoinStatus;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Response;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

import org.apache.http.Header;

public class HomeDirectorFragment extends HomeFragment {

    /**
     * Request code shared by startActivityForResult in mOnSchoolFooterClick and the check in
     * onActivityResult; the two must stay equal.
     */
    static final int REQUEST_CREATE_SCHOOL = 272;

    // whether the director has a school, and whether it has passed review
    private boolean isjoin = false;

    private boolean isaudit = false;

    /**
     * Set by setDiscussion; it stays null until that runs, and the discussion button forwards
     * whatever value it holds.
     */
    private String userid;
    /**
     * Overwritten with the school name only in the pending-review branch of prepareFooter; the
     * dialog text uses it only in that same state.
     */
    private String dialogtex = "***";

    protected HeaderHolder createHeader(ViewGroup parentView) {
        DirectorHeaderHolder headerHolder = new DirectorHeaderHolder();
        // Inflated with attachToRoot false so the list can add the header itself; injection must
        // follow, since the holder's fields are only set by ButterKnife.inject.
        headerHolder.headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.bbc_home_list_header_director, parentView, false);

        ButterKnife.inject(headerHolder, headerHolder.headerView);

        return headerHolder;
    }

    @Override
    protected void prepareClassInfo(List<JoinStatus> joinStatus) {
        if (mHeaderHolder != null) {
            // The director header never shows the class list, whatever joinStatus holds.
            mHeaderHolder.mClassList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateHeader(HeaderHolder headerHolder) {
        JoinStatus defaultStatus = LoginManager.getTopJoinStatus();
        // The cast holds because createHeader always returns a DirectorHeaderHolder; updateHeader
        // only starts the discussion request.
        DirectorHeaderHolder directorHolder = (DirectorHeaderHolder) headerHolder;
        directorHolder.setDiscussion();
    }

    @Override
    protected FooterHolder prepareFooter(FooterHolder footerHolder, boolean noFriend) {

        JoinStatus defaultStatus = LoginManager.getTopJoinStatus();
        // Three states. With a non-empty sid and status "1", the school is joined and approved.
        // With a non-empty sid other than "0" and any other status, it is pending. Everything else
        // counts as no school. Example: sid "12", status "0" gives isjoin true and isaudit false.
        // Sid "0" gives both false, whatever the status.
        if (defaultStatus != null && !TextUtils.isEmpty(defaultStatus.sid)
                && "1".equals(defaultStatus.status)) {
            isjoin = true;
            isaudit = true;
        }
        else if (defaultStatus != null && !"0".equals(defaultStatus.sid)
                && !TextUtils.isEmpty(defaultStatus.sid)
                && !"1".equals(defaultStatus.status)) {
            dialogtex = defaultStatus.schoolname;
            isjoin = true;
            isaudit = false;
        }
        else {
            isjoin = false;
            isaudit = false;
        }

        // This test checks only status, not sid. With status "1" and friends present, an existing
        // footer just has both blocks hidden, and a null footer is returned as null.
        if (defaultStatus != null && "1".equals(defaultStatus.status) && !noFriend) {
            if (footerHolder != null) {
                footerHolder.mNoFriendHint.setVisibility(View.GONE);
                footerHolder.mSchoolBlock.setVisibility(View.GONE);
            }
        }
        else {
            // A new footer is built when none exists or when noFriend is set; in every other case
            // the passed holder is reused.
            if (footerHolder == null || noFriend) {
                footerHolder = createFooter();
            }
            if (defaultStatus != null && !TextUtils.isEmpty(defaultStatus.sid)
                    && "1".equals(defaultStatus.status)) {
                footerHolder.mSchoolBlock.setVisibility(View.GONE);
            }
            else if (defaultStatus != null && !"0".equals(defaultStatus.sid)
                    && !TextUtils.isEmpty(defaultStatus.sid)
                    && !"1".equals(defaultStatus.status)) {

                // Pending review: the prompt shows the submitted school name and asks the user to
                // wait for approval.
                footerHolder.mSchoolPrompt.setText("你已创建 " + defaultStatus.schoolname
                        + "\n请耐心等待审核");

            }
            else {
                // No school yet: the prompt offers to create a kindergarten.
                footerHolder.mSchoolPrompt.setText("创建幼儿园");
            }
            if (noFriend) {
                // The no-friends hint opens friend search when tapped; otherwise it is hidden.
                footerHolder.mNoFriendHint.setVisibility(View.VISIBLE);
                footerHolder.mNoFriendHint.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SearchFriendActivity.class);
                        startActivity(intent);
                    }
                });
            }
            else {
                footerHolder.mNoFriendHint.setVisibility(View.GONE);
            }
        }
        return footerHolder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the school flow started with REQUEST_CREATE_SCHOOL reloads
        // user info. Cancelled or other results are ignored.
        if (requestCode == REQUEST_CREATE_SCHOOL && resultCode == Activity.RESULT_OK) {
            loadUserInfo();
        }
    }

    /**
     * An inner class, so its handlers read the fragment's isjoin, isaudit, dialogtex and userid
     * directly. Its dialog field calls getActivity() when the holder is constructed, so the
     * fragment must be attached by then.
     */
    public class DirectorHeaderHolder extends HeaderHolder {

        /**
         * These three point into the current content of dialog and are looked up again on every
         * click.
         */
        Button okbutton;
        Button cancelbutton;
        TextView dlgtext;

        @InjectView(R.id.home_control_panel)
        View mControlPanel;
        @InjectView(R.id.text_subject)
        TextView textsubject;
        @InjectView(R.id.text_con_num)
        TextView textnum;

        @OnClick(R.id.main_yngg)
        public void onDircetorynggClick(View view) {

            // Setting the content view again on each click gives fresh buttons. The pending branch
            // hides them, so reusing old views would leave the no-school dialog without its
            // buttons.
            dialog.setContentView(R.layout.mydialog);

            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView) dialog.findViewById(R.id.dialog_text);

            // Approved: opens the about-announcement screen with no dialog. No school: a confirm
            // dialog whose OK runs mOnSchoolFooterClick. Pending: a dialog with both buttons
            // hidden.
            if (isjoin && isaudit) {
                Intent fbggintent = new Intent();
                fbggintent.setClass(getActivity(), AboutAnnouncementActivity.class);
                startActivity(fbggintent);
            }
            else if (!isjoin) {
                dlgtext.setText("您还未创建幼儿园，是否创建幼儿园");
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            else if (isjoin && !isaudit) {
                dlgtext.setText("您创建的" + dialogtex
                        + "正在审核中");
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();
            }
        }

        @OnClick(R.id.main_fbgg)
        public void onDircetorfbggClick(View view) {

            dialog.setContentView(R.layout.mydialog);

            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView) dialog.findViewById(R.id.dialog_text);

            // Same three-way gate as onDircetorynggClick, but approved users go to the
            // announcement screen.
            if (isjoin && isaudit) {
                Intent fbggintent = new Intent();
                fbggintent.setClass(getActivity(), AnnouncementActivity.class);
                startActivity(fbggintent);
            }
            else if (!isjoin) {
                dlgtext.setText("您还未创建幼儿园，是否创建幼儿园");
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            else if (isjoin && !isaudit) {
                dlgtext.setText("您创建的" + dialogtex
                        + "正在审核中");
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();
            }

        }

        @OnClick(R.id.main_sjzx)
        public void onDircetorsjzxClick(View view) {
            dialog.setContentView(R.layout.mydialog);

            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView) dialog.findViewById(R.id.dialog_text);

            // Same gate; approved users open the data center.
            if (isjoin && isaudit) {

                Intent intent = new Intent(getActivity(), DataCenterActivity.class);
                startActivity(intent);

            }
            else if (!isjoin) {
                dlgtext.setText("您还未创建幼儿园，是否创建幼儿园");
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
            else if (isjoin && !isaudit) {
                // Unlike the other handlers, this message wraps the school name in quotation
                // marks.
                dlgtext.setText("您创建的“" + dialogtex
                        + "”正在审核中");
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();
            }

        }

        @OnClick(R.id.main_xcby)
        public void onDircetorxcbyClick(View view) {
            dialog.setContentView(R.layout.mydialog);

            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView) dialog.findViewById(R.id.dialog_text);

            // Approved users only get a toast saying the feature is coming soon; the other two
            // states behave as in the handlers above.
            if (isjoin && isaudit) {

                MessageUtils.showToast(view.getContext(), "即将更新，敬请期待");
            }
            else if (!isjoin) {
                dlgtext.setText("您还未创建幼儿园，是否创建幼儿园");
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            else if (isjoin && !isaudit) {
                dlgtext.setText("您创建的" + dialogtex
                        + "正在审核中");
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();
            }

        }

        @OnClick(R.id.main_email)
        public void onDircetoremailClick(View view) {

            dialog.setContentView(R.layout.mydialog);

            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView) dialog.findViewById(R.id.dialog_text);

            // Same as onDircetorxcbyClick: a coming-soon toast when approved, otherwise the shared
            // dialogs.
            if (isjoin && isaudit) {

                MessageUtils.showToast(view.getContext(), "即将更新，敬请期待");
            }
            else if (!isjoin) {
                dlgtext.setText("您还未创建幼儿园，是否创建幼儿园");
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            else if (isjoin && !isaudit) {
                dlgtext.setText("您创建的" + dialogtex
                        + "正在审核中");
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();
            }

        }

        @OnClick(R.id.main_jsjy)
        public void onDircetorjsjyClick(View view) {

            dialog.setContentView(R.layout.mydialog);

            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView) dialog.findViewById(R.id.dialog_text);

            // Same gate again, ending in the coming-soon toast for approved users.
            if (isjoin && isaudit) {
                MessageUtils.showToast(view.getContext(), "即将更新，敬请期待");
            }
            else if (!isjoin) {
                dlgtext.setText("您还未创建幼儿园，是否创建幼儿园");
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            else if (isjoin && !isaudit) {
                dlgtext.setText("您创建的" + dialogtex
                        + "正在审核中");
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();
            }

        }

        @OnClick(R.id.main_news)
        public void onDircetordiscussClick(View view) {
            // Not gated on school state; it opens the discussion screen with the stored uid as the
            // "uid" extra.
            Intent intent = new Intent();
            intent.putExtra("uid", userid);
            intent.setClass(getActivity(), DiscussActivity.class);
            startActivity(intent);
        }

        // closes the dialog and opens school search when no school exists yet
        private View.OnClickListener mOnSchoolFooterClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();
                JoinStatus defaultStatus = LoginManager.getTopJoinStatus();
                if (defaultStatus != null && !TextUtils.isEmpty(defaultStatus.sid)
                        && !"0".equals(defaultStatus.sid)) {
                }
                else {
                    Intent intent = new Intent(getActivity(), SearchSchoolActivity.class);
                    startActivityForResult(intent, REQUEST_CREATE_SCHOOL);
                }

            }
        };

        /**
         * Shared by every button handler, so only one dialog shows at a time, and each click
         * rebuilds its content.
         */
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        /**
         * Expects a Discuss payload, which it casts from data.
         */
        private BabyAsyncHttpResponseHandler mgetDiscussionHandler = new BabyAsyncHttpResponseHandler(
                Discuss.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, Response response, Object data) {
                Discuss mObject = (Discuss) data;

                // Fills the header with the discussion subject and a line giving the number of
                // parents and teachers taking part, from count.
                textsubject.setText(mObject.subject);
                textnum.setText("已有" + mObject.count + "位家长和老师参与讨论");

            }

            // On failure the header text stays unchanged.
            @Override
            public void onFailure(boolean superResult, int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
            }
        };

        protected void setDiscussion() {

            // A new client is created on every call. The uid is stored before the request so the
            // discussion button can use it even if the request fails.
            AsyncHttpClient mClient = new AsyncHttpClient();
            LoginInfo login = LoginManager.getLoginInfo();
            userid = login.uid;

            DiscussApi
                    .getDiscussion(mClient, mgetDiscussionHandler, login.uid,
                            login.accesstoken);

        }

    }

}
