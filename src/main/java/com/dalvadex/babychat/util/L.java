/*
 * Static logging helpers that forward to android.util.Log under one fixed tag, with every call
 * dropped while the public isDebug flag is false.
 */
package com.dalvadex.babychat.util;

import android.util.Log;

public class L {

	public static boolean isDebug = true;
	
	private static final String TAG = "gulu";

	public static void i(String str) {
		if (isDebug)
			Log.i(TAG, str);
	}

	public static void d(String str) {
		if (isDebug)
			Log.d(TAG, str);
	}

	public static void e(String str) {
		if (isDebug)
			Log.e(TAG, str);
	}

	public static void v(String str) {
		if (isDebug)
			Log.v(TAG, str);
	}
}
