/*
 * Builds a banner carousel and routes taps on its pages. getView creates a FrameLayout holding an
 * AutoScrollViewPager at the given dip height, with a RadioGroup of page dots at its bottom-right
 * corner. It stacks that frame under the header view if addHeadView was called first. setDatas
 * then fills the pager from a Banner list and sets the auto-scroll interval, and its page listener
 * keeps the dots and the interval in step with the current banner. A tap on any page goes to
 * clickItem, which reports the click and opens a screen chosen by actionType. setDatas relies on
 * the views getView creates, so getView must run before it.
 */
package com.dalvadex.babychat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.CheckBabyHistoryActivity;
import com.dalvadex.babychat.activity.CourseDetailsActivity;
import com.dalvadex.babychat.activity.GoodsDetailActivity;
import com.dalvadex.babychat.activity.PersonInviteActivity;
import com.dalvadex.babychat.activity.SearchSchoolActivity;
import com.dalvadex.babychat.activity.UpdateBabyProfileActivity;
import com.dalvadex.babychat.activity.WebAnnouncementActivity;
import com.dalvadex.babychat.adapter.ViewPagerAdapter;
import com.dalvadex.babychat.business.DiscussApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.Banner;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.DensityUtil;
import com.dalvadex.babychat.util.PicassoUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ViewConstructor", "InflateParams" })
public class BannerView {

	private Context mContext;
	private FrameLayout parent;
	AutoScrollViewPager viewpager;
	RadioGroup layPoint;
	private Handler mHandler = new Handler();
	private AsyncHttpClient mClient;
	// Virtual pager position; with more than one banner it starts at size * 100 and is then
	// updated on every page change.
	private int pageIndex;
	// Pixel height shared by the pager and by every plain image page, so images fill the banner
	// exactly.
	private int heihtPx;
	private View headView;
	private SwipeRefreshLayout swipeRefreshLayout;

	public BannerView(Context context) {
		mContext = context;
		mClient = new AsyncHttpClient();
	}

	public void setSwipeRefreshLayout(
			SwipeRefreshLayout pSwipeRefreshLayout) {
		this.swipeRefreshLayout = pSwipeRefreshLayout;
	}

	public View getView(int height) {
		// The argument is in dip; the pixel value depends on screen density.
		heihtPx = DensityUtil.dip2px(mContext, height);
		parent = new FrameLayout(mContext);
		viewpager = new AutoScrollViewPager(mContext);
		viewpager.setBackgroundResource(R.drawable.img_loading);
		viewpager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				heihtPx));
		layPoint = new RadioGroup(mContext);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		layPoint.setLayoutParams(lp);
		layPoint.setOrientation(RadioGroup.HORIZONTAL);
		parent.addView(viewpager);
		parent.addView(layPoint);

		// The header is only used if addHeadView ran before this call. parent stays the banner
		// frame either way, so setDatas can hide just the banner and leave the header visible.
		if (headView != null) {
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(headView);
			layout.addView(parent);
			return layout;
		} else {
			return parent;
		}
	}

	public void addHeadView(View view) {
		this.headView = view;
	}

	// Appends one page view for a banner to views. Both page kinds send taps to clickItem with
	// that same banner.
	private void addItem(List<View> views, final Banner banner) {

		// Action type 13 gets the inflated text-and-avatar layout. Every other type gets a plain
		// image scaled to fill the banner.
		if (banner.actionType == 13) {
			View layCheck = LayoutInflater.from(mContext).inflate(
					R.layout.bbc_banner_check, null);
			TextView txtName = (TextView) layCheck.findViewById(R.id.txtName);
			TextView txtTime = (TextView) layCheck.findViewById(R.id.txtTime);
			TextView txtDes = (TextView) layCheck.findViewById(R.id.txtDes);
			ImageView imgCheck = (ImageView) layCheck.findViewById(R.id.img);
			PicassoUtil.load(mContext, imgCheck, banner.imgUrl,
					R.drawable.banner_check_avartar_default);
			txtName.setText(banner.babyName);
			// Spaces become line breaks, so "a b" is shown as two lines. banner.time must not be
			// null for this type.
			txtTime.setText(banner.time.replace(" ", "\n"));
			txtDes.setText(banner.des);

			views.add(layCheck);

			layCheck.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickItem(banner);
				}
			});
		} else {
			ImageView img = new ImageView(mContext);
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					heihtPx));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(R.drawable.img_loading);
			views.add(img);

			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickItem(banner);
				}
			});

			PicassoUtil.load(mContext, img, banner.imgUrl,
					R.drawable.img_loading);
		}
	}

	// Check-style pages (type 13) stay up for 10 s and all others for 5 s. This is called for the
	// first banner and again on each page change.
	public void updateCheckSetting(Banner banner) {
		if (banner.actionType == 13) {
			viewpager.setInterval(10 * 1000);
		} else {
			viewpager.setInterval(5 * 1000);
		}
	}

	public void setDatas(final List<Banner> banners) {
		// A null list hides the banner and leaves the old pager contents in place.
		if (banners == null) {
			parent.setVisibility(View.GONE);
			return;
		}
		final int size = banners.size();
		// An empty list also hides the banner, but still goes on to install an empty adapter.
		parent.setVisibility(size == 0 ? View.GONE : View.VISIBLE);

		List<View> views = new ArrayList<View>();
		layPoint.removeAllViews();
		for (int i = 0; i < size; i++) {
			addItem(views, banners.get(i));// 添加图片项

			// Dots are added only when there is more than one banner. Each dot's id is its banner
			// index, so check(i) selects dot i.
			if (size > 1) {
				RadioButton radioButton = new RadioButton(mContext);
				radioButton.setBackgroundResource(R.drawable.point_select_sel);
				radioButton.setButtonDrawable(null);
				// RadioGroup.LayoutParams takes raw pixels, so the dots are 5 px squares with 5 px
				// margins whatever the density.
				RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(5, 5);
				lp.setMargins(5, 5, 5, 5);
				radioButton.setLayoutParams(lp);
				radioButton.setId(i);
				layPoint.addView(radioButton);
			}
		}
		// With exactly two banners, two more page views are built for the same banners, giving the
		// order b0, b1, b0, b1. position % 2 still picks the matching banner and dot.
		if (size == 2) {
			addItem(views, banners.get(0));// 添加图片项
			addItem(views, banners.get(1));// 添加图片项
		}
		if (size > 0) {
			updateCheckSetting(banners.get(0));
		}
		// Starting far from zero lets a looping pager be swiped backwards a long way. For example,
		// 3 banners start at 300, and 300 % 3 = 0 is the first banner.
		pageIndex = size > 1 ? size * 100 : 0;
		ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(views,
				size > 1 ? true : false);
		ViewPagerScroller.initViewPagerScroll(viewpager, 1500);
		viewpager.setAdapter(mViewPagerAdapter);
		viewpager.setCurrentItem(pageIndex);
		if (size > 1) {
			updateCheckSetting(banners.get(0));
			viewpager.startAutoScroll();
			layPoint.clearCheck();
			// Selects the dot for the starting page, e.g. 300 % 3 = 0.
			layPoint.check(viewpager.getCurrentItem() % size);
		}

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The virtual position is reduced to a banner index, so the interval and dot
				// follow the real banner, e.g. position 301 with 3 banners gives banner 1.
				Banner banner = banners.get(position % size);
				updateCheckSetting(banner);
				pageIndex = position;
				layPoint.check(position % size);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (swipeRefreshLayout != null) {
					// 0 is the idle scroll state, so pull-to-refresh is disabled while the banner
					// is being dragged or settling and is enabled again once it stops.
					swipeRefreshLayout.setEnabled(state == 0);
				}
			}
		});
	}

	// Sends the click to the server with empty callbacks, so a failure has no effect, then opens
	// the screen chosen by actionType. Unlisted types do nothing.
	private void clickItem(final Banner item) {
		DiscussApi.clickBanner(mClient, new BabyAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int requestAction, int state, String message,
					Object data) {

			}

			@Override
			public void onFailure(int requestAction, int state, String message) {

			}
		}, item.bannerId);
		Intent gointent;
		switch (item.actionType) {
		case 1: {
			// With no target URL the tap does nothing beyond the click report.
			if (!TextUtils.isEmpty(item.toUrl)) {
				gointent = new Intent(mContext,
						WebAnnouncementActivity.class);
				gointent.putExtra("url", item.toUrl);
				mContext.startActivity(gointent);
			}
		}
			break;
		case 2: {
			Intent intentGoodsDetail = new Intent(mContext, GoodsDetailActivity.class);
			intentGoodsDetail.putExtra("gid", Integer.valueOf(item.gid));
			mContext.startActivity(intentGoodsDetail);
		}
			break;
		case 3: {
			// Opening PersonInviteActivity is gated in order: no current baby, then a cid of "0",
			// then a status of 0. Each of these shows a dialog instead. Only the first two dialogs
			// have a button that leads to another screen.
			BabyInfo baby = LoginManager.getLoginInfo().curBaby;
			if (baby == null) {
				CyAlertDialog.showChooiceDialg(mContext,
						null,
						"您还没有宝贝信息，请先完善宝贝信息",
						"完善", "取消", null, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mContext.startActivity(new Intent(
										mContext,
										UpdateBabyProfileActivity.class));
							}
						}, null).show();
			} else {
				if (baby.organizationInfo.cid.equals("0")) {
					CyAlertDialog.showChooiceDialg(mContext,
							null,
							"您还未加入幼儿园，是否加入幼儿园",
							"加入", "取消", null, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mContext.startActivity(new Intent(
											mContext,
											SearchSchoolActivity.class));
								}
							}, null).show();
				} else if (baby.organizationInfo.status == 0) {
					CyAlertDialog.showChooiceDialg(mContext,
							null,
							"加入'" + baby.organizationInfo.schoolName + "'正在审核中",
							"知道了", null, null, null, null).show();
				} else {
					mContext.startActivity(new Intent(mContext,
							PersonInviteActivity.class)
							.putExtra("bid", baby.bid));
				}
			}
		}
			break;
		// Here the banner's gid is passed under the key "chatid".
		case 14: {
			mContext.startActivity(new Intent(mContext, CourseDetailsActivity.class)
					.putExtra("chatid", item.gid));
		}
			break;
		case 13:
			BabyInfo curBaby = LoginManager.getLoginInfo().curBaby;
			// With no current baby the tap does nothing beyond the click report.
			if (curBaby != null) {
				mContext.startActivity(new Intent(mContext,
					CheckBabyHistoryActivity.class)
					.putExtra("bid", curBaby.bid));
			}
			break;
		default:
			break;
		}
	}
}
