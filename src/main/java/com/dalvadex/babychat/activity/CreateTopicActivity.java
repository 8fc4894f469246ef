/*
 * Lets a user write a topic post with text, images, a visibility choice and a comment toggle, then
 * publishes it with two server calls in sequence. The send action checks the input and asks for
 * confirmation. It then collects image bytes from PicAddUtil on a worker thread and sends them
 * with TopicApi.addTopic from the UI thread. mAddTopicHandler chains the results: a successful
 * ADD_TOPIC starts setTopicIscomment with the returned tid, and only that call's success closes
 * the screen with RESULT_OK. Both requests share mClient, so cancelling the progress dialog aborts
 * whichever one is in flight.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.DateFormatUtils;
import com.zenlenix.app.util.MessageUtils;
import com.easemob.chatui.utils.ImageUtils;
import com.easemob.chatui.video.util.AsyncTask;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.TopicApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class CreateTopicActivity extends BaseActivity {

    static final int REQUEST_CODE_PHOTO = 256;

    static final int REQUEST_CODE_PHOTO_MODIFY = 256 + 16;

    static final int REQUEST_CODE_ADD_PHOTO = 256 + 32;

    static final int REQUEST_CODE_MODIFY_PHOTO = 256 + 32;

    /**
     * Cap passed to PicAddUtil and compared with mImageFlow's child count. With the add tile last
     * in the flow, nine pictures give a count of 10, which is above 9 and hides the add tile.
     */
    static final int MAX_IMAGE_COUNT = 9;

    @InjectView(R.id.type_radio_group)
    RadioGroup mTopicType;

    @InjectView(R.id.topic_content)
    EditText mContent;

    @InjectView(R.id.timestamp)
    TextView mTimestamp;

    @InjectView(R.id.image_list)
    FlowLayout mImageFlow;
    @InjectView(R.id.type_comment_box)
    CheckBox mTopicCom;
    private AsyncHttpClient mClient;

    /**
     * Created lazily by addUri, so it can still be null when onSaveInstanceState stores it under
     * "uris".
     */
    private ArrayList<Uri> uris;
    private String[] selectedItems;
    private ImageView mAddedImage;
    private ImageView mModifyImage;
    /**
     * Used only to call addTopicPoint after a topic and its comment flag are both saved.
     */
    private User_integrateActivity integrate_operate = new User_integrateActivity();

    /**
     * Shared by every tile that initFlow and showImageFlow create.
     */
    private View.OnClickListener mOnAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_create_topic);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, getString(R.string.topic_circle));
        // inject must follow setContentView because the injector finds the views in the inflated
        // layout, and the send listener below reads mImageFlow and mContent.
        ButterKnife.inject(this);

        TitleBarUtils.showActionTextOnly(this, getString(R.string.create_topic_send), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flow with one child or fewer counts as having no picture, and posting is
                // refused only when that coincides with empty text. Example: a count of 1 with
                // blank text shows the error, while a count of 2 with blank text goes on to the
                // length check.
                if (mImageFlow.getChildCount() <= 1 && TextUtils.isEmpty(mContent.getText())) {
                    MessageUtils.showToast(getContext(), "文字和图片不能都为空");
                } else if (mContent.getText().length() > 1000) {
                    MessageUtils.showToast(getContext(), "文字不得超过1000个");
                } else {
                    MessageUtils.showDialog(getContext(), "确认", "确定要发布这条宝贝圈？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog("正在发布……", 0, false);
                            // Cancelling the dialog cancels every request on mClient for this
                            // context, which stops the chain whether the upload or the
                            // comment-flag call is running.
                            setOnProgressDismissListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    mClient.cancelRequests(getContext(), true);
                                }
                            });
                            // Runs only after the user confirms; prepareImageContentList builds
                            // and sends the request itself.
                            prepareImageContentList();
                        }
                    }, true);
                }
            }
        });
        // The label is the create_topic_timestamp string followed by the current time formatted by
        // DateFormatUtils.
        mTimestamp.setText(getString(R.string.create_topic_timestamp) + DateFormatUtils.formatTime(System.currentTimeMillis()));
        mClient = new AsyncHttpClient();
        // 5 * 60 * 1000 = 300000 ms, which applies to both chained requests because they share
        // this client.
        mClient.setTimeout(5 * 60 * 1000);
        // Hands the flow and the nine-image cap to the PicAddUtil instance keyed by this
        // activity's local class name. The same key is used again in onActivityResult and
        // prepareImageContentList.
        PicAddUtil.getIns(getLocalClassName(), true).setFlowlayout(mImageFlow, MAX_IMAGE_COUNT);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * For each non-null URI, inserts a blank tile and starts a ShowImageTask that fills it in;
     * null entries are skipped. Each task's onPostExecute hides the progress dialog shown here.
     */
    private void initFlow(ArrayList<Uri> uris) {
        if (uris != null) {
            showProgressDialog("请稍后……", false);
            for (Uri uri : uris) {
                if (uri != null) {
                    ImageView item = createImageItem();
                    item.setOnClickListener(mOnAddClickListener);
                    // Using getChildCount() - 1 puts the tile just before the last child. On an
                    // empty flow the index is -1, which addView treats as an append.
                    int pos = mImageFlow.getChildCount() - 1;
                    mImageFlow.addView(item, pos);
                    new ShowImageTask(item).execute(uri);
                }
            }

            if (mImageFlow.getChildCount() > MAX_IMAGE_COUNT && mAddedImage != null) {
                mAddedImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A non-null result becomes a picture tile tagged with that result and placed before the last
     * child. A null result instead appends the add-picture tile and stores it in mAddedImage so it
     * can be hidden once the cap is passed.
     */
    private void showImageFlow(ShowImageResult result) {
        ImageView item = createImageItem();
        if (result != null) {
            item.setOnClickListener(mOnAddClickListener);
            item.setImageBitmap(result.thumbnail);
            int pos = mImageFlow.getChildCount() - 1;
            item.setTag(result);
            mImageFlow.addView(item, pos);
        } else {
            item.setImageResource(R.drawable.bbc_btn_add_picture);
            item.setOnClickListener(mOnAddClickListener);
            mImageFlow.addView(item);
            mAddedImage = item;
        }

        if (mImageFlow.getChildCount() > MAX_IMAGE_COUNT && mAddedImage != null) {
            mAddedImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a square tile whose side is the large_found_all_height dimension. The tile has a
     * white background and centre-cropped content, with 10 px margins on the right and bottom that
     * separate neighbouring tiles.
     */
    private ImageView createImageItem() {
        ImageView item = new ImageView(getContext());
        item.setBackgroundColor(0xFFFFFFFF);
        item.setScaleType(ImageView.ScaleType.CENTER_CROP);
        float size = getResources().getDimension(R.dimen.large_found_all_height);
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams((int) size, (int) size);
        lp.setMargins(0, 0, 10, 10);
        item.setLayoutParams(lp);
        return item;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before calling super so the list is part of the state that super saves.
        outState.putParcelableArrayList("uris", uris);
        super.onSaveInstanceState(outState);
    }

    /**
     * Keeps the list's insertion order and does not filter out duplicates.
     */
    private void addUri(Uri uri) {
        if (uris == null) {
            uris = new ArrayList<Uri>();
        }
        uris.add(uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, removes the tile at the index returned in the "position" extra, or passes
        // -1 when the extra is absent.
        if (resultCode == RESULT_OK) {
            PicAddUtil.getIns(getLocalClassName(), true).removeChild(
                    data.getIntExtra("position", -1));
        }
    }

    /**
     * Maps the checked radio button to the status sent with the topic: type_private gives "1" and
     * type_protected gives "2". Any other button, or no selection, falls back to "1".
     */
    private String getStatus() {
        if (mTopicType.getCheckedRadioButtonId() == R.id.type_private) {
            return "1";
        } else if (mTopicType.getCheckedRadioButtonId() == R.id.type_protected) {
            return "2";
        }
        return "1";
    }

    private void prepareImageContentList() {
        // The image bytes are gathered off the UI thread, and control then returns to the UI
        // thread to read mContent and mTopicType and send the request.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final List<byte[]> pics = PicAddUtil.getIns(getLocalClassName()).getbytes();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // bid stays null unless the logged-in user's group is a parent group. In
                        // that case the current baby's bid goes with the topic.
                        String bid=null;
                        if (UserInfo.isParent(LoginManager.getLoginInfo().curUserGroup)){
                            bid = LoginManager.getLoginInfo().curBaby.bid;
                        }

                        TopicApi.addTopic(mClient, mAddTopicHandler, getStatus(), mContent.getText().toString(), pics, null,bid);
                    }
                });
            }
        }.start();

    }

    private BabyAsyncHttpResponseHandler mAddTopicHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            switch (requestAction) {
                case Coder.ADD_TOPIC:
                    // Expects data to be a JSONObject holding the new topic's "tid". It clears
                    // PicAddUtil's state and then sends the comment flag through this same
                    // handler, so the reply lands in TOPIC_CAN_COMMENT.
                    JSONObject mydata = (JSONObject) data;
                    PicAddUtil.clear();
                    TopicApi.setTopicIscomment(mClient, mAddTopicHandler, mydata.getString("tid"), getiscomment());

                    break;
                case Coder.TOPIC_CAN_COMMENT:
                    // Only here, after both calls succeed, is the dialog hidden, RESULT_OK set and
                    // the screen finished. addTopicPoint runs after finish() has been requested.
                    hideProgressDialog();
                    T.show(getContext(), "发布成功");
                    setResult(RESULT_OK);
                    finish();
                    integrate_operate.addTopicPoint();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // A failure in either step hides the dialog and shows the server message, and the
            // screen stays open. If ADD_TOPIC has already succeeded, the topic exists even when
            // the flag call fails.
            switch (requestAction) {
                case Coder.ADD_TOPIC:
                case Coder.TOPIC_CAN_COMMENT:
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns "0" when the box is checked and "1" when it is not; setTopicIscomment sends this
     * value for the new tid.
     */
    public String getiscomment() {
        if (mTopicCom.isChecked()) {
            return "0";
        } else {
            return "1";
        }
    }

    /**
     * Decodes one image URI in the background into a tile thumbnail and upload bytes. It then
     * fills the given tile, or, when no tile was given, adds a new one through showImageFlow.
     */
    class ShowImageTask extends AsyncTask<Uri, Void, ShowImageResult> {
        ImageView mModify;

        ShowImageTask(ImageView view) {
            mModify = view;
        }

        @Override
        protected ShowImageResult doInBackground(Uri... params) {
            float size = getResources().getDimension(R.dimen.large_found_all_height);
            int targetSize = 546560;

            Uri uri = params[0];
            // A URI ending in "_thumb" has that suffix stripped so the full image is read.
            // targetSize stays 546560 either way.
            if (uri.toString().endsWith("_thumb")) {
                targetSize = 546560;
                uri = Uri.parse(uri.toString().replace("_thumb", ""));
            }
            ShowImageResult result = new ShowImageResult();
            result.uri = uri;
            String path = ImageUtils.getPicFile(getContext(), uri);
            // The thumbnail uses size * size as its size argument, where size is the tile
            // dimension. For example, a 100 px tile gives 10000, while the upload copy uses
            // targetSize.
            result.thumbnail = ImageUtils.decodeFile(path, (int) (size * size));
            Bitmap lite = ImageUtils.decodeFile(path, targetSize);

            result.upload = ImageUtils.Bitmap2Bytes(lite);
            result.imagecontent=path;

            // The lite bitmap is recycled once its bytes have been taken. The failure message
            // shows when decoding returned null or an already recycled bitmap.
            if (lite != null && !lite.isRecycled()) {
                lite.recycle();
            } else {
                MessageUtils.showToast(getContext(), "图片处理失败");
            }
            return result;
        }

        @Override
        protected void onPostExecute(ShowImageResult showImageResult) {
            // The dialog is hidden after every task, so with several URIs it closes when the first
            // task finishes.
            hideProgressDialog();
            if (mModify != null) {
                // The thumbnail is applied only if it decoded and has not been recycled. Otherwise
                // the tile keeps its white background and has no tag.
                if (showImageResult.thumbnail != null && !showImageResult.thumbnail.isRecycled()) {
                    mModify.setImageBitmap(showImageResult.thumbnail);
                    mModify.setTag(showImageResult);
                }
            } else {
                if (showImageResult.thumbnail != null && !showImageResult.thumbnail.isRecycled()) {
                    showImageFlow(showImageResult);

                }
            }
        }
    }


    /**
     * Holds one decoded image: the tile thumbnail, the upload bytes, the URI with "_thumb"
     * removed, and the file path from getPicFile.
     */
    class ShowImageResult {
        Bitmap thumbnail;
        byte[] upload;
        Uri uri;
        String imagecontent;
    }
}
