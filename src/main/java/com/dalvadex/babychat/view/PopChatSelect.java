/*
 * Offers copy and delete actions for a chat message in a centered dialog. show stores the text and
 * the listener, and onClick acts on the tapped entry and then closes the dialog. Copy is handled
 * here with a toast and never reaches the listener. Delete is passed on as ChatActionType.Del.
 * getIns keeps one instance per context object.
 */
package com.dalvadex.babychat.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.DensityUtil;
import com.dalvadex.babychat.util.T;

public class PopChatSelect implements View.OnClickListener {
	private static PopChatSelect pop;
	private Dialog dialog;
	private View mainView;
	private Context mContext;
	private TextView txtCopy;
	private TextView txtDel;
	public String content;
	private ChatActionListener listener;

	public static PopChatSelect getIns(Context context) {
		if (pop == null || pop.mContext != context) {
			pop = new PopChatSelect(context);
		}
		return pop;
	}

	@SuppressLint("InflateParams")
	public PopChatSelect(Context context) {
		mContext = context;
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		if (dialog == null) {
			mainView = LayoutInflater.from(context).inflate(
					R.layout.bbc_pop_chat, null);
			dialog = new Dialog(context, R.style.PopDialog);
			dialog.setContentView(mainView);

			Window window = dialog.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.AnimBottom);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			WindowManager.LayoutParams lp = window.getAttributes();
			// The dialog width is 70% of the first value from DensityUtil.getSize, e.g. 1080 gives
			// 756.
			lp.width = (int) (DensityUtil.getSize(mContext)[0] * 0.7);
			window.setAttributes(lp);
		}

		txtCopy = (TextView) mainView.findViewById(R.id.txtCopy);
		txtDel = (TextView) mainView.findViewById(R.id.txtDel);
	}

	/**
	 * Both fields are overwritten on every call, so a tap acts on the text and listener from the
	 * latest show.
	 */
	public void show(String content,ChatActionListener listener) {
		this.content = content;
		this.listener = listener;
		txtCopy.setOnClickListener(this);
		txtDel.setOnClickListener(this);
		dialog.show();
	}

	public static enum ChatActionType{
		Copy,Del
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txtCopy) {
			CommUtil.copy(mContext, content);
			T.show(mContext, "已复制");
		} else {
			if(listener!=null){
				listener.onBack(ChatActionType.Del);
			}
		}
		dialog.dismiss();
	}
	
	public interface ChatActionListener{
		public void onBack(ChatActionType type);
	}
}
