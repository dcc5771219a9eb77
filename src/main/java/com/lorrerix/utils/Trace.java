/*
 * Thin wrapper that forwards debug messages to Android's Log.d unchanged.
 */
package com.lorrerix.utils;

import android.util.Log;

public class Trace {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
