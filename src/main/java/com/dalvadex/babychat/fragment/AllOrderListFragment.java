/*
 * Shows the user's orders as a paged list filtered by the type argument, with a pay button on each
 * row whose action depends on the order status. Tapping the button stores the order in clickItem.
 * It then either sends a confirm-receipt request, answered by mNetHandler, or starts a UnionPay or
 * Alipay payment. UnionPay results return through onActivityResult and Alipay results through
 * aliyPay; both lead to paySuccess, which opens PaySuccessActivity with clickItem, or payFail,
 * which offers a retry. The list reloads on every resume and after a confirmed receipt.
 */
package com.dalvadex.babychat.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.PaySuccessActivity;
import com.dalvadex.babychat.business.OrderCenterApi;
import com.dalvadex.babychat.model.OrderInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.AliPayUtil;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * 全部订单列表
 */
public class AllOrderListFragment extends FragListEndless<OrderInfo> {

    /**
     * Order filter sent to getOrderList; it stays 0 unless the arguments supply another value.
     */
    private String type = "0";
    /**
     * The order whose button was tapped last; the payment callbacks read it, so it must be set
     * before a payment starts.
     */
    private OrderInfo clickItem;

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            type = bundle.getString("type", "0");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets paging to start at page 1 before the base class builds the view.
        initStartPage(1);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setTitle(View view) {
        view.findViewById(R.id.layTitle).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(OrderInfo list) {
    }

    @Override
    public boolean onItemLongClick(OrderInfo list) {
        return false;
    }

    @Override
    public void setConvertView(View convertView, OrderInfo preItem,
                               final OrderInfo item) {
        ImageView img = ViewHolderUtil.get(convertView, R.id.img);
        TextView txtNo = ViewHolderUtil.get(convertView, R.id.txtNo);
        TextView txtTime = ViewHolderUtil.get(convertView, R.id.txtTime);
        TextView txtName = ViewHolderUtil.get(convertView, R.id.txtName);
        TextView txtCount = ViewHolderUtil.get(convertView, R.id.txtCount);
        TextView txtPrice = ViewHolderUtil.get(convertView, R.id.txtPrice);
        TextView txtStatus = ViewHolderUtil.get(convertView, R.id.txtStatus);
        TextView txtFrom = ViewHolderUtil.get(convertView, R.id.txtFrom);
        TextView btnPay = ViewHolderUtil.get(convertView, R.id.btnPay);
        TextView txtTname = ViewHolderUtil.get(convertView, R.id.txtTname);
        TextView txtTphone = ViewHolderUtil.get(convertView, R.id.txtTphone);
        TextView txtTaddr = ViewHolderUtil.get(convertView, R.id.txtTaddr);
        TextView txtExpFee = ViewHolderUtil.get(convertView, R.id.txtExpFee);
        TextView txtFlag = ViewHolderUtil.get(convertView, R.id.txtFlag);
        TextView txtPaySum = ViewHolderUtil.get(convertView, R.id.txtPaySum);

        PicassoUtil.load(getActivity(), img, item.imgUrl);

        txtNo.setText("订单编号:" + item.orderNo);
        txtTime.setText(item.time);
        txtName.setText(item.name);
        txtCount.setText("数量:" + item.count);
        txtPrice.setText("总价:￥" + item.sum);
        txtPaySum.setText(Html
                .fromHtml("实付:<font color='#FF5500'>￥" + item.paySum + "</font>"));
        txtStatus.setText(getStatus(item.status));
        txtFrom.setText(getFrom(item.from));
        // The button reuses the status label, so a pending order shows 待支付 and a status 4 order
        // shows 确认收货.
        btnPay.setText(getStatus(item.status));
        // The freight and its flag appear only for source 2 orders.
        txtExpFee.setVisibility(item.from == 2?View.VISIBLE:View.GONE);
        txtFlag.setVisibility(item.from == 2?View.VISIBLE:View.GONE);
        txtExpFee.setText("运费:￥"+item.expFee);
        // All three fields are hidden first so a reused row view does not keep values from an
        // earlier order; the branches below then show the ones that apply to the source.
        txtTname.setVisibility(View.GONE);
        txtTphone.setVisibility(View.GONE);
        txtTaddr.setVisibility(View.GONE);
        if (item.from == 1) {
            txtTname.setVisibility(View.VISIBLE);
            // Comma-separated verification entries are put on separate lines, so A,B is shown as
            // two lines.
            txtTname.setText(item.gVerify.replaceAll(",", "\n"));
        } else if (item.from == 2) {
            txtTname.setVisibility(View.VISIBLE);
            txtTphone.setVisibility(View.VISIBLE);
            txtTaddr.setVisibility(View.VISIBLE);
            txtTname.setText(item.tName);
            txtTphone.setText(item.tPhone);
            txtTaddr.setText(item.tAddr);
        } else if (item.from == 3) {
            txtTname.setVisibility(View.VISIBLE);
            txtTname.setText(item.gVerify);
        }

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(item);
            }
        });
    }

    public String getStatus(int status) {	
        // Unknown codes, including 0, fall back to 已完成, the same label as status 5.
        String result = "已完成";
        switch (status) {
            case 1:
                result = "已删除";
                break;
            case 2:
                result = "待支付";
                break;
            case 3:
                result = "已付款";
                break;
            case 4:
                result = "确认收货";
                break;
            case 5:
                result = "已完成";
                break;
            case 6:
                result = "已取消";
                break;
            case 7:
                result = "部分消费";
                break;
        }
        return result;
    }

    public String getFrom(int type) {
        // Any code other than 2 or 3 shows the same label as source 1.
        String result = "来源:附近商城";
        switch (type) {
            case 1:
                result = "来源:附近商城";
                break;
            case 2:
                result = "来源:咕噜商城";
                break;
            case 3:
                result = "来源:亲子游";
                break;
        }
        return result;
    }

    @Override
    public int getConvertViewRes() {
        return R.layout.order_list_item;
    }

    @Override
    public void getDataFromSerByPage(AsyncHttpClient mClient,
                                     BabyAsyncHttpResponseHandler netHandler, String pageTag) {
        // Asks for 10 orders per page, filtered by type.
        OrderCenterApi.getOrderList(mClient, netHandler, pageTag, 10, type);
    }

    @Override
    public String getOwnPageTag(OrderInfo lastItem) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the list each time the fragment returns to the foreground, such as after
        // PaySuccessActivity closes.
        refresh();
    }

    public void pay(OrderInfo order) {
        clickItem = order;
        // Status 4 sends a confirm-receipt request and status 2 starts payment; any other status
        // does nothing.
        if (order.status == 4) {
            OrderCenterApi.comfirmGood(mClient, mNetHandler, order.orderNo);
            showProgressDialog("确认收货...");
        } else if (order.status == 2) {
            // payType 1 hands payBack to the UnionPay SDK, whose result arrives in
            // onActivityResult; any other payType goes to Alipay, which reports through aliyPay.
            if(order.payType == 1){// 银联支付
                UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null,
                        null, order.payBack, "00");
            }else{
                AliPayUtil.pay(getActivity(), order.payBack, aliyPay);
            }
        }
    }

    AliPayUtil.AliPayListener aliyPay = new AliPayUtil.AliPayListener() {

        @Override
        public void onResult(int resultCode, String resultDes) {
            // Only result code 1 counts as success; any other code opens the retry dialog and
            // shows resultDes.
            if (resultCode == 1) {
                paySuccess();
            } else {
                payFail();
                T.show(getActivity(), resultDes);
            }
        }
    };

    private void paySuccess() {
        Intent intent = new Intent(getActivity(),
                PaySuccessActivity.class);
        intent.putExtra("order", clickItem);
        startActivity(intent);
    }

    private void payFail() {
        CyAlertDialog.showChooiceDialg(getActivity(), null,
                "订单支付失败!是否重新支付?", "支付", "取消", null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retries with the stored order, which still holds its original status and
                        // payBack.
                        pay(clickItem);
                    }
                }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns without any message when no data comes back.
        if (data == null) {
            return;
        }
        String msg = "";
        // UnionPay reports success, fail or cancel in the pay_result extra; any other value leaves
        // msg empty. A cancel only shows a message, without the retry dialog.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功!";
            paySuccess();
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败!";
            payFail();
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付!";
        }
        T.show(getActivity(), msg);
    }

    /**
     * Only CONFIRM_ORDER is handled. On success it hides the progress dialog opened in pay and
     * refreshes the list so the order shows its new status; on failure it hides the dialog and
     * shows a message.
     */
    protected BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int subAction, String msg,
                              Object result) {
            switch (requestAction) {
                case Coder.CONFIRM_ORDER: {
                    hideProgressDialog();
                    refresh();
                }
                break;
            }
        }

        @Override
        public void onFailure(int requestAction, int subAction, String msg) {
            switch (requestAction) {
                case Coder.CONFIRM_ORDER: {
                    hideProgressDialog();
                    T.show(getActivity(), "确认收货失败！");
                }
                break;

                default:
                    break;
            }
        }
    };

}
