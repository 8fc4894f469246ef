/*
 * Shows an order passed in by intent and lets the user set the quantity, the receiver, the payment
 * method and an amount of gbean in edtGean, then submits the order and starts payment. Money is
 * held as two-decimal strings: removePoint turns them into integer cents for arithmetic, and
 * addPoint turns cents back for display. setPrice and setGbean recompute subtotal and total after
 * each change. commitOrder copies screen values into order through getValue and sends it with
 * OrderCenterApi; mNetHandler then either opens the success screen or calls pay, whose outcome
 * returns through aliyPay or onActivityResult.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.OrderCenterApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Area;
import com.dalvadex.babychat.model.LeftInfo;
import com.dalvadex.babychat.model.OrderInfo;
import com.dalvadex.babychat.model.OrderResponse;
import com.dalvadex.babychat.model.TakerEntity;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.AliPayUtil;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CreateOrderActivity extends BaseActivity {
    /**
     * The fields below are filled by ButterKnife.inject in onCreate and cleared by the injector's
     * reset.
     */
    @InjectView(R.id.layZfb)
    View layZfb;
    @InjectView(R.id.layYl)
    View layYl;
    @InjectView(R.id.checkZfb)
    CheckBox checkZfb;
    @InjectView(R.id.checkYl)
    CheckBox checkYl;

    @InjectView(R.id.tacker_layout)
    View tacker_layout;
    @InjectView(R.id.tacker_name)
    TextView tacker_name;
    @InjectView(R.id.tacker_phone)
    TextView tacker_phone;
    @InjectView(R.id.order_center_addr)
    TextView tacker_addr;
    @InjectView(R.id.txtTakerTip)
    TextView txtTakerTip;

    @InjectView(R.id.layGbean)
    View layGbean;
    @InjectView(R.id.edtGean)
    EditText edtGean;
    @InjectView(R.id.txtGeanValue)
    TextView txtGeanValue;
    @InjectView(R.id.txtGoodsName)
    TextView txtGoodsName;
    @InjectView(R.id.txtGprice)
    TextView txtGprice;
    @InjectView(R.id.txtCount)
    TextView txtCount;
    @InjectView(R.id.layCount)
    View layCount;
    @InjectView(R.id.layExpFee)
    View layExpFee;
    @InjectView(R.id.txtExpFee)
    TextView txtExpFee;
    @InjectView(R.id.txtSubTotal)
    TextView txtSubTotal;
    @InjectView(R.id.txtTotal)
    TextView txtTotal;
    @InjectView(R.id.edtExtra)
    EditText edtExtra;
    @InjectView(R.id.layAdd)
    View layAdd;
    @InjectView(R.id.layTaker)
    View layTaker;


    /**
     * The order being built. It comes from the "order" extra and is changed in place by initView,
     * setPrice, setTacker, the click handler, getValue and mNetHandler. The same object is sent to
     * the server and to PaySuccessActivity.
     */
    OrderInfo order = null;

    /**
     * Two-decimal format used in initView so that price strings carry exactly two digits after the
     * point; removePoint depends on this to read them as cents.
     */
    DecimalFormat df;
    /**
     * The chosen receiver, or null when none is chosen. getValue refuses to submit an order whose
     * from is 2 while this is null.
     */
    private TakerEntity curTaker;
    /**
     * A single request code is shared by both address screens, so onActivityResult handles a
     * result from either one the same way.
     */
    private static final int REQUEST_BACK_INTENT = 0x112;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_for_order);
        // Views must be bound before initView reads them.
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "订单中心");
        // This client is handed to OrderCenterApi in commitOrder.
        mClient = new AsyncHttpClient();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        Intent intent = getIntent();
        UserInfo user = LoginManager.getUserInfo();
        // Without the launching intent or a logged-in user, the screen closes at once.
        if (intent == null || user == null) {
            finish();
            return;
        }
        order = (OrderInfo) intent.getSerializableExtra("order");
        txtGoodsName.setText(order.name);
        df = new DecimalFormat("0.00");
        try {
            // Reformats price and expFee to two decimals, with an empty expFee counting as 0.00.
            // For example, a price of 12.5 becomes 12.50, which removePoint later reads as 1250.
            order.price = df.format(df.parse(order.price));
            order.expFee = TextUtils.isEmpty(order.expFee) ? "0.00" : order
                    .expFee;
            order.expFee = df.format(df.parse(order.expFee));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Starts at a count of one and fills price, fee, subtotal and total.
        setPrice(1);
        edtGean.setHint(TextUtils.isEmpty(LeftInfo.getIns().gbean) ? "可用0" : "可用"
                + LeftInfo.getIns().gbean);
        edtGean.addTextChangedListener(new MyTextWatcher());
        // from selects the layout. A value of 3 hides the count controls, 1 and 3 both hide the
        // receiver and delivery fee rows, and any other value shows the user's freTaker.
        layCount.setVisibility(order.from == 3 ? View.GONE
                : View.VISIBLE
        );
        if (order.gbeanLimit) {
            layGbean.setVisibility(View.GONE);
        }
        if (order.from == 1 || order.from == 3) {
            tacker_layout.setVisibility(View.GONE);
            layExpFee.setVisibility(View.GONE);
        } else {
            setTacker(user.freTaker);
        }

        // paySupprot lists the allowed methods as characters. Without "0" the layZfb row is
        // hidden, and without "1" the layYl row is hidden. A null value leaves both rows visible.
        if (order.paySupprot != null) {
            if (!order.paySupprot.contains("0")) {
                layZfb.setVisibility(View.GONE);
            }
            if (!order.paySupprot.contains("1")) {
                layYl.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Records the receiver and shows either its details row or the add row. With a receiver, its
     * own areas list is sorted in place by ascending type, and the area names are joined in front
     * of the address. For example, areas of type 1 and 2 named A and B with address C give ABC.
     * With null, the tip text depends on whether from is 2.
     */
    private void setTacker(TakerEntity tacker) {
        curTaker = tacker;
        layTaker.setVisibility(tacker == null ? View.GONE : View.VISIBLE);
        layAdd.setVisibility(tacker == null ? View.VISIBLE : View.GONE);
        if (tacker != null) {
            Collections.sort(tacker.areas, new Comparator<Area>() {
                @Override
                public int compare(Area lhs, Area rhs) {
                    return lhs.type - rhs.type;
                }
            });
            StringBuilder sb = new StringBuilder();
            for (Area item : tacker.areas) sb.append(item.name);

            order.tid = tacker.tid;
            tacker_name.setText(tacker.tName);
            tacker_addr.setText(sb.toString() + tacker.tAddr);
            tacker_phone.setText(tacker.tPhone);
        } else {
            txtTakerTip.setText(order.from == 2 ? "请添加收货人地址" : "请添加联系人地址");
        }
    }

    /**
     * Opens the gbean rules page in WebAnnouncementActivity, with the current gbean balance and
     * access token in the query string and notAppendParams set to true.
     */
    public void guluRule() {
        String url = String.format(Locale.CHINA, "https://pay.example/Appapi/h5/dou_rule?gbean=%s&accesstoken=%s", LeftInfo.getIns().gbean, LoginManager.getLoginInfo().accesstoken);
        Intent gointent = new Intent(this, WebAnnouncementActivity.class);
        gointent.putExtra("url", url);
        gointent.putExtra("notAppendParams", true);
        gointent.putExtra("name",
                "咕噜豆使用规则");
        startActivity(gointent);
    }

    @OnClick({R.id.Submit, R.id.layAdd, R.id.jianjian, R.id.jiajia, R.id.layZfb,
            R.id.layYl, R.id.layTaker, R.id.layGbeanRule})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layGbeanRule:
                guluRule();
                break;
            case R.id.Submit:
                commitOrder();
                break;
            case R.id.layAdd:
                Intent intentAdd = new Intent(getContext() ,AddressDetailActivity.class);
                intentAdd.putExtra("needBack", true);
                startActivityForResult(intentAdd, REQUEST_BACK_INTENT);
                break;
            case R.id.jianjian:
                setCount(false);
                break;
            case R.id.jiajia:
                setCount(true);
                break;
            case R.id.layZfb:
                order.payType = 0;
                checkZfb.setChecked(true);
                checkYl.setChecked(false);
                break;
            case R.id.layYl:
                order.payType = 1;
                checkZfb.setChecked(false);
                checkYl.setChecked(true);
                break;
            case R.id.layTaker:
                Intent intentTaker = new Intent(getContext() ,AddressActivity.class);
                intentTaker.putExtra("needBack", true);
                startActivityForResult(intentTaker, REQUEST_BACK_INTENT);
                break;
        }
    }

    /**
     * Reads the count back from txtCount. A plus click raises it up to order.inventory and shows a
     * stock toast at the limit; a minus click lowers it but never below 1. For example, at count 3
     * with inventory 3, a plus click only shows the toast. After a change, setGbean checks the
     * entered gbean again against the new total.
     */
    private void setCount(boolean isAdd) {
        int curCount = Integer.valueOf(txtCount.getText().toString());
        if (isAdd && curCount >= order.inventory) {
            T.show(getContext(), "库存紧张,目前只能买" + order.inventory + "件哦!");
        } else if (isAdd || curCount > 1) {
            if (isAdd) curCount++;
            else curCount--;
            setPrice(curCount);
            setGbean(edtGean.getText().toString());
        }
    }

    /**
     * Clamps the entered gbean first to the user's balance, then to the total before deduction,
     * counting one gbean as one cent, and shows the resulting deduction. For example, 300 entered
     * against a balance of 200 becomes 200 and is shown as 2.00. Writing the clamped value into
     * edtGean fires MyTextWatcher, which runs this method again with a value that needs no further
     * clamping.
     */
    public void setGbean(String number) {
        int gbeanCount = Integer.valueOf(TextUtils.isEmpty(number) ? "0" : number);
        int gbean = gbeanCount * 1;
        int sgbean = TextUtils.isEmpty(LeftInfo.getIns().gbean) ? 0 : Integer.valueOf(LeftInfo.getIns().gbean);
        if (gbeanCount > sgbean) {
            gbean = sgbean * 1;
            edtGean.setText(sgbean + "");
        }
        int count = Integer.valueOf(txtCount.getText().toString());
        int total = removePoint(getTotalPrice(count, false));
        if (gbean > total) {
            T.show(this, "咕噜豆抵扣金额大于应支付金额");
            edtGean.setText(total+"");
            gbean = total;
        }
        txtGeanValue.setText(addPoint(gbean));
        // The total subtracts whatever edtGean now holds, so it reflects any clamping done above.
        txtTotal.setText(getTotalPrice(count, true));
    }

    /**
     * Works in cents: unit price times count plus delivery fee, minus the edtGean value when
     * offest is true. For example, 12.50 × 2 + 5.00 − 300 gives 2500 cents, returned as 25.00.
     */
    private String getTotalPrice(int count, boolean offest) {
        int siglePrice = removePoint(order.price);
        int expFee = removePoint(order.expFee);
        int total = siglePrice * count + expFee - (offest ? removePoint(edtGean.getText().toString()) : 0);
        return addPoint(total);
    }

    /**
     * Splits cents into whole units, tenths and the last digit. For example, 2507 gives 25, 0 and
     * 7, so the result is 25.07.
     */
    private String addPoint(int value) {
        int yuan = value / 100;
        int jiao = (value - yuan * 100) / 10;
        int fen = value % 10;
        return yuan + "." + jiao + fen;
    }

    /**
     * Turns a decimal string into cents by dropping the point, so it relies on exactly two
     * decimals, as initView gives prices. A whole number such as the gbean count is taken
     * unchanged, and empty text gives 0.
     */
    private int removePoint(String o) {
        return TextUtils.isEmpty(o) ? 0 :
                Integer.valueOf(
                        o.replace(".", ""));
    }

    /**
     * Shows the count, unit price and fee, and stores the count on order. The subtotal shown
     * excludes gbean; the total has it deducted.
     */
    private void setPrice(int count) {
        txtCount.setText(count + "");
        txtGprice.setText(order.price);
        txtExpFee.setText(order.expFee);
        order.count = "" + count;

        txtSubTotal.setText(getTotalPrice(count, false));
        txtTotal.setText(getTotalPrice(count, true));
    }

    /**
     * Copies screen values into order before submission: paySum is the displayed total, and sum is
     * the total before gbean. A receiver is required and copied only when from is 2, with the
     * address taken from the displayed text, which includes the area names. Returns false after a
     * toast when that receiver is missing.
     */
    private boolean getValue() {
        String prices = txtTotal.getText().toString().trim();
        String count = txtCount.getText().toString().trim();
        order.paySum = prices;
        order.sum = getTotalPrice(Integer.valueOf(count), false);
        order.count = count;
        if (order.from == 2) {
            if (curTaker == null) {
                T.show(this, order.from == 2 ? "收货人信息为空！" : "联系人信息为空！");
                return false;
            }
            order.tid = curTaker.tid;
            order.tName = curTaker.tName;
            order.tPhone = curTaker.tPhone;
            order.tAddr = tacker_addr.getText().toString().trim();
            order.tPostcode = curTaker.tPostcode;
        }

        order.gbean = edtGean.getText().toString().trim();
        order.extra = edtExtra.getText().toString().trim();
        return true;
    }

    /**
     * For user group 1, bid is taken from curBaby; for any other group, sid is taken from
     * curOrganization. The other id stays null, and so does the chosen one when its object is
     * missing. mNetHandler closes the progress dialog opened here.
     */
    private void  commitOrder() {
        if (getValue()) {
            String bid = null;
            String sid = null;
            if (LoginManager.getLoginInfo().curUserGroup == 1) {
                if (LoginManager.getLoginInfo().curBaby != null)
                    bid = LoginManager.getLoginInfo().curBaby.bid;
            } else {
                if (LoginManager.getLoginInfo().curOrganization != null)
                    sid = LoginManager.getLoginInfo().curOrganization.sid;
            }
            OrderCenterApi.comfirmOrder(order, mClient, mNetHandler, sid, bid);
            showProgressDialog("提交订单");
        }
    }


    /**
     * Only action COMMIT_ORDER is handled. Both the success and failure paths close the progress
     * dialog opened in commitOrder.
     */
    protected BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        // Copies time, orderNo, gVerify and payBack from the response onto order. needThrPay "1"
        // goes straight to the success screen through onSubmitNoValue, "0" starts pay, and any
        // other value leaves the screen as it is.
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            switch (requestAction) {
                case Coder.COMMIT_ORDER:
                    hideProgressDialog();
                    if (data != null && data instanceof OrderResponse) {
                        OrderResponse resOrder = (OrderResponse) data;
                        if (order != null && resOrder != null) {
                            order.time = resOrder.time;
                            order.orderNo = resOrder.orderNo;
                            order.gVerify =resOrder.gVerify;
                            order.orderNo =resOrder.orderNo;
                            order.payBack= resOrder.payBack;
                            if(resOrder.needThrPay.equals("1")){
                                onSubmitNoValue();
                            } else if(resOrder.needThrPay.equals("0")){
                                pay();
                            }
                        }

                    }
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            switch (requestAction) {
                case Coder.COMMIT_ORDER:
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;
            }
        }
    };

    /**
     * payType 1 hands payBack to UPPayAssistEx; any other payType goes to AliPayUtil with aliyPay
     * as the callback. payFail can call this again with the same payBack.
     */
    private void pay() {
        if (order.payType == 1) {
            UPPayAssistEx.startPayByJAR(this, PayActivity.class, null,
                    null, order.payBack, "00");
        }else{
            AliPayUtil.pay(this , order.payBack , aliyPay);
        }
    }

    /**
     * Status 1 counts as success. Any other status offers a retry and shows resultDes in a toast.
     */
    AliPayUtil.AliPayListener aliyPay = new AliPayUtil.AliPayListener() {
        @Override
        public void onResult(int status, String resultDes) {
            if (status == 1) {
                paySuccess();
            } else {
                payFail();
                T.show(getContext(),resultDes);
            }

        }
    };

    /**
     * Passes the updated order to PaySuccessActivity and finishes, so this screen leaves the back
     * stack.
     */
    private void paySuccess() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a dialog whose confirm button calls pay again; the cancel button has no listener.
     */
    private void payFail() {
        CyAlertDialog.showChooiceDialg(this, null, "订单支付失败!是否重新支付?"
                , "支付", "取消", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pay();
                    }
                }, null);
    }

    /**
     * Keeps edtGean free of a leading zero and recomputes the deduction on every other edit.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String content = s.toString();
            // "0" becomes empty and "05" becomes "5". The rewrite fires this watcher again, so
            // setGbean only ever sees the text without the zero.
            if (content.startsWith("0")) {
                if (content.length() == 1)
                    edtGean.setText("");
                else
                    edtGean.setText(content.substring(1, content.length()));
            } else {
                // Empty text also reaches this point and counts as zero gbean.
                setGbean(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void finishSelf() {
        super.finishSelf();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Either address screen may return a taker extra. A result that carries no taker clears
        // the receiver and shows the add row, while a null data leaves it unchanged.
        if (requestCode == REQUEST_BACK_INTENT) {  // 添加成功则返回
            if (data != null) {
                TakerEntity taker = (TakerEntity) data.getSerializableExtra("taker");
                setTacker(taker);
            }
        } else {
            // Any other request code is read as a payment result. "success" opens the success
            // screen, "fail" offers a retry, and "cancel" only shows a toast.
            if (data == null) {
                return;
            }

            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                str = "支付成功!";
                T.show(this, str);
                paySuccess();

            } else if (str.equalsIgnoreCase("fail")) {
                str = "支付失败!";
                T.show(this, str);
                payFail();
            } else if (str.equalsIgnoreCase("cancel")) {
                str = "用户取消了支付!";
                T.show(this, str);
            }
        }
    }

    /**
     * Reached when needThrPay is "1". Like paySuccess, it opens the success screen with the order
     * and finishes.
     */
    private void onSubmitNoValue(){
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
        finish();
    }

}
