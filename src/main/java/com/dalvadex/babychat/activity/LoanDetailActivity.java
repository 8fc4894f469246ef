/*
 * Shows one loan's repayment detail. onCreate reads the loan id from the intent and triggers a
 * refresh, initData asks LoanApi for the detail through mNetHandler, and a successful
 * GET_LOAN_DETAIL response stores the Loan and calls updateView. updateView sets text, visibility
 * and button styling from the loan's status and payStatus codes. The title-bar action and btnApply
 * open LoanRefundActivity for a result, and onActivityResult reloads when that returns RESULT_OK,
 * so a payment leads back through the same load path. Pull-to-refresh and the error view's retry
 * both reach initData as well.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.LoanApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Loan;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.DensityUtil;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Locale;

/**
 * 还款详情
 *
 */

public class LoanDetailActivity extends BaseActivity {

    /**
     * Stays null until the first response tagged GET_LOAN_DETAIL arrives, so updateView and the
     * click handlers that read it depend on that load having succeeded.
     */
    private Loan loan;

    /**
     * Loan id from the "lid" intent extra; it is sent with the detail request and passed on to the
     * refund, submit and contract screens.
     */
    private String lid;

    /**
     * Fields are package-private so the generated LoanDetailActivity$$ViewInjector can assign them
     * during ButterKnife.inject.
     */
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.txtTips)
    TextView txtTips;

    @InjectView(R.id.layRate)
    View layRate;

    @InjectView(R.id.layMath)
    View layMath;

    @InjectView(R.id.layMathText)
    TextView layMathText;

    @InjectView(R.id.txtCut)
    TextView txtCut;

    @InjectView(R.id.layPayDone)
    View layPayDone;

    @InjectView(R.id.layPay)
    View layPay;

    @InjectView(R.id.txtDateCount)
    TextView txtDateCount;

    @InjectView(R.id.txtDateTag)
    TextView txtDateTag;

    @InjectView(R.id.txtDoneDate)
    TextView txtDoneDate;

    @InjectView(R.id.LinearDateTag)
    LinearLayout LinearDateTag;

    @InjectView(R.id.txtMoney)
    TextView txtMoney;

    @InjectView(R.id.txtRateCut)
    TextView txtRateCut;

    @InjectView(R.id.txtRate)
    TextView txtRate;

    @InjectView(R.id.txtTotalMoney)
    TextView txtTotalMoney;
    @InjectView(R.id.txtApplyTime)
    TextView txtApplyTime;
    @InjectView(R.id.txtStartTime)
    TextView txtStartTime;
    @InjectView(R.id.txtEndTime)
    TextView txtEndTime;
    @InjectView(R.id.txtTotalStage)
    TextView txtTotalStage;
    @InjectView(R.id.txtCurStage)
    TextView txtCurStage;
    @InjectView(R.id.btnApply)
    Button btnApply;
    @InjectView(R.id.txtRule)
    TextView txtRule;
    @InjectView(R.id.layDate)
    View layDate;

    @InjectView(R.id.txtWaitSure)
    View txtWaitSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);
        // Injection must follow setContentView and come before any field use, since mRefreshLayout
        // is dereferenced a few lines below.
        ButterKnife.inject(this);

        // The client is created before the first refresh because initData hands it to LoanApi.
        mClient = new AsyncHttpClient();
        // Must be read before onRefresh is called, since initData sends it; getStringExtra gives
        // null when the extra is missing.
        lid = getIntent().getStringExtra("lid");
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "示例贷");

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // Calls the listener directly, so the first load shows the spinner and the loading view
        // the same way a user pull does.
        mOnRefreshListener.onRefresh();
    }

    /**
     * Dereferences loan, so it runs only from the success handler after a GET_LOAN_DETAIL
     * response. Statuses 9 and 10 share one path (no early-payoff action, layMath shown, red
     * button), status 8 uses the repaid layout, status 7 gets the current-period wording, and
     * payStatus 1 marks a payment awaiting confirmation.
     */
    public void updateView() {
        if (loan.status == 11) {
            T.show(getContext(), "该贷款已还清，返回贷款列表");
            finish();
        }
        if (loan.status == 9 || loan.status == 10) {
            TitleBarUtils.showOrHideActionTextOnly(this, false);
        } else {
            // The action reads loan when it is clicked, so it follows the latest response. With
            // payStatus 1 it only warns that the previous payment awaits confirmation; otherwise
            // it opens the refund screen with isPre true.
            TitleBarUtils.showActionTextOnly(this, "提前还清", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loan.payStatus == 1)
                        T.show(getContext(), "上笔支付待确认！");
                    else
                        startActivityForResult(new Intent(getContext(), LoanRefundActivity.class)
                                .putExtra("isPre", true)
                                .putExtra("lid", lid), 0);
                }
            });
        }

        txtWaitSure.setVisibility((loan.payStatus == 1) ? View.VISIBLE : View.GONE);

        //还款中才提醒
        txtTips.setText((loan.status == 7) ? "本期需还款(元)" : "上期需还款(元)");

        //是否显示展期
        layMath.setVisibility((loan.status == 9 || loan.status == 10) ? View.VISIBLE : View.GONE);

        //显示利率
        boolean hasRate = loan.showRate == 1 ? true : false;
        //显示利率
        layRate.setVisibility(hasRate ? View.VISIBLE : View.GONE);
        txtRate.setText("月利率" + loan.oriRate + "%");
        txtRateCut.setText(loan.cutRate);

        //显示减免文字
        txtCut.setVisibility(hasRate && loan.status != 9 && loan.status != 10 ? View.VISIBLE : View.INVISIBLE);
        layMathText.setText(loan.math);
        txtCut.setText("(应还款额" + loan.oriMoney + "-奖励减免" + loan.curCut + ")");

        //是否已还完
        layPayDone.setVisibility(loan.status == 8 ? View.VISIBLE : View.GONE);
        layPay.setVisibility(loan.status == 8 ? View.GONE : View.VISIBLE);

        layDate.setVisibility(loan.status == 8 ? View.GONE : View.VISIBLE);
        String strDay = loan.lastDays + "";
        if (loan.status == 8) {
            // For a repaid loan only the number is enlarged: the span runs from 0 to
            // strDay.length(), for example over "12" in "12天".
            SpannableString span = new SpannableString(strDay + "天");
            span.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getContext(), 50)), 0, strDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtDoneDate.setText(span);
        } else {
            txtMoney.setText(loan.curMoney);

            if (loan.lastDays == 0) {
                txtDateCount.setText("今天是最后还款日，请尽快还款");
                txtDateCount.setTextColor(getResources().getColor(R.color.red));
            } else {
                // Both prefixes are nine characters long, so index 9 is where strDay begins. For
                // example, lastDays 3 gives a span from 9 to 10 that covers "3", and that digit is
                // drawn at 25dp and in red.
                String tip = (loan.status == 9 || loan.status == 10 ? "未还款，产生滞纳金" : "本期还款截止还剩余") + strDay + "天";
                // The link row to LoanSubmitActivity appears only for statuses 9 and 10 while
                // payStatus is 0.
                LinearDateTag.setVisibility((loan.status == 9 || loan.status == 10) && loan.payStatus == 0 ? View.VISIBLE : View.GONE);
                txtDateCount.setTextColor(getResources().getColor(R.color.black));
                SpannableString span = new SpannableString(tip);
                span.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getContext(), 25)), 9, 9 + strDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 9, 9 + strDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtDateCount.setText(span);
            }
        }

        // setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG, which clears anti-aliasing,
        // so setAntiAlias(true) must follow it; the same pair is used for txtDateTag.
        txtRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtRule.getPaint().setAntiAlias(true);

        txtDateTag.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtDateTag.getPaint().setAntiAlias(true);
        // The listener is set again on each update; it needs only lid, not loan.
        txtDateTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoanDetailActivity.this, LoanSubmitActivity.class)
                        .putExtra("lid", lid));
            }
        });

        txtTotalMoney.setText(loan.money + "元");
        txtApplyTime.setText(loan.applyTime);
        txtStartTime.setText(loan.startTime);
        txtEndTime.setText(loan.curEndTime);
        txtTotalStage.setText(loan.totalStage + "期");
        // For example, curStage 2 with status 9 gives "第2期已逾期".
        txtCurStage.setText("第" + loan.curStage + "期" + getStatusDes(loan.status));
        btnApply.setVisibility(loan.status == 8 ? View.GONE : View.VISIBLE);
        // Not clickable while a payment awaits confirmation, matching the gray background chosen
        // below.
        btnApply.setClickable(loan.payStatus != 1);
        btnApply.setText(loan.status == 10 ? "逾期过长，需提前还清" : (loan.status == 9 ? "上期还款" : "本期还款"));
        // payStatus 1 takes precedence and gives gray; otherwise status 7 is blue, 9 or 10 is red,
        // and any other status is gray.
        btnApply.setBackgroundResource(loan.payStatus == 1 ? R.drawable.gray_btn :
                (loan.status == 7 ? R.drawable.blue_btn_sel :
                        (loan.status == 9 || loan.status == 10) ? R.drawable.red_btn_sel : R.drawable.gray_btn));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code reloads on RESULT_OK; both startActivityForResult calls in this class
        // use 0.
        if (resultCode == RESULT_OK)
            initData();
    }

    /**
     * Statuses 9 and 10 both map to "已逾期", and every status other than 8, 9 and 10, including 7,
     * maps to "待还".
     */
    private String getStatusDes(int status) {
        switch (status) {
            case 8://已还
                return "已还";
            case 9://未还款
                return "已逾期";
            case 10://逾期过长
                return "已逾期";
            default://本期还款
                return "待还";
        }
    }

    /**
     * 获取数据
     */
    public void initData() {
        // The retry and onActivityResult paths come straight here without setting the refresh
        // spinner; both response callbacks turn it off either way.
        StatusViewUtils.showLoading(this);
        LoanApi.getLoadDoneDetail(mClient, mNetHandler, lid);
    }

    protected SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mRefreshLayout.setRefreshing(true);
            StatusViewUtils.showLoading(LoanDetailActivity.this);
            initData();
        }
    };

    /**
     * Both callbacks stop the refresh spinner, so each request started through initData ends in
     * either the updated view or the error view.
     */
    BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            StatusViewUtils.hideStatusView(LoanDetailActivity.this);
            mRefreshLayout.setRefreshing(false);
            // Only a response tagged GET_LOAN_DETAIL replaces the loan. Other successes just clear
            // the loading state.
            if (requestAction == Coder.GET_LOAN_DETAIL) {
                loan = (Loan) data;
                updateView();
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // A failure leaves the previous loan and views in place; the error view's retry calls
            // initData, which shows the loading view again.
            mRefreshLayout.setRefreshing(false);
            T.show(LoanDetailActivity.this.getContext(), msg);
            StatusViewUtils.showError(LoanDetailActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initData();
                }
            });
        }
    };

    @OnClick({R.id.btnApply, R.id.txtRule, R.id.layPhone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApply:
                // isPre is true only for status 10, where the button text asks for early payoff;
                // other statuses pay the current or previous period.
                startActivityForResult(new Intent(this, LoanRefundActivity.class)
                        .putExtra("lid", lid).putExtra("isPre", loan.status == 10 ? true : false), 0);
                break;
            case R.id.txtRule:
                // The query carries lid and the logged-in user's uid and access token itself, and
                // the intent sets notAppendParams to true.
                String url = String.format(Locale.CHINA, "https://pay.example" + "/Appapi/loanMemberContract?lid=%s&uid=%s&accesstoken=%s#LatefeeRule",
                        lid, LoginManager.getUid(), LoginManager.getAccessToken());
                startActivity(new Intent(this, WebAnnouncementActivity.class).putExtra("url", url).putExtra("notAppendParams", true));
                break;
            case R.id.layPhone:
                // Dials the service number held in the string resources.
                CommUtil.call(getContext(), getString(R.string.service_tel));
                break;
        }
    }
}
