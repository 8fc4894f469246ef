/*
 * Shows homework entries in a paged list built on ListEndlessActivity, and lets the user who
 * created an entry delete it with a long press. The base class calls getDataFromSerByPage to load
 * each page, passing the tag from getOwnPageTag, and calls setConvertView to fill each row. A long
 * press on your own entry opens a confirmation dialog. Confirming stores the entry in delItem,
 * shows a cancelable progress dialog and calls SchoolApi.deletehomework. mNetHandler then removes
 * delItem from the list on success, so delItem must be set before the request is sent.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenlenix.app.util.CalendarUtil;
import com.zenlenix.app.util.MessageUtils;
import com.zenlenix.app.view.RoundAngleImageView;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.HomeworkInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 作业列表
 * 
 */
public class HomeWorkActivity extends
        ListEndlessActivity<HomeworkInfo> {
    /**
     * Client used only for delete requests; page loads get their client as a parameter from the
     * base class.
     */
    private AsyncHttpClient mClient = new AsyncHttpClient();
    /**
     * On success, shows a notice and removes delItem from the list. On failure, shows the server
     * message. Both hide the progress dialog.
     */
    BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        public void onSuccess(int requestAction, int code,
                String msg, Object data) {
            T.show(getContext(), "删除成功");
            hideProgressDialog();
            // Removes the entry recorded in delItem when the delete was confirmed.
            delteItem(delItem);
        };

        public void onFailure(int requestAction, int code,
                String msg) {
            T.show(getContext(), msg);
            hideProgressDialog();
        };
    };
    /**
     * Written in the confirm handler just before the delete request and read by
     * mNetHandler.onSuccess.
     */
    private HomeworkInfo delItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitle(View view) {
        TitleBarUtils.setTitleText(view, "作业");
    }

    @Override
    public void onItemClick(HomeworkInfo item) {
    }

    @Override
    public boolean onItemLongClick(final HomeworkInfo item) {
        // Only the creator of the entry gets the delete dialog; for anyone else a long press does
        // nothing.
        if (LoginManager.getUid().equals(item.createid)) {
            MessageUtils.showDialog(getContext(), "确认", "确认删除作业？",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                int which) {
                            showProgressDialog("正在删除……");
                            // Cancelling the progress dialog cancels every request on mClient for
                            // this context, with interruption allowed, so the delete reply may
                            // never arrive.
                            setOnProgressDismissListener(new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(
                                        DialogInterface dialog) {
                                    mClient.cancelRequests(
                                            getContext(), true);
                                }
                            });
                            // Set before sending so the success handler knows which entry to
                            // remove.
                            delItem = item;
                            SchoolApi.deletehomework(mClient, mNetHandler, item.workid);

                        }

                    }, true);
        }
        // Returns true whether or not the dialog was shown, so the long press is always consumed.
        return true;
    }

    @Override
    public void setConvertView(View convertView, HomeworkInfo preItem,
            HomeworkInfo item) {
        RoundAngleImageView homework_img = ViewHolderUtil
                .get(convertView, R.id.homework_item_Img);
        TextView homework_text = ViewHolderUtil.get(convertView,
                R.id.homework_item_worktext);
        TextView homework_date = ViewHolderUtil.get(convertView, R.id.date);
        TextView homework_id = ViewHolderUtil.get(convertView, R.id.workid);
        TextView homework_uid = ViewHolderUtil.get(convertView, R.id.uid);
            // Rows without an image show the default drawable; otherwise every "_thumb" is
            // stripped from the URL, e.g. "p_thumb.jpg" becomes "p.jpg".
            if (TextUtils.isEmpty(item.image)) {
                homework_img.setImageResource(R.drawable.homework_bg);
            } else {
                homework_img.setImageUrl(item.image.replace("_thumb", ""));
            }
            homework_id.setText(item.workid);
            homework_text.setText(item.text);
            homework_date.setText(CalendarUtil.isYeaterday(item.date));
            homework_uid.setText(item.createid);
    }

    @Override
    public int getConvertViewRes() {
        return R.layout.activity_homework_item;
    }

    @Override
    public void getDataFromSerByPage(AsyncHttpClient mClient,
            BabyAsyncHttpResponseHandler netHandler, String pageTag) {
        // Parents query the class of their current baby's organization; every other user group
        // queries the cid of the current organization.
        SchoolApi.gethomework(mClient, netHandler, pageTag,
                UserInfo.isParent(LoginManager.getLoginInfo().curUserGroup) ? LoginManager
                        .getLoginInfo().curBaby.organizationInfo.cid
                        : LoginManager.getLoginInfo().curOrganization.cid);

    }

    @Override
    public String getOwnPageTag(HomeworkInfo lastItem) {
        // The first page uses tag "0"; later pages pass the last loaded item's workid so the
        // server continues after it.
        return lastItem == null ? "0" : lastItem.workid;
    }

    @Override
    public void delteItem(HomeworkInfo item) {
        super.delteItem(item);
    }

}
