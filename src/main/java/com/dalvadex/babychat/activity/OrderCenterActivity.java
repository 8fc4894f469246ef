/*
 * Shows a two-page order list. A ViewPager holds two AllOrderListFragment instances that differ
 * only in their type argument, and a radio group above it picks the page. Page swipes and radio
 * taps keep each other in sync, and activity results are handed to the fragment on the current
 * page.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.CheckFragmentPageAdapter;
import com.dalvadex.babychat.fragment.AllOrderListFragment;
import com.dalvadex.babychat.util.TitleBarUtils;

public class OrderCenterActivity extends BaseActivity {
    private AllOrderListFragment[] frags;
    @InjectView(R.id.order_center_actionbar)
    ViewPager mViewPager;

    @InjectView(R.id.btnAll)
    RadioButton btnAll;
@InjectView(R.id.btnWaitPay)
    RadioButton btnWaitPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
        ButterKnife.inject(this);
        initView();
    }

    public void initView() {

        // Index 0 of frags is the type 0 list and index 1 is the type 1 list; the radio mapping
        // and onActivityResult both rely on this order.
        AllOrderListFragment all = new AllOrderListFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("type", "0");
        all.setArguments(bundle0);

        AllOrderListFragment wait = new AllOrderListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        wait.setArguments(bundle1);

        frags = new AllOrderListFragment[]{all, wait};
        CheckFragmentPageAdapter adapter = new CheckFragmentPageAdapter(getSupportFragmentManager(), frags);

        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new MyPageScrollEvent());
        RadioGroup group = (RadioGroup) findViewById(R.id.group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked button other than btnAll selects page 1.
                mViewPager.setCurrentItem(radioGroup.getCheckedRadioButtonId() == R.id.btnAll ? 0 : 1);
            }
        });
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "订单中心");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on screen gets the result; frags is indexed by the pager's current
        // item, which stays 0 or 1 with two pages.
        AllOrderListFragment fag = frags[mViewPager.getCurrentItem()];
        if (fag != null) {
            fag.onActivityResult(requestCode, resultCode, data);
        }
    }

    class MyPageScrollEvent implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Checking a button also fires the group listener, which sets the pager to the page it
            // is already on.
            btnAll.setChecked(position==0);
            btnWaitPay.setChecked(position==1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
