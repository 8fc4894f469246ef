/*
 * Shows the details of a paid order and asks the server for the order's voucher codes. onCreate
 * inflates the layout, binds the views and calls initData, which reads the Serializable "order"
 * extra into the order field and fills the text views from it. When the order has an order number,
 * a payment-confirmation request is sent through OrderCenterApi with mNetHandler. On success the
 * reply's gVerify replaces the value shown in the extra section. The two buttons leave this
 * screen, either for the order centre or for the goods detail page, and buyGood and mNetHandler's
 * callbacks all read the shared order field.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.business.OrderCenterApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.OrderInfo;
import com.dalvadex.babychat.model.OrderResponse;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 支付结果页
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.txtName)
    TextView txtName;
    @InjectView(R.id.txtSinglePrice)
    TextView txtSinglePrice;
    @InjectView(R.id.txtCount)
    TextView txtCount;
    @InjectView(R.id.txtGbean)
    TextView txtGbean;
    @InjectView(R.id.layGbean)
    FrameLayout layGbean;
    @InjectView(R.id.txtExpFee)
    TextView txtExpFee;
    @InjectView(R.id.txtTotalPrice)
    TextView txtTotalPrice;
    @InjectView(R.id.txtTruePay)
    TextView txtTruePay;
    @InjectView(R.id.txtNo)
    TextView txtNo;
    @InjectView(R.id.txtTime)
    TextView txtTime;
    @InjectView(R.id.txtExtra)
    TextView txtExtra;
    @InjectView(R.id.layExtra)
    FrameLayout layExtra;
    /**
     * Set only in initData from the intent, then read by the click handlers and by mNetHandler's
     * callbacks.
     */
    private OrderInfo order;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_result);
        // Must follow setContentView, because injection looks the views up in the layout that has
        // just been inflated.
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this,"支付成功");
        initData();
    }

    @SuppressWarnings("ResourceType")
    public void initData() {
        // If the "order" extra is missing this is null and no view is filled, so the layout's
        // default contents stay on screen.
        order = (OrderInfo) getIntent().getSerializableExtra("order");
        LoginManager.getUserInfo();
        if (order != null) {
            if (order.orderNo != null) {
                // The request runs asynchronously, so the fields below are filled first; the
                // reply's gVerify later overwrites what isShowJuan shows from order.gVerify.
                onSurePayForSuccess(order.orderNo);
            }
            // 显示已经获取的商品信息

                PicassoUtil.load(getContext(), img, order.imgUrl);
                txtName.setText(order.name);
                // Values are joined to the currency sign as they are, with no number formatting
                // applied.
                txtSinglePrice.setText("￥" + order.price);
                txtCount.setText("×" + order.count);
                txtExpFee.setText("￥" + order.expFee);
                txtTotalPrice.setText("￥" + order.sum);
                txtTruePay.setText("￥" + order.paySum);

                txtGbean.setText(order.gbean + "个咕噜豆");

                txtNo.setText(order.orderNo);
                txtTime.setText(order.time);
                // Hides the voucher section until a voucher string is known; the server reply can
                // reveal it later.
                isShowJuan(order.gVerify);



        }
    }

    private void isShowJuan(String gVerify){
        // TextUtils.isEmpty treats null and "" the same, so both hide the section.
        layExtra.setVisibility(TextUtils.isEmpty(gVerify)?View.GONE:View.VISIBLE);
        if(!TextUtils.isEmpty(gVerify)){
            // Each comma becomes a line break, so a value "A,B" is shown as "A" on one line and
            // "B" on the next.
            txtExtra.setText(gVerify.replaceAll(",", "\n"));
        }
    }

    @Override
    @OnClick({R.id.btnToOrder, R.id.btnToBuy})
    public void onClick(View v) {
        // Clicks from any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.btnToOrder:
                buyMenuList();
                break;
            case R.id.btnToBuy:
                buyGood();
                break;
        }
    }

    /**
     * 查看订单中心.
     */
    private void buyMenuList() {
        Intent intent = new Intent(this, OrderCenterActivity.class);
        startActivity(intent);
        // Sends the ACTION_FINISH_SELF broadcast through CyBroadcastReceiver before this screen
        // finishes itself.
        CyBroadcastReceiver.sendBroadcast(this, CyBroadcastReceiver.ACTION_FINISH_SELF);
        finish();
    }

    /**
     * 跳转到详情页面
     */
    private void buyGood() {

        // An order with from == 3 just closes this screen; any other value opens the goods detail
        // page for the order's gid.
        if (order.from == 3) {
            finish();
        } else {
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("gid", Integer.valueOf(order.gid));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }


    protected BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            // Only an OrderResponse updates the screen; a null or differently typed payload still
            // hides the dialog but changes nothing else.
            if (data != null && data instanceof OrderResponse) {
                OrderResponse res = (OrderResponse) data;
                if (res != null) {
                    // Stored back into order so the field matches the voucher text now on screen.
                    order.gVerify = res.gVerify;
                    isShowJuan(res.gVerify);
                }
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            // A failure toast is shown only for orders with from == 2; for other orders the dialog
            // just closes.
            if (order.from == 2) {
                T.show(getContext(), "请求咕噜劵咕噜劵失败!");

            }
        }
    };

    /**
     * 确认支付成功
     */
    private void onSurePayForSuccess(String id) {
        // A new client is created for each request and assigned to mClient, which the activity
        // inherits from BaseActivity.
        mClient = new AsyncHttpClient();
        OrderCenterApi.payForSuccess(mClient, mNetHandler, id);
        // Shown after the request has been queued; both onSuccess and onFailure hide it again.
        showProgressDialog("正在请求咕噜劵");
    }

}
