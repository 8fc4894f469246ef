/*
 * Shows who takes part in the baby circle: a count at the top and a member list below, where
 * tapping a member opens that member's circle. Both requests share one AsyncHttpClient and one
 * handler, which tells the responses apart by requestAction (Coder.BBC_COUNT for the count,
 * Coder.BBC_DETAIL for the list). Both requests run on create and again on each swipe-to-refresh.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.BabycircleRecordAdapter;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.fragment.BabyCircleFragment;
import com.dalvadex.babychat.model.BabyCircleNumberInfo;
import com.dalvadex.babychat.model.BabyCircleinformationInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class BabycircleRecord extends BaseActivity {
    private ListView recordlistview;
    private TextView record_number;
    private BabycircleRecordAdapter recordadapter;
    /**
     * Replaced, not changed in place, by each list response; the click listener reads this field
     * at click time, so it always sees the latest list.
     */
    private List<BabyCircleinformationInfo> recordlistdata = new ArrayList<>();
    private AsyncHttpClient mClient = new AsyncHttpClient();
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babycirclerecord);
        TitleBarUtils.setBackText(this, true,"园务管理");
        TitleBarUtils.setTitleText(this, "宝贝圈记录");
        recordlistview = (ListView) findViewById(R.id.record_listview);
        record_number = (TextView) findViewById(R.id.record_number);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recordadapter = new BabycircleRecordAdapter(getContext(), recordlistdata);
        recordlistview.setAdapter(recordadapter);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Both calls show the progress dialog, and either response hides it, so it can close
        // before the other request has answered.
        getbabycircle();
        getbabycircleinfo();
        recordlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes recordlistdata directly; this matches the adapter's rows
                // because both get the same list in the BBC_DETAIL branch.
                BabyCircleinformationInfo item = recordlistdata.get(position);
                //点击事件对应跳转到宝贝圈
                Intent intent = new Intent(getContext(), BabyRecordActivity.class);
                // The topic type plus the member's uid, nickname and avatar tell
                // BabyRecordActivity whose circle to show.
                intent.putExtra("topicType", BabyCircleFragment.TopicType.OtherBabyCircle);
                intent.putExtra("uid", item.uid);
                intent.putExtra("name", item.nickname);
                intent.putExtra("avatar", item.uavatar);
                startActivity(intent);
            }
        });
    }
    private void getbabycircleinfo() {
        showProgressDialog("请稍候……", false);
        // sid stays null when no organization is selected, and the request is still sent with that
        // null.
        String sid = null;
        if (LoginManager.getLoginInfo().curOrganization != null) {
            sid = LoginManager.getLoginInfo().curOrganization.sid;
        }
        SchoolApi.getbabycirclerinfo(mClient, babycirclenumberHandler, sid);
    }

    private void getbabycircle() {
        showProgressDialog("请稍候……", false);
        // This request uses the login's own sid, while getbabycircleinfo uses the current
        // organization's sid.
        SchoolApi.getbabycirclenumber(mClient, babycirclenumberHandler, LoginManager.getLoginInfo().sid);

    }

    private BabyAsyncHttpResponseHandler babycirclenumberHandler = new BabyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            switch (requestAction) {
                //参与宝贝圈人数
                case Coder.BBC_COUNT:
                    hideProgressDialog();
                    // The cast assumes data is a BabyCircleNumberInfo for this action; the count
                    // string is shown as it arrives.
                    BabyCircleNumberInfo circlenumberdata = (BabyCircleNumberInfo) data;
                    String count = circlenumberdata.count;
                    record_number.setText(count);

                    break;
                //参与宝贝圈人员信息
                case Coder.BBC_DETAIL:
                    hideProgressDialog();
                    // The field and the adapter are given the same list, which keeps click
                    // positions aligned with the rows.
                    recordlistdata = (List<BabyCircleinformationInfo>) data;
                    recordadapter.setDatas(recordlistdata);

                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // A failure only hides the dialog; the count and the list keep their previous contents
            // and no message is shown.
            switch (requestAction) {
                case Coder.BBC_COUNT:
                    hideProgressDialog();
                    break;
                case Coder.BBC_DETAIL:
                    hideProgressDialog();

                    break;
                default:
                    break;
            }

        }
    };

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // The swipe spinner stops at once instead of when the responses arrive; the progress
            // dialog shown by the two calls covers the wait.
            mRefreshLayout.setRefreshing(false);
            getbabycircle();
            getbabycircleinfo();
        }
    };
}
