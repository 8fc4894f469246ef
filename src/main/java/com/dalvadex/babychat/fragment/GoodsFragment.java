/*
 * Hosts the goods screen as pages in a CyViewPager: a web page for travel, a nearby-goods page
 * only when BusinessStatic.showNear is set, and an online-goods page, switched from a radio group
 * in a custom title bar. onCreateView builds the pager, its page fragments and the title view once
 * and reuses them on later calls. On every call it refreshes the street text and the title bar
 * action, and it loads the web page when the first page is current. getIndex maps each radio
 * button id to a page position and must agree with the order in which pages are added to frags. A
 * town picked in AreaActivity comes back through onActivityResult and is handed to the nearby
 * page.
 */
package com.dalvadex.babychat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AreaActivity;
import com.dalvadex.babychat.areamanager.LocationManager;
import com.dalvadex.babychat.config.BusinessStatic;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.CyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块说明:bbc_fragment_goods
 *          bbc_fragment_goods_title
 */
public class GoodsFragment extends BaseFragment {

    @InjectView(R.id.viewPager) CyViewPager mViewPager;

    private FragmentPagerAdapter adapter;
    private View titleView;
    private RadioButton btnNear;
    private View mMainContent;

    /**
     * Last street from the location callback, set only when that street is non-empty; null until
     * then.
     */
    private String currentLoction = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Root view, pager and page fragments are built once per fragment instance; later calls
        // reuse mMainContent, so the pages keep their state when the view is recreated.
        if (mMainContent == null) {
            mMainContent = inflater.inflate(R.layout.bbc_fragment_goods, container, false);
            // Injection must come before any use of mViewPager, which is null until then.
            ButterKnife.inject(this, mMainContent);
            mViewPager.setScrollable(false);
            // The order of adds fixes page positions and must match getIndex: travel at 0, nearby
            // at 1 when showNear is set, then online at 1 or 2.
            final List<Fragment> frags = new ArrayList<>();

            WebFrag traFrag = new WebFrag();
            Bundle extra = new Bundle();
            extra.putBoolean("travel",true);
            extra.putBoolean("showTitle",false);
            traFrag.setArguments(extra);
            frags.add(traFrag);
            if(BusinessStatic.showNear) {
                frags.add(new GoodsNearFragment());
            }
            frags.add(new GoodsOnlineFragment());


            // getItem returns the same pre-built instances, so the casts of adapter.getItem(...)
            // further down reach the live page fragments.
            adapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return frags.get(position);
                }

                @Override
                public int getCount() {
                    return frags.size();
                }
            };
            mViewPager.setAdapter(adapter);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Action text shows only while the nearby page is selected; when showNear is
                    // false, getIndex gives -1, which no position matches, so the text stays
                    // hidden.
                    TitleBarUtils.showOrHideActionTextOnly(getActivity(), getIndex(R.id.btnNear) == position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // A reused view may still sit in its old container, and Android will not add a view
            // that already has a parent, so it is detached first.
            if (mMainContent.getParent() != null) {
                ((ViewGroup) mMainContent.getParent()).removeView(mMainContent);
            }
        }

        if (titleView == null) {
            // Inflated without a parent because it is handed to TitleBarUtils rather than placed
            // in container.
            titleView = inflater.inflate(R.layout.bbc_fragment_goods_title, null);
            RadioGroup group = (RadioGroup) titleView.findViewById(R.id.group);
            btnNear = (RadioButton) titleView.findViewById(R.id.btnNear);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Maps the checked button id to its page, e.g. btnOnline goes to page 2 with
                    // showNear set and to page 1 without it.
                    mViewPager.setCurrentItem(getIndex(radioGroup.getCheckedRadioButtonId()));
                }
            });
        }


        // The callback's street is compared with the saved one: a non-empty street that differs is
        // saved, and an empty street leaves both the saved value and currentLoction unchanged.
        String mLoction = LocationManager.getInstanced(getActivity()).getmLocattionCallBack().getStreet();
        String historyLocation = LocationManager.getInstanced(getActivity()).getSavedLocation();
        if (!TextUtils.isEmpty(mLoction)) {
            if (mLoction.equals(historyLocation)) {
                currentLoction = historyLocation;
            } else {
                currentLoction = mLoction;
                LocationManager.getInstanced(getActivity()).savedCurrentLocation(currentLoction);
            }
        }
        // An empty street falls back to a fixed label, so the action text below is never blank.
        if (TextUtils.isEmpty(mLoction)) {
            mLoction = "未知";
        }

        // The nearby button is hidden when there is no nearby page, which keeps the buttons in
        // step with frags.
        btnNear.setVisibility(BusinessStatic.showNear ? View.VISIBLE : View.GONE);

        TitleBarUtils.setCustomTitleView(getActivity(), titleView);
        // With a nearby page, that page may restart location, and the action text shows the street
        // and opens AreaActivity with request code 0 when tapped; the chosen town returns in
        // onActivityResult.
        if(BusinessStatic.showNear) {
            ((GoodsNearFragment) adapter.getItem(getIndex(R.id.btnNear))).reLocation();
            TitleBarUtils.showActionTextOnly(getActivity(), mLoction, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), AreaActivity.class);
                    startActivityForResult(intent, 0);
                }
            });
        }else {
            TitleBarUtils.hideRight(getActivity());
        }

        String url = "http://pay.example/api/travel";
        // The web page loads only while the pager is on page 0, and it reloads on every
        // onCreateView pass that finds it there.
        if (mViewPager.getCurrentItem() == 0) {
            ((WebFrag) adapter.getItem(getIndex(R.id.btnTra))).load(url);
        }
        // Syncs the action text with the current page here because the page listener fires only
        // when the page changes.
        TitleBarUtils.showOrHideActionTextOnly(getActivity(), mViewPager.getCurrentItem() == getIndex(R.id.btnNear));
        return mMainContent;
    }

    /**
     * Returns the pager position for a button id: an id matching none of the three buttons gives
     * 0, and btnNear gives -1 when showNear is false because that page is never added.
     */
    public int getIndex(int id){
        int index=0;
        if(R.id.btnTra==id){
            index=0;
        }else if(R.id.btnNear==id){
            if(BusinessStatic.showNear){
                index=1;
            }else {
                index=-1;
            }
        }else if(R.id.btnOnline==id){
            if(BusinessStatic.showNear){
                index=2;
            }else{
                index=1;
            }

        }
        return index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When AreaActivity returns no intent, nothing changes.
        if (data != null) {
            // townCode arrives as a string extra and is parsed to int, then passed with the town
            // name to the nearby page.
            int tempTownCode = Integer.valueOf(data.getStringExtra("townCode"));
            String townName = data.getStringExtra("townName");
            ((GoodsNearFragment) adapter.getItem(getIndex(R.id.btnNear))).onTownBack(tempTownCode, townName);
        }
    }

}
