/*
 * Hosts a four-step loan application form in which each step is a fragment shown in
 * R.id.guludai_apply_fragment, and the up and down buttons move the step counter back or forward.
 * On a fresh start it reads lid, stage and money from the intent extras and fetches the
 * application info from the server. Step 1 appears only once GuludaiHandler receives that info. On
 * recreation it drops the fragments the system restored and rebuilds from the saved step,
 * applyLoanInfo and commitLoan. The step fragments are swapped by hiding and showing, and at step
 * 4 the down button submits commitLoan; a successful commit opens LoanStatusActivity with the
 * returned ApplyLoan.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.dalvadex.babychat.model.ApplyLoan;
import com.dalvadex.babychat.model.ApplyLoanInfo;
import com.dalvadex.babychat.model.CommitLoan;
import com.dalvadex.babychat.model.LoanContacts;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * ***************************************************************************
 * FileName LoanApplyActivity.java Description
 * <p/>
 * 贷款申请主界面，四个步骤
 * <p/>
 * *****************************************************************************
 */
public class LoanApplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown only on step 1; getFrag hides it for every other step.
     */
    @InjectView(R.id.guludai_apply_tag)
    LinearLayout guludaiApplyTag;
    /**
     * Hidden on step 1, which is what keeps onClick's step-- from going below 1.
     */
    @InjectView(R.id.guludai_apply_button_up)
    Button guludaiApplyButtonUp;
    /**
     * On step 4 it is relabelled and submits the application instead of advancing.
     */
    @InjectView(R.id.guludai_apply_button_down)
    Button guludaiApplyButtonDown;
    /**
     * This icon and the ones below it are the step indicators and their connectors, repainted by
     * srtStepBack on every step change.
     */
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
     * Fragment currently attached and visible. It stays null until the first switchContent call,
     * and that null is what makes that call add instead of swap.
     */
    private Fragment mContent;

    public Bundle savedInstanceState;

    public LoanContacts loanContacts;

    /**
     * Arguments given to a step fragment when it is first added. It is replaced when the info
     * fetch succeeds, so fragments added after that receive the fetched applyLoanInfo.
     */
    public Bundle bundle;
    /**
     * Current step, 1 to 4; getFrag and srtStepBack treat any value other than 2, 3 or 4 like step
     * 1.
     */
    public int step = 1;
    public List<LoanContacts> loanContactsList = new ArrayList<>();
    public ApplyLoanInfo applyLoanInfo;
    public ApplyLoan applyLoan;
    public AsyncHttpClient mClient;
    /**
     * Collects the form values that step 4 sends to LoanApi.commitLoan; it is saved and restored
     * across recreation.
     */
    public CommitLoan commitLoan = new CommitLoan();
    /**
     * Read in onClick to decide whether the down button advances or submits; nothing in this class
     * assigns it.
     */
    public boolean isAgree;
    /**
     * The four step fragments are created once in onCreate and reused, so returning to a step
     * shows the same instance with its views intact.
     */
    public BaseFragment oneFragment;
    public BaseFragment twoFragment;
    public Bundle loanMember;
    public BaseFragment threeFragment;
    public BaseFragment fourFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guludai_apply);
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "填写申请");
        mClient = new AsyncHttpClient();
        this.savedInstanceState = savedInstanceState;
        applyLoanInfo = new ApplyLoanInfo();
        oneFragment = new GuluDaiApplyOneFragment();
        twoFragment = new GuluDaiApplyTwoFragment();
        threeFragment = new GuluDaiApplyThreeFragment();
        fourFragment = new GuluDaiApplyFourFragment();
        guludaiApplyButtonUp.setOnClickListener(this);
        guludaiApplyButtonDown.setOnClickListener(this);
        // Fresh start: nothing is shown until the fetch succeeds and GuludaiHandler calls
        // switchContent.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();

            } else {
                commitLoan.lid = bundle.getString("lid");
                commitLoan.stage = bundle.getString("stage");
                commitLoan.money = bundle.getString("money");
            }

            this.showProgressDialog("获取数据，请稍候...");
            LoanApi.getApplyLoanInfo(mClient, new GuludaiHandler(), commitLoan.lid);
        } else {
            // The fragment manager has already re-created the old step fragments. They are removed
            // because new instances were made above, and keeping both would stack two copies in
            // the container.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                restored.remove(f);
            }
            restored.commit();
            // Arguments come only from the saved state here; the intent extras are not read again.
            bundle = new Bundle();
            step = savedInstanceState.getInt("step");
            applyLoanInfo = (ApplyLoanInfo) savedInstanceState.getSerializable("applyLoanInfo");
            commitLoan = (CommitLoan) savedInstanceState.getSerializable("commitLoan");
            bundle.putSerializable("applyLoanInfo", applyLoanInfo);
            bundle.putSerializable("commitLoan", commitLoan);
            // mContent is null here, so switchContent adds the fragment for the saved step.
            switchContent(mContent, getFrag());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PicAddUtil.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These three values are exactly what the restore branch of onCreate reads back;
        // loanContactsList and isAgree start over after recreation.
        outState.putInt("step", step);
        outState.putSerializable("applyLoanInfo", applyLoanInfo);
        outState.putSerializable("commitLoan", commitLoan);
        super.onSaveInstanceState(outState);
    }

    public void switchContent(Fragment from, Fragment to) {
        // First show: the fragment is added, not swapped, and commitAllowingStateLoss lets this
        // run from the network callback even after state was saved. For step 2 twoFragment is
        // added directly, the same instance getFrag returns for that step.
        if (mContent == null) {
            if (step == 2) {
                twoFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.guludai_apply_fragment, twoFragment).show(twoFragment).commitAllowingStateLoss();
                mContent = twoFragment;
            } else {
                to.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.guludai_apply_fragment, to).show(to).commitAllowingStateLoss();
                mContent = to;
            }


        } else if (mContent != to) {
            // Later switches hide the old fragment rather than removing it, so its entered data
            // stays in its views.
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            // Arguments are set only before the first add, because setArguments on an already
            // added fragment throws; a revisited step keeps the bundle it was first given.
            if (!to.isAdded()) {
                to.setArguments(bundle);
                transaction.hide(from).add(R.id.guludai_apply_fragment, to)
                        .commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
            mContent = to;

        }
    }

    /**
     * First resets the tag and the down label to their defaults, then each case changes only what
     * differs for its step. Callers pass the result straight to switchContent, so the buttons and
     * indicators update before the transaction runs.
     */
    private BaseFragment getFrag() {
        BaseFragment fragment;
        guludaiApplyTag.setVisibility(View.GONE);
        guludaiApplyButtonDown.setText("下一步");
        switch (step) {
            case 2:
                srtStepBack(step);
                guludaiApplyButtonUp.setVisibility(View.VISIBLE);
                fragment = twoFragment;
                break;
            case 3:
                srtStepBack(step);
                guludaiApplyButtonUp.setVisibility(View.VISIBLE);
                fragment = threeFragment;
                break;
            case 4:
                srtStepBack(step);
                guludaiApplyButtonDown.setText("提交申请");
                guludaiApplyButtonUp.setVisibility(View.VISIBLE);
                fragment = fourFragment;
                break;
            // Covers step 1 and any out-of-range value.
            default:
                srtStepBack(step);
                guludaiApplyTag.setVisibility(View.VISIBLE);
                guludaiApplyButtonUp.setVisibility(View.GONE);
                fragment = oneFragment;
                break;
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so it does not stay open over the next step.
        CommUtil.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.guludai_apply_button_up:
                // There is no lower-bound check here; at step 1 the up button is hidden, so this
                // case is not reached then.
                step--;
                switchContent(mContent, getFrag());
                break;
            case R.id.guludai_apply_button_down:

                // The current fragment stores its inputs before isAgree is checked, so a step-4
                // submit sends what was just entered.
                switch (step) {
                    case 1:
                        oneFragment.saveData();
                        break;
                    case 2:
                        twoFragment.saveData();
                        break;
                    case 3:
                        threeFragment.saveData();
                        break;
                    case 4:
                        fourFragment.saveData();
                        break;
                }
                // For example, at step 2 with isAgree true, toSwitch moves to step 3. With isAgree
                // false nothing happens and no message is shown.
                if (isAgree) {
                    // Step 4 submits instead of advancing; the result arrives in GuludaiHandler as
                    // action COMMITLOAN.
                    if (step == 4) {
                        showProgressDialog("请稍候……");
                        LoanApi.commitLoan(mClient, new GuludaiHandler(), commitLoan.getLid(), commitLoan.getMoney(), commitLoan.getStage(),
                                commitLoan.getTrueName(), commitLoan.icard, commitLoan.verifyCode, commitLoan.tel, commitLoan.email,
                                commitLoan.address, commitLoan.addrIds, commitLoan.aliNo, commitLoan.getImg0(),
                                commitLoan.getImg1(), commitLoan.getImg2(), commitLoan.getImg3(), commitLoan.getImg4(),
                                commitLoan.name0, commitLoan.relation0, commitLoan.phone0,
                                commitLoan.name1, commitLoan.relation1, commitLoan.phone1);
                    } else {
                        toSwitch();
                    }
                } else {
                    // Only the contract step explains the refusal with a toast.
                    if (step == 4) {
                        T.show(this, "请先同意并遵守《贷款合同》");
                    }
                }


                break;
        }
    }

    /**
     * onClick calls this only for steps 1 to 3, so through that path step never exceeds 4.
     */
    public void toSwitch() {
        step++;
        switchContent(mContent, getFrag());
    }

    /**
     * The parameter shadows the field. Every icon is reset to unselected except step one, which is
     * always selected, and then every step up to the given one is marked. For example, step 3
     * selects one, two and three with their connectors and leaves four unselected.
     */
    public void srtStepBack(int step) {
        imageStepOne.setImageResource(R.drawable.icon_basicinformation_selected);
        imageStepOneView.setImageResource(R.drawable.icon_diamond_selected);
        imageStepTwo.setImageResource(R.drawable.icon_authentication);
        imageStepTwoView.setImageResource(R.drawable.icon_diamond);
        imageStepThree.setImageResource(R.drawable.icon_relativeinformation);
        imageStepThreeView.setImageResource(R.drawable.icon_diamond);
        imageStepFour.setImageResource(R.drawable.icon_loancontract);
        switch (step) {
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the confirmation dialog. Other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The only listener supplied calls finish(), so Back leaves the screen only after the user
        // confirms in this dialog.
        CyAlertDialog.showChooiceDialg(this, null, "您正在申请贷款，确定要退出申请?", "确定", "取消", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null).show();
    }

    /**
     * Handles both requests, told apart by requestAction; every outcome closes the progress dialog
     * first.
     */
    class GuludaiHandler extends BabyAsyncHttpResponseHandler {

        @Override
        public void onSuccess(int requestAction, int code, String msg,
                              Object data) {
            hideProgressDialog();
            switch (requestAction) {
                // loan application info fetched
                case Coder.GETAPPLYLOANINFO:
                    // The fetched info becomes the arguments of the first fragment shown. mContent
                    // is still null, so switchContent adds that fragment.
                    applyLoanInfo = (ApplyLoanInfo) data;
                    bundle = new Bundle();
                    bundle.putSerializable("applyLoanInfo", applyLoanInfo);
                    switchContent(mContent, getFrag());
                    break;
                // loan application committed
                case Coder.COMMITLOAN:

                    T.show(LoanApplyActivity.this.getContext(), "申请成功");
                    applyLoan = (ApplyLoan) data;
                    bundle = new Bundle();
                    bundle.putSerializable("applyLoan", applyLoan);
                    // finish() follows starting the status screen so that Back does not return to
                    // the submitted form.
                    startActivity(new Intent(LoanApplyActivity.this, LoanStatusActivity.class).putExtras(bundle));
                    finish();
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            switch (requestAction) {
                case Coder.GETAPPLYLOANINFO:
                    // After a failed fetch no step fragment has been added yet; the server's msg
                    // is prefixed to the toast text.
                    T.show(LoanApplyActivity.this, msg + "获取申请贷款信息失败，请重试");
                    break;
                case Coder.COMMITLOAN:
                    T.show(LoanApplyActivity.this, msg + "提交贷款申请失败，请重试");
                    break;

            }
        }
    }
}
