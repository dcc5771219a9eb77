/*
 * Thin static wrappers that all open the same private preferences file, so every screen sees the
 * same keys, such as profileid, mid and isloggedin.
 */
package com.lorrerix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one shared preferences file.
 */
public class SharedPreferenceUtil {

	private static final String PREFS_NAME = "lorrerix_prefs";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void saveStringInSP(Context context, String key, String value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// later read here already sees the new value.
		getPrefs(context).edit().putString(key, value).apply();
	}

	public static String getStringFromSP(Context context, String key) {
		// A missing key reads as the empty string, not null.
		return getStringFromSP(context, key, "");
	}

	public static String getStringFromSP(Context context, String key, String defaultValue) {
		return getPrefs(context).getString(key, defaultValue);
	}

	public static void saveBooleanInSP(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).apply();
	}

	public static boolean getBooleanFromSP(Context context, String key, boolean defaultValue) {
		return getPrefs(context).getBoolean(key, defaultValue);
	}

	public static void saveIntInSP(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).apply();
	}

	public static int getIntFromSP(Context context, String key, int defaultValue) {
		return getPrefs(context).getInt(key, defaultValue);
	}
}
