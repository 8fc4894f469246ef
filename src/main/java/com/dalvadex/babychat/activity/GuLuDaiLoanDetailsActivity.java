/*
 * Lists the user's loans as rows of an endless list with debug mode on. onCreate hands the base
 * class ten identical Loan items through setDebugDatas. setConvertView fills each row with fixed
 * texts and a half-full progress ring, whatever its item holds. Tapping a row opens
 * LoanDetailActivity.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.Loan;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.RoundProgressBar;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public class GuLuDaiLoanDetailsActivity extends ListEndlessActivity<Loan> {

    public ArrayList<Loan> LoanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDebug(true); // 开启为分页结果,方便调试
        LoanList=new ArrayList<>();
        // Every item gets the same values, for example stage 5 of 12 and 1600 as current money, so
        // all ten rows describe the same loan.
        for (int i = 0; i <10 ; i++) {
            Loan loan=new Loan();
            loan.curStage=5;
            loan.totalStage=12;
            loan.curMoney="1600";
            loan.curCut="8.6";
            loan.curEndTime="2015-10-15";
            loan.status=1;
            LoanList.add(loan);
        }
        setDebugDatas(LoanList);
    }

    @Override
    public void setTitle(View view) {
        TitleBarUtils.setTitleText(view, "我的贷款");
    }

    @Override
    public void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag) {

    }
    @Override
    public String getOwnPageTag(Loan lastItem) {
        return null;
    }

    /**
     * The tapped item is not passed on, so LoanDetailActivity is started with no extras from here.
     */
    @Override
    public void onItemClick(Loan item) {
        startActivity(new Intent(this,LoanDetailActivity.class));
    }
    @Override
    public boolean onItemLongClick(Loan item) {
        return false;
    }
    /**
     * Neither item nor preItem is read, so every row shows the same amount, repayment text and
     * date. The ring is set to 50, which matches the 5 of 10 shown under it: 5 / 10 = 50 percent.
     */
    @Override
    public void setConvertView(View convertView, Loan preItem, Loan item) {
        TextView LoandetailsCurrentloan = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_currentloan);
        TextView LoandetailsCurrentrepayment = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_currentrepayment);
        TextView LoandetailsFinalRepaymentDate = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_finalrepaymentdate);
        RoundProgressBar LoandetailsRepaymentschedule = (RoundProgressBar) ViewHolderUtil.get(convertView, R.id.loandetails_repaymentschedule);
        TextView loandetails_repaymentschedule_current = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_repaymentschedule_current);
        TextView loandetails_repaymentschedule_total = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_repaymentschedule_total);

        LoandetailsCurrentloan.setText("10000元");
        LoandetailsCurrentrepayment.setText("983.33-8.33");
        LoandetailsFinalRepaymentDate.setText("2015-10-14（当日24点钱还清）");
        LoandetailsRepaymentschedule.setProgress(50);
        loandetails_repaymentschedule_current.setText("5");
        loandetails_repaymentschedule_total.setText("10");
    }

    /**
     * Row layout whose child views setConvertView looks up by id through ViewHolderUtil.
     */
    @Override
    public int getConvertViewRes() {
        return R.layout.item_guludai_loandetails;
    }

}
