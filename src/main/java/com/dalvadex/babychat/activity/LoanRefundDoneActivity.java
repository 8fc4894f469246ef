/*
 * Confirms a finished repayment by showing the amount from the money extra and today's date as
 * yyyy-MM-dd. Its finish override always sets RESULT_OK, so the caller learns of success however
 * the screen is closed.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.DateFormatUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.util.TitleBarUtils;

/**
 * 还款完成界面
 */
public class LoanRefundDoneActivity extends BaseActivity {
    @InjectView(R.id.txtTime)
    TextView txtTime;
    @InjectView(R.id.txtMoney)
    TextView txtMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_load_refund_done);
        ButterKnife.inject(this);

        TitleBarUtils.setTitleText(this, "还款成功");
        TitleBarUtils.showBackButton(this, true);
        String money=getIntent().getStringExtra("money");
        txtMoney.setText(money);
        // The date shown is when this screen opened, formatted from the current clock.
        txtTime.setText(DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /**
     * Setting the result here rather than in onCreate covers every path that calls finish,
     * including the default back key handling.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
