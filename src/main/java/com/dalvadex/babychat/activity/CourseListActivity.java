/*
 * Shows a Monday-to-Friday timetable as five CourseListFragment pages in a ViewPager, kept in step
 * with a RadioGroup of weekday buttons. onCreate turns today's Calendar day into a weekday from 1
 * to 5, with weekends mapped to Monday. It then links the radio group to the pager, builds the
 * pages and opens today's page. The week-arrow handlers shift CalendarUtil's week, rewrite the
 * date label and return to Monday. An index into week[] is always the same number as the pager
 * position.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.CalendarUtil;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.MyFragmentPagerAdapter;
import com.dalvadex.babychat.fragment.CourseListFragment;
import com.dalvadex.babychat.util.TitleBarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CourseListActivity extends BaseActivity {

    /**
     * Holds the five day pages in Monday-to-Friday order, so each index matches week[] and the
     * pager position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager courseListPager;
    private RadioGroup mRadioGroup;
    @InjectView(R.id.courseList_week_left_btn)
    RelativeLayout mLeftWeekBtn;
    @InjectView(R.id.courseList_week_right_btn)
    RelativeLayout mRightWeekBtn;
    @InjectView(R.id.courseList_week_text)
    TextView txtWeek;
    /**
     * Radio button ids indexed like the pages: 0 is Monday and 4 is Friday.
     */
    private int[] week = {
            R.id.monday_rdoBtn,
            R.id.tuesday_rdoBtn,
            R.id.wednesday_rdoBtn,
            R.id.thursday_rdoBtn,
            R.id.friday_rdoBtn
    };
    /**
     * After onCreate this holds 1 for Monday up to 5 for Friday, and initTab subtracts one to get
     * the page.
     */
    private int dayOfWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courselist);
        ButterKnife.inject(this);
        mRadioGroup = (RadioGroup) findViewById(R.id.week_switcher);
        courseListPager = (ViewPager) findViewById(R.id.courseList_ViewPager);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        Calendar cd = Calendar.getInstance();
        dayOfWeek = cd.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 7 || dayOfWeek == 1) {
            //周六、周日默认选中星期一
            dayOfWeek = 2;
        }
        // Moves Calendar's Monday from 2 to 1. For example, Wednesday 4 becomes 3, and initTab(3)
        // then shows page 2.
        dayOfWeek = dayOfWeek - 1;
        radioGroupChangeListen();
        initPagerViewer();
        // Fills the courseList_week format string with two CalendarUtil values for the current
        // week.
        txtWeek.setText(String.format(getString(R.string.courseList_week), CalendarUtil.getMondayOFWeek(), CalendarUtil.getCurrentWeekday()));
        TitleBarUtils.setTitleText(this,"课程表");
        TitleBarUtils.setBackText(this,true,"首页");
        TitleBarUtils.showBackButton(this,true);
    }

    private void initPagerViewer() {

        CourseListFragment mMonCourseListFragment = new CourseListFragment();
        CourseListFragment mTueCourseListFragment = new CourseListFragment();
        CourseListFragment mWedCourseListFragment = new CourseListFragment();
        CourseListFragment mTurCourseListFragment = new CourseListFragment();
        CourseListFragment mFriCourseListFragment = new CourseListFragment();

        // Clearing first stops a repeated call from adding more pages than week[] has entries for.
        fragmentList.clear();
        fragmentList.add(mMonCourseListFragment);
        fragmentList.add(mTueCourseListFragment);
        fragmentList.add(mWedCourseListFragment);
        fragmentList.add(mTurCourseListFragment);
        fragmentList.add(mFriCourseListFragment);

        MyFragmentPagerAdapter mPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        courseListPager.setAdapter(mPagerAdapter);
        courseListPager.setCurrentItem(0);
        // Moves the pager from page 0 to today's page and checks the matching radio button.
        initTab(dayOfWeek);
        courseListPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes week[] directly, so the adapter's page count must not exceed
                // its five entries.
                mRadioGroup.check(week[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Takes a weekday from 1 to 5, the range of week[]. For example, initTab(1) checks Monday and
     * shows page 0. A value below 1 changes nothing.
     */
    private void initTab(int day) {
        int position = day - 1;
        if (position >= 0) {
            mRadioGroup.check(week[position]);
            courseListPager.setCurrentItem(position);
        }
    }

    private void radioGroupChangeListen() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkid) {
                radioGroup.check(checkid);
                // Looks up the checked id in week[] and shows the page at that index. An id not in
                // the array leaves the pager where it is.
                for (int i = 0, length = week.length; i < length; i++) {
                    if (checkid == week[i]) {
                        courseListPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Page index from 0 (Monday) to 4 (Friday).
     */
    public int getCurrentItem(){
        return courseListPager.getCurrentItem();
    }
    @SuppressWarnings("unused")
    @OnClick(R.id.courseList_week_left_btn)
    public void onLeftWeekClick(View view){
        // The week is shifted before the label is rebuilt, so the date getters below read the
        // shifted week.
        CalendarUtil.setWeeks(false);
        txtWeek.setText(String.format(getString(R.string.courseList_week), CalendarUtil.getPreviousWeekday(), CalendarUtil.getPreviousWeekSunday()));
        initTab(1);
        // initTab(1) has just asked for page 0. When that page is showing, its fragment reloads
        // its courses through initCourseListInfo.
        if (courseListPager.getCurrentItem() == 0){
            CourseListFragment mMonCourseListFragment = (CourseListFragment) fragmentList.get(0);
            mMonCourseListFragment.initCourseListInfo();
        }else {
            courseListPager.setCurrentItem(0);
        }

    }

    @SuppressWarnings("unused")
    @OnClick(R.id.courseList_week_right_btn)
    public void onRightWeekClick(View view){
        // Same steps as onLeftWeekClick, but shifting forward a week and labelling it with the
        // next Monday and Sunday.
        CalendarUtil.setWeeks(true);
        txtWeek.setText(String.format(getString(R.string.courseList_week), CalendarUtil.getNextMonday(), CalendarUtil.getNextSunday()));
        initTab(1);
        if (courseListPager.getCurrentItem() == 0){
            CourseListFragment mMonCourseListFragment = (CourseListFragment) fragmentList.get(0);
            mMonCourseListFragment.initCourseListInfo();
        }else {
            courseListPager.setCurrentItem(0);
        }

    }
    /**
     * Ends this activity, which returns to the screen below it in the back stack.
     */
    public void back(View view) {
        finish();
    }
}
