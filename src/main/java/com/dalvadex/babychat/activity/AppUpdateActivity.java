/*
 * Downloads an app update through LoadService while showing its progress, and lets the user
 * install the downloaded package. init reads the download url and tip text from the intent, then
 * starts and binds the service. When the connection arrives, the screen either offers installation
 * at once, because the intent said done or the service reports it has finished, or starts the
 * download with a listener that feeds TasksCompletedView. finish asks a connected service to show
 * its notification.
 */
package com.dalvadex.babychat.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.easemob.util.PathUtil;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.broadcastreceiver.LoadService;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.view.TasksCompletedView;

import java.io.File;

public class AppUpdateActivity extends BaseActivity {
	private TasksCompletedView mTasksView;
	private TextView txtTips;
	private String url;
	private String tips;
	private String installPath;
	private LoadService loadService;
	private boolean done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appupdate);
		mTasksView = (TasksCompletedView) findViewById(R.id.tasks_view);
		txtTips = (TextView) findViewById(R.id.txtTips);
		// One fixed file name in the PathUtil file directory is used both as the download target
		// and as the file to install.
		installPath = PathUtil.getInstance().getFilePath() + File.separator
				+ "1.8.3_update.apk";
		init(getIntent());
		findViewById(R.id.btnFinish).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		init(intent);
	}

	private void init(Intent intent) {
		url = intent.getStringExtra("url");
		tips = intent.getStringExtra("tips");
		txtTips.setText(tips);
		load();
		// done is read after load(), which still works because onServiceConnected is delivered on
		// the main thread after init returns.
		done = intent.getBooleanExtra("done", false);
	}

	private void load() {
		Intent intent = new Intent(this, LoadService.class);
		// Starting the service as well as binding keeps it running after this activity unbinds or
		// finishes.
		startService(intent);
		bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			loadService = ((LoadService.LoadBinder) service).getService();
			// Both completion paths clear the service's notification and turn the progress view
			// into an install button.
			if (done || loadService.isFinish()) {
				loadService.clearNotify();
				setOnInstallClick();
			} else {
				loadService.load(installPath, url, tips);
				loadService.setOnLoadProgressListener(new LoadService.LoadProgressListener() {

					@Override
					public void onProgress(float process, String des) {
						mTasksView.setProgress(process, des);
						// Exactly 100 as a float marks completion here; onDone may also arrive and
						// either installs directly or shows the same "点击安装" label.
						if (process == 100) {
							setOnInstallClick();
						}
					}

					@Override
					public void onError(String error) {
						T.show(getContext(), "下载失败:"+error);
					}

					@Override
					public void onDone(String installPath, boolean autoInstall) {
						if (autoInstall) {
							installApk(installPath);
						} else {
							mTasksView.setProgress(100, "点击安装");
						}
					}
				});
			}
		}
	};

	private void setOnInstallClick() {
		mTasksView.setProgress(100, "点击安装");
		mTasksView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				installApk(installPath);
			}
		});
	}

	/**
	 * Shows a failure toast and closes the screen.
	 */
	private void downloadClientFailed() {
		T.show(getContext(), "新版本更新失败...");
		finish();
	}

	private void installApk(String installPath) {
		// ACTION_VIEW with the Android package MIME type hands the downloaded file to the system
		// installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(installPath)),
				"application/vnd.android.package-archive");
		startActivityForResult(intent, 0);
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the default closing animation with sliding out to the top.
		overridePendingTransition(0,R.anim.out_to_top);
		// loadService is null when the connection never arrived, so no notification is requested
		// then.
		if(loadService!=null){
			loadService.showNotify();
		}
	}

}
