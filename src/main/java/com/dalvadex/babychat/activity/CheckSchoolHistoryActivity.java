/*
 * Shows, for one school and one day, a list of classes with their arrived and absent counts. It
 * starts on today, and the date picker and the previous-day and next-day buttons move the shown
 * day, keeping the header text and the yyyyMMdd field Time in step before each reload. Every page
 * request sends the login info's defSid, Time and a page size of 10. Tapping a class opens
 * CheckClassHistoryActivity with a bundle whose keys match the ones that screen reads, so it opens
 * on the same class and day.
 */
package com.dalvadex.babychat.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.app.util.DateFormatUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.CheckApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.AttendancerecordSchool;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckSchoolHistoryActivity extends ListEndlessActivity<AttendancerecordSchool> {
    public TextView checkschoolTxtTime;
    public ImageView checkschoolImageDaybefore, checkschoolImageDayafter;
    public Calendar calendar;
    public List<AttendancerecordSchool> attendancerecordSchoolList;
    /**
     * Holds the day in yyyyMMdd form and is the date sent with every request.
     */
    public String Time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStartPage(1);
    }

    @Override
    public void addHeadView(FrameLayout parentView) {
        super.addHeadView(parentView);
        View view = getLayoutInflater().inflate(R.layout.layout_checkschool, null);
        checkschoolTxtTime = (TextView) view.findViewById(R.id.checkschool_txt_time);
        checkschoolImageDaybefore = (ImageView) view.findViewById(R.id.checkschool_image_daybefore);
        checkschoolImageDayafter = (ImageView) view.findViewById(R.id.checkschool_image_dayafter);
        // Time is first assigned here, so page requests depend on this header having been built
        // before any data is loaded.
        checkschoolTxtTime.setText(DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy年MM月dd日"));
        Time = DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        checkschoolTxtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            calendar = Calendar.getInstance();
            Date dt = DateFormatUtils.parseTime(checkschoolTxtTime.getText().toString(), "yyyy年MM月dd日");
            calendar.setTime(dt);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    calendar = Calendar.getInstance();
                    // Year, month and day come from the picker while the time of day is the
                    // present one, so today is accepted and any later day is refused with a toast.
                    calendar.set(year, monthOfYear, dayOfMonth);
                    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                        T.show(getContext(), "您选择的日期还未产生考勤记录");
                    } else {
                        checkschoolTxtTime.setText(DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyy年MM月dd日"));
                        // The header text and Time are updated together, so the request and the
                        // display name the same day.
                        Time = DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyyMMdd");
                        initDataFromSer();
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    });
        checkschoolImageDaybefore.setOnClickListener(new View.OnClickListener()

    {
        @Override
        public void onClick (View v){
        calendar = Calendar.getInstance();
        Date dt = DateFormatUtils.parseTime(checkschoolTxtTime.getText().toString(), "yyyy年MM月dd日");
        calendar.setTime(dt);
        // The lenient calendar rolls day 0 back to the last day of the previous month, and the
        // year changes the same way at January.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) - 1);
        checkschoolTxtTime.setText(DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyy年MM月dd日"));
        Time = DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyyMMdd");
        initDataFromSer();
    }
    });
        checkschoolImageDayafter.setOnClickListener(new View.OnClickListener()

    {
        @Override
        public void onClick (View v){
        // Moving forward is refused only when the header text equals today's formatted date.
        if (checkschoolTxtTime.getText().toString().equals(DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy年MM月dd日"))) {
            T.show(getContext(), "您选择的日期还未产生考勤记录");
        } else {
            calendar = Calendar.getInstance();
            Date dt = DateFormatUtils.parseTime(checkschoolTxtTime.getText().toString(), "yyyy年MM月dd日");
            calendar.setTime(dt);
            // An overflowing day, for example day 32, rolls into the first day of the next month.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + 1);
            checkschoolTxtTime.setText(DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyy年MM月dd日"));
            Time = DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyyMMdd");
            initDataFromSer();
        }
    }
    });
    parentView.addView(view);
}

    @Override
    public void setTitle(View view) {
        TitleBarUtils.setTitleText(view, "考情记录");
    }

    @Override
    public void onItemClick(AttendancerecordSchool item) {
        // The keys "name", "time", "cid" and "date" match what CheckClassHistoryActivity.onCreate
        // reads; both date forms are passed so that screen needs no fallback to today.
        Bundle b = new Bundle();
        b.putString("name", item.name);
        b.putString("time", checkschoolTxtTime.getText()+"");
        b.putString("cid", item.id);
        b.putString("date",Time);
        startActivity(new Intent(this, CheckClassHistoryActivity.class)
                .putExtra("bundle", b));
    }

    @Override
    public boolean onItemLongClick(AttendancerecordSchool item) {

        return false;
    }

    @Override
    public void setConvertView(View convertView, AttendancerecordSchool preItem, AttendancerecordSchool item) {
        ImageView classavatar = (ImageView) convertView.findViewById(R.id.checkschool_class_avatar);
        TextView classname = (TextView) convertView.findViewById(R.id.checkschool_class_name);
        TextView classarrivenum = (TextView) convertView.findViewById(R.id.checkschool_class_arrive_num);
        TextView classunarrivenum = (TextView) convertView.findViewById(R.id.checkschool_class_unarrive_num);
        PicassoUtil.load(getContext(), classavatar, item.avatar, R.drawable.ic_launcher);
        classname.setText(item.name);
        classarrivenum.setText("到校" + item.arrive + "人");
        // The absent count is wrapped in a font tag coloured "#ff4f37" unless it is the string
        // "0", when the color attribute is left empty; unarrive must be non-null for equals.
        classunarrivenum.setText(Html.fromHtml("未到<font color=" + ((item.unarrive.equals("0"))?"":"#ff4f37") + ">" + item.unarrive + "</font>人"));
    }

    @Override
    public int getConvertViewRes() {
        return R.layout.item_checkschool;
    }

    @Override
    public void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag) {
        // Sends the login info's defSid, the yyyyMMdd day and the page tag, asking for 10 items
        // per page.
        CheckApi.getCheckClassList(mClient, netHandler, LoginManager.getLoginInfo().defSid, Time,pageTag,10);
    }

    @Override
    public String getOwnPageTag(AttendancerecordSchool lastItem) {
        return null;
    }


}
