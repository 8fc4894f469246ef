/*
 * Shows a Monday-to-Friday recipe screen: a five-page pager holds one RecipeFragment per weekday,
 * with a row of five radio buttons and five underline views above it acting as tabs. onCreate
 * binds the views and works out the starting weekday from the device calendar, with weekends
 * falling back to Monday. It then registers the radio-group listener, builds the pager and selects
 * the starting tab. Three paths keep the highlight (teal text and a visible underline on one day,
 * black text and hidden underlines on the rest) in step with the pager: initTab at startup, the
 * page-change listener on a swipe, and the checked-change listener on a tap. A swipe checks the
 * matching button, which fires the checked-change listener, which sets the pager to the page it is
 * already showing.
 */
package com.dalvadex.babychat.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.zenlenix.app.activity.BaseFragmentActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.MyFragmentPagerAdapter;
import com.dalvadex.babychat.fragment.RecipeFragment;
import com.dalvadex.babychat.util.TitleBarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Recipe Schedule
 */
public class RecipeActivity extends BaseFragmentActivity {
    /**
     * Pager whose page index runs 0 to 4, Monday to Friday, matching the order of fragmentList.
     */
    private ViewPager courseListPager;
    /**
     * Owned by this activity and handed to the adapter; list position alone ties each fragment to
     * a weekday, so reordering it would put the wrong page under each tab.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private RadioGroup mRadioGroup;
    private RadioButton mMondayRdoBtn;
    private RadioButton mTuesdayRdoBtn;
    private RadioButton mWednesdayRdoBtn;
    private RadioButton mThursdayRdoBtn;
    private RadioButton mFridayRdoBtn;
    /**
     * Underline views; exactly one is VISIBLE at a time to mark the selected day. INVISIBLE rather
     * than GONE keeps the tab row's layout from shifting.
     */
    private View mondayLine;
    private View tuesdayLine;
    private View wednesdayLine;
    private View thursdayLine;
    private View fridayLine;
    /**
     * After onCreate this holds 1 to 5, Monday to Friday, which is the 1-based day initTab
     * expects, one more than the pager index.
     */
    private int dayOfWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe);
        // ButterKnife binds against the inflated view tree, so it must run after setContentView.
        ButterKnife.inject(this);
        // findViewById only finds these views once setContentView has inflated the layout, so
        // these lookups must stay below it.
        mRadioGroup = (RadioGroup) findViewById(R.id.week_switcher);
        mMondayRdoBtn = (RadioButton) findViewById(R.id.monday_rdoBtn);
        mTuesdayRdoBtn = (RadioButton) findViewById(R.id.tuesday_rdoBtn);
        mWednesdayRdoBtn = (RadioButton) findViewById(R.id.wednesday_rdoBtn);
        mThursdayRdoBtn = (RadioButton) findViewById(R.id.thursday_rdoBtn);
        mFridayRdoBtn = (RadioButton) findViewById(R.id.friday_rdoBtn);
        mondayLine=findViewById(R.id.monday_line);
        tuesdayLine=findViewById(R.id.tuesday_line);
        wednesdayLine=findViewById(R.id.wednesday_line);
        thursdayLine=findViewById(R.id.thursday_line);
        fridayLine=findViewById(R.id.friday_line);
        courseListPager = (ViewPager) findViewById(R.id.courseList_ViewPager);
        Calendar cd = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday to Friday
        // arrive here as 2 to 6.
        dayOfWeek=cd.get(Calendar.DAY_OF_WEEK);
        // Weekends have no page, so they are forced to 2, the Calendar value for Monday. For
        // example, Saturday (7) becomes 2 and then 1 below, which opens the Monday page.
        if (dayOfWeek== Calendar.SATURDAY||dayOfWeek== Calendar.SUNDAY){
            dayOfWeek=2;
        }
        // Shifts to the 1-based weekday used by initTab. For example, Wednesday (4) becomes 3, and
        // initTab(3) highlights Wednesday and shows page 2.
        dayOfWeek-=1;
        // The tap listener is attached before the pager has an adapter, which is harmless because
        // initTab moves the pager without checking any radio button, so this listener does not
        // fire during startup.
        radioGroupChangeListen();
        initPagerViewer();
        TitleBarUtils.setTitleText(RecipeActivity.this,"食谱");
        TitleBarUtils.setBackText(RecipeActivity.this,true,"首页");
        TitleBarUtils.showBackButton(this,true);
    }

    /**
     * Builds the five pages and adapter, applies the starting tab, and only then attaches the
     * swipe listener. Because of that order, initTab's setCurrentItem does not reach
     * onPageSelected at startup.
     */
    private void initPagerViewer() {
        // The five fragments are created without arguments, so at construction they are identical.
        RecipeFragment mMonCourseListFragment = new RecipeFragment();
        RecipeFragment mTueCourseListFragment = new RecipeFragment();
        RecipeFragment mWedCourseListFragment = new RecipeFragment();
        RecipeFragment mTurCourseListFragment = new RecipeFragment();
        RecipeFragment mFriCourseListFragment = new RecipeFragment();
        // Clearing first means a repeat call rebuilds the list instead of appending, which keeps
        // exactly five entries in step with the five tabs.
        fragmentList.clear();
        fragmentList.add(mMonCourseListFragment);
        fragmentList.add(mTueCourseListFragment);
        fragmentList.add(mWedCourseListFragment);
        fragmentList.add(mTurCourseListFragment);
        fragmentList.add(mFriCourseListFragment);
        MyFragmentPagerAdapter mPagerAdapter =
                new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        courseListPager.setAdapter(mPagerAdapter);
        // Must follow setAdapter: setCurrentItem needs the adapter's pages to move to the chosen
        // index.
        initTab(dayOfWeek);
        courseListPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            // Runs when the user swipes to page i, from 0 to 4. setChecked triggers
            // onCheckedChanged, which repeats the same recolouring and calls setCurrentItem with
            // the page already shown. A maintainer changing the tab look must keep this branch and
            // the one in radioGroupChangeListen identical.
            @Override
            public void onPageSelected(int i) {
                // Only indices 0 to 4 are handled; any other value leaves the tabs unchanged,
                // which matches the adapter's five pages.
                switch (i) {
                    case 0:
                        // Checking the button first routes through the radio group so its checked
                        // state follows the swipe. Checking a button that is already checked is a
                        // no-op in CompoundButton, so the loop stops there.
                        mMondayRdoBtn.setChecked(true);
                        // Teal marks the selected day; every other day is reset to black so only
                        // one tab stands out.
                        mMondayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                        mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mondayLine.setVisibility(View.VISIBLE);
                        tuesdayLine.setVisibility(View.INVISIBLE);
                        wednesdayLine.setVisibility(View.INVISIBLE);
                        thursdayLine.setVisibility(View.INVISIBLE);
                        fridayLine.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mTuesdayRdoBtn.setChecked(true);
                        mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mTuesdayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                        mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mondayLine.setVisibility(View.INVISIBLE);
                        tuesdayLine.setVisibility(View.VISIBLE);
                        wednesdayLine.setVisibility(View.INVISIBLE);
                        thursdayLine.setVisibility(View.INVISIBLE);
                        fridayLine.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        mWednesdayRdoBtn.setChecked(true);
                        mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mWednesdayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                        mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mondayLine.setVisibility(View.INVISIBLE);
                        tuesdayLine.setVisibility(View.INVISIBLE);
                        wednesdayLine.setVisibility(View.VISIBLE);
                        thursdayLine.setVisibility(View.INVISIBLE);
                        fridayLine.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        mThursdayRdoBtn.setChecked(true);
                        mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mThursdayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                        mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mondayLine.setVisibility(View.INVISIBLE);
                        tuesdayLine.setVisibility(View.INVISIBLE);
                        wednesdayLine.setVisibility(View.INVISIBLE);
                        thursdayLine.setVisibility(View.VISIBLE);
                        fridayLine.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        mFridayRdoBtn.setChecked(true);
                        mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mFridayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                        mondayLine.setVisibility(View.INVISIBLE);
                        tuesdayLine.setVisibility(View.INVISIBLE);
                        wednesdayLine.setVisibility(View.INVISIBLE);
                        thursdayLine.setVisibility(View.INVISIBLE);
                        fridayLine.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Takes a 1-based weekday (1 = Monday to 5 = Friday), highlights that tab and moves the pager
     * to day minus 1; for example, initTab(5) highlights Friday and shows page 4. Values outside 1
     * to 5 change nothing. Unlike the listeners, it never checks a radio button.
     */
    public void initTab(int day) {
        switch (day) {
            case 1:
                mMondayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mondayLine.setVisibility(View.VISIBLE);
                tuesdayLine.setVisibility(View.INVISIBLE);
                wednesdayLine.setVisibility(View.INVISIBLE);
                thursdayLine.setVisibility(View.INVISIBLE);
                fridayLine.setVisibility(View.INVISIBLE);
                // Page index is one less than the day number handled by this case.
                courseListPager.setCurrentItem(0);
                break;
            case 2:
                mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mTuesdayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mondayLine.setVisibility(View.INVISIBLE);
                tuesdayLine.setVisibility(View.VISIBLE);
                wednesdayLine.setVisibility(View.INVISIBLE);
                thursdayLine.setVisibility(View.INVISIBLE);
                fridayLine.setVisibility(View.INVISIBLE);
                courseListPager.setCurrentItem(1);
                break;
            case 3:
                mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mWednesdayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mondayLine.setVisibility(View.INVISIBLE);
                tuesdayLine.setVisibility(View.INVISIBLE);
                wednesdayLine.setVisibility(View.VISIBLE);
                thursdayLine.setVisibility(View.INVISIBLE);
                fridayLine.setVisibility(View.INVISIBLE);
                courseListPager.setCurrentItem(2);
                break;
            case 4:
                mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mThursdayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mondayLine.setVisibility(View.INVISIBLE);
                tuesdayLine.setVisibility(View.INVISIBLE);
                wednesdayLine.setVisibility(View.INVISIBLE);
                thursdayLine.setVisibility(View.VISIBLE);
                fridayLine.setVisibility(View.INVISIBLE);
                courseListPager.setCurrentItem(3);
                break;
            case 5:
                mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                mFridayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                mondayLine.setVisibility(View.INVISIBLE);
                tuesdayLine.setVisibility(View.INVISIBLE);
                wednesdayLine.setVisibility(View.INVISIBLE);
                thursdayLine.setVisibility(View.INVISIBLE);
                fridayLine.setVisibility(View.VISIBLE);
                courseListPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Maps the tapped button's id to a page index and applies the same colours and underline as
     * the swipe path. setCurrentItem fires onPageSelected only when the page actually changes;
     * that callback re-checks the button that is already checked, which does not fire this
     * listener again.
     */
    private void radioGroupChangeListen() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the five day buttons fall through with no effect.
                switch (checkedId) {
                    case R.id.monday_rdoBtn:
                        mMondayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                        mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mondayLine.setVisibility(View.VISIBLE);
                        tuesdayLine.setVisibility(View.INVISIBLE);
                        wednesdayLine.setVisibility(View.INVISIBLE);
                        thursdayLine.setVisibility(View.INVISIBLE);
                        fridayLine.setVisibility(View.INVISIBLE);
                        // Moving the pager is the last step, after the tab state is set, so a
                        // swipe callback triggered by this call finds the tabs already correct.
                        courseListPager.setCurrentItem(0);
                        break;
                    case R.id.tuesday_rdoBtn:
                        mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mTuesdayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                        mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mondayLine.setVisibility(View.INVISIBLE);
                        tuesdayLine.setVisibility(View.VISIBLE);
                        wednesdayLine.setVisibility(View.INVISIBLE);
                        thursdayLine.setVisibility(View.INVISIBLE);
                        fridayLine.setVisibility(View.INVISIBLE);
                        courseListPager.setCurrentItem(1);
                        break;
                    case R.id.wednesday_rdoBtn:
                        mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mWednesdayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                        mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mondayLine.setVisibility(View.INVISIBLE);
                        tuesdayLine.setVisibility(View.INVISIBLE);
                        wednesdayLine.setVisibility(View.VISIBLE);
                        thursdayLine.setVisibility(View.INVISIBLE);
                        fridayLine.setVisibility(View.INVISIBLE);
                        courseListPager.setCurrentItem(2);
                        break;
                    case R.id.thursday_rdoBtn:
                        mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mThursdayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                        mFridayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mondayLine.setVisibility(View.INVISIBLE);
                        tuesdayLine.setVisibility(View.INVISIBLE);
                        wednesdayLine.setVisibility(View.INVISIBLE);
                        thursdayLine.setVisibility(View.VISIBLE);
                        fridayLine.setVisibility(View.INVISIBLE);
                        courseListPager.setCurrentItem(3);
                        break;
                    case R.id.friday_rdoBtn:
                        mMondayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mTuesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mWednesdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mThursdayRdoBtn.setTextColor(Color.rgb(0, 0, 0));
                        mFridayRdoBtn.setTextColor(Color.rgb(31, 187, 166));
                        mondayLine.setVisibility(View.INVISIBLE);
                        tuesdayLine.setVisibility(View.INVISIBLE);
                        wednesdayLine.setVisibility(View.INVISIBLE);
                        thursdayLine.setVisibility(View.INVISIBLE);
                        fridayLine.setVisibility(View.VISIBLE);
                        courseListPager.setCurrentItem(4);
                        break;
                }
            }
        });
    }

    /**
     * Returns the pager's 0-based page index (0 = Monday), not the 1-based day that initTab takes.
     */
    public int getCurrentItem() {
        return courseListPager.getCurrentItem();
    }

    /**
     * Takes a View so it has the shape Android requires for a method named in a layout's
     * android:onClick; finish closes this screen and returns to the previous activity on the back
     * stack.
     */
    public void back(View view) {
        finish();
    }
}
