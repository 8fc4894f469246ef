/*
 * Collects a repayment proof image and an optional note for one loan and posts them to the server.
 * onCreate reads the loan id and an early-repayment flag from the launching intent, binds the
 * views, and attaches the picture view to the PicAddUtil slot keyed "img". The submit button reads
 * the picked image bytes from that same slot and calls LoanApi.commitLoanPay. LoanSubmitHandler
 * then closes the screen with RESULT_OK on success, or shows the server message on failure.
 * onDestroy calls PicAddUtil.clear when the screen goes away.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.easemob.chatui.activity.ShowBigImage;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.LoanApi;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

public class LoanSubmitActivity extends BaseActivity {

    /**
     * Taken from the "lid" intent extra and passed unchanged to commitLoanPay; it is null if the
     * extra is absent.
     */
    public String lid;
    /**
     * Read from the "isPre" extra, which defaults to false; sent to the server as "1" when true
     * and "0" otherwise.
     */
    public boolean isPre;

    @InjectView(R.id.loan_submit_tag)
    TextView loanSubmitTag;
    @InjectView(R.id.loan_submit_image)
    ImageView loanSubmitImage;
    @InjectView(R.id.loan_submit_image_view)
    RelativeLayout loanSubmitImageView;
    @InjectView(R.id.loan_submit_content)
    EditText loanSubmitContent;
    @InjectView(R.id.loan_submit_btn)
    Button loanSubmitBtn;
    @InjectView(R.id.loan_submit_tel)
    TextView loanSubmitTel;
    @InjectView(R.id.loan_submit_image_xiao)
    LinearLayout loanSubmitImageXiao;

    /**
     * Bytes of the picked image, read again on every submit click; null means no picture has been
     * chosen yet.
     */
    public byte[] img;

    public AsyncHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_submit);
        CommUtil.hideSoftInput(this);
        // Must follow setContentView, because it looks the views up in the inflated layout; every
        // later line depends on the bound fields.
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "提交还款信息");

        lid = getIntent().getStringExtra("lid");
        isPre = getIntent().getBooleanExtra("isPre", false);

        // The seven characters before the opening bracket put it at index 7, and the whole string
        // has 34 characters, so the range 7..34 covers everything from the bracket to the end.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the size and colour
        // styling.
        SpannableString span = new SpannableString("请上传还款凭证（支付宝点击右上角账单－账单详情－点击右上角“更多”）");
        String tel = "如有任何疑问，请拨打客服电话<u>4000-000-000</u>";
        // 括号内的说明文字缩小并改色
        span.setSpan(new RelativeSizeSpan(0.8f), 7, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.training_name)), 7, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // fromHtml turns the <u> tag into an underline, but the click handler below dials
        // R.string.service_tel, not the text shown here.
        loanSubmitTel.setText(Html.fromHtml(tel));
        loanSubmitTag.setText(span);

        loanSubmitTel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CommUtil.call(getContext(), getString(R.string.service_tel));
            }
        });

        client = new AsyncHttpClient();
        // Registers loanSubmitImage under the "img" key; the submit handler reads bytes back under
        // the same key, so the two names must stay identical.
        PicAddUtil.getIns("img").setImamgeView(loanSubmitImage, false, false);

        // An alpha of 100 out of 255 draws this overlay's background at roughly 40% opacity.
        loanSubmitImageXiao.getBackground().setAlpha(100);
        
        loanSubmitBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LoanSubmitActivity.this.img = PicAddUtil.getIns("img").getByte();
                // A null image stops the request and asks the user to add a picture. The note is
                // only trimmed, so an empty note is still sent.
                if(img == null){
                    T.show(LoanSubmitActivity.this, "请添加图片证明");
                } else {
                    // The dialog stays up until LoanSubmitHandler hides it in either of its
                    // callbacks.
                    showProgressDialog("提交还款信息，请稍候...");
                    LoanApi.commitLoanPay(client, new LoanSubmitHandler(), lid, PicAddUtil.getIns("img").getByte(), loanSubmitContent.getText().toString().trim(), isPre ? "1" : "0");                    
                }
            }
        });

        loanSubmitImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the bundled drawable R.drawable.loan_submit_image full size, with a
                // fade-in and no exit animation.
                Intent intent = new Intent(LoanSubmitActivity.this, ShowBigImage.class);
                intent.putExtra("resid",R.drawable.loan_submit_image);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,0);
            }
        });

    }

    /**
     * An inner, non-static class, so its callbacks can reach the activity's dialog, setResult and
     * finish.
     */
    class LoanSubmitHandler extends BabyAsyncHttpResponseHandler{
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            // Reports success to a caller that used startActivityForResult; the response data is
            // not read.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            T.show(LoanSubmitActivity.this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PicAddUtil.clear();
    }
}
