/*
 * Shows one loan application's details and status. onCreate binds the views, then either requests
 * the loan by the "lid" extra through LoanApi, whose reply reaches getApplyLoanByIdHandler, or
 * takes a serialized ApplyLoan from the extras. Both paths end in showData. showData fills the
 * text views, hands the loan's oprations to listAdapter, and sets the image and action button by
 * curStatus. That button either reopens LoanHomeActivity or sends a confirm request, which is
 * answered in the same handler.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.LoanApi;
import com.dalvadex.babychat.model.ApplyLoan;
import com.dalvadex.babychat.model.Opration;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.L;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class LoanStatusActivity extends BaseActivity{
	
	@InjectView(R.id.guludai_apply_button)
	Button guludaiApplyButton;
	@InjectView(R.id.guludai_auditstatus_tip_input)
	TextView guludaiAuditstatusTipInput;
	@InjectView(R.id.guludai_auditstatus_name_input)
	TextView guludaiAuditstatusNameInput;
	@InjectView(R.id.guludai_auditstatus_idcard_input)
	TextView guludaiAuditstatusIdcardInput;
	@InjectView(R.id.guludai_auditstatus_money_input)
	TextView guludaiAuditstatusMoneyInput;
	@InjectView(R.id.guludai_auditstatus_staging_input)
	TextView guludaiAuditstatusStagingInput;
	@InjectView(R.id.auditstatus_image)
	ImageView auditstatusImage;
	@InjectView(R.id.guludai_auditstatus_monthlyrepayment_input)
	TextView guludaiAuditstatusMonthlyrepaymentInput;
	@InjectView(R.id.guludai_auditstatus_repaymentformula_input)
	TextView guludaiAuditstatusRepaymentformulaInput;
	@InjectView(R.id.guludai_auditstatus_collectionmode_input)
	TextView guludaiAuditstatusCollectionmodeInput;
	@InjectView(R.id.guludai_auditstatus_collectionaccount_input)
	TextView guludaiAuditstatusCollectionaccountInput;
	@InjectView(R.id.guludai_auditstatus_processingtime_list)
	ListView guludaiAuditstatusProcessingtimeList;
	@InjectView(R.id.guludai_apple_one_auditstatus_txt)
	TextView guludaiAppleOneAuditstatusTxt;
	@InjectView(R.id.guludai_apple_auditstatus_phone)
	TextView txtPhone;
	/**
	 * Starts as an empty ApplyLoan and is replaced, either by the server reply or by the extras,
	 * before showData reads it.
	 */
	public ApplyLoan applyLoan = new ApplyLoan();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guludai_auditstatus);
		ButterKnife.inject(this);
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setTitleText(this, "贷款详情");
		mClient = new AsyncHttpClient();
		bundle = getIntent().getExtras();
		// Without extras, an empty Bundle is kept so later bundle.getString calls have an object
		// to read. No loan is loaded or shown in that case.
		if(bundle==null)bundle = new Bundle();
		else if(bundle.getString("lid")!=null)
			LoanApi.getLoadDetail(mClient, new getApplyLoanByIdHandler(), bundle.getString("lid"));
		else {
			// Extras without a "lid" are expected to carry the full loan under "applyLoan", so it
			// is shown at once with no network call.
			applyLoan = (ApplyLoan) bundle.getSerializable("applyLoan");
			showData();
		}
	}
	public String lid;
	/**
	 * Kept so the reply handler and the confirm button can read the "lid" extra again later.
	 */
	public Bundle bundle;
	public AsyncHttpClient mClient;
	/**
	 * One handler class serves both the detail fetch and the confirm request. The request code
	 * passed to onSuccess decides which branch runs.
	 */
	class getApplyLoanByIdHandler extends BabyAsyncHttpResponseHandler{
		@Override
		public void onSuccess(int request, int resultCode, String resultMessage,
				Object obj) {
			hideProgressDialog();
			switch (request) {
			// loan detail loaded
			case Coder.GET_LOAN_DETAIL:
				// For this request code, obj is taken to be the ApplyLoan parsed from the reply,
				// and showData runs on it as in the extras path.
				applyLoan = (ApplyLoan) obj;
				showData();
				break;
			// loan confirmed
			case Coder.SURELOAN:
				// Passes on the same "lid" extra this screen was opened with. finish removes this
				// screen, so Back does not lead to it again.
				startActivity(new Intent(LoanStatusActivity.this, LoanDetailActivity.class).putExtra("lid", bundle.getString("lid")));
				finish();
			default:
				break;
			}
		}
		@Override
		public void onFailure(int request,int resultCode, String resultMessage) {
			hideProgressDialog();
			// The server's resultMessage goes to T.show, and the screen stays as it was.
			T.show(LoanStatusActivity.this, resultMessage);
		}
	}
	@SuppressWarnings("deprecation")
	public void showData(){
		guludaiAuditstatusTipInput.setText(applyLoan.tip);
		guludaiAuditstatusNameInput.setText(applyLoan.name);
		guludaiAuditstatusIdcardInput.setText(applyLoan.icard);
		// Numeric fields get a unit suffix appended, so a money of 5000 shows as 5000 followed by
		// that suffix.
		guludaiAuditstatusMoneyInput.setText(applyLoan.money+"元");
		guludaiAuditstatusStagingInput.setText(applyLoan.stageName+"期");
		guludaiAuditstatusMonthlyrepaymentInput.setText(applyLoan.perMoney+"元");
		guludaiAuditstatusRepaymentformulaInput.setText(applyLoan.math);
		guludaiAuditstatusCollectionmodeInput.setText(applyLoan.reWay);
		guludaiAuditstatusCollectionaccountInput.setText(applyLoan.reNo);
		// The field is swapped before the adapter is created because listAdapter reads the outer
		// oprations on every call, not a copy.
		oprations = applyLoan.oprations;
		guludaiAuditstatusProcessingtimeList.setAdapter(new listAdapter());
		txtPhone.setText("如有疑问请致电："+getString(R.string.service_tel));
		// curStatus values 1 to 6 each pick a fixed label. Any other value, such as 0, falls to
		// the last label.
		guludaiAppleOneAuditstatusTxt.setText(applyLoan.curStatus==1?"审核中":applyLoan.curStatus==2?"申请失败":applyLoan.curStatus==3?"申请成功":applyLoan.curStatus==4?"放款中":applyLoan.curStatus==5?"放款失败":applyLoan.curStatus==6?"放款成功":"未申请");
		// Statuses 2 and 5 offer a re-apply button and 6 a confirm button. Statuses 1, 3 and 4
		// only change the image, and any other value leaves both button and image untouched.
		switch (applyLoan.curStatus) {
		case 1:
			auditstatusImage.setImageResource(R.drawable.icon_detail_status1);
			break;
		case 2:
			guludaiApplyButton.setText("修改申请");
			guludaiApplyButton.setVisibility(View.VISIBLE);
			guludaiApplyButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Hands money, stageName under the key "stage", and lid to LoanHomeActivity,
					// then closes this screen.
					startActivity(new Intent(LoanStatusActivity.this, LoanHomeActivity.class).putExtra("money", applyLoan.money).putExtra("stage", applyLoan.stageName).putExtra("lid", applyLoan.lid));
					finish();
				}
			});
			auditstatusImage.setImageResource(R.drawable.icon_detail_status2);
			break;
		case 3:
			auditstatusImage.setImageResource(R.drawable.icon_detail_status4);
			break;
		case 4:
			auditstatusImage.setImageResource(R.drawable.icon_detail_status4);
			break;
		case 5:
			guludaiApplyButton.setText("修改申请");
			guludaiApplyButton.setVisibility(View.VISIBLE);
			guludaiApplyButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(LoanStatusActivity.this, LoanHomeActivity.class).putExtra("money", applyLoan.money).putExtra("stage", applyLoan.stageName).putExtra("lid", applyLoan.lid));
					finish();
				}
			});
			auditstatusImage.setImageResource(R.drawable.icon_detail_status5);
			break;
		case 6:
			guludaiApplyButton.setText("确定");
			guludaiApplyButton.setVisibility(View.VISIBLE);
			// Confirm sends the "lid" from the launching extras, not applyLoan.lid.
			guludaiApplyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The reply arrives as request SURELOAN in the same handler, which then opens
					// LoanDetailActivity.
					LoanApi.sureLoan(mClient, new getApplyLoanByIdHandler(), bundle.getString("lid"));
				}
			});
			auditstatusImage.setImageResource(R.drawable.icon_detail_status6);

		default:
			break;
		}
		
	}
	/**
	 * Builds one row per Opration in the outer oprations list. getItem and getItemId both return
	 * the position itself rather than the Opration.
	 */
	class listAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return oprations.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			L.e(getCount()+"----------"+position+"--------------------------");
			OprationHoudle holder = null;
			// a new row view is inflated every time
			if(holder==null){
				holder = new OprationHoudle();
				convertView = LayoutInflater.from(LoanStatusActivity.this).inflate(R.layout.item_opration, null);
				holder.time = (TextView) convertView.findViewById(R.id.item_opration_time);
				holder.des = (TextView) convertView.findViewById(R.id.item_opration_des);
				convertView.setTag(holder);
			}
			// Reads back the holder stored on the row just inflated, so it is the same object.
			holder = (OprationHoudle) convertView.getTag();
			holder.time.setText(oprations.get(position).time);
			holder.des.setText(oprations.get(position).des);
			return convertView;
		}
		
	}
	/**
	 * Initialized at construction, so the list is empty rather than null until showData replaces
	 * it.
	 */
	public List<Opration> oprations = new ArrayList<Opration>();
	class OprationHoudle{
		public TextView time;
		public TextView des;
	}
	/**
	 * Bound by the injector through a debouncing listener. The id check means only the phone text
	 * leads to CommUtil.call with the service_tel string resource.
	 */
	@OnClick(R.id.guludai_apple_auditstatus_phone)
	public void OnClick(View v){
		if(v.getId()==R.id.guludai_apple_auditstatus_phone)
			CommUtil.call(getContext(), getString(R.string.service_tel));
	}
}
