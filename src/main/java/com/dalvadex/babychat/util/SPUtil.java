/*
 * Reads and writes single values in a named SharedPreferences file in private mode. Each call
 * opens the file by name, and each save commits synchronously without checking the result.
 */
package com.dalvadex.babychat.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

	/**
	 * value is unboxed by putLong, so a null value throws NullPointerException.
	 */
	public static void saveLong(Context c, String fileName, String key, Long value) {
		SharedPreferences sp = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Returns 0 when the key is absent.
	 */
	public static Long getLong(Context c, String fileName, String key) {
		SharedPreferences sp = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		Long value = sp.getLong(key, 0);
		return value;
	}

	public static void saveString(Context c, String fileName, String key, String value) {
		SharedPreferences sp = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(Context c, String fileName, String key) {
		SharedPreferences sp = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// An absent key yields an empty string, not null.
		String value = sp.getString(key, "");
		return value;
	}

	public static void saveBoolean(Context c, String fileName, String key, boolean value) {
		SharedPreferences sp = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Only the boolean getter lets the caller choose the default.
	 */
	public static boolean getBoolean(Context c, String fileName, String key, boolean defaultVaule) {
		SharedPreferences sp = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultVaule);
	}
	
	public static void saveInt(Context c, String fileName, String key, int value) {
		SharedPreferences sp = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static int getInt(Context c, String fileName, String key) {
		SharedPreferences sp = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}
	
    /**
     * Removes every key in the file, not only keys written through this class.
     */
    public static void clear(Context c, String fileName) {
    	SharedPreferences sp = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
