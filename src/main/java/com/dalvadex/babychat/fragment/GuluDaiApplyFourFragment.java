/*
 * Shows an agreement check box, an underlined service telephone number and a child WebFrag whose
 * arguments are the host LoanApplyActivity's loanMember bundle. That bundle is read when the view
 * is created, so it carries the contract URL only if GuluDaiApplyThreeFragment.saveData succeeded
 * first. saveData copies the check box state into the activity's isAgree flag.
 */
package com.dalvadex.babychat.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.LoanApplyActivity;
import com.dalvadex.babychat.util.CommUtil;

public class GuluDaiApplyFourFragment extends BaseFragment {
    @InjectView(R.id.guludai_apply_four_check)
    CheckBox guludaiApplyFourCheck;
    @InjectView(R.id.txtTel)
    TextView txtTel;
    /**
     * Inflated once and returned again when the fragment's view is recreated.
     */
    private View mMainContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainContent == null) {
            mMainContent = inflater.inflate(R.layout.fragment_guludai_apply_four, container, false);
        }
        System.out.println("-------------------four-------------------");
        ButterKnife.inject(this, mMainContent);
        // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is turned
        // back on in the next line.
        txtTel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtTel.getPaint().setAntiAlias(true);
        return mMainContent;
    }

    @OnClick(R.id.txtTel)
    public void OnClick(View view) {
        CommUtil.call(getActivity(), getResources().getString(R.string.service_tel));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebFrag webFrag = new WebFrag();
        webFrag.setArguments(((LoanApplyActivity) getActivity()).loanMember);
        // Using replace rather than add keeps a single WebFrag in the container when the view is
        // created again.
        getChildFragmentManager().beginTransaction().replace(R.id.guludai_apply_four_fragment, webFrag).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Must run while the view exists, because ButterKnife.reset in onDestroyView sets the check
     * box to null.
     */
    @Override
    public void saveData() {
        ((LoanApplyActivity) getActivity()).isAgree = guludaiApplyFourCheck.isChecked();
    }
}
