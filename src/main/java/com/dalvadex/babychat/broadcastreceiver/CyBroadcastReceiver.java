/*
 * Defines the app's broadcast action names, static helpers that send them, and a receiver that
 * registers itself for the given actions when constructed and hands matching broadcasts to a
 * BroadcastListener. A sender calls sendBroadcast with an action and an optional Bundle, and each
 * CyBroadcastReceiver built with that action passes the action and extras to onFinishReceiver.
 * Because registration happens in the constructor, the owner must call unregisterReceiver when
 * done.
 */
package com.dalvadex.babychat.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class CyBroadcastReceiver extends BroadcastReceiver {

	public static String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	public static String ACTION_FINISH_SELF = "com.dalvadex.babychat.ACTION_FINISH_SELF";
	public static String ACTION_NETWORK_CHANGE = "com.dalvadex.babychat.ACTION_NETWORK_CHANGE";
	public static String ACTION_EXIT = "com.dalvadex.babychat.ACTION_EXIT";
	public static String ACTION_REGISTER = "com.dalvadex.babychat.REGISTER";
	public static String ACTION_FINISH_LOGOUT = "com.dalvadex.babychat.ACTION_LOGOUT";
	public static String ACTION_BABYCRCLE = "com.dalvadex.babychat.ACTION_BABYCRCLE";
	public static String ACTION_TUIWEN = "com.dalvadex.babychat.ACTION_TUIWEN";
	public static String ACTION_DISCUSS = "com.dalvadex.babychat.ACTION_DISCUSS";
	public static String ACTION_CHECK = "com.dalvadex.babychat.ACTION_CHECK";
	public static String ACTION_GOODS = "com.dalvadex.babychat.ACTION_GOODS";
    public static String ACTION_NEW_MSG = "com.dalvadex.babychat.ACTION_NEW_MSG";
    
	/**
	 * 发送广播
	 */
	public static void sendBroadcast(Context context, String action) {
		// A null context makes the call a silent no-op rather than an error.
		if (context != null) {
			Intent intent = new Intent(action);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 发送广播
	 */
	public static void sendBroadcast(Context context, String action, Bundle bundle) {
		if (context != null) {
			Intent intent = new Intent(action);
			// Without a bundle the intent carries no extras, so the listener receives a null
			// Bundle from getExtras.
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			context.sendBroadcast(intent);
		}
	}

	private BroadcastListener listener;

	private Context mContext;

	public CyBroadcastReceiver(Context context, BroadcastListener listener, String... actions) {
		this.listener = listener;
		this.mContext = context;
		IntentFilter intentFilter = new IntentFilter();
		for (String action : actions) {
			intentFilter.addAction(action);
		}
		// The receiver is live as soon as it is constructed; an empty actions list gives a filter
		// that matches nothing.
		context.registerReceiver(this, intentFilter);
	}

	public void unregisterReceiver() {
		// Clearing mContext means a second call throws NullPointerException, so call this exactly
		// once.
		mContext.unregisterReceiver(this);
		mContext = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null listener drops every broadcast. Only the ten actions compared below are
		// dispatched; any other registered action, such as ACTION_NEW_MSG, reaches no listener.
		if (listener != null) {
			if (intent.getAction().equals(ACTION_FINISH_SELF)) {
				listener.onFinishReceiver(ACTION_FINISH_SELF, intent.getExtras());
			} else if (intent.getAction().equals(ACTION_FINISH_LOGOUT)) {
				listener.onFinishReceiver(ACTION_FINISH_LOGOUT, intent.getExtras());
			} else if (intent.getAction().equals(ACTION_EXIT)) {
				listener.onFinishReceiver(ACTION_EXIT, intent.getExtras());
			} else if (intent.getAction().equals(ACTION_REGISTER)) {
				listener.onFinishReceiver(ACTION_REGISTER, intent.getExtras());
			} else if (intent.getAction().equals(ACTION_NETWORK_CHANGE)) {
				listener.onFinishReceiver(ACTION_NETWORK_CHANGE, intent.getExtras());
			} else if (intent.getAction().equals(ACTION_BABYCRCLE)) {
			    listener.onFinishReceiver(ACTION_BABYCRCLE, intent.getExtras());
			}else if (intent.getAction().equals(ACTION_TUIWEN)) {
			    listener.onFinishReceiver(ACTION_TUIWEN, intent.getExtras());
			}else if (intent.getAction().equals(ACTION_DISCUSS)) {
			    listener.onFinishReceiver(ACTION_DISCUSS, intent.getExtras());
			}else if (intent.getAction().equals(ACTION_CHECK)) {
                listener.onFinishReceiver(ACTION_CHECK, intent.getExtras());
            }else if (intent.getAction().equals(ACTION_GOODS)) {
                listener.onFinishReceiver(ACTION_GOODS, intent.getExtras());
            }
		}
	}

	/**
	 * Receives the matched action constant and the intent's extras, which may be null.
	 */
	public interface BroadcastListener {
		public void onFinishReceiver(String action, Bundle bundle);
	}
}
