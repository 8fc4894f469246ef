/*
 * Shows one class's attendance for a single day: a header with the date, the arrived and absent
 * counts, and a list of the class's children. The caller's "bundle" extra supplies the class name,
 * the class id, and the day in two formats, and each missing day value falls back to today. The
 * displayed date text is the only record of which day is shown. The picker, previous-day and
 * next-day handlers each parse that text, update it together with the yyyyMMdd field date, and
 * call initDataFromSer. The server response fills the header counts through onDataFromSer and the
 * rows through setConvertView.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.app.util.DateFormatUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.CheckApi;
import com.dalvadex.babychat.model.CheckBaby;
import com.dalvadex.babychat.model.CheckClassDetail;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Calendar;
import java.util.Date;

public class CheckClassHistoryActivity extends ListEndlessActivity<CheckBaby> {
    /**
     * cid and date are the parameters of every page request; classnNameShow becomes the title and
     * timeShow seeds the header text.
     */
    public String classnNameShow, timeShow, cid, date;
    public TextView time;
    public TextView arrive, unarrive;
    public ImageView checkclassImageDaybefore, checkclassImageDayafter;
    /**
     * Shared scratch calendar that each click or date-set handler replaces with a fresh instance
     * before using it.
     */
    public Calendar calendar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStartPage(1);
        // The "bundle" extra must be present; without it b is null and the first getString throws.
        Bundle b = getIntent().getBundleExtra("bundle");
        classnNameShow = b.getString("name");
        timeShow = b.getString("time");
        // timeShow and date fall back to today separately, so a caller that passes only one of
        // them can leave the header and the request showing different days.
        if (timeShow == null || timeShow.equals("")) {
            timeShow = DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy年MM月dd日");
        }
        cid = b.getString("cid");
        date = b.getString("date");
        if (date == null || date.equals("")) {
            date = DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        }
    }

    @Override
    public void addHeadView(FrameLayout parentView) {
        super.addHeadView(parentView);
        View view = getLayoutInflater().inflate(R.layout.layout_checkclass, null);
        time = (TextView) view.findViewById(R.id.checkclass_txt_time);
        checkclassImageDaybefore = (ImageView) view.findViewById(R.id.checkclass_image_daybefore);
        checkclassImageDayafter = (ImageView) view.findViewById(R.id.checkclass_image_dayafter);
        arrive = (TextView) view.findViewById(R.id.checkclass_arrive_num);
        unarrive = (TextView) view.findViewById(R.id.checkclass_unarrive_num);
        // From here on, the header text is the day's source of truth: every handler below
        // re-parses it with the same "yyyy年MM月dd日" pattern.
        time.setText(timeShow);
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                Date dt = DateFormatUtils.parseTime(time.getText().toString(), "yyyy年MM月dd日");
                calendar.setTime(dt);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar = Calendar.getInstance();
                        // The calendar keeps the current time of day from getInstance, so picking
                        // today yields a moment just before now and passes the future check, while
                        // any later day fails it.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                            T.show(getContext(), "您选择的日期还未产生考勤记录");
                        } else {
                            time.setText(DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyy年MM月dd日"));
                            // The header text and date are updated together before reloading, so
                            // the request always asks for the day that is displayed.
                            date = DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyyMMdd");
                            initDataFromSer();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        checkclassImageDaybefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                Date dt = DateFormatUtils.parseTime(time.getText().toString(), "yyyy年MM月dd日");
                calendar.setTime(dt);
                // Calendar is lenient by default, so day 1 minus one becomes day 0 and rolls to
                // the last day of the previous month, and the year changes the same way at
                // January.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) - 1);
                time.setText(DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyy年MM月dd日"));
                date = DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyyMMdd");
                initDataFromSer();
            }
        });
        checkclassImageDayafter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next-day button is refused only when the header shows exactly today's text,
                // which stops the navigation from stepping past today.
                if (time.getText().toString().equals(DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy年MM月dd日"))) {
                    T.show(getContext(), "您选择的日期还未产生考勤记录");
                } else {
                    calendar = Calendar.getInstance();
                    Date dt = DateFormatUtils.parseTime(time.getText().toString(), "yyyy年MM月dd日");
                    calendar.setTime(dt);
                    // Day 31 plus one becomes 32, which the lenient calendar rolls to day 1 of the
                    // next month.
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + 1);
                    time.setText(DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyy年MM月dd日"));
                    date = DateFormatUtils.formatTime(calendar.getTimeInMillis(), "yyyyMMdd");
                    initDataFromSer();
                }
            }
        });
        parentView.addView(view);
    }

    @Override
    public void onDataFromSer(Object item) {
        super.onDataFromSer(item);
        // The response object is cast to CheckClassDetail, so any other type here throws
        // ClassCastException; its two counts are shown as plain text.
        arrive.setText("到校" + ((CheckClassDetail) item).arrive + "人");
        unarrive.setText("未到" + ((CheckClassDetail) item).unarrive + "人");
    }

    @Override
    public void setTitle(View view) {
        TitleBarUtils.setTitleText(view, classnNameShow);
    }

    @Override
    public void onItemClick(final CheckBaby item) {
        // Opens one child's own attendance history, keyed by the row's bid.
        startActivity(new Intent(this, CheckBabyHistoryActivity.class)
                .putExtra("bid", item.bid));
    }

    @Override
    public boolean onItemLongClick(final CheckBaby item) {
        return false;
    }

    @Override
    public void setConvertView(View convertView, CheckBaby preItem, final CheckBaby item) {
        ImageView checkclassBabyAvatar = ViewHolderUtil.get(convertView, R.id.checkclass_baby_avatar);
        TextView checkclassBabyName = ViewHolderUtil.get(convertView, R.id.checkclass_baby_name);
        TextView checkclassBabyArriveTime = ViewHolderUtil.get(convertView, R.id.checkclass_baby_arrivetime);
        TextView checkclassBabyLiverTime = ViewHolderUtil.get(convertView, R.id.checkclass_baby_livertime);
        LinearLayout checkclassBabyCallView = ViewHolderUtil.get(convertView, R.id.checkclass_baby_call_view);
        PicassoUtil.load(getContext(), checkclassBabyAvatar, item.avatar, R.drawable.ic_launcher);
        checkclassBabyName.setText(item.name);
        // Status 0 shows the raw arrive time; any other status prefixes it with a coloured label
        // rendered through Html.fromHtml.
        checkclassBabyArriveTime.setText(item.status == 0 ? item.arriveTime : Html.fromHtml("<font color='#e07002'>入园</font>  " + item.arriveTime));
        // leaveTime must be non-null because equals is called on it; the sentinel value "未离园" is
        // shown as-is, and any other value gets a coloured label.
        checkclassBabyLiverTime.setText(item.leaveTime.equals("未离园") ? item.leaveTime : Html.fromHtml("<font color='#ff261c'>离园</font>  " + item.leaveTime));
        // With status 0 the leave-time line is hidden and the call button is shown; for every
        // other status it is the reverse.
        checkclassBabyLiverTime.setVisibility(item.status == 0 ? View.GONE : View.VISIBLE);
        checkclassBabyCallView.setVisibility(item.status == 0 ? View.VISIBLE : View.GONE);
        checkclassBabyCallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's item, so a recycled row always calls the phone
                // of the child it currently shows.
                CommUtil.call(CheckClassHistoryActivity.this, item.phone);
            }
        });
    }

    @Override
    public int getConvertViewRes() {
        return R.layout.item_checkclass;
    }

    @Override
    public void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag) {
        // Each page request sends the class id, the yyyyMMdd day, the page tag and a fixed page
        // size of 10.
        CheckApi.getCheckClassDetail(mClient, netHandler, cid, date, pageTag, 10);
    }

    @Override
    public String getOwnPageTag(CheckBaby lastItem) {
        // Returns null instead of deriving a tag from the last item.
        return null;
    }
}
