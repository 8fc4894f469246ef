/*
 * Lists notices page by page on top of ListEndlessActivity, which calls back here for the title,
 * row layout, row binding, page requests and page tags. Tapping a notice opens its detail page in
 * WebAnnouncementActivity. A long press by a director opens a dialog whose button sends a delete
 * request. The shared mNetHandler then removes delItem from the list when the DEL_NOTICE reply
 * succeeds.
 */
package com.dalvadex.babychat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenlenix.app.view.RoundAngleImageView;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.AnnouncementApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Announcement;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.loopj.android.http.AsyncHttpClient;

public class AboutAnnouncementActivity extends ListEndlessActivity<Announcement> {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This client is used for the delete request; page loads receive their own client as a
        // parameter of getDataFromSerByPage.
        mClient= new AsyncHttpClient();
    }

    @Override
    public void setTitle(View title) {
        TitleBarUtils.setTitleText(title, "园内公告");
    }

    @Override
    public void onItemClick(final Announcement item) {

        Intent gointent=new Intent();
        // Puts the notice id into the query string with type=1, so noticeid 42 yields
        // messionid=42&type=1.
        gointent.putExtra("url", "http://pay.kidsapp.example/Appapi1/moblie/messionInfo.html?messionid="+item.noticeid+"&type=1");
        gointent.putExtra("name", "公告详情");
        gointent.setClass(this, WebAnnouncementActivity.class);
        startActivity(gointent);

    }

    @Override
    public boolean onItemLongClick(final  Announcement item) {

        LoginInfo login = LoginManager.getLoginInfo();
        // Only directors may delete; every other user gets false, which leaves the long press
        // unhandled.
        if (UserInfo.isDirector(login.curUserGroup)) {

            // Remembered so the DEL_NOTICE success reply knows which row to drop. A second long
            // press before that reply replaces it.
            delItem = item;
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.myannouncementdialog);
        TextView delbutton = (TextView) dialog.findViewById(R.id.dialog_text);
        dialog.show();

         // The dialog closes as soon as the request is sent, without waiting for the reply; the
         // row is removed later, only in the DEL_NOTICE success branch.
         delbutton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 AnnouncementApi.deleteNotice(mClient,mNetHandler,item.noticeid);
                 dialog.cancel();
             }
         });
         return true;
         } else return false;
     }
     


    @Override
    public void setConvertView(View view, Announcement pre, Announcement cur) {
        RoundAngleImageView image = ViewHolderUtil.get(view, R.id.list_img);
        TextView title=ViewHolderUtil.get(view,R.id.list_text);
        title.setText(cur.subject);
        if (!TextUtils.isEmpty(cur.image)){

            // Strips "_thumb" from the URL, so a/b_thumb.jpg becomes a/b.jpg and the full-size
            // image loads.
            image.setImageUrl(cur.image.replace("_thumb", ""));
        }
        else {

            // With no image URL the row falls back to the bundled annoimg bitmap; the cast assumes
            // this drawable is a BitmapDrawable.
            Drawable drawable= getResources().getDrawable(R.drawable.annoimg);
            BitmapDrawable bitmapDrawable= (BitmapDrawable) drawable;
            image.setImageBitmap(bitmapDrawable.getBitmap());

        }



    }

    @Override
    public int getConvertViewRes() {
        return R.layout.aboutannouncem_list_con;
    }

    @Override
    public void getDataFromSerByPage(AsyncHttpClient client, BabyAsyncHttpResponseHandler responseHandler, String pageTag) {
        LoginInfo login = LoginManager.getLoginInfo();
        // A null or empty tag means the first page and is sent as "0".
        pageTag = TextUtils.isEmpty(pageTag) ? "0" : pageTag;

        AnnouncementApi.getNotice(client, responseHandler,login.sid,pageTag);
    }

    @Override
    public String getOwnPageTag(Announcement lastItem) {
        // The last item's noticeid is the cursor for the next page; with no items the tag is "0",
        // the same as the first-page default above.
        return lastItem == null ? "0" : lastItem.noticeid;
    }

    private Announcement delItem;
    protected BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int requestAction, int stateCode, String message, Object object) {

            switch(requestAction){
                // Only the DEL_NOTICE reply does anything; any other successful action is ignored.
                case Coder.DEL_NOTICE:
                    delteItem(delItem);
                    T.show(AboutAnnouncementActivity.this,"删除成功");
                    break;

            }

        }

        @Override
        public void onFailure(int requestAction, int statusCode, String tip) {
            // A failed request of any kind hides the progress dialog and shows the tip sent back
            // with the failure.
            hideProgressDialog();
            T.show(AboutAnnouncementActivity.this, tip);

        }


    };
}
