/*
 * Asks the server whether a newer app version exists and, if one does, offers it in a dialog that
 * can open the update screen. checkUpdate stores the listener and sends an asynchronous version
 * request. mVersionHandler receives the reply, keeps the download URL and feature notes, and tells
 * the listener the result. update later uses the stored URL. The flag from setChechUpdate is read
 * only when the reply arrives, so it must be set before then.
 */
package com.dalvadex.babychat.business;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AppUpdateActivity;
import com.dalvadex.babychat.model.Version;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.loopj.android.http.AsyncHttpClient;

public class UpdateManager {
	private Context mContext;

	private SharedPreferences sp;
	private AsyncHttpClient mClient;
	
	/**
	 * When true, the check counts as user-requested: a "no update" result is shown as a toast, and
	 * the once-a-day limit on the dialog is skipped.
	 */
	private boolean checkUpdate;
	
	private UpdateBackListener listener;
	
	private String updateUrl;
	private String tips;
	
	public UpdateManager(Context context) {
		mContext = context;
		
		sp = context.getSharedPreferences("beixinmei", Context.MODE_PRIVATE);
		
		mClient = new AsyncHttpClient();
	}
	
	/**
	 * 
	* @Title: checkUpdate
	* @Description: 检查更新
	* @param listener
	 */
	public UpdateManager checkUpdate(UpdateBackListener listener) {
		this.listener = listener;
		// Cleared so that update does nothing until a new reply supplies a URL.
		updateUrl = null;
		MiscApi.version(mClient, mVersionHandler, "1.8.3");
		return this;
	}
	
	public UpdateManager setChechUpdate(boolean checkUpdate) {
		this.checkUpdate = checkUpdate;
		return this;
	}
	
	public void update() {
		// Does nothing unless a reply reporting a newer version has set updateUrl; the cast below
		// requires the context to be a BaseActivity.
		if (!TextUtils.isEmpty(updateUrl)) {
			Intent intent = new Intent(mContext, AppUpdateActivity.class);
			intent.putExtra("url", updateUrl);
			intent.putExtra("tips", tips);
			mContext.startActivity(intent);
			((BaseActivity)mContext).overridePendingTransition(R.anim.in_from_top, 0);
		}
	}
	
	/**
	 * 升级更新
	 */
	private BabyAsyncHttpResponseHandler mVersionHandler = new BabyAsyncHttpResponseHandler() {
		
		@Override
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			if (data != null && data instanceof Version) {
				// Code 1 means no newer version; any other code with a Version payload is treated
				// as an available update.
				if (code == 1) {
					if (listener != null) {
						listener.onUpdateBack(false);
					}
					if (checkUpdate) T.show(mContext, TextUtils.isEmpty(msg) ? "暂无更新" : msg);
				} else {
					Version version = (Version)data;
					updateUrl = version.versionurl;
					tips = version.newfeature;
					if (listener != null) {
						listener.onUpdateBack(true);
					}
					// With no stored time, the default 0 makes the gap exceed a day, so the first
					// update found always shows the dialog. A check 10 hours earlier gives
					// 36,000,000 ms, which is under 86,400,000, so the dialog is skipped.
					long ltime = sp.getLong("last_check", 0);
					// show the dialog at most once a day unless a check was explicitly requested
					if (checkUpdate || System.currentTimeMillis() - ltime >= 24*60*60*1000) {
						// The time is saved only when the dialog is actually shown.
						sp.edit().putLong("last_check", System.currentTimeMillis()).apply();
						MessageUtils.showDialog(mContext, "发现新版本 " + "v" + version.versionnum, version.newfeature+ "\n是否更新？", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								update();
							}
						}, new DialogInterface.OnClickListener() {

							// Declining just closes the dialog; updateUrl stays set, so update can
							// still be called afterwards.
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						} );
					}
				}
			} else {
				if (listener != null) {
					listener.onUpdateBack(false);
				}
				if (checkUpdate) T.show(mContext, TextUtils.isEmpty(msg) ? "暂无更新" : msg);
			}
			
		}

		// A failed request is reported to the listener as no update.
		@Override
		public void onFailure(int requestAction, int failType, String failMsg) {
			if (listener != null) {
				listener.onUpdateBack(false);
			}
			if (checkUpdate) T.show(mContext, TextUtils.isEmpty(failMsg) ? "暂无更新" : failMsg);
		}

	};
	
	public interface UpdateBackListener {
		public void onUpdateBack(boolean update);
	}
}
