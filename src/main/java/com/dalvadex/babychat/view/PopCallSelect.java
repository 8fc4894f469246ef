/*
 * Lets the user call a group member. show toasts when the member has no number and calls the
 * mobile number directly when there is no cornet. Otherwise it opens a centered dialog listing
 * both numbers. Tapping either number calls it and closes the dialog. getIns keeps one instance
 * per context object.
 */
package com.dalvadex.babychat.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.db.model.MemberData;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.DensityUtil;
import com.dalvadex.babychat.util.T;

public class PopCallSelect implements View.OnClickListener {
	private static PopCallSelect pop;
	/**
	 * The member last passed to show; onClick reads its numbers.
	 */
	private MemberData data;
	private Dialog dialog;
	private View mainView;
	private Context mContext;
	private TextView txtPhone;
	private TextView txtCornet;

	public static PopCallSelect getIns(Context context) {
		if (pop == null || pop.mContext != context) {
			pop = new PopCallSelect(context);
		}
		return pop;
	}

	@SuppressLint("InflateParams")
	public PopCallSelect(Context context) {
		mContext = context;
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		if (dialog == null) {
			mainView = LayoutInflater.from(context).inflate(
					R.layout.bbc_pop_call, null);
			dialog = new Dialog(context, R.style.PopDialog);
			dialog.setContentView(mainView);

			Window window = dialog.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.AnimBottom);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			WindowManager.LayoutParams lp = window.getAttributes();
			// The dialog is 60% of the first value from DensityUtil.getSize, e.g. 1080 gives 648.
			lp.width = (int) (DensityUtil.getSize(mContext)[0] * 0.6);
			window.setAttributes(lp);
		}

		txtPhone = (TextView) mainView.findViewById(R.id.txtPhone);
		txtCornet = (TextView) mainView.findViewById(R.id.txtCornet);
	}

	public void show(MemberData member) {
		// If both numbers are empty the user gets a toast. If only the cornet is empty the mobile
		// is called without a dialog. If only the mobile is empty, the dialog still opens with an
		// empty mobile entry.
		if (TextUtils.isEmpty(member.mobile) && TextUtils.isEmpty(member.cornet)) {
			T.show(mContext, "无联系方式");
			return;
		}else if(TextUtils.isEmpty(member.cornet)){
			CommUtil.call(mContext, member.mobile);
			return;
		}
		data = member;
		txtPhone.setText(member.mobile);
		txtCornet.setText(member.cornet);
		txtPhone.setOnClickListener(this);
		txtCornet.setOnClickListener(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Any view other than txtPhone calls the cornet.
		if (v.getId() == R.id.txtPhone) {
			CommUtil.call(mContext, data.mobile);
		} else {
			CommUtil.call(mContext, data.cornet);
		}
		dialog.dismiss();
	}
}
