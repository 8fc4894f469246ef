/*
 * Parent-side home screen built on HomeFragment. The header shows a baby avatar, a discussion
 * preview, a class label and feature tiles, and the footer prompts the user to join a
 * kindergarten. prepareFooter reads the top join status from LoginManager and sets isjoin and
 * isaudit. Each gated tile click in ParentHeaderHolder reads those flags and either opens the
 * feature, offers to join, or shows a pending-review note. Joining goes through chains of
 * startActivityForResult calls (baby profile, then school search), which onActivityResult
 * continues and finishes by reloading the user info.
 */
package com.dalvadex.babychat.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AboutAnnouncementActivity;
import com.dalvadex.babychat.activity.BabyRecordActivity;
import com.dalvadex.babychat.activity.CourseListActivity;
import com.dalvadex.babychat.activity.DiscussActivity;
import com.dalvadex.babychat.activity.HomeWorkActivity;
import com.dalvadex.babychat.activity.RecipeActivity;
import com.dalvadex.babychat.activity.SearchFriendActivity;
import com.dalvadex.babychat.activity.SearchSchoolActivity;
import com.dalvadex.babychat.activity.SelectClassActivity;
import com.dalvadex.babychat.activity.UpdateBabyProfileActivity;
import com.dalvadex.babychat.business.DiscussApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.ClassInfo;
import com.dalvadex.babychat.model.Discuss;
import com.dalvadex.babychat.model.JoinStatus;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Response;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.http.Header;

/**
 *
 * 家长主页
 */
public class HomeParentFragment extends HomeFragment {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay distinct because two pairs of them start the same activities with different follow-ups.
     */
    public static final int REQUEST_JOIN_SCHOOL = 0x100;
    public static final int REQUEST_COMPLETE_BABY_INFO = 0x120;  //选择加入学校时未完善宝贝信息，先跳到完善宝贝信息界面，完善后继续加入学校
    /**
     * Used for the school search that starts after the baby profile is completed. onActivityResult
     * reloads the user info for this code whatever the result code is.
     */
    public static final int REQUEST_JOIN_SCHOOL_AFTER_COMPLETE_BABY = 0x110;
    /**
     * Used for profile completion started from the baby record tile. On RESULT_OK it only reloads
     * the user info and does not continue to a school search.
     */
    public static final int REQUEST_COMPLETE_BABY_INFO_BABY_RECORD = 0x130;

    /**
     * Set only in updateHeader and null before that call. prepareClassInfo and prepareFooter
     * dereference it.
     */
    private ParentHeaderHolder holders;
    /**
     * Join flags written by prepareFooter. isjoin false means no school. isjoin true with isaudit
     * false means an application is pending. Both true means the user is approved. The tile
     * handlers branch on these three states.
     */
    private boolean isjoin = false;
    private boolean isaudit = false;
    /**
     * School name plus class name shown in the pending-review dialog. It keeps its placeholder
     * until prepareFooter sees a pending status.
     */
    private String dialogtex = "***";
    /**
     * Filled by setDiscussion from the login uid and sent to DiscussActivity as the "uid" extra.
     */
    private String userid;


    /**
     * Inflates the parent header with attachToRoot false, so the caller decides where it goes. It
     * stores the notification icon in the base field, binds the holder's annotated fields and
     * clicks, and registers the holder as mHeaderHolder.
     */
    @Override
    protected ParentHeaderHolder createHeader(ViewGroup parent) {
        ParentHeaderHolder holder = new ParentHeaderHolder();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View hv = inflater.inflate(R.layout.bbc_home_list_header_parent, parent, false);
        mNotification = (ImageView) hv.findViewById(R.id.notification);
        holder.headerView = hv;
        // This runs the holder's ViewInjector, so every id that injector requires must exist in
        // this layout.
        ButterKnife.inject(holder, hv);
        mHeaderHolder = holder;
        return holder;
    }

    /**
     * After the base update, this starts the discussion preview request and caches the holder in
     * holders for later use. The avatar falls back to a bundled drawable when baby_avatar is
     * empty, so Picasso is never handed an empty URL.
     */
    @Override
    protected void updateHeader(HeaderHolder headerHolder) {
        super.updateHeader(headerHolder);
        final ParentHeaderHolder holder = (ParentHeaderHolder) mHeaderHolder;
        holder.setDiscussion();
        holders=holder;
        //宝贝头像
        UserInfo user = LoginManager.getUserInfo();
        if(!TextUtils.isEmpty(user.baby_avatar)){
            Picasso.with(getActivity()).load(user.baby_avatar).into(holder.mBabyAvatar);
        }else{
            Picasso.with(getActivity()).load(R.drawable.main_baby_record).into(holder.mBabyAvatar);
        }
    }

    /**
     * Ignores the list it is given and uses only the top join status. When the status is "1" with
     * a non-empty cid, it hides the no-class hint and shows the class name in the header label.
     */
    @Override
    protected void prepareClassInfo(List<JoinStatus> joinStatuss) {
        // Clearing first keeps repeated calls from stacking old class rows.
        if (mHeaderHolder.mClassList.getChildCount() > 0) {
            mHeaderHolder.mClassList.removeAllViews();
        }
        JoinStatus joinStatus=LoginManager.getTopJoinStatus();
        if (joinStatus != null && "1".equals(joinStatus.status)) {
            if (!TextUtils.isEmpty(joinStatus.cid)) {
                ClassInfo c = new ClassInfo();
                c.cid = joinStatus.cid;
                c.classname = joinStatus.classname;
                c.group_id = joinStatus.group_id;
                c.schoolname = joinStatus.schoolname;
                mHeaderHolder.noClassHint.setVisibility(View.GONE);

                // An empty class name leaves the label's previous text unchanged.
                if (joinStatus.classname.length() != 0) {
                    holders.setclassname(joinStatus.classname);
                }
            }
        }

    }


    /**
     * Sets the join flags from the top join status and returns the footer to show. No status, or
     * sid "0", means not joined. Status "0" means pending, and dialogtex becomes school plus
     * class, e.g. school "A" and class "B" give "AB". Any other status counts as approved.
     */
    @Override
    protected FooterHolder prepareFooter(FooterHolder holder, boolean noFriend) {

        JoinStatus joinStatus = LoginManager.getTopJoinStatus();
        if (joinStatus == null) {
            isjoin = false;
            isaudit = false;
        } else if ("0".equals(joinStatus.sid)) {
            isjoin = false;
            isaudit = false;
        } else if ("0".equals(joinStatus.status)) {
            dialogtex = joinStatus.schoolname + joinStatus.classname;
            isjoin = true;
            isaudit = false;
        } else {
            // Any status other than "0" lands here, not only "1", so the flags read as approved in
            // that case too.
            ClassInfo c = new ClassInfo();
            c.cid = joinStatus.cid;
            c.classname = joinStatus.classname;
            c.group_id = joinStatus.group_id;
            c.schoolname = joinStatus.schoolname;

            SelectClassActivity.ClassInfoViewHolder theholder=new SelectClassActivity.ClassInfoViewHolder();
            theholder.data=c;
            setholder(theholder);
            // This replaces the debounced listener that the injector put on this label, so
            // approved users no longer reach onParentClassClick through it.
            holders.classname.setOnClickListener(mOnClassClickListener);
            isjoin = true;
            isaudit = true;
        }

        FooterHolder fholder=null;
        // When the user is approved and has friends, an existing footer is reused with both hints
        // hidden. If no holder was passed in, the method returns null.
        if (joinStatus != null && "1".equals(joinStatus.status) && !noFriend) {
            if(holder!=null){
                holder.mNoFriendHint.setVisibility(View.GONE);
                holder.mSchoolBlock.setVisibility(View.GONE);
                fholder=holder;
            }
        } else {
            // A new footer is always created when noFriend is true, even if a holder was passed
            // in.
            if(holder==null || noFriend){
                holder = HomeParentFragment.this.createFooter();
            }
            // The prompt text follows the same cases as the flags above.
            if (joinStatus == null || "0".equals(joinStatus.sid)) {
                holder.mSchoolPrompt.setText("加入幼儿园");
            } else if ("0".equals(joinStatus.status)) {
                holder.mSchoolPrompt.setText("您已申请加入 " + joinStatus.schoolname + "\n等待老师审核");
            } else {
                // Reached when the status is neither "0" nor "1" with friends, e.g. status "1"
                // with noFriend true. The school block is hidden and only the friend hint can
                // show.
                holder.mSchoolBlock.setVisibility(View.GONE);
            }
            // The hint is shown and opens friend search only when noFriend is true.
            if (noFriend) {
                holder.mNoFriendHint.setVisibility(View.VISIBLE);
                holder.mNoFriendHint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SearchFriendActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                holder.mNoFriendHint.setVisibility(View.GONE);
            }
            fholder=holder;
        }

        return fholder;
    }

    /**
     * Header views and click handlers for the parent page. It is an inner class, so its handlers
     * read the fragment's join flags and start activities through the fragment. A single Dialog,
     * created with the holder, is reused by every gated tile.
     */
    class ParentHeaderHolder extends HeaderHolder {
        /**
         * Built from getActivity() when the holder is constructed, so the holder has to be created
         * while the fragment is attached.
         */
        final Dialog dialog = new Dialog(getActivity(),R.style.MyDialog);
        /**
         * These dialog widgets are looked up again on each tile click, after setContentView has
         * replaced the dialog's content.
         */
        Button okbutton;
        Button cancelbutton;
        TextView dlgtext;

        @InjectView(R.id.home_avatar_baby_record)
        ImageView mBabyAvatar;
        @InjectView(R.id.text_subject)
        TextView textsubject;
        @InjectView(R.id.text_con_num)
        TextView textnum;
        @InjectView(R.id.main_p_class)
        TextView classname;

        /**
         * Opens the baby record only when a birthday is set and is not "0". Otherwise it asks the
         * user to complete the baby profile under REQUEST_COMPLETE_BABY_INFO_BABY_RECORD, so that
         * onActivityResult reloads the user info afterwards.
         */
        @OnClick(R.id.home_baby_record_block)
        public void onBabyRecordClick(View v){
            UserInfo user = LoginManager.getUserInfo();
            if(user != null && !TextUtils.isEmpty(user.birthday) && !"0".equals(user.birthday)){
                Intent intent = new Intent(v.getContext(), BabyRecordActivity.class);
                v.getContext().startActivity(intent);
            }else{
                MessageUtils.showDialog(v.getContext(), "提示", "您还没有宝贝信息，请先完善宝贝信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(new Intent(getActivity(),
                                UpdateBabyProfileActivity.class), REQUEST_COMPLETE_BABY_INFO_BABY_RECORD);
                    }
                },true);
            }
        }


        /**
         * OK handler for the not-joined dialog, and it closes the dialog first. A missing or "0"
         * birthday routes to the profile under REQUEST_COMPLETE_BABY_INFO, which onActivityResult
         * chains into the school search. Otherwise the school search opens directly.
         */
        private View.OnClickListener mOnSchoolFooterClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                UserInfo user = LoginManager.getUserInfo();
                if (user != null) {
                    if(TextUtils.isEmpty(LoginManager.getUserInfo().birthday) || "0".equals(LoginManager.getUserInfo().birthday)){
                        MessageUtils.showDialog(getActivity(), "提示", "您还没有宝贝信息，请先完善宝贝信息", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(getActivity(),
                                        UpdateBabyProfileActivity.class), REQUEST_COMPLETE_BABY_INFO);
                            }
                        },true);
                    } else{
                        JoinStatus joinStatus = LoginManager.getTopJoinStatus();
                        // When the top status already has a cid, the click only closes the dialog.
                        if (joinStatus == null || TextUtils.isEmpty(joinStatus.cid)) {
                            startActivityForResult(new Intent(getActivity(),
                                    SearchSchoolActivity.class), REQUEST_JOIN_SCHOOL);
                        }
                    }

                }
            }
        };

        /**
         * Homework tile gate, which the course, recipe, announcement and class tiles copy.
         * Approved opens the feature, not joined shows the join prompt, and pending shows the
         * review note. setContentView inflates the layout again, so buttons hidden by an earlier
         * pending-state click become visible again.
         */
        @OnClick(R.id.main_p_zy)
        public void onParentzyClick(View v){
            dialog.setContentView(R.layout.mydialog);
            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView)dialog. findViewById(R.id.dialog_text);

            if (isjoin && isaudit) {
                Intent intent = new Intent(getActivity(), HomeWorkActivity.class);
                startActivity(intent);
            } else if(!isjoin) {
                dlgtext.setText("您还未加入幼儿园，是否加入幼儿园");
                // The shared OK handler starts the join flow.
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }else if(isjoin && !isaudit)
            {

                dlgtext.setText("您加入"+dialogtex+"正在审核中");
                // Both buttons are hidden, so the dialog can only be closed by cancelling it.
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();

            }

        }
        /**
         * Same gate as the homework tile, opening the course list when the user is approved.
         */
        @OnClick(R.id.main_p_kcb)
        public void onParentkcbClick(View v){

            dialog.setContentView(R.layout.mydialog);
            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView)dialog. findViewById(R.id.dialog_text);

            if (isjoin && isaudit) {
                Intent intent = new Intent(getActivity(), CourseListActivity.class);
                startActivity(intent);
            } else if(!isjoin) {
                dlgtext.setText("您还未加入幼儿园，是否加入幼儿园");
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }else if(isjoin && !isaudit)
            {
                dlgtext.setText("您加入"+dialogtex+"正在审核中");
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();
            }
        }


        /**
         * Same gate, opening the recipe screen when the user is approved.
         */
        @OnClick(R.id.main_p_sp)
        public void onParentspClick(View v) {
            dialog.setContentView(R.layout.mydialog);
            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView)dialog. findViewById(R.id.dialog_text);

            if (isjoin && isaudit) {
                Intent intent = new Intent(getActivity(), RecipeActivity.class);
                startActivity(intent);
            } else if(!isjoin) {
                dlgtext.setText("您还未加入幼儿园，是否加入幼儿园");
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }else if(isjoin && !isaudit)
            {
                dlgtext.setText("您加入"+dialogtex+"正在审核中");
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();

            }

        }
        /**
         * Same gate, opening the announcements when the user is approved.
         */
        @OnClick(R.id.main_p_gg)
        public void onParentggClick(View v) {
            dialog.setContentView(R.layout.mydialog);
            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView)dialog. findViewById(R.id.dialog_text);

            if (isjoin && isaudit) {
                Intent ggintent = new Intent();
                ggintent.setClass(getActivity(),AboutAnnouncementActivity.class);
                startActivity(ggintent);
            } else if(!isjoin) {
                dlgtext.setText("您还未加入幼儿园，是否加入幼儿园");
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }else if(isjoin && !isaudit)
            {
                dlgtext.setText("您加入"+dialogtex+"正在审核中");
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();
            }

        }
        /**
         * Same gate, but nothing opens in the approved state. In that state prepareFooter has
         * already replaced this label's listener with mOnClassClickListener.
         */
        @OnClick(R.id.main_p_class)
        public void onParentClassClick(View v) {
            dialog.setContentView(R.layout.mydialog);
            okbutton = (Button) dialog.findViewById(R.id.dialog_button_ok);
            cancelbutton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            dlgtext = (TextView)dialog. findViewById(R.id.dialog_text);
            if (isjoin && isaudit) {

            } else if(!isjoin) {
                dlgtext.setText("您还未加入幼儿园，是否加入幼儿园");
                okbutton.setOnClickListener(mOnSchoolFooterClick);
                cancelbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });
                dialog.show();
            }else if(isjoin && !isaudit)
            {
                dlgtext.setText("您加入"+dialogtex+"正在审核中");
                okbutton.setVisibility(View.GONE);
                cancelbutton.setVisibility(View.GONE);
                dialog.show();
            }

        }
        /**
         * Not gated by the join flags. It passes userid, which stays null until setDiscussion has
         * run.
         */
        @OnClick(R.id.main_news)
        public void onParentdiscussClick(View v){

            Intent intent=new Intent();
            intent.putExtra("uid",userid);
            intent.setClass(getActivity(),DiscussActivity.class);
            startActivity(intent);


        }



        /**
         * prepareClassInfo calls this with the approved class name.
         */
        protected void setclassname(String x)
        {
            classname.setText(x);

        }
        /**
         * Creates a new client on each call and requests the discussion preview. The handler fills
         * the subject and count when the reply arrives. It also records the login uid for the
         * discussion tile.
         */
        protected void setDiscussion()
        {
            AsyncHttpClient mClient = new AsyncHttpClient();
            LoginInfo login = LoginManager.getLoginInfo();
            // login is used without a null check, so a logged-in session is assumed.
            userid=login.uid;
            DiscussApi.getDiscussion(mClient, mgetDiscussionHandler, login.uid, login.accesstoken);

        }
        /**
         * Parses the body as Discuss. On success it shows the subject and a participant line, e.g.
         * count 5 gives "已有5位家长和老师参与讨论". Failures are ignored and the previous text remains.
         */
        private BabyAsyncHttpResponseHandler mgetDiscussionHandler=new BabyAsyncHttpResponseHandler(Discuss.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, Response response, Object object) {

                Discuss mObject=(Discuss)object;
                textsubject.setText(mObject.subject);
                textnum.setText("已有"+mObject.count+"位家长和老师参与讨论");


            }

            @Override
            public void onFailure(boolean invokeDefaultOnFailure, int statusCode, Header[] headers, byte[] errorResponse, Throwable t) {

            }
        };


    }

    /**
     * Continues the join flows. A completed profile under REQUEST_COMPLETE_BABY_INFO leads on to
     * the school search, and a finished school join or baby-record profile update reloads the user
     * info behind a progress dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {

            switch (requestCode) {
                case REQUEST_COMPLETE_BABY_INFO:
                    startActivityForResult(new Intent(getActivity(), SearchSchoolActivity.class), REQUEST_JOIN_SCHOOL_AFTER_COMPLETE_BABY);
                    break;
                case REQUEST_JOIN_SCHOOL:
                case REQUEST_COMPLETE_BABY_INFO_BABY_RECORD:
                    showProgressDialog("请稍候……");
                    loadUserInfo();
                    break;
            }

        }
        // This check sits outside the RESULT_OK test, so even a cancelled school search triggers
        // the reload.
        if(requestCode ==REQUEST_JOIN_SCHOOL_AFTER_COMPLETE_BABY)
        {
            showProgressDialog("请稍候……");
            loadUserInfo();
        }
    }


}
