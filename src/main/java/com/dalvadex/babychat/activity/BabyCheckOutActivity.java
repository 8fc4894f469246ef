/*
 * Hosts two attendance pages, check-in and check-out, in a ViewPager, with two radio buttons
 * acting as tabs. A button click moves the pager by index. A page change sets the buttons' checked
 * state and calls onFragChange on the newly shown fragment. The order in frags (0 check-in, 1
 * check-out) must therefore match both OnClick and onPageSelected. The title bar action opens the
 * attendance history for the current class.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.fragment.BaseCheckFragment;
import com.dalvadex.babychat.fragment.CheckInFrag;
import com.dalvadex.babychat.fragment.CheckOutFrag;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.util.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class BabyCheckOutActivity extends BaseActivity {
    
    @InjectView(R.id.viewPager)
    ViewPager mViewPager;
    @InjectView(R.id.btnCheckIn)
    RadioButton btnCheckIn;
    @InjectView(R.id.btnCheckOut)
    RadioButton btnCheckOut;
    
    private List<Fragment> frags;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_check);
        ButterKnife.inject(this);
        
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "班级考勤");
        TitleBarUtils.showActionTextOnly(this, "考勤记录", new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                OrganizationInfo curClass = LoginManager.getLoginInfo().curOrganization;
                // When there is no current class, the action does nothing.
                if (null != curClass) {
                    Intent it = new Intent(getContext(), CheckClassHistoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", curClass.className);
                    bundle.putString("cid", curClass.cid);
                    // The extras are nested in a Bundle under "bundle", so
                    // CheckClassHistoryActivity must read name and cid from that inner bundle.
                    it.putExtra("bundle", bundle);
                    startActivity(it);
                }
            }
        });
        
        // Both fragments are created once here, and the adapter returns these same instances by
        // position instead of building new ones.
        frags = new ArrayList<Fragment>();
        frags.add(new CheckInFrag());
        frags.add(new CheckOutFrag());
        
        FragmentPagerAdapter adapterPag = new FragmentPagerAdapter(getSupportFragmentManager()) {
            
            @Override
            public int getCount() {
                return frags.size();
            }
            
            @Override
            public Fragment getItem(int position) {
                
                return frags.get(position);
            }
        };
        
        mViewPager.setAdapter(adapterPag);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                // Exactly one button ends up checked for positions 0 and 1.
                btnCheckIn.setChecked(position == 0);
                btnCheckOut.setChecked(position == 1);
                // The cast requires every fragment in frags to extend BaseCheckFragment.
                BaseCheckFragment frag = (BaseCheckFragment)frags.get(position);
                frag.onFragChange();
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        
    }
    
    @OnClick(value = { R.id.btnCheckIn, R.id.btnCheckOut})
    public void OnClick(View v) {
        // setCurrentItem fires onPageSelected only when the page actually changes, and that
        // callback then updates the buttons and notifies the fragment.
        if (v.getId() == R.id.btnCheckIn) {
            mViewPager.setCurrentItem(0);
        }
        else if (v.getId() == R.id.btnCheckOut) {
            mViewPager.setCurrentItem(1);
        }
    }
    
    @Override
    protected void finishSelf() {
        super.finishSelf();
        BabyCheckOutActivity.this.finish();
    };
    
}
