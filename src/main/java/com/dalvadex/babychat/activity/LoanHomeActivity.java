/*
 * Shows a loan application page: it fetches a loan preset from the server, lets the user step
 * through the offered amount stages and pick a 12- or 24-period term, and opens the apply page
 * with the choice. onCreate binds the views, reads extras left by an earlier loan, and starts the
 * first load through the refresh listener. initData shows the loading view and sends the request,
 * and mNetHandler stores the response in loanPre, picks curStage and calls updateView.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.LoanApi;
import com.dalvadex.babychat.model.LoanPre;
import com.dalvadex.babychat.model.Stage;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.BannerView;
import com.dalvadex.babychat.view.CyButton;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Locale;

/**
 * desc:咕噜贷贷款申请页面
 */
public class LoanHomeActivity extends BaseActivity{

	private BannerView bannerView;
	@InjectView(R.id.swipe_refresh)
	SwipeRefreshLayout mRefreshLayout;
	@InjectView(R.id.layBanner)
	FrameLayout layBanner;
	@InjectView(R.id.group)
	RadioGroup group;
	@InjectView(R.id.txtMoney)
	TextView txtMoney;
	@InjectView(R.id.txtPerMoney)
	TextView txtPerMoney;
	@InjectView(R.id.txtStage)
	TextView txtStage;
	@InjectView(R.id.layRate)
	View layRate;
	@InjectView(R.id.txtOriRage)
	TextView txtOriRage;
	@InjectView(R.id.txtCutRage)
	TextView txtCutRage;
	@InjectView(R.id.txtCut)
	TextView txtCut;
	@InjectView(R.id.txtCurNo)
	TextView txtCurNo;
	@InjectView(R.id.txtTotalNo)
	TextView txtTotalNo;
	@InjectView(R.id.btnSub)
	CyButton btnSub;
	@InjectView(R.id.btnAdd)
	CyButton btnAdd;
	@InjectView(R.id.btn12)
	RadioButton btn12;
	@InjectView(R.id.btn24)
	RadioButton btn24;
	@InjectView(R.id.btnApply)
	Button btnApply;
	/**
	 * loanPre, index and curStage together describe the current choice: once a stage is picked,
	 * curStage is always loanPre.stages.get(index).
	 */
	private LoanPre loanPre;
	private int index = 0;
	private Stage curStage;
	public String lid;
	/**
	 * Extras from the launching intent. When present they preselect the term in onCreate and the
	 * amount stage in onSuccess, and lid is forwarded to the apply page.
	 */
	public Bundle againloan;

	//刷新监听器
	protected SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Sets the spinner explicitly, so it also shows for the call from onCreate and for the
			// retry from the error view, not only for a swipe.
			mRefreshLayout.setRefreshing(true);
			initData();
		}
	};

	BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			mRefreshLayout.setRefreshing(false);
			switch (requestAction) {
				// Only request action GET_LOAN_PRE is handled. It hides the loading view and
				// rebuilds the page from the response.
				case Coder.GET_LOAN_PRE:
					StatusViewUtils.hideStatusView(LoanHomeActivity.this);
					// A null payload keeps the previously loaded loanPre, so the page is redrawn
					// from the old values; with no earlier data the handler stops here.
					if (data != null) {
						loanPre = (LoanPre) data;
					}
					if (loanPre == null) {
						break;
					}
					if (loanPre.stages != null && !loanPre.stages.isEmpty()) {
						// curIndex from the server is clamped to the last stage; for example,
						// curIndex 5 with 3 stages gives index 2.
						index = loanPre.curIndex;
						if (index > loanPre.stages.size()-1) {
							index = loanPre.stages.size()-1;
						}
						// When the page is opened with extras, the stage whose money string equals
						// the "money" extra wins over curIndex. If nothing matches, including when
						// the extra is missing, the last stage is used. For example, stages 1000,
						// 2000 and 3000 with money "2000" give index 1.
						if(againloan!=null){
							String money = againloan.getString("money");
							index = loanPre.stages.size()-1;
							for (int i = 0; i < loanPre.stages.size(); i++) {
								if(loanPre.stages.get(i).money.equals(money)){
									index = i;
									break;
								}
							}
						}

						curStage = loanPre.stages.get(index);
					}

					// Banners and the redraw run even when stages is empty; updateView then draws
					// only if curStage was set by an earlier load.
					bannerView.setDatas(loanPre.banners);
					updateView();
					break;
			}
		}

		@Override
		public void onFailure(int requestAction, int code, String msg) {
			mRefreshLayout.setRefreshing(false);
			// Any failed request replaces the page with an error view whose tap re-runs the
			// refresh listener, showing the spinner and requesting again. Only GET_LOAN_PRE also
			// toasts the server message.
			StatusViewUtils.showError(LoanHomeActivity.this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnRefreshListener.onRefresh();
				}
			});
			switch (requestAction){
				case Coder.GET_LOAN_PRE:
					T.show(getContext(), msg);
					break;

			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gulu_dai);
		ButterKnife.inject(this);
		againloan = getIntent().getExtras();
		if(againloan != null){
			lid = againloan.getString("lid");
			if("12".equals(againloan.getString("stage"))){
				btn12.setChecked(true);
			}else{
				btn24.setChecked(true);
			}
		}
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setTitleText(this, "咕噜贷");
		TitleBarUtils.showActionTextOnly(this, "我的贷款", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(LoanHomeActivity.this,LoanListActivity.class));
			}
		});
		// mClient must exist before the first refresh, because initData passes it to
		// LoanApi.getLoanPre.
		mClient = new AsyncHttpClient();
		mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
		// The request starts before bannerView is created, and onSuccess calls
		// bannerView.setDatas, so the banner must be in place by the time a success is delivered.
		mOnRefreshListener.onRefresh();
		bannerView = new BannerView(this);
		layBanner.addView(bannerView.getView(138), 0);
		bannerView.setSwipeRefreshLayout(mRefreshLayout);
	}
	public void initData(){
		StatusViewUtils.showLoading(this);
		LoanApi.getLoanPre(mClient, mNetHandler);
	}

	public void updateView(){
		if(curStage != null){
			// A showRate of 1 shows the rate row and words both hints for the whole kindergarten.
			// Any other value hides the row and words the hints for a class.
			boolean isDirector = loanPre.showRate == 1; // 显示利息 初始化板块显示
			layRate.setVisibility(isDirector?View.VISIBLE : View.GONE);
			// The shortfall hint is visible only while curNo is below noBounds; for example,
			// noBounds 30 and curNo 25 show a gap of 5. The text is still set while hidden.
			txtCurNo.setVisibility(loanPre.curNo<loanPre.noBounds?View.VISIBLE : View.GONE);
			txtCurNo.setText(String.format(Locale.CHINA, "您还差%d个%s小孩才可申请", loanPre.noBounds - loanPre.curNo, isDirector?"园内":"班级"));
			txtTotalNo.setText(String.format(Locale.CHINA, "注：需%s小孩超过%d才可申请", isDirector?"园内":"班级", loanPre.noBounds));
			txtOriRage.setText(loanPre.oriRate+"% -");
			txtCutRage.setText(loanPre.cutRate);
			// Apply is enabled only when the child count meets noBounds and the stage amount, read
			// as a float, is non-zero; otherwise the button turns grey and ignores taps.
			boolean clickable = loanPre.curNo >= loanPre.noBounds && Float.valueOf(curStage.money) != 0;
			btnApply.setBackgroundResource(clickable? R.drawable.btn_blue_selector:R.drawable.btn_gray_normal_shape);
			btnApply.setClickable(clickable);
			txtMoney.setText(curStage.money+"元");
			// Any checked id other than btn12, including none, shows the 24-period amount.
			if(group.getCheckedRadioButtonId() == R.id.btn12){
				txtPerMoney.setText(curStage.per12);
				txtStage.setText("*12期");
			}else{
				txtPerMoney.setText(curStage.per24);
				txtStage.setText("*24期");
			}
		}
	}

	@OnClick({R.id.layRate,R.id.btnSub,R.id.btnAdd,R.id.btn12,R.id.btn24,R.id.btnApply})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.layRate:
				startActivity(new Intent(this, WebAnnouncementActivity.class)
						.putExtra("url", "http://pay.example/h5/app/guluLoan/index.html"));
				break;
			case R.id.btnSub:
				// Stepping down from index 0, or up from the last stage, only shows a toast, so
				// index stays within stages.
				if(index == 0){
					T.show(getContext(),"已达下限！");
					return;
				}
				index --;
				curStage = loanPre.stages.get(index);
				txtMoney.setText(curStage.money+"元");
				updateView();
				break;
			case R.id.btnAdd:
				// Before any data has loaded, the plus button returns without doing anything.
				if(loanPre == null){
					return;
				}
				if(index == loanPre.stages.size()-1){
					T.show(getContext(),"已达上限！");
					return;
				}
				index++;
				curStage = loanPre.stages.get(index);
				txtMoney.setText(curStage.money+"元");
				updateView();
				break;
			case R.id.btn12:
			// Switching the term changes only which per-period amount is shown, so a redraw is
			// enough. The radio button is already checked when its click listener runs.
			case R.id.btn24:
				updateView();
				break;
			case R.id.btnApply:
				if(curStage != null){
					// The apply page gets the stage amount string, lid (null when the page was
					// opened without extras) and "12" or "24" from the checked button.
					startActivity(new Intent(this, LoanApplyActivity.class)
							.putExtra("money", curStage.money)
							.putExtra("lid", lid)
							.putExtra("stage", group.getCheckedRadioButtonId() == R.id.btn12?"12":"24"));
				}
				break;
		}
	}

}
