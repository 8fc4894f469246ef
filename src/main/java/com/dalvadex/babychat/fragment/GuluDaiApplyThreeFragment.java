/*
 * Collects two contacts, each a name, relationship and phone, for the loan application hosted by
 * LoanApplyActivity. Inputs left empty are pre-filled from an ApplyLoanInfo handed in through
 * setArguments. saveData first clears the activity's isAgree flag, then checks the six inputs in a
 * fixed order and shows a message for the first failure. When all pass it copies the values into
 * the activity's commitLoan, builds the contract page URL from commitLoan and the logged-in user,
 * and stores it in the activity's loanMember bundle, which GuluDaiApplyFourFragment passes to its
 * WebFrag; isAgree ending true marks success.
 */
package com.dalvadex.babychat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.LoanApplyActivity;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.ApplyLoanInfo;
import com.dalvadex.babychat.util.EditTextUtil;
import com.dalvadex.babychat.util.T;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class GuluDaiApplyThreeFragment extends BaseFragment {
    @InjectView(R.id.guludai_apple_three_username)
    TextView guludaiAppleThreeUsername;
    @InjectView(R.id.guludai_apple_three_username_input)
    EditText guludaiAppleThreeUsernameInput;
    @InjectView(R.id.guludai_apple_three_relationship)
    TextView guludaiAppleThreeRelationship;
    @InjectView(R.id.guludai_apple_three_relationship_input)
    EditText guludaiAppleThreeRelationshipInput;
    @InjectView(R.id.guludai_apple_three_phone)
    TextView guludaiAppleThreePhone;
    @InjectView(R.id.guludai_apple_three_phone_input)
    EditText guludaiAppleThreePhoneInput;
    @InjectView(R.id.guludai_apple_three_username_other)
    TextView guludaiAppleThreeUsernameOther;
    @InjectView(R.id.guludai_apple_three_username_other_input)
    EditText guludaiAppleThreeUsernameOtherInput;
    @InjectView(R.id.guludai_apple_three_relationship_other)
    TextView guludaiAppleThreeRelationshipOther;
    @InjectView(R.id.guludai_apple_three_relationship_other_input)
    EditText guludaiAppleThreeRelationshipOtherInput;
    @InjectView(R.id.guludai_apple_three_phone_other)
    TextView guludaiAppleThreePhoneOther;
    @InjectView(R.id.guludai_apple_three_phone_other_input)
    EditText guludaiAppleThreePhoneOtherInput;
    private View mMainContent;
    /**
     * Only setArguments assigns this; it stays null when no bundle was given, and then
     * onViewCreated pre-fills nothing.
     */
    private ApplyLoanInfo applyLoanInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once and reused, so text typed before the view was destroyed is
        // still present when it is shown again.
        if (mMainContent == null) {
            mMainContent = inflater.inflate(R.layout.fragment_guludai_apply_three, container, false);
        }
        System.out.println("-------------------three-------------------");
        ButterKnife.inject(this, mMainContent);
        return mMainContent;
    }

    /**
     * Does not call super, so the bundle itself is not stored as the fragment's arguments; only
     * the ApplyLoanInfo under the applyLoanInfo key is kept.
     */
    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            // Throws ClassCastException if the key holds another Serializable type, and yields
            // null if the key is missing.
            applyLoanInfo = (ApplyLoanInfo) args.getSerializable("applyLoanInfo");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pre-fill only runs with a non-empty contact list, and each input keeps any text it
        // already has; for example a phone typed before the view was recreated stays, while an
        // empty name input takes contacts.get(0).name.
        if (applyLoanInfo != null && applyLoanInfo.contacts != null && applyLoanInfo.contacts.size() != 0) {
            guludaiAppleThreeUsernameInput.setText(TextUtils.isEmpty(guludaiAppleThreeUsernameInput.getText()) ? applyLoanInfo.contacts.get(0).name : guludaiAppleThreeUsernameInput.getText());
            guludaiAppleThreeRelationshipInput.setText(TextUtils.isEmpty(guludaiAppleThreeRelationshipInput.getText()) ? applyLoanInfo.contacts.get(0).relation : guludaiAppleThreeRelationshipInput.getText());
            guludaiAppleThreePhoneInput.setText(TextUtils.isEmpty(guludaiAppleThreePhoneInput.getText()) ? applyLoanInfo.contacts.get(0).phone : guludaiAppleThreePhoneInput.getText());
            // The second contact's inputs read index 1 of the same list.
            guludaiAppleThreeUsernameOtherInput.setText(TextUtils.isEmpty(guludaiAppleThreeUsernameOtherInput.getText()) ? applyLoanInfo.contacts.get(1).name : guludaiAppleThreeUsernameOtherInput.getText());
            guludaiAppleThreeRelationshipOtherInput.setText(TextUtils.isEmpty(guludaiAppleThreeRelationshipOtherInput.getText()) ? applyLoanInfo.contacts.get(1).relation : guludaiAppleThreeRelationshipOtherInput.getText());
            guludaiAppleThreePhoneOtherInput.setText(TextUtils.isEmpty(guludaiAppleThreePhoneOtherInput.getText()) ? applyLoanInfo.contacts.get(1).phone : guludaiAppleThreePhoneOtherInput.getText());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * isAgree is cleared first, so any failed check below leaves it false even after an earlier
     * successful call.
     */
    @Override
    public void saveData() {
        ((LoanApplyActivity) getActivity()).isAgree = false;
        // The checks form one else-if chain: only the first failure's message is shown and nothing
        // is copied; for example an empty first name together with a bad phone reports just the
        // missing name.
        if (TextUtils.isEmpty(guludaiAppleThreeUsernameInput.getText())) {
            T.show(getActivity(), "请输入直系联系人姓名");
        } else if (!EditTextUtil.checkTextChese(guludaiAppleThreeUsernameInput.getText().toString().trim()) || guludaiAppleThreeUsernameInput.getText().toString().trim().length() < 2) {
            T.show(getActivity(), "直系联系人姓名输入有误");
        } else if (TextUtils.isEmpty(guludaiAppleThreeRelationshipInput.getText())) {
            T.show(getActivity(), "请输入直系联系人关系");
        } else if (TextUtils.isEmpty(guludaiAppleThreePhoneInput.getText())) {
            T.show(getActivity(), "请输入直系联系人联系方式");
        } else if (!EditTextUtil.isNumeric(guludaiAppleThreePhoneInput.getText().toString().trim())) {//电话号码有效性验证
            T.show(getActivity(), "直系联系人联系方式输入有误");
        } else if (TextUtils.isEmpty(guludaiAppleThreeUsernameOtherInput.getText())) {
            // The second contact goes through the same five checks as the first, in the same
            // order.
            T.show(getActivity(), "请输入其他联系人姓名");
        } else if (!EditTextUtil.checkTextChese(guludaiAppleThreeUsernameOtherInput.getText().toString().trim()) || guludaiAppleThreeUsernameOtherInput.getText().toString().trim().length() < 2) {
            T.show(getActivity(), "其他联系人姓名输入有误");
        } else if (TextUtils.isEmpty(guludaiAppleThreeRelationshipOtherInput.getText())) {
            T.show(getActivity(), "请输入其他联系人关系");
        } else if (TextUtils.isEmpty(guludaiAppleThreePhoneOtherInput.getText())) {
            T.show(getActivity(), "请输入其他联系人联系方式");
        } else if (!EditTextUtil.isNumeric(guludaiAppleThreePhoneOtherInput.getText().toString().trim())) {//电话号码有效性验证
            T.show(getActivity(), "其他联系人联系方式输入有误");
        } else {
            ((LoanApplyActivity) getActivity()).commitLoan.setName0(guludaiAppleThreeUsernameInput.getText().toString().trim());
            ((LoanApplyActivity) getActivity()).commitLoan.setRelation0(guludaiAppleThreeRelationshipInput.getText().toString().trim());
            ((LoanApplyActivity) getActivity()).commitLoan.setPhone0(guludaiAppleThreePhoneInput.getText().toString().trim());
            ((LoanApplyActivity) getActivity()).commitLoan.setName1(guludaiAppleThreeUsernameOtherInput.getText().toString().trim());
            ((LoanApplyActivity) getActivity()).commitLoan.setRelation1(guludaiAppleThreeRelationshipOtherInput.getText().toString().trim());
            ((LoanApplyActivity) getActivity()).commitLoan.setPhone1(guludaiAppleThreePhoneOtherInput.getText().toString().trim());
            // Name, address and alipay account are percent-encoded as UTF-8, so a space becomes
            // "+". The other values are inserted unencoded.
            String url = null;
            try {
                // Locale.CHINA does not change how %s formats strings; a null among the unencoded
                // values becomes the text null, while URLEncoder.encode throws
                // NullPointerException on a null name, address or alipay value.
                // LoginManager.getUserInfo() and getLoginInfo() are dereferenced here, so both
                // must return non-null.
                url = String.format(Locale.CHINA, "https://pay.example/Appapi/loanMemberContract?name=%s&idno=%s&address=%s&email=%s&mobile=%s&account=%s&periods=%s&alipay=%s&uid=%s&accesstoken=%s", URLEncoder.encode(((LoanApplyActivity) getActivity()).commitLoan.trueName, "utf-8"), ((LoanApplyActivity) getActivity()).commitLoan.icard, URLEncoder.encode(((LoanApplyActivity) getActivity()).commitLoan.loanmemberaddress, "utf-8"), ((LoanApplyActivity) getActivity()).commitLoan.email, LoginManager.getUserInfo().mobile, ((LoanApplyActivity) getActivity()).commitLoan.money, ((LoanApplyActivity) getActivity()).commitLoan.stage, URLEncoder.encode(((LoanApplyActivity) getActivity()).commitLoan.aliNo, "utf-8"), LoginManager.getLoginInfo().uid, LoginManager.getLoginInfo().accesstoken);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this branch is not reached
                // in practice and url is assigned above.
                e.printStackTrace();
            }
            ((LoanApplyActivity) getActivity()).loanMember = new Bundle();
            ((LoanApplyActivity) getActivity()).loanMember.putString("url", url);
            ((LoanApplyActivity) getActivity()).loanMember.putBoolean("notAppendParams", true);
            ((LoanApplyActivity) getActivity()).loanMember.putBoolean("showTitle", false);
            ((LoanApplyActivity) getActivity()).isAgree = true;
        }
    }
}
