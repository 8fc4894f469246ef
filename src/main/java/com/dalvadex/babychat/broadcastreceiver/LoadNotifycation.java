/*
 * Shows a download progress notification and ties it to a Service's foreground state. The
 * constructor looks up foreground methods on the context's class by reflection. create builds the
 * notification with progress text and a tap intent to AppUpdateActivity, then starts foreground
 * with it. update redraws only the progress bar under the same id, and clear stops foreground and
 * removes the notification. create must run before update, because update reuses the Notification
 * that create builds.
 */
package com.dalvadex.babychat.broadcastreceiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AppUpdateActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LoadNotifycation {
	/**
	 * Shared by create, update and clear so each call acts on the same notification entry.
	 */
	final int NOTIFY_ID = 969;
	private Context mContext;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	private String url;
	private String tips;

	public LoadNotifycation(Context context,String url,String tips) {
		this.mContext = context;
		this.url=url;
		this.tips=tips;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			// Both lookups share one try, so if either method is missing both fields end up null.
			mStartForeground = context.getClass().getMethod("startForeground",
					mStartForegroundSignature);
			mStopForeground = context.getClass().getMethod("stopForeground",
					mStopForegroundSignature);
		} catch (NoSuchMethodException e) {
			mStopForeground = mStartForeground = null;
		}
		// Construction fails with IllegalStateException only when neither startForeground nor
		// setForeground(boolean) is found.
		try {
			mSetForeground = context.getClass().getMethod("setForeground",
					mSetForegroundSignature);
		} catch (NoSuchMethodException e) {
			if (mStartForeground == null) {
				throw new IllegalStateException(
						"OS doesn't have Service.startForeground OR Service.setForeground!");
			}
		}
	}

	@TargetApi(16)
	@SuppressWarnings("deprecation")
	public void create(float progress, String des) {
		long when = System.currentTimeMillis();
		mNotification = new Notification();
		mNotification.tickerText="下载";
		mNotification.when=when;
		mNotification.icon = R.drawable.notify_download;
		mNotification.largeIcon = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.ic_launcher);

		Intent intent = new Intent(mContext, AppUpdateActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("tips", tips);
		// Only exact equality with 100 marks completion; a value such as 99.99 still counts as in
		// progress.
		intent.putExtra("done", progress==100);
		// FLAG_UPDATE_CURRENT with request code 0 replaces the extras of an existing matching
		// PendingIntent, so a tap always carries the latest url, tips and done flag.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = contentIntent;

		RemoteViews rv = new RemoteViews(mContext.getPackageName(),
				R.layout.notification_load);
		rv.setTextViewText(R.id.tv_rv, "咕噜宝宝");
		rv.setTextViewText(R.id.tv_des, (progress==100?"":des));
		// For 37.5 the label reads "37.5%" while the bar below is set to 37, because the cast
		// truncates.
		rv.setTextViewText(R.id.tv_per, (progress==100?"下载完成":String.format("%.1f%%", progress)));
		rv.setProgressBar(R.id.pb_rv, 100, (int)progress, false);
		mNotification.contentView = rv;

		this.startForegroundCompat(NOTIFY_ID, mNotification);
	}

	public void update(float progress) {
		// Only the bar changes; the percent label and description keep the values from create, and
		// notify with the same id replaces the shown entry.
		mNotification.contentView.setProgressBar(R.id.pb_rv, 100, (int)progress, false);
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	public void clear() {
		this.stopForegroundCompat(NOTIFY_ID);
	}

	private Method mSetForeground;
	private Method mStartForeground;
	private Method mStopForeground;
	private static final Class<?>[] mSetForegroundSignature = new Class<?>[] { boolean.class };
	private static final Class<?>[] mStartForegroundSignature = new Class<?>[] { int.class,
			Notification.class };
	private static final Class<?>[] mStopForegroundSignature = new Class<?>[] { boolean.class };

	private Object[] mSetForegroundArgs = new Object[1];
	private Object[] mStartForegroundArgs = new Object[2];
	private Object[] mStopForegroundArgs = new Object[1];
	private boolean mReflectFlg = false;

	/**
	 * Reflection failures are logged and swallowed, so a failed call leaves the foreground state
	 * unchanged without telling the caller.
	 */
	void invokeMethod(Method method, Object[] args) {
		try {
			method.invoke(this, args);
		} catch (InvocationTargetException e) {
			Log.w("ApiDemos", "Unable to invoke method", e);
		} catch (IllegalAccessException e) {
			Log.w("ApiDemos", "Unable to invoke method", e);
		}
	}

	/**
	 * This is a wrapper around the new startForeground method, using the older
	 * APIs if it is not available.
	 */
	void startForegroundCompat(int id, Notification notification) {
		// When mReflectFlg is false the SDK level alone picks the path; at level 5 and above the
		// context is cast to Service, so it must be a Service or a ClassCastException follows.
		if (mReflectFlg) {
			// If we have the new startForeground API, then use it.
			if (mStartForeground != null) {
				mStartForegroundArgs[0] = Integer.valueOf(id);
				mStartForegroundArgs[1] = notification;
				invokeMethod(mStartForeground, mStartForegroundArgs);
				return;
			}
			// Fall back on the old API.
			mSetForegroundArgs[0] = Boolean.TRUE;
			// setForeground takes no notification, so this path posts the notification itself
			// after switching foreground on.
			invokeMethod(mSetForeground, mSetForegroundArgs);
			mNotificationManager.notify(id, notification);
		} else {
			if (Build.VERSION.SDK_INT >= 5) {
				// 2.0及以上版本，直接调用Service的方法
				((Service) mContext).startForeground(id, notification);
			} else {
				// 2.0以下版本使用旧的API
				mSetForegroundArgs[0] = Boolean.TRUE;
				invokeMethod(mSetForeground, mSetForegroundArgs);
				mNotificationManager.notify(id, notification);
			}
		}
	}

	/**
	 * This is a wrapper around the new stopForeground method, using the older
	 * APIs if it is not available.
	 */
	void stopForegroundCompat(int id) {
		if (mReflectFlg) {
			// If we have the new stopForeground API, then use it.
			if (mStopForeground != null) {
				// Passing true makes stopForeground also remove the notification, so no separate
				// cancel is needed.
				mStopForegroundArgs[0] = Boolean.TRUE;
				invokeMethod(mStopForeground, mStopForegroundArgs);
				return;
			}
			// Fall back on the old API.
			mNotificationManager.cancel(id);
			// Here the order is the reverse of start: the notification is cancelled before
			// foreground is turned off.
			mSetForegroundArgs[0] = Boolean.FALSE;
			invokeMethod(mSetForeground, mSetForegroundArgs);
		} else {
			// 2.0及以上版本，直接调用Service的方法
			if (Build.VERSION.SDK_INT >= 5) {
				((Service) mContext).stopForeground(true);
			} else {
				// 2.0以下版本使用旧的API
				mNotificationManager.cancel(id);
				mSetForegroundArgs[0] = Boolean.FALSE;
				invokeMethod(mSetForeground, mSetForegroundArgs);
			}
		}
	}
}
