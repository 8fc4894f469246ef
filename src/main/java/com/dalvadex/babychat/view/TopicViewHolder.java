/*
 * Renders one topic row in a feed: avatar, text, time, images, a praise (digg) toggle, a share
 * button, and a block listing who praised and the comments. A caller runs one of the init
 * overloads to inflate or reuse the row and inject views, then bind for each topic. bind also asks
 * the server whether the topic accepts comments. Praise and comment-check replies pass through
 * forTopic, which drops stale successes, then mAddMsgHandler, which flips item.praised, edits
 * item.praises, sends a praise message for the topic owner and redraws. Comment and profile taps
 * go to the TopicActionClickCallback, which receives this holder when a reply is wanted.
 */
package com.dalvadex.babychat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.DateFormatUtils;
import com.zenlenix.app.util.NumberUtils;
import com.easemob.chatui.activity.ShowBigImage;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.ProfileInfoActivity;
import com.dalvadex.babychat.business.SysMsgApi;
import com.dalvadex.babychat.business.TopicApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Comment;
import com.dalvadex.babychat.model.Topic;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.ShareUtil;
import com.dalvadex.babychat.util.T;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class TopicViewHolder {

    /**
     * obj_id is a user id for UserInfo, a comment id for CommentSelf, and null for Comment, where
     * the holder's clickComment carries the target instead.
     */
    public interface TopicActionClickCallback {
        void onAction(ActionType actoinType, TopicViewHolder holder, String obj_id);

        static enum ActionType {
            Comment, CommentSelf, UserInfo,
        }
    }

    /**
     * The topic currently bound; click handlers and server replies read and change it, so bind
     * must run before any click is handled.
     */
    public Topic item;
    public View itemView;

    @InjectView(R.id.avatar)
    ImageView avater;
    @InjectView(R.id.type)
    ImageView type;
    @InjectView(R.id.nickname)
    TextView nickname;
    @InjectView(R.id.content)
    TextView content;//标题内容
    @InjectView(R.id.images)
    FlowLayout images;
    @InjectView(R.id.timestamp)
    TextView timestamp;//时间
    @InjectView(R.id.digg)
    TextView digg;// 赞
    @InjectView(R.id.comment)
    TextView btnComment;//评论

    @InjectView(R.id.comment_block)
    View commentBlock;

    @InjectView(R.id.digged_block)
    View diggBlock;

    @InjectView(R.id.digged_list)
    FlowLayout digglist;

    @InjectView(R.id.comment_list)
    LinearLayout commentlist;

    @InjectView(R.id.share)
    ImageView share;

    @InjectView(R.id.fgf)
    View fgf;

    /**
     * Called from click handlers without a null check, so a non-null callback must be passed to
     * init.
     */
    private TopicActionClickCallback listener;
    private Context mContext;

    public void init(ViewGroup parent, TopicActionClickCallback action) {
        mContext = parent.getContext();
        listener = action;
        // setTag(this) lets a list adapter get the holder back from a recycled row view.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.bbc_item_topic_list, parent, false);
        itemView.setTag(this);
        ButterKnife.inject(this, itemView);
        mClient = new AsyncHttpClient();
    }

    /**
     * Reuses an existing row view; it re-injects the views and creates a new HTTP client, so the
     * view must come from the same layout.
     */
    public void init(View convertView, TopicActionClickCallback action) {
        mContext = convertView.getContext();
        listener = action;
        itemView = convertView;
        itemView.setTag(this);
        ButterKnife.inject(this, itemView);
        mClient = new AsyncHttpClient();
    }

    private AsyncHttpClient mClient;

    public void bind(int position, Topic topic) {
        item = topic;
        PicassoUtil.load(itemView.getContext(), avater, topic.avatar);

        // Images are cleared in both branches because a recycled row may still show the previous
        // topic's images.
        if (!TextUtils.isEmpty(topic.image_urls)) {
            images.removeAllViews();
            images.setVisibility(View.VISIBLE);
            fillImageList(images, topic);
        } else {
            images.removeAllViews();
            images.setVisibility(View.GONE);
        }

        nickname.setText(topic.nickname);
        content.setText(topic.contents);
        timestamp.setText(DateFormatUtils.formatUnixTime(NumberUtils.parseLong(topic.post_time, System.currentTimeMillis())));


        // The reply, IS_TOPIC_CAN_COMMENT, shows or hides the comment button in mAddMsgHandler;
        // with a null flag forTopic checks only that the row still shows this tid.
        TopicApi.getTopicIscomment(mClient, forTopic(topic.tid, null), topic.tid);

        // praised is a string flag: "0" means not yet praised, and any other value, null included,
        // shows the praised label.
        digg.setText("0".equals(topic.praised) ? R.string.topic_digg : R.string.topic_digged);

        updateCommentBlock(topic);
    }

    /**
     * Appends locally and redraws without contacting the server; a null comment is ignored and
     * item must already be bound.
     */
    public void addComment(Comment c) {
        if (null == c) return;
        if (null == item.comments) item.comments = new ArrayList<>();
        item.comments.add(c);
        updateCommentBlock(item);
    }

    /**
     * Rebuilds the list without every comment whose cid matches, so duplicates all go; with no
     * comment list nothing changes.
     */
    public void delComment(String cid) {
        if (item.comments != null) {
            List<Comment> ncomments = new ArrayList<>();
            for (Comment c : item.comments) {
                if (!c.cid.equals(cid)) {
                    ncomments.add(c);
                }
            }
            item.comments = ncomments;
            updateCommentBlock(item);
        }
    }

    void updateCommentBlock(Topic topic) {

        // The block shows when there is at least one comment or one praise; each sublist inside
        // shows only when it is non-empty.
        if ((topic.comments != null && !topic.comments.isEmpty())
                || (topic.praises != null && !topic.praises.isEmpty())) {
            commentBlock.setVisibility(View.VISIBLE);
            // Cleared before refilling so repeated calls, such as after addComment, do not stack
            // duplicate rows.
            commentlist.removeAllViews();
            if (topic.comments != null && !topic.comments.isEmpty()) {
                commentlist.setVisibility(View.VISIBLE);
                fillCommentList(commentlist, topic);
            } else {
                commentlist.setVisibility(View.GONE);
            }
            if (topic.praises != null && !topic.praises.isEmpty()) {
                diggBlock.setVisibility(View.VISIBLE);
                digglist.setVisibility(View.VISIBLE);
                fillDiggList(digglist, topic.praises);
            } else {
                diggBlock.setVisibility(View.GONE);
            }
        } else {
            commentBlock.setVisibility(View.GONE);
        }
    }

    /**
     * The comment the user tapped to reply to, read by the callback after a Comment action; the
     * comment button sets it to null to mean a reply to the topic itself.
     */
    public Comment clickComment;

    /**
     * Lets anonymous listeners pass the outer holder without a qualified this.
     */
    private TopicViewHolder getHolder() {
        return this;
    }

    /**
     * Passes a success on to mAddMsgHandler only while the row still shows the topic it was sent
     * for and, when unpraised is given, while the praised flag still matches it.
     */
    private BabyAsyncHttpResponseHandler forTopic(final String tid, final Boolean unpraised) {
        return new BabyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // Example: a praise tap on tid 7 sends unpraised=true; if the row has since been
                // rebound to tid 9, or item.praised is no longer "0", the success is dropped.
                if (item != null && TextUtils.equals(tid, item.tid)
                        && (unpraised == null || unpraised == "0".equals(item.praised))) {
                    mAddMsgHandler.onSuccess(requestAction, code, msg, data);
                }
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                // Failures are forwarded whatever the tid, so the error toast still shows after
                // the row is rebound.
                mAddMsgHandler.onFailure(requestAction, code, msg);
            }
        };
    }

    /**
     * Each praiser becomes a CyButton with a comma after every name but the last, so names A, B, C
     * show as "A," "B," "C"; a tap asks the callback for that user's info.
     */
    private void fillDiggList(FlowLayout diggs, List<Topic.Praise> digglist) {
        diggs.removeAllViews();
        int length = digglist.size();
        for (int i = 0; i < length; i++) {
            final Topic.Praise p = digglist.get(i);
            CyButton txt = new CyButton(diggs.getContext());
            txt.setTextColor(Color.BLACK);
            txt.setPadding(4, 0, 4, 0);
            txt.setText(p.nickname);
            if (i != length - 1) {
                txt.append(",");
            }
            diggs.addView(txt);

            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(TopicActionClickCallback.ActionType.UserInfo, null, p.uid);
                }
            });
        }
    }

    /**
     * Adds one inflated row per comment to a container that updateCommentBlock has already
     * cleared.
     */
    private void fillCommentList(LinearLayout comments, final Topic topic) {
        comments.setOrientation(LinearLayout.VERTICAL);
        for (final Comment c : topic.comments) {
            View commentItem = LayoutInflater.from(comments.getContext()).inflate(R.layout.bbc_item_topic_comment, comments, false);
            TextView txtName = (TextView) commentItem.findViewById(R.id.txtName);
            TextView txtToName = (TextView) commentItem.findViewById(R.id.txtToName);
            TextView txtContent = (TextView) commentItem.findViewById(R.id.txtContent);
            TextView txtTag = (TextView) commentItem.findViewById(R.id.txtTag);

            // A comment counts as a reply when toUid is set, is not "0" and differs from the
            // author's uid; only then are the target name and tag shown.
            boolean isReply = c.toUid != null && !c.toUid.equals("0") && !c.toUid.equals(c.uid);

            txtToName.setVisibility(isReply ? View.VISIBLE : View.GONE);
            txtTag.setVisibility(isReply ? View.VISIBLE : View.GONE);

            txtToName.setText(c.toNickname);
            txtName.setText(c.nickname);
            txtContent.setText(":" + c.contents);

            txtToName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(TopicActionClickCallback.ActionType.UserInfo, null, c.toUid);
                }
            });

            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(TopicActionClickCallback.ActionType.UserInfo, null, c.uid);
                }
            });

            txtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping one's own comment reports CommentSelf with its cid; tapping someone
                    // else's stores it in clickComment so the callback can reply to it.
                    if (c.uid.equals(LoginManager.getUid())) {
                        listener.onAction(TopicActionClickCallback.ActionType.CommentSelf, getHolder(), c.cid);
                    } else {
                        getHolder().clickComment = c;
                        listener.onAction(TopicActionClickCallback.ActionType.Comment, getHolder(), null);
                    }
                }
            });

            comments.addView(commentItem);
        }
    }


    /**
     * 创建图片显示
     *
     * @param images
     * @param topic
     */
    private void fillImageList(FlowLayout images, Topic topic) {
        // Any '[' makes the value parse as a JSON array of URLs. Otherwise the whole string is
        // used as one URL, tagged as a one-item list.
        if (topic.image_urls.indexOf('[') >= 0) {
            List<String> imgUrlArr = JSON.parseArray(topic.image_urls, String.class);
            int index = 0;
            for (String image : imgUrlArr) {
                View item = obtainImageView(image);
                // Each image view carries its index under R.id.index and the whole URL list as its
                // default tag; mOnImageClickListener reads both.
                item.setTag(R.id.index, index++);
                item.setTag(imgUrlArr);
                images.addView(item);
            }
        } else {
            View item = obtainImageView(topic.image_urls);
            List<String> imgUrlArr = new ArrayList<>();
            imgUrlArr.add(topic.image_urls);
            item.setTag(R.id.index, 0);
            item.setTag(imgUrlArr);
            images.addView(item);
        }
    }

    private View obtainImageView(String img) {
        ImageView item = new ImageView(mContext);
        item.setBackgroundColor(Color.WHITE);
        // Square thumbnails sized by the large_found_all_height dimension in pixels, truncated to
        // int, with 10 px gaps on the right and bottom.
        float size = mContext.getResources().getDimension(R.dimen.large_found_all_height);
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams((int) size, (int) size);
        lp.setMargins(0, 0, 10, 10);
        item.setLayoutParams(lp);
        PicassoUtil.load(mContext, item, img, (int) size, R.drawable.img_loading);
        item.setOnClickListener(mOnImageClickListener);
        return item;
    }

    // 点击图片事件
    private View.OnClickListener mOnImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the tags set in fillImageList; every "_thumb" is removed from each URL before
            // the list and the tapped index go to ShowBigImage.
            List<String> arr = (List<String>) v.getTag();
            int index = (int) v.getTag(R.id.index);

            ArrayList<String> images = new ArrayList<>();
            for (String s : arr) {
                images.add(s.replace("_thumb", ""));
            }
            // The fade transition call after startActivity casts mContext to BaseActivity, so the
            // row must be inflated from such an activity.
            Intent intent = new Intent(mContext, ShowBigImage.class);
            intent.putStringArrayListExtra("urls", images);
            intent.putExtra("index", index);
            mContext.startActivity(intent);
            ((BaseActivity) mContext).overridePendingTransition(R.anim.fade_in, 0);
        }
    };

    @OnClick({R.id.share, R.id.digg, R.id.comment})
    public void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                String shareTaoTitle;
                String shareTaoUrl;
                shareTaoTitle = "咕噜宝宝-宝贝分享圈，点击查看内容详情";
                shareTaoUrl = "http://pay.babyshare.example/Appapi1/moblie/shareTopic.html?tid=" + item.tid;
                ShareUtil.shareTopic(mContext, shareTaoTitle, shareTaoUrl, item.uid, item.tid);
                break;
            case R.id.digg:
                // The request depends on the current flag: "0" adds a praise and any other value
                // removes it; the flag itself changes only when the server answers.
                if ("0".equals(item.praised)) {
                    TopicApi.addPraise(mClient, forTopic(item.tid, true), item.tid);
                } else {
                    TopicApi.delPraise(mClient, forTopic(item.tid, false), item.tid);
                }
                break;
            case R.id.comment:
                // Clearing toUid and clickComment marks this as a comment on the topic rather than
                // a reply to a comment.
                item.toUid = "0";
                clickComment = null;
                listener.onAction(TopicActionClickCallback.ActionType.Comment, this, null);
                break;
        }
    }

    @OnClick({R.id.avatar})
    public void onAvatarClick(View view) {
        Intent intent = new Intent(mContext, ProfileInfoActivity.class);
        // Viewing one's own avatar opens the profile without frienduid; another author's adds
        // frienduid set to that author's uid.
        if (!LoginManager.getUid().equals(item.uid)) {
            intent.putExtra("frienduid", item.uid);
        }
        mContext.startActivity(intent);
    }

    /**
     * Serves praise and comment-check replies, and is also passed directly to the owner-message
     * calls, whose successes match no case here.
     */
    BabyAsyncHttpResponseHandler mAddMsgHandler = new BabyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            switch (requestAction) {
                case Coder.ADD_PRAISE:
                case Coder.DEL_PRAISE:
                    TopicViewHolder holder = getHolder();
                    // Either praise success just flips the current flag without checking which
                    // request it was; forTopic has already dropped replies whose flag no longer
                    // matches.
                    if (!"0".equals(holder.item.praised)) {
                        //取消赞
                        holder.item.praised = "0";
                        // Finds the first praise by the signed-in user and removes only that one
                        // entry.
                        int index = -1;
                        for (int i = 0; holder.item.praises != null && i < holder.item.praises.size(); i++) {
                            Topic.Praise pi = holder.item.praises.get(i);
                            if (LoginManager.getUid().equals(pi.uid)) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0 && holder.item.praises != null) {
                            holder.item.praises.remove(index);
                        }
                        // A praise message for the owner is deleted, or below added, only when the
                        // signed-in user is not the topic's author.
                        if(!LoginManager.getUid().equals(item.uid)){
                            SysMsgApi.deleteMessageByPraise(mClient, mAddMsgHandler, item.uid, item.tid);
                        }
                    } else {
                        //添加赞
                        holder.item.praised = "1";
                        Topic.Praise p = new Topic.Praise();
                        p.nickname = LoginManager.getUserInfo().nickname;
                        p.uid = LoginManager.getUid();
                        if (holder.item.praises == null) {
                            holder.item.praises = new ArrayList<>();
                        }
                        holder.item.praises.add(p);

                        if(!LoginManager.getUid().equals(item.uid)){
                            SysMsgApi.addMessageByPraise(mClient, mAddMsgHandler, item.uid, item.tid);
                        }
                    }
                    // Relabels the button and redraws the praise and comment block from the
                    // updated item.
                    digg.setText("0".equals(item.praised) ? R.string.topic_digg : R.string.topic_digged);
                    updateCommentBlock(item);
                    break;
                case Coder.IS_TOPIC_CAN_COMMENT:
                    //0不允许评论  否则 允许评论
                    JSONObject value = (JSONObject) data;
                    // "0" hides the comment button and the fgf view with INVISIBLE, which keeps
                    // their space; any other value shows them.
                    String iscomment = value.getString("iscomment");
                    if (iscomment.equals("0")) {
                        btnComment.setVisibility(View.INVISIBLE);
                        fgf.setVisibility(View.INVISIBLE);
                    } else {
                        btnComment.setVisibility(View.VISIBLE);
                        fgf.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Only praise and owner-message failures show msg as a toast; a failed comment check
            // is silent.
            switch (requestAction) {
                case Coder.ADD_MSG_BY_PRAISE:
                case Coder.DEL_MSG_BY_PRAISE:
                case Coder.ADD_PRAISE:
                case Coder.DEL_PRAISE:
                    T.show(mContext, msg);
                    break;
            }
        }

    };
}
