/*
 * Shows what a borrower must repay for one loan, either the current instalment or the full early
 * payoff, as chosen by the isPre extra. onCreate reads lid and isPre, builds the HTTP client and
 * fires the refresh listener once, which calls initData. initData asks LoanApi for the order, and
 * mNetHandler then either fills the views through updateView or shows an error with a retry. The
 * apply button opens LoanSubmitActivity for a result, and a RESULT_OK from it closes this screen
 * with RESULT_OK as well.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.Html;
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
import com.dalvadex.babychat.model.OrderResponse;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 还款详细界面
 */
public class LoanRefundActivity extends BaseActivity {
    @InjectView(R.id.txtDes)
    TextView txtDes;
    @InjectView(R.id.txtMoney)
    TextView txtMoney;
    @InjectView(R.id.txtMath)
    TextView txtMath;
    @InjectView(R.id.layMath)
    LinearLayout layMath;
    @InjectView(R.id.txtStage)
    TextView txtStage;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.btnApply)
    Button btnApply;
    @InjectView(R.id.btnfuzhi)
    Button btnFuzhi;
    @InjectView(R.id.loan_refund_prompt)
    TextView loanRefundPrompt;
    private boolean isPre; //是否提前还款
    private String lid; //借款编号
    /**
     * Holds the last order returned by the server; it is replaced on each successful refresh.
     */
    private OrderResponse order;
    /**
     * Holds the account shown in the prompt and copied by OnFuzhiClick; only updateView sets it,
     * so it has no value until the first successful load.
     */
    public String aliPayNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_load_refund);
        ButterKnife.inject(this);
        isPre = getIntent().getBooleanExtra("isPre", false);
        lid = getIntent().getStringExtra("lid");
        TitleBarUtils.setTitleText(this, isPre ? "提前还清" : "本期还款");
        TitleBarUtils.showBackButton(this, true);
        // mClient must exist before the first refresh below, because initData passes it to
        // LoanApi.
        mClient = new AsyncHttpClient();
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // Calling the listener directly runs the first load without a user pull, and initData
        // turns on the spinner for it too.
        mOnRefreshListener.onRefresh();
    }

    @OnClick(R.id.btnApply)
    public void OnClick(View v) {
        // Both lid and isPre are forwarded so the submit screen acts on the same loan and mode;
        // onActivityResult does not check request code 0.
        startActivityForResult(new Intent(LoanRefundActivity.this, LoanSubmitActivity.class).putExtra("lid", lid).putExtra("isPre", isPre), 0);
    }

    @OnClick(R.id.btnfuzhi)
    public void OnFuzhiClick(View v) {
        // A non-null launch intent serves as the test for whether the payment app is installed,
        // and the account is copied only in that case so the user can paste it there.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
        if (intent != null) {
            // 获取剪贴板管理器：

            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 复制内容到剪贴板
            cm.setText(aliPayNo);
            T.show(getBaseContext(), "还款账号已复制");
            startActivity(intent);
        } else {
            T.show(this, "您的手机还未安装支付宝");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, ends this screen and passes the success on to
        // whoever started it.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void initData() {
        StatusViewUtils.showLoading(this);
        mRefreshLayout.setRefreshing(true);
        // The mode is sent as 1 for an early payoff and 0 for the current instalment.
        LoanApi.createOrder(mClient, mNetHandler, lid, isPre ? 1 : 0);
    }

    BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // The loading overlay and the spinner are cleared for every successful response,
            // before the action is checked.
            StatusViewUtils.hideStatusView(LoanRefundActivity.this);
            mRefreshLayout.setRefreshing(false);
            // Only action COMMIT_ORDER updates the view; any other action just clears the loading
            // state.
            switch (requestAction) {
                case Coder.COMMIT_ORDER:
                    order = (OrderResponse) data;
                    updateView(order);
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // The error view's retry calls initData again, which shows the loading state once more
            // and repeats the same request.
            StatusViewUtils.showError(LoanRefundActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
            mRefreshLayout.setRefreshing(false);
            T.show(getContext(), msg);

        }
    };
    protected SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initData();
        }
    };

    public void updateView(OrderResponse data) {
        // The labels depend on isPre, and layMath, which holds data.math, is visible only for an
        // early payoff. With curStage 2 and totalStage 12, the stage line reads as instalment 2 of
        // 12.
        txtDes.setText(isPre ? "一共需还款(元)" : "本期需还款(元)");
        txtMoney.setText(data.money);
        txtMath.setText(data.math);
        txtStage.setText("第" + data.curStage + "期(共" + data.totalStage + "期)");
        layMath.setVisibility(isPre ? View.VISIBLE : View.GONE);
        btnApply.setText("提交还款信息");
        aliPayNo = data.aliPayNo;
        // Html.fromHtml renders the font and underline tags so the phone number part looks like a
        // link, yet the whole prompt view is clickable.
        String tel = "请还款到支付宝帐号" + aliPayNo + "，如有任何疑问，欢迎拨打客服电话<font color=\"#00aaee\"><u>4000-000-000</u></font>。";
        loanRefundPrompt.setText(Html.fromHtml(tel));

        // Dialing uses the number from the service_tel string resource, not the text shown in the
        // prompt.
        loanRefundPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtil.call(getContext(), getString(R.string.service_tel));
            }
        });
    }
}
