/*
 * Shows the principal training course list as an endless, paged list of Course rows. The base list
 * activity calls getDataFromSerByPage to fetch each page, setConvertView to fill each row, and
 * onItemClick to open the detail screen for the tapped course's chatid. Paging starts at page 1,
 * and each request asks for 10 courses. Row rendering keeps state in the public fields between
 * calls: it remembers the first row drawn and the first ended course, so only those rows get
 * special divider and header handling.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.CourseApi;
import com.dalvadex.babychat.model.Course;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

/**
 * "园长培训"列表活动界面
 */
public class TrainCourseListActivity extends ListEndlessActivity<Course> {
    public ArrayList<Course> courses	=	new ArrayList<Course>();
    public String chatid;
    public String previousonechatid;
    public String onechatid;
    /**
     * Set to 2 once the first ended course has been recorded; while it is 0, chatid and
     * previousonechatid hold nothing yet.
     */
    public int isshowlskc=0;
    /**
     * Set to 2 once onechatid holds the first row rendered; while it is 0, the next row rendered
     * becomes that first row.
     */
    public int isonelinear=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts the endless list at page 1.
        initStartPage(1);
    }

    @Override
    public void setTitle(View view) {
        TitleBarUtils.setTitleText(view, "园长培训");
    }

    @Override
    public void onItemClick(Course item) {

        startActivity(new Intent(getContext(), CourseDetailsActivity.class).putExtra("chatid", item.chatid));
    }

    @Override
    public boolean onItemLongClick(Course item) {

        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public void setConvertView(View convertView, Course preItem, Course item) {
        LinearLayout item_principal_training= ViewHolderUtil.get(convertView, R.id.item_principal_training);
        ImageView img = ViewHolderUtil.get(convertView, R.id.img);
        ImageView end = ViewHolderUtil.get(convertView, R.id.end);
        TextView lskc = ViewHolderUtil.get(convertView, R.id.lskc);
        TextView name = ViewHolderUtil.get(convertView, R.id.name);
        TextView speaker = ViewHolderUtil.get(convertView, R.id.speaker);
        TextView honor = ViewHolderUtil.get(convertView, R.id.honor);
        TextView status = ViewHolderUtil.get(convertView, R.id.status);
        TextView joinno = ViewHolderUtil.get(convertView, R.id.joinno);
        TextView joinno_totalno = ViewHolderUtil.get(convertView, R.id.joinno_totalno);
        TextView totalno = ViewHolderUtil.get(convertView, R.id.totalno);
        View item_course_linear_view = ViewHolderUtil.get(convertView, R.id.item_course_linear_view);
        PicassoUtil.load(getContext(), img, item.img, R.drawable.icon_train_course_top);



               name.setText(item.name);
                speaker.setText(item.speaker);
                honor.setText(item.honor);
                String statusStr = "";
        // 记住第一项，第一项不显示分隔线
        if(isonelinear==0){
            onechatid=item.chatid;
            isonelinear=2;
        }
        if (onechatid.equals(item.chatid)){
            item_course_linear_view.setVisibility(View.GONE);
        }else {
            item_course_linear_view.setVisibility(View.VISIBLE);

        }

                // Resets the default look on every bind because rows are recycled; without this, a
                // row that last showed an ended course would keep the header, end mark,
                // transparent background and training_name colours.
                lskc.setVisibility(View.GONE);
                end.setVisibility(View.GONE);
                item_principal_training.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                status.setTextColor(getContext().getResources().getColor(R.color.training_status));
                joinno.setTextColor(getContext().getResources().getColor(R.color.training_status));
                joinno_totalno.setTextColor(getContext().getResources().getColor(R.color.training_status));
                totalno.setTextColor(getContext().getResources().getColor(R.color.training_status));
                // Status 1 is in class, 2 is sign-up closed, 3 is signing up and 4 is ended; any
                // other value leaves the status text empty and keeps the default look.
                switch (item.status) {
                    case 1:
                        statusStr = "上课中";
                        break;
                    case 2:
                        statusStr = "报名截止";
                        break;
                    case 3:
                        statusStr = "报名中";

                        break;
                    case 4:
                        statusStr = "已结束";
                        // 第一个已结束的课程前显示标题
                        if(isshowlskc==0){
                            chatid=item.chatid;
                            isshowlskc=2;
                            previousonechatid=preItem.chatid;
                        }
                        if (chatid.equals(item.chatid)){
                            lskc.setVisibility(View.VISIBLE);
                            item_course_linear_view.setVisibility(View.GONE);
                        }else {
                            lskc.setVisibility(View.GONE);
                            item_course_linear_view.setVisibility(View.VISIBLE);

                        }

                        item_principal_training.setBackgroundColor(Color.TRANSPARENT);
                        status.setTextColor(getContext().getResources().getColor(R.color.training_name));
                        joinno.setTextColor(getContext().getResources().getColor(R.color.training_name));
                        joinno_totalno.setTextColor(getContext().getResources().getColor(R.color.training_name));
                        totalno.setTextColor(getContext().getResources().getColor(R.color.training_name));
                        end.setVisibility(View.VISIBLE);
                        break;
                }

                status.setText(statusStr);
                // The counts are appended to an empty string so setText receives text rather than
                // an int, which it would treat as a resource id.
                joinno.setText(item.joinNo + "");
                totalno.setText(item.totalNo + "");
            }

    @Override
    public int getConvertViewRes() {
        return R.layout.item_coures;
    }

    @Override
    public void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag) {
        // The page tag must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException; each page requests 10 courses.
        CourseApi.getCourseList(mClient, netHandler, Integer.parseInt(pageTag), 10);
    }

    @Override
    public String getOwnPageTag(Course lastItem) {
        return null;
    }

}
