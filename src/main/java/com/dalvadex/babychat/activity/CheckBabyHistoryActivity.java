/*
 * Shows one baby's check-in and check-out history as an endless paged list. The baby id comes from
 * the "bid" extra, initStartPage(1) sets the first page, and each page of 10 rows is fetched with
 * CheckApi.getCheckBabyHistory using the page tag it is given. Each row shows the time, a
 * description and an in or out icon, plus either a photo that opens full size on tap or the baby's
 * avatar over a default background.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.app.view.RoundAngleImageView;
import com.easemob.chatui.activity.ShowBigImage;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.CheckApi;
import com.dalvadex.babychat.model.BabyCheck;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.dalvadex.babychat.view.CornerImageView;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 考勤记录
 */
public class CheckBabyHistoryActivity extends ListEndlessActivity<BabyCheck> {

    private String bid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves bid null, and the request passes it on as it is.
        bid = this.getIntent().getStringExtra("bid");
        initStartPage(1);
    }

    @Override
    public void setTitle(View view) {
        TitleBarUtils.setTitleText(view, "入园离园记录");
    }

    @Override
    public void onItemClick(BabyCheck item) {

    }

    @Override
    public boolean onItemLongClick(BabyCheck item) {
        return false;
    }

    @Override
    public void setConvertView(View convertView, BabyCheck pre, final BabyCheck item) {
        CornerImageView imgAvatar = ViewHolderUtil.get(convertView, R.id.avatar);
        RoundAngleImageView img = ViewHolderUtil.get(convertView, R.id.img);
        ImageView imgTag = ViewHolderUtil.get(convertView, R.id.imgTag);
        TextView txtTime = ViewHolderUtil.get(convertView, R.id.txtTime);
        TextView txtDes = ViewHolderUtil.get(convertView, R.id.txtDes);
        TextView txtShowBig = ViewHolderUtil.get(convertView, R.id.txtShowBig);

        // Example: img empty and avatar set shows the avatar and hides the full-size link; img set
        // hides the avatar and shows the link; both empty hide both.
        imgAvatar.setVisibility(TextUtils.isEmpty(item.img) && !TextUtils.isEmpty(item.avatar) ? View.VISIBLE : View.GONE);
        txtShowBig.setVisibility(TextUtils.isEmpty(item.img) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(item.img)) {
            PicassoUtil.load(this, imgAvatar, item.avatar, R.drawable.ic_launcher);
            img.setImageResource(R.drawable.check_defalut_bg);
            // Rows are reused, so without clearing the listener, a row that once showed a photo
            // would still open that old image.
            img.setOnClickListener(null);
        } else {
            PicassoUtil.load(this, img, item.img, R.drawable.img_loading);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ShowBigImage.class);
                    // "_thumb" is removed to open the full-size image; fade_in animates the new
                    // screen in, and 0 gives no exit animation.
                    intent.putExtra("url", item.img.replace("_thumb", ""));
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, 0);
                }
            });
        }
        txtTime.setText(item.time);
        txtDes.setText(item.actionDes);
        // An action of 2 shows the check-in icon; every other value shows check-out.
        imgTag.setImageResource(item.action == 2 ? R.drawable.check_in : R.drawable.check_out);
    }

    @Override
    public int getConvertViewRes() {
        return R.layout.bbc_baby_check_history_item;
    }

    @Override
    public void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag) {
        CheckApi.getCheckBabyHistory(mClient, netHandler, bid, pageTag, 10);
    }

    @Override
    public String getOwnPageTag(BabyCheck lastItem) {
        // Returns null for every item, whatever lastItem is.
        return null;
    }
}
