/*
 * Runs a four-step loan application form, with one fragment per step, back and next buttons, and a
 * row of step icons. onCreate copies stage and money from the launching extras into the shared
 * static CommitLoan and requests the application info. When that reply arrives, the handler puts
 * the info into the shared bundle and shows the first fragment. Each next press lets the current
 * fragment save its data and then, if isAgree is set, advances step; onClick, getFrag and
 * switchContent keep step, the buttons, the icons and the visible fragment in line. Past step four
 * the collected CommitLoan fields are posted, and on success the audit status screen replaces this
 * one.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.LoanApi;
import com.dalvadex.babychat.fragment.GuluDaiApplyFourFragment;
import com.dalvadex.babychat.fragment.GuluDaiApplyOneFragment;
import com.dalvadex.babychat.fragment.GuluDaiApplyThreeFragment;
import com.dalvadex.babychat.fragment.GuluDaiApplyTwoFragment;
import com.dalvadex.babychat.model.ApplyLoanInfo;
import com.dalvadex.babychat.model.CommitLoan;
import com.dalvadex.babychat.model.LoanContacts;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class GuLuDaiApplyActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.guludai_apply_button_up)
    Button guludaiApplyButtonUp;
    @InjectView(R.id.guludai_apply_button_down)
    Button guludaiApplyButtonDown;
    @InjectView(R.id.image_step_one)
    ImageView imageStepOne;
    @InjectView(R.id.image_step_one_view)
    ImageView imageStepOneView;
    @InjectView(R.id.image_step_two)
    ImageView imageStepTwo;
    @InjectView(R.id.image_step_two_view)
    ImageView imageStepTwoView;
    @InjectView(R.id.image_step_three)
    ImageView imageStepThree;
    @InjectView(R.id.image_step_three_view)
    ImageView imageStepThreeView;
    @InjectView(R.id.image_step_four)
    ImageView imageStepFour;
    /**
     * Current form step, 1 to 4 while the form is shown; getFrag treats any value other than 2, 3
     * or 4 like step 1.
     */
    public int  step = 1;
    /**
     * Fragment currently shown. It is null until the first switchContent call, which relies on
     * that null to add the first fragment.
     */
    private Fragment mContent;
    /**
     * Static, so one value is shared by all instances and kept for as long as the process lives.
     * The next button only moves forward while it is true.
     */
    public static boolean isAgree = false;
    /**
     * bundle holds the launch extras, or an empty Bundle, and is given as arguments to each
     * fragment when that fragment is first added. applyLoanInfo is put into it before the first
     * fragment is added, so it is among their arguments.
     */
    public Bundle savedInstanceState,bundle;
    public BaseFragment  oneFragment, twoFragment,threeFragment,fourFragment;
    public ApplyLoanInfo applyLoanInfo;
    public LoanContacts loanContacts;
    public List<LoanContacts> loanContactsList=new ArrayList<>();
    public AsyncHttpClient mClient;
    /**
     * Static and created once, so values written by an earlier application stay in place until
     * overwritten. onCreate refreshes only stage and money.
     */
    public static CommitLoan commitLoan =new CommitLoan();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guludai_apply);
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "填写申请");
        mClient = new AsyncHttpClient();
        this.savedInstanceState = savedInstanceState;
        System.out.println("-------------------填写申请-------------------");
         // Extras are optional. Without them an empty Bundle is used, so the later getString calls
         // return null instead of failing, and stage and money keep whatever the static CommitLoan
         // already held.
         bundle = this.getIntent().getExtras();
        if(bundle==null){
            this.bundle=new Bundle();
        }else{
            commitLoan.stage=bundle.getString("stage");
            commitLoan.money=bundle.getString("money");
        }
        oneFragment=new GuluDaiApplyOneFragment();
        twoFragment=new GuluDaiApplyTwoFragment();
        threeFragment=new GuluDaiApplyThreeFragment();
        fourFragment=  new GuluDaiApplyFourFragment();
        guludaiApplyButtonUp.setOnClickListener(this);
        guludaiApplyButtonDown.setOnClickListener(this);
        applyLoanInfo=new ApplyLoanInfo();
        // GuludaiHandler hides this dialog on both success and failure. The first fragment appears
        // only after this request succeeds.
        showProgressDialog("获取数据，请稍候...");
        // 获取申请贷款的信息
        LoanApi.getApplyLoanInfo(mClient, new GuludaiHandler(), bundle.getString("lid"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
    /**
     * Shows to and hides from inside guludai_apply_fragment. On the very first call both arguments
     * are ignored and oneFragment is added instead. commitAllowingStateLoss lets that add go
     * through even if the activity state has already been saved.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (mContent == null) {
            oneFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().
                    add(R.id.guludai_apply_fragment, oneFragment).show(oneFragment).commitAllowingStateLoss();
            mContent=oneFragment;
        } else {
            // Nothing happens when to is already the shown fragment, for example on a repeated
            // switch to the same step.
            if (mContent != to) {
                mContent = to;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // A fragment is added, with the shared bundle as arguments, only the first time it
                // is reached. Returning to it later just unhides the same instance.
                if(!to.isAdded()){
                    to.setArguments(bundle);
                    transaction.hide(from).add(R.id.guludai_apply_fragment, to).commit();
                }else{
                    transaction.hide(from).show(to).commit();
                }
                mContent = to;
            }
        }
    }
    /**
     * Maps step to its fragment and updates the buttons to match. The next button shows the
     * default label except at step 4, where it gets the submit label, and the back button is
     * hidden only on the default branch. For example, step 3 returns threeFragment, shows the back
     * button and lights icons one to three.
     */
    private BaseFragment getFrag(){
        BaseFragment baseFragment=oneFragment;
        guludaiApplyButtonDown.setText("下一步");
        switch (step){
            case 2:
                srtStepBack(step);
                guludaiApplyButtonUp.setVisibility(View.VISIBLE);
                baseFragment=twoFragment;
                break;
            case 3:
                srtStepBack(step);
                guludaiApplyButtonUp.setVisibility(View.VISIBLE);
                baseFragment=threeFragment;
                break;
            case 4:
                srtStepBack(step);
                guludaiApplyButtonDown.setText("提交申请");
                guludaiApplyButtonUp.setVisibility(View.VISIBLE);
                baseFragment= fourFragment;
                break;
            default:
                srtStepBack(step);
                guludaiApplyButtonUp.setVisibility(View.GONE);
                baseFragment=oneFragment;
                break;
        }
        return  baseFragment;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guludai_apply_button_up:
                // Steps back by one. getFrag hides this button again once step returns to 1.
                step--;
                switchContent(mContent, getFrag());
                break;
            case R.id.guludai_apply_button_down:
                // At steps 1 to 3 the current fragment stores its input before the agreement
                // check; step 4 saves nothing here.
                switch (step){
                    case 1:oneFragment.saveData();
                        break;
                    case 2:twoFragment.saveData();;
                        break;
                    case 3:threeFragment.saveData();;
                        break;
                }
                // Example: at step 4 with isAgree true, step becomes 5 and the application is
                // submitted. With isAgree false at step 4 or beyond, a reminder toast appears,
                // while at steps 1 to 3 the press has no further effect.
                if(isAgree){
                    step++;
                    if (step > 4) {
                        // The request carries the lid extra plus the CommitLoan fields filled
                        // during the four steps, and its reply is handled under Coder.COMMITLOAN.
                        showProgressDialog("请稍候……");
                        //申请资料
                        LoanApi.commitLoan(mClient, new GuludaiHandler(), bundle.getString("lid"), commitLoan.getMoney(), commitLoan.getStage(),
                                commitLoan.getTrueName(), commitLoan.icard, commitLoan.verifyCode, commitLoan.tel,
                                commitLoan.email, commitLoan.address, commitLoan.addrIds, commitLoan.aliNo,
                                commitLoan.getImg0(), commitLoan.getImg1(), commitLoan.getImg2(), commitLoan.getImg3(),
                                commitLoan.getImg4(), commitLoan.name0, commitLoan.relation0, commitLoan.phone0,
                                commitLoan.name1, commitLoan.relation1, commitLoan.phone1
                        );
                    }else{
                        switchContent(mContent, getFrag());
                    }
                } else if(step>=4){
                    T.show(this, "请先同意并遵守《贷款合同》");
                }
                break;
        }
    }
    /**
     * Resets all seven step images to their plain look, with step one always selected, then lights
     * every step up to the given one. Going back therefore never leaves a later step's icon lit.
     */
    public void srtStepBack(int step){
        imageStepOne.setImageResource(R.drawable.icon_basicinformation_selected);
        imageStepOneView.setImageResource(R.drawable.icon_diamond_selected);
        imageStepTwo.setImageResource(R.drawable.icon_authentication);
        imageStepTwoView.setImageResource(R.drawable.icon_diamond);
        imageStepThree.setImageResource(R.drawable.icon_relativeinformation);
        imageStepThreeView.setImageResource(R.drawable.icon_diamond);
        imageStepFour.setImageResource(R.drawable.icon_loancontract);
        switch (step){
            case 2:
                imageStepTwo.setImageResource(R.drawable.icon_authentication_selected);
                imageStepTwoView.setImageResource(R.drawable.icon_diamond_selected);
                break;
            case 3:
                imageStepTwo.setImageResource(R.drawable.icon_authentication_selected);
                imageStepTwoView.setImageResource(R.drawable.icon_diamond_selected);
                imageStepThree.setImageResource(R.drawable.icon_relativeinformation_selectde);
                imageStepThreeView.setImageResource(R.drawable.icon_diamond_selected);
                break;
            case 4:
                imageStepTwo.setImageResource(R.drawable.icon_authentication_selected);
                imageStepTwoView.setImageResource(R.drawable.icon_diamond_selected);
                imageStepThree.setImageResource(R.drawable.icon_relativeinformation_selectde);
                imageStepThreeView.setImageResource(R.drawable.icon_diamond_selected);
                imageStepFour.setImageResource(R.drawable.icon_loancontract_selected);
                break;
        }
    }
    /**
     * Handles both requests of this screen by requestAction, and hides the progress dialog first
     * on every reply, success or failure.
     */
    class GuludaiHandler extends BabyAsyncHttpResponseHandler {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            switch (requestAction) {
                case Coder.GETAPPLYLOANINFO:
                    applyLoanInfo=(ApplyLoanInfo)data;
                    // Must go into the bundle before switchContent, because that call hands the
                    // bundle to the first fragment as its arguments.
                    bundle.putSerializable("applyLoanInfo",applyLoanInfo);
                    switchContent(mContent, getFrag());
                    break;
                // After a successful submission the status screen is started and this one is
                // finished, so the back button does not lead back to the form.
                case Coder.COMMITLOAN:
                    startActivity(new Intent(GuLuDaiApplyActivity.this,GuLuDaiAuditStatusActivity.class));
                    finish();
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            switch (requestAction) {
                case Coder.GETAPPLYLOANINFO:
                    // The server message is shown in front of the local retry text, and the form
                    // stays on its current step.
                    T.show(GuLuDaiApplyActivity.this,msg+"获取申请贷款信息失败，请重试");
                    break;
                case Coder.COMMITLOAN:
                    T.show(GuLuDaiApplyActivity.this,msg+"提交贷款申请失败，请重试");
                    break;
            }
        }
    }
}
