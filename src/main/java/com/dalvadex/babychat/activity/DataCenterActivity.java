/*
 * Shows the school-management screen. On creation it requests the baby-circle post count for the
 * logged-in school id and displays it. Its three entries open the post record list, the
 * registration screen, or a goods column with fixed filters.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.BabyCircleNumberInfo;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

public class DataCenterActivity extends BaseActivity {
	/**
	 * Created with the activity and used only for the count request.
	 */
	private AsyncHttpClient mClient=new AsyncHttpClient();
	@InjectView(R.id.data_number_text) TextView data_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datacenter);
        ButterKnife.inject(this);
		TitleBarUtils.setBackText(this, true, "首页");
		TitleBarUtils.setTitleText(this, "园务管理");
		getbabycircle();
	}

    /**
     * One handler serves all three views and chooses the screen to open by view id; any other id
     * does nothing.
     */
    @OnClick({R.id.datacenter_buy, R.id.datacenter_cygl, R.id.relativelayout_datacenter})
    public void OnClick(View view){
		switch (view.getId()) {
            case R.id.relativelayout_datacenter://宝贝圈发布次数
                startActivity(new Intent(getContext(),BabycircleRecord.class));
                break;
            case R.id.datacenter_cygl://产业管理
                // Opens the registration screen with the boolean extra "iscygl" set to true.
                startActivity(new Intent(getContext(),KindergartenRegisteredActivity.class).putExtra("iscygl",true));
                break;
            case R.id.datacenter_buy://园方采购
                Intent intentColumn = new Intent(this,GoodsColumnActivity.class);
                intentColumn.putExtra("goodsType", Goods.GoodsType.Online);
                intentColumn.putExtra("cName", "园方采购");
                // The column id 61, sort 1, the online goods type and the "back" label all reach
                // GoodsColumnActivity as extras.
                intentColumn.putExtra("cid", 61);
                intentColumn.putExtra("sort", 1);
                intentColumn.putExtra("back", "园务管理");
                startActivity(intentColumn);
                break;
            default:

                break;
        }

	}

    private void getbabycircle() {
        // Both handler callbacks hide this dialog, whether the request succeeds or fails.
        showProgressDialog("请稍候……", false);
        SchoolApi.getbabycirclenumber(mClient, babycirclenumberHandler, LoginManager.getLoginInfo().sid);
    }
    private BabyAsyncHttpResponseHandler babycirclenumberHandler =new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            // Casts data to BabyCircleNumberInfo and shows its count string exactly as received.
            BabyCircleNumberInfo info= (BabyCircleNumberInfo) data;
            String count =info.count;
            data_number.setText(count);
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            // Shows the server message and leaves the count text unchanged.
            T.show(getContext(), msg);
            hideProgressDialog();
        }
    };
}
