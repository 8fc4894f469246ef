/*
 * Shows five photo slots for one step of a loan application and, on saveData, hands their image
 * bytes to the hosting LoanApplyActivity. The ApplyLoanInfo arrives through setArguments, survives
 * recreation through the instance-state bundle, and supplies earlier images to preload. Each
 * ImageView is registered with a PicAddUtil instance under a name string in onViewCreated;
 * saveData later reads bytes from the instances under the same names, so the two sets of keys must
 * stay identical. Views are injected in onCreateView and cleared in onDestroyView.
 */
package com.dalvadex.babychat.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.LoanApplyActivity;
import com.dalvadex.babychat.model.ApplyLoanInfo;
import com.dalvadex.babychat.util.PicAddUtil;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;

public class GuluDaiApplyTwoFragment extends BaseFragment {

	/**
	 * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
	 */
	private View mMainContent;
	private Context mContext;

	@InjectView(R.id.idcard_one)
	ImageView idcardOne;
	@InjectView(R.id.idcard_two)
	ImageView idcardTwo;
	@InjectView(R.id.idcard_three)
	ImageView idcardThree;
	@InjectView(R.id.idcard_four)
	ImageView idcardFour;
	@InjectView(R.id.idcard_five)
	ImageView idcardFive;

	/**
	 * Filled on a background thread in saveData and read in onPostExecute; each holds whatever
	 * PicAddUtil returns for its slot.
	 */
	public byte[]idcardOnefile;
	public byte[]idcardTwofile;
	public byte[]idcardThreefile;
	public byte[]idcardFourfile;
	public byte[]idcardFivefile;

	private ApplyLoanInfo applyLoanInfo;

	public GuluDaiApplyTwoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (mMainContent == null) {
			mMainContent = inflater.inflate(R.layout.fragment_guludai_apply_two, container,
					false);
		}
		// Injection runs on every call, not only after the first inflate, because onDestroyView
		// resets the fields to null while mMainContent is kept.
		ButterKnife.inject(this, mMainContent);
		return mMainContent;
	}
	@Override
	public void setArguments(Bundle args) {
		// A null bundle leaves applyLoanInfo as it was.
		if (args != null) {
			applyLoanInfo = (ApplyLoanInfo) args.getSerializable("applyLoanInfo");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Written so onViewCreated can read it back after the fragment is recreated.
		outState.putSerializable("applyLoanInfo",applyLoanInfo);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A saved bundle takes precedence over the value given through setArguments.
		if (savedInstanceState != null) {
			applyLoanInfo = (ApplyLoanInfo) savedInstanceState
					.getSerializable("applyLoanInfo");
		}
		// Indexes 0 to 4 are read, so the saved images are shown only when there are five. Removing
		// "_thumb" from each URL loads the full image rather than the thumbnail.
		if (applyLoanInfo.imgs != null && applyLoanInfo.imgs.length>=5){
			PicassoUtil.load(view.getContext(), idcardOne,applyLoanInfo.imgs[0].replace("_thumb",""),R.drawable.icon_idcard_positive);
			PicassoUtil.load(view.getContext(), idcardTwo,applyLoanInfo.imgs[1].replace("_thumb",""),R.drawable.icon_idcard_back);
			PicassoUtil.load(view.getContext(), idcardThree,applyLoanInfo.imgs[2].replace("_thumb",""),R.drawable.icon_idcard_hold);
			PicassoUtil.load(view.getContext(), idcardFour,applyLoanInfo.imgs[3].replace("_thumb",""),R.drawable.icon_idcard_license);
			PicassoUtil.load(view.getContext(), idcardFive,applyLoanInfo.imgs[4].replace("_thumb",""),R.drawable.icon_idcard_officephoto);
		}
		PicAddUtil.getIns("idcardOne").setImamgeView(idcardOne, false,false);
		PicAddUtil.getIns("idcardTwo").setImamgeView(idcardTwo, false,false);
		PicAddUtil.getIns("idcardThree").setImamgeView(idcardThree,false, false);
		PicAddUtil.getIns("idcardFour").setImamgeView(idcardFour, false,false);
		PicAddUtil.getIns("idcardFive").setImamgeView(idcardFive,false, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	/**
	 * isAgree is cleared up front and set true only in onPostExecute after all five images are
	 * copied, so a failed check leaves it false.
	 */
	@Override
	public void saveData() {
		((LoanApplyActivity) getActivity()).isAgree =false;
		// A slot passes if it holds a picked photo (PicAddUtil tags the view with it) or if
		// applyLoanInfo already holds images. Any non-empty
		// imgs array skips all five checks. Only the first missing slot is reported.
		if (idcardOne.getTag()==null&&(applyLoanInfo.imgs ==null||applyLoanInfo.imgs.length==0)) {
			T.show(getActivity(), "请添加身份证正面图片");}
		else if (idcardTwo.getTag()==null&&(applyLoanInfo.imgs==null||applyLoanInfo.imgs.length==0)) {
			T.show(getActivity(), "请添加身份证背面图片");}
		else if (idcardThree.getTag()==null&&(applyLoanInfo.imgs==null||applyLoanInfo.imgs.length==0)) {
			T.show(getActivity(), "请添加手持身份证正面图片");}
		else if (idcardFour.getTag()==null&&(applyLoanInfo.imgs==null||applyLoanInfo.imgs.length==0)) {
			T.show(getActivity(), "请添加相关证件正面图片");}
		else if (idcardFive.getTag()==null&&(applyLoanInfo.imgs==null||applyLoanInfo.imgs.length==0)) {
			T.show(getActivity(), "请添加办公照片图片");}
		 else {
			showProgressDialog("正在保存数据，请稍后...", false);
			// Byte extraction runs off the main thread; the results are applied to the activity in
			// onPostExecute, which runs on the main thread.
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					idcardOnefile = PicAddUtil.getIns("idcardOne").getByte();
					idcardTwofile = PicAddUtil.getIns("idcardTwo").getByte();
					idcardThreefile = PicAddUtil.getIns("idcardThree").getByte();
					idcardFourfile = PicAddUtil.getIns("idcardFour").getByte();
					idcardFivefile = PicAddUtil.getIns("idcardFive").getByte();
					return null;
				}

				@Override
				protected void onPostExecute(Void aVoid) {
					super.onPostExecute(aVoid);
					// The fragment may have been detached while the task ran; without an activity
					// there is nothing to copy the bytes into.
					if (getActivity() == null) {
						return;
					}
					((LoanApplyActivity) getActivity()).commitLoan.setImg0(idcardOnefile);
					((LoanApplyActivity) getActivity()).commitLoan.setImg1(idcardTwofile);
					((LoanApplyActivity) getActivity()).commitLoan.setImg2(idcardThreefile);
					((LoanApplyActivity) getActivity()).commitLoan.setImg3(idcardFourfile);
					((LoanApplyActivity) getActivity()).commitLoan.setImg4(idcardFivefile);
					((LoanApplyActivity) getActivity()).isAgree = true;
					// The dialog shown before the task started is hidden here, and toSwitch is
					// called only after isAgree has been set true.
					hideProgressDialog();
					((LoanApplyActivity) getActivity()).toSwitch();
				}
			}.execute();
		}
	}
}
