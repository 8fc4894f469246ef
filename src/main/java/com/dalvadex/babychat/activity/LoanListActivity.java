/*
 * Lists the user's loans in a paged list built on ListEndlessActivity, filling each row from a
 * Loan and opening the matching page on tap. onCreate starts paging at page 1. The overridden
 * hooks supply the page fetch through LoanApi.getLoanList, the row layout and the filling of each
 * row. A loan's status number decides both the row's icons and progress ring and where a tap
 * leads.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.LoanApi;
import com.dalvadex.babychat.model.Loan;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.RoundProgressBar;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

/**
 * desc:咕噜贷我的贷款页面
 */
public class LoanListActivity extends ListEndlessActivity<Loan> {
	public ArrayList<Loan> LoanList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStartPage(1);
	}

	@Override
	public void setTitle(View rootView) {
		TitleBarUtils.setTitleText(rootView, "我的贷款");
	}


	@Override
	public void onItemClick(Loan data) {
		// Statuses up to 6 open the status page, 11 opens nothing, and every other status, such as
		// 7 to 10 or 12, opens the detail page. Each passes the loan's lid.
		if(data.status <=6){
			startActivity(new Intent(this,LoanStatusActivity.class).putExtra("lid",data.lid));
		}else if(data.status !=11){
			startActivity(new Intent(this,LoanDetailActivity.class).putExtra("lid",data.lid));
		}
	}

	@Override
	public boolean onItemLongClick(Loan data) {
		// Returning false leaves long presses unhandled.
		return false;
	}

	/**
	 * 获取List的列表Item布局
	 */
	@Override
	public int getConvertViewRes() {
		return R.layout.item_guludai_loandetails;
	}

	@Override
	public void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String ownPageTag) {
		// The page tag is passed through to LoanApi.getLoanList unchanged.
		LoanApi.getLoanList(mClient, netHandler,ownPageTag);
	}

	@Override
	public String getOwnPageTag(Loan lastPage) {
		// No tag is derived from the last loan of a page; this always returns null.
		return null;
	}

	@Override
	public void setConvertView(View convertView, Loan lastPageData, Loan data) {
		TextView loandetailsCurrentloanTime = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_currentloan_time);
		TextView LoandetailsCurrentloan = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_currentloan);
		TextView LoandetailsCurrentrepayment = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_currentrepayment);
		TextView LoandetailsFinalRepaymentDate = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_finalrepaymentdate);
		RelativeLayout LoandetailsRepaymentscheduleRelative = (RelativeLayout) ViewHolderUtil.get(convertView, R.id.loandetails_repaymentschedule_relative);
		RoundProgressBar LoandetailsRepaymentschedule = (RoundProgressBar) ViewHolderUtil.get(convertView, R.id.loandetails_repaymentschedule);
		TextView loandetails_repaymentschedule_current = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_repaymentschedule_current);
		TextView loandetails_repaymentschedule_total = (TextView) ViewHolderUtil.get(convertView, R.id.loandetails_repaymentschedule_total);
		ImageView item_loan_list_status_image_right = (ImageView) ViewHolderUtil.get(convertView, R.id.item_loan_list_status_image_right);
		ImageView item_loan_list_status_image = (ImageView) ViewHolderUtil.get(convertView, R.id.item_loan_list_status_image);
		//先隐藏右侧所有图片
		item_loan_list_status_image_right.setVisibility(View.GONE);
		LoandetailsRepaymentschedule.setVisibility(View.GONE);
		LoandetailsRepaymentscheduleRelative.setVisibility(View.GONE);
		item_loan_list_status_image.setVisibility(View.VISIBLE);
		String lid;
		// Statuses 1 to 6 show a left and right icon pair, with 3 and 4 sharing images and 5
		// reusing the left icon of 2. Statuses 7 to 10 and 12 count as repaying and show the
		// progress ring, and 11 means repaid. Any other status keeps only the left icon, with
		// whatever image it already had.
		switch (data.status){
			case 1:
				item_loan_list_status_image_right.setImageResource(R.drawable.icon_right_status1);
				item_loan_list_status_image.setImageResource(R.drawable.icon_status1);
				item_loan_list_status_image_right.setVisibility(View.VISIBLE);
				break;
			case 2:
				item_loan_list_status_image_right.setImageResource(R.drawable.icon_right_status2);
				item_loan_list_status_image.setImageResource(R.drawable.icon_status2);
				item_loan_list_status_image_right.setVisibility(View.VISIBLE);
				break;
			case 5:
				item_loan_list_status_image_right.setImageResource(R.drawable.icon_right_status5);
				item_loan_list_status_image.setImageResource(R.drawable.icon_status2);
				item_loan_list_status_image_right.setVisibility(View.VISIBLE);
				break;
			case 3:
				item_loan_list_status_image_right.setImageResource(R.drawable.icon_right_status4);
				item_loan_list_status_image.setImageResource(R.drawable.icon_status3);
				item_loan_list_status_image_right.setVisibility(View.VISIBLE);
				break;
			case 4:
				item_loan_list_status_image_right.setImageResource(R.drawable.icon_right_status4);
				item_loan_list_status_image.setImageResource(R.drawable.icon_status3);
				item_loan_list_status_image_right.setVisibility(View.VISIBLE);
				break;
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
				//还款中
				item_loan_list_status_image.setImageResource(R.drawable.icon_wait);
				LoandetailsRepaymentschedule.setVisibility(View.VISIBLE);
				LoandetailsRepaymentscheduleRelative.setVisibility(View.VISIBLE);
				break;
			case 11:
				//已还款
				item_loan_list_status_image.setVisibility(View.GONE);
				item_loan_list_status_image_right.setImageResource(R.drawable.icon_right_status11);
				item_loan_list_status_image_right.setVisibility(View.VISIBLE);
				break;
			case 6:
				item_loan_list_status_image_right.setImageResource(R.drawable.icon_right_status6);
				item_loan_list_status_image.setImageResource(R.drawable.icon_status6);
				item_loan_list_status_image_right.setVisibility(View.VISIBLE);
				break;
		}
		lid = data.lid;
		loandetailsCurrentloanTime.setText(data.applyTime);
		LoandetailsCurrentloan.setText(data.money +"元");
		LoandetailsCurrentrepayment.setText(data.curMoney+"元");
		// An empty curEndTime shows the service phone line instead of a date. Otherwise a repaid
		// loan (status 11) shows its payoff time, and any other loan shows its last repayment
		// date.
		LoandetailsFinalRepaymentDate.setText(TextUtils.isEmpty(data.curEndTime)?"如有疑问请致电："+getString(R.string.service_tel):data.status==11?"还清时间："+data.curEndTime:"最后还款日："+data.curEndTime);
		// A repaid loan gets a grey amount and date line; all other loans get red.
		if(data.status == 11){
			LoandetailsCurrentrepayment.setTextColor(getResources().getColor(R.color.gray99));
			LoandetailsFinalRepaymentDate.setTextColor(getResources().getColor(R.color.gray99));
		}else {
			LoandetailsCurrentrepayment.setTextColor(getResources().getColor(R.color.red));
			LoandetailsFinalRepaymentDate.setTextColor(getResources().getColor(R.color.red));
		}
		// Progress is an integer percentage with truncating division: curStage 5 of totalStage 12
		// gives 500/12 = 41. A totalStage of 0 shows 0 instead of dividing by zero.
		LoandetailsRepaymentschedule.setProgress(data.totalStage==0?0:Integer.parseInt(""+data.curStage*100/data.totalStage));
		loandetails_repaymentschedule_current.setText(""+data.curStage);
		loandetails_repaymentschedule_total.setText(""+data.totalStage);


	}

}
