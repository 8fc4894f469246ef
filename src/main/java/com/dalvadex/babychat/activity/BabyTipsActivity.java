/*
 * Lists parenting tips page by page by filling in the hooks of ListEndlessActivity. It sets the
 * title, names the row layout, binds each tip's date, subject and image into a row, and fetches
 * pages through SchoolApi.babytips. Clicks do nothing and long clicks return false.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.TextView;

import com.zenlenix.app.view.RoundAngleImageView;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.model.BabytipsInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.loopj.android.http.AsyncHttpClient;

public class BabyTipsActivity extends ListEndlessActivity<BabytipsInfo> {


    @Override
    public void setTitle(View view) {
        TitleBarUtils.setTitleText(view, "育儿小贴士");
    }

    @Override
    public void onItemClick(BabytipsInfo item) {

    }

    @Override
    public boolean onItemLongClick(BabytipsInfo item) {
        return false;
    }

    @Override
    public void setConvertView(View convertView, BabytipsInfo pre, BabytipsInfo item) {
        TextView date = ViewHolderUtil.get(convertView, R.id.listtips_date);
        TextView tipstext = ViewHolderUtil.get(convertView, R.id.listtips_text);
        RoundAngleImageView tipsimg = ViewHolderUtil.get(convertView, R.id.babytips_list_img);
        date.setText(item.date);
        tipstext.setText(item.subject);
        // image must be non-null, since equals is called on it. An empty string shows the launcher
        // icon; otherwise "_thumb" is removed from the URL, so a/b_thumb.jpg loads a/b.jpg.
        if (item.image.equals("")) {
            tipsimg.setImageResource(R.drawable.ic_launcher);
        } else {
            tipsimg.setImageUrl(item.image.replace("_thumb", ""));
        }
    }

    @Override
    public int getConvertViewRes() {
        return R.layout.activity_babytips_item;
    }

    @Override
    public void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag) {
        SchoolApi.babytips(mClient, netHandler, pageTag);
    }

    @Override
    public String getOwnPageTag(BabytipsInfo lastItem) {
        // With no last item the first request sends "0"; after that, the tipid of the last row
        // shown is passed to SchoolApi.babytips as the page tag.
        return lastItem == null ? "0" : lastItem.tipid;
    }
}
