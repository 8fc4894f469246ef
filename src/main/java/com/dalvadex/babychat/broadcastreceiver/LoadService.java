/*
 * Downloads one file over HTTP into a given path on a background AsyncTask, and reports progress
 * to a listener and to an optional status-bar notification. Clients bind, reach the service
 * through LoadBinder.getService, register a LoadProgressListener and then call load. The status
 * field makes repeated calls during or after a download skip the network. The latest progress is
 * kept in curDownInfo, so a notification shown mid-download through showNotify starts from the
 * current percentage instead of zero.
 */
package com.dalvadex.babychat.broadcastreceiver;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.format.Formatter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadService extends Service {

	private String url;

	private String tips;

	private LoadBinder loadBinder;
	private enum LoadStatus{
		Normal,
		Loading,
		Done,
		Error,
	}
	private LoadStatus loadStatus;

	private LoadNotifycation loadNotifycation;
	private LoadProgressListener listener;

	/**
	 * Reset to false when a download starts, and set to true only when a successful download is
	 * handed to a listener.
	 */
	public boolean installPage;//进入了安装页面标记

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return loadBinder;
	}

	class DownInfo{
		public float progress;
		public String des;

		public DownInfo(float progress, String des) {
			this.progress = progress;
			this.des = des;
		}
	}

	/**
	 * Updated on every progress step, so that showNotify can create its notification at the
	 * current progress.
	 */
	private DownInfo curDownInfo;//当前下载信息

	@Override
	public void onCreate() {
		super.onCreate();
		loadBinder = new LoadBinder();
		loadStatus = LoadStatus.Normal;
		curDownInfo = new DownInfo(0,"loading...");
	}

	public boolean isLoading(){
		return loadStatus == LoadStatus.Loading;
	}

	public boolean isFinish(){
		return loadStatus == LoadStatus.Done;
	}

	public class LoadBinder extends Binder {

		public LoadService getService() {
			return LoadService.this;
		}
	}

	public void showNotify(){
		// At most one notification exists; calling again while one is shown does nothing until
		// clearNotify drops it.
		if(loadNotifycation == null){
			loadNotifycation = new LoadNotifycation(this,url,tips);
			loadNotifycation.create(curDownInfo.progress,curDownInfo.des);
		}
	}

	public void clearNotify(){
		if(loadNotifycation != null) {
			loadNotifycation.clear();
			loadNotifycation = null;
		}
	}

	/**
	 * Time of the last notification refresh, used to limit refreshes to about one per second.
	 */
	private long currentTime;
	public void load(final String installPath, String url, String tips) {
		// The notification is removed even when the call returns early, so callers that want one
		// must call showNotify afterwards.
		clearNotify();
		if(loadStatus == LoadStatus.Loading)
			return;
		// A finished download is not repeated: the listener gets the same path with refresh false.
		// The Normal and Error states fall through and start a new download.
		if(loadStatus == LoadStatus.Done) {
			if (listener != null)
				listener.onDone(installPath, false);
			return;
		}
		loadStatus = LoadStatus.Loading;
		this.url = url;
		this.tips = tips;
		new AsyncTask<String,Float,Float>(){
			@Override
			protected Float doInBackground(String... params) {
				installPage = false;
				currentTime = System.currentTimeMillis();
				InputStream is = null;
				FileOutputStream os = null;
				BufferedOutputStream bos = null;
				BufferedInputStream bis = null;
				HttpURLConnection hc = null;
				try {
					URL url = new URL(params[0]);
					hc = (HttpURLConnection) url.openConnection();
					// Any status other than 200 writes nothing and ends with null, which
					// onPostExecute reports as an error.
					if(hc != null && hc.getResponseCode() == 200) {
						float total_read = 0.0f;
						float content_len = hc.getContentLength();

						is = hc.getInputStream();
						bis = new BufferedInputStream(is, 2048);

						File cityMapFile = new File(installPath);
						// Deleting the file first and opening it without append means the target
						// holds only this download's bytes.
						if(cityMapFile.exists())
							cityMapFile.delete();
						cityMapFile.createNewFile();

						os = new FileOutputStream(cityMapFile,false);
						bos = new BufferedOutputStream(os, 2048);

						int len = 0;
						byte[] buffer = new byte[2048];
						while((len = bis.read(buffer)) != -1) {
							total_read += len;
							bos.write(buffer, 0, len);
							bos.flush();
							// The values are percentage, bytes read and total bytes; with 2048 of
							// 8192 bytes read, the first value is 25.
							publishProgress((total_read / content_len) * 100.0f,total_read,content_len);
						}
						// A non-null result marks success; the finally block still closes the
						// streams and the connection before it is returned.
						return content_len;
					}
				} catch (Exception e) {
					// Failures land here, and the method then returns null.
					loadStatus = LoadStatus.Error;
				} finally {
					try {
						if(bis != null)
							bis.close();
						if(is != null)
							is.close();
						if(bos != null)
							bos.close();
						if(os != null)
							os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(hc != null)
						hc.disconnect();
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Float... values) {
				super.onProgressUpdate(values);
				String des = String.format("%s/%s",formatterSize(values[1]),formatterSize(values[2]));
				curDownInfo.progress = values[0];
				curDownInfo.des = des;
				if(listener != null)
					listener.onProgress(values[0],des);
				if(loadNotifycation != null) {
					long temp = System.currentTimeMillis();
					// Notification rebuilds are throttled to one per elapsed second, while the
					// listener still gets every update.
					if(temp - currentTime > 1000) {
						currentTime = temp;
						loadNotifycation.create(values[0], des);
					}
				}
			}

			@Override
			protected void onPostExecute(Float aFloat) {
				super.onPostExecute(aFloat);
				// Runs on the main thread after doInBackground; null means the download failed.
				if(aFloat != null) {
					loadStatus = LoadStatus.Done;
					if (loadNotifycation != null) {
						loadNotifycation.create(100.0f, "下载完成,点击安装");
					}
					if (listener != null) {
						// The install-page flag is set only when a listener receives the result.
						installPage = true;
						listener.onDone(installPath, true);
					}
				} else {
					loadStatus = LoadStatus.Error;
					if(listener != null)
						listener.onError("下载失败");
				}
			}
		}.execute(url);
	}

	private String formatterSize(float size) {
		return Formatter.formatFileSize(this,(int)size);
	}

	public void setOnLoadProgressListener(LoadProgressListener listener){
		this.listener = listener;
	}

	public interface LoadProgressListener{
		void onProgress(float per,String des);
		void onDone(String path,boolean refresh);
		void onError(String message);
	}
}
