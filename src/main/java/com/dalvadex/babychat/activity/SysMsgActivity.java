/*
 * Shows the user's system messages in a pull-to-refresh list and lets each one be deleted or
 * opened. The list fetch and every delete go through the single handler mListMsgHandle, which
 * branches on the request action. A GET_MSG reply swaps in the new list and installs the
 * ListView's click listeners. A DEL_MSG reply removes the adapter row at selectPos. The type extra
 * from the starting Intent is sent with each fetch and also decides, in MsgAdapter, whether
 * tapping a row expands its text or opens the detail screen, which finishes this activity.
 */
package com.dalvadex.babychat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.CyListAdapter;
import com.dalvadex.babychat.business.SysMsgApi;
import com.dalvadex.babychat.model.SysmsgInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnRefreshListener lets a pull on mRefreshLayout call onRefresh.
 */
public class SysMsgActivity extends  BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.list_view)
    ListView mListView;
    /**
     * Read in onCreate from the "type" extra and 0 when the extra is absent. A value of 0 makes a
     * row tap toggle its text, and any other value makes the tap open the detail screen.
     */
    private int type;
    /**
     * Replaced as a whole by each GET_MSG reply that has data. The click listeners read this field
     * when a click happens, so they index the latest list. The adapter is handed the same
     * reference through setDatas.
     */
    private List<SysmsgInfo> listInfo = new ArrayList<SysmsgInfo>();
    private MsgAdapter adapter;
    /**
     * One client serves the fetch and every delete started from this screen.
     */
    private AsyncHttpClient mClient;
    /**
     * Row whose delete was confirmed. The DEL_MSG branch removes this row from the adapter. Deletes
     * started by opening a post leave it unchanged.
     */
    private int selectPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysmsg);
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setBackText(this, true, "我的");
        TitleBarUtils.setTitleText(this, "系统消息");
        type = getIntent().getIntExtra("type",0);
        mClient = new AsyncHttpClient();
        mRefreshLayout.setOnRefreshListener(this);
        // The adapter starts on the empty listInfo, so the ListView already has an adapter when
        // the first reply arrives.
        adapter = new MsgAdapter(this, listInfo);
        mListView.setAdapter(adapter);
        // Both GET_MSG branches, success and failure, hide this dialog again.
        showProgressDialog("请稍候……", false);
        SysMsgApi.getMessage(mClient, mListMsgHandle, type);
    }

    @Override
    public void onRefresh() {
        // The GET_MSG reply clears both the spinner and the dialog, whether it succeeds or fails.
        mRefreshLayout.setRefreshing(true);
        showProgressDialog("请稍候……", false);
        SysMsgApi.getMessage(mClient, mListMsgHandle, type);
    }

    /**
     * Every request from this screen replies here. requestAction picks the branch, so a new
     * request type needs its own case both here and in onFailure.
     */
    private BabyAsyncHttpResponseHandler mListMsgHandle = new BabyAsyncHttpResponseHandler () {
        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int requestAction, final int code, String msg, Object data) {
            switch (requestAction) {
                case Coder.GET_MSG:
                    hideProgressDialog();
                    mRefreshLayout.setRefreshing(false);
                    // A null payload keeps the old rows and listeners, and only the spinner and
                    // dialog are cleared.
                    if (data != null) {
                        listInfo = (List<SysmsgInfo>)data;
                        adapter.setDatas(listInfo);
                        // The listeners are set again on every fetch that has data, and each set
                        // replaces the previous one.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                                  String tid = listInfo.get(pos).tid;
                                  // A tid of null, "" or "0" makes the tap do nothing. Any other
                                  // value, such as "12", deletes the message and opens the detail
                                  // screen.
                                  if(!TextUtils.isEmpty(tid) && !"0".equals(tid)) {
                                      // The delete is sent without the progress dialog, and then
                                      // the detail screen opens and this activity finishes.
                                      SysMsgApi.deleteMessage(mClient, mListMsgHandle, listInfo.get(pos).messageid);
                                      Intent intent  = new Intent(SysMsgActivity.this, BabyCircleDetailActivity.class);
                                      intent.putExtra("tid", tid);
                                      startActivity(intent);
                                      SysMsgActivity.this.finish();
                                  }
                            }
                        });
                        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                           @Override
                           public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                               // Only the listener passed here sends the delete. pos is final so
                               // that this later dialog callback can still read it.
                               MessageUtils.showDialog(SysMsgActivity.this, "提示", "是否删除本条系统消息？", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       showProgressDialog("请稍候……", false);
                                       selectPos = pos;
                                       SysMsgApi.deleteMessage(mClient, mListMsgHandle, listInfo.get(pos).messageid);
                                   }
                               }, true);
                               // Returning true consumes the long press, so no item click also
                               // fires for it.
                               return true;
                           }
                       });
                    }
                    break;
                case Coder.DEL_MSG:
                    hideProgressDialog();
                    // The row is removed by position, not by message id, so the row removed is
                    // whichever one sits at selectPos when the reply arrives.
                    adapter.deleteItem(selectPos);
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, final String msg) {
            switch (requestAction) {
                case Coder.GET_MSG:
                    // A failed fetch keeps the current rows and shows no message.
                    hideProgressDialog();
                    mRefreshLayout.setRefreshing(false);
                    break;
                case Coder.DEL_MSG:
                    hideProgressDialog();
                    // Only delete failures are reported to the user, and the row stays in the
                    // list.
                    T.show(getContext(), msg);
                    break;
            }
        }
    };

    /**
     * Supplies CyListAdapter with the row layout and binds one SysmsgInfo to each row.
     */
    class MsgAdapter extends CyListAdapter<SysmsgInfo> {
        public MsgAdapter(Context mContext, List<SysmsgInfo> mData) {
            super(mContext, mData);
        }

        @Override
        protected int getConvertViewRes() {
            return R.layout.bbc_item_sysmsg;
        }

        @Override
        protected void updateConvertView(final int position, View convertView, SysmsgInfo item) {
            ImageView avatar = (ImageView) getChildView(convertView, R.id.sysmsg_avatar);
            final TextView name = (TextView) getChildView(convertView, R.id.sysmsg_name);
            TextView time = (TextView) getChildView(convertView, R.id.sysmsg_time);
            final TextView text = (TextView) getChildView(convertView, R.id.sysmsg_text);
            PicassoUtil.load(mContext, avatar, item.avatar, R.drawable.ic_launcher);
            name.setText(item.name);
            time.setText(item.date);
            text.setText(item.text);
            // Every bind resets the text to one ellipsized line with a null tag, so a row view
            // that is bound again shows the collapsed preview.
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setTag(null);
            // These listeners go on the row view at each bind, so they capture this row's
            // position. The long-press path repeats the ListView long-click flow.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MessageUtils.showDialog(SysMsgActivity.this, "提示", "是否删除本条系统消息？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog("请稍候……", false);
                            selectPos = position;
                            // Indexes the activity's listInfo with the row position.
                            SysMsgApi.deleteMessage(mClient, mListMsgHandle, listInfo.get(selectPos).messageid);
                        }
                    }, true);
                    return true;
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 0) {
                        // Tapping toggles between the single-line preview and the full text
                        final Object tag = text.getTag();
                        // A null tag means collapsed. The first tap removes the ellipsis, allows
                        // several lines and tags "single". The next tap sees "single", restores
                        // one ellipsized line and clears the tag.
                        text.setEllipsize(tag == null ? null : TextUtils.TruncateAt.END);
                        text.setSingleLine(tag != null);
                        text.setTag(tag == null ? "single" : null);
                    } else {
                         // For a non-zero type, a tap follows the same tid check, delete and
                         // navigation as the ListView item click.
                         String tid = listInfo.get(position).tid;
                         if(!TextUtils.isEmpty(tid) && !"0".equals(tid)) {
                             SysMsgApi.deleteMessage(mClient, mListMsgHandle, listInfo.get(position).messageid);
                             Intent intent  = new Intent(SysMsgActivity.this, BabyCircleDetailActivity.class);
                             intent.putExtra("tid", tid);
                             startActivity(intent);
                             SysMsgActivity.this.finish();
                         }
                    }
                }
            });
        }
    }
}
