/*
 * Shows one baby-circle topic, identified by the "tid" extra, and handles actions on it. onCreate
 * binds a TopicViewHolder to layContent and requests the topic. mPraiseHandler dispatches each
 * result by request action, either binding the loaded topic or removing a deleted comment.
 * topicHolder and cid carry the clicked holder and comment id across the confirm dialog, the
 * delete request and the reply round trip. Back, from the button or the key, opens SysMsgActivity
 * and closes this screen.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.TopicApi;
import com.dalvadex.babychat.model.Comment;
import com.dalvadex.babychat.model.Topic;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.view.TopicViewHolder;
import com.loopj.android.http.AsyncHttpClient;

public class BabyCircleDetailActivity extends BaseActivity {

    private AsyncHttpClient mClient;
    private String tid;
    private TopicViewHolder topicHolder;
    private TopicViewHolder.TopicActionClickCallback mTopicActionClickCallback = new TopicViewHolder.TopicActionClickCallback() {

        @Override
        public void onAction(ActionType action, TopicViewHolder holder, String info) {
            switch (action) {
                case UserInfo:
                    startActivity(new Intent(getContext(), ProfileInfoActivity.class).putExtra("frienduid", info));
                    break;

                case CommentSelf:
                    // The holder and comment id are kept in fields because the delete result
                    // arrives later in mPraiseHandler, which uses both.
                    topicHolder = holder;
                    cid = info;
                    CyAlertDialog.showChooiceDialg(getContext(), null, "删除评论?", "删除", "取消",
                            null, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This dialog is hidden in either the success or the failure branch
                            // for DEL_COMMENT.
                            showProgressDialog("请稍候...");
                            TopicApi.delComment(mClient,
                                    mPraiseHandler, cid);
                        }
                    }, null);
                    break;
                case Comment:
                    topicHolder = holder;
                    Intent it = new Intent(getContext(), ReplyTopicActivity.class);
                    it.putExtra("tid", holder.item.tid);
                    // A set clickComment means the reply targets that comment, so its author's uid
                    // and nickname are passed as the recipient.
                    if (null != holder.clickComment) {
                        it.putExtra("to", holder.clickComment.uid);
                        it.putExtra("toNickname", holder.clickComment.nickname);
                    }
                    // The reply comes back through onActivityResult under this request code.
                    startActivityForResult(it, REQUEST_REPLY_TOPIC);
                    overridePendingTransition(0, 0);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Only needs to differ from the other request codes this activity starts for a result.
     */
    static final int REQUEST_REPLY_TOPIC = 0x210;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the returned intent must carry a "comment" extra. The topicHolder check
        // covers a result that arrives with no prior Comment action.
        if (requestCode == REQUEST_REPLY_TOPIC && resultCode == RESULT_OK && null != topicHolder) {
            topicHolder.addComment((Comment) data.getSerializableExtra("comment"));

        }

    }

    private TopicViewHolder topicViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babycircle_detail);
        ButterKnife.inject(this);
        mClient = new AsyncHttpClient();
        tid = getIntent().getStringExtra("tid");

        topicViewHolder = new TopicViewHolder();
        topicViewHolder.init((View) findViewById(R.id.layContent), mTopicActionClickCallback);
        // The detail request shares mPraiseHandler with comment deletion, and requestAction tells
        // the two responses apart.
        TopicApi.getTopicDetailById(mClient, mPraiseHandler, tid);
    }

    private BabyAsyncHttpResponseHandler mPraiseHandler = new BabyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            switch (requestAction) {
                // topic detail loaded
                case Coder.TOPIC_DETAIL:
                    hideProgressDialog();
                    Topic topic = (Topic) data;
                    // The loaded topic is bound at position 0, since this screen holds a single
                    // topic.
                    topicViewHolder.bind(0, topic);
                    break;

                // comment deleted
                case Coder.DEL_COMMENT:
                    hideProgressDialog();
                    T.show(getContext(), "删除成功");
                    // Removes the comment whose id was saved when the delete was confirmed, from
                    // the holder that was clicked.
                    topicHolder.delComment(cid);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            switch (requestAction) {

                case Coder.TOPIC_DETAIL:
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;

                case Coder.DEL_COMMENT:
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;
                default:
                    break;
            }
        }

    };
    private String cid;

    @OnClick(R.id.back)
    public void textviewback(View v) {
        // The button path passes "type" 1 to SysMsgActivity, which the back-key path below does
        // not.
        Intent it = new Intent(BabyCircleDetailActivity.this, SysMsgActivity.class);
        it.putExtra("type", 1);
        startActivity(it);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes before starting SysMsgActivity, and unlike textviewback it sends no "type"
            // extra.
            finish();
            Intent it = new Intent(getContext(), SysMsgActivity.class);
            startActivity(it);
        }
        return false;
    }

}
