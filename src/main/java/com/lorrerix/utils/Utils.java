/*
 * Static helpers used across screens: full-screen window setup, a connectivity check, hiding the
 * soft keyboard, short toasts, and opening MyWebViewActivity on the privacy or terms page.
 */
package com.lorrerix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lorrerix.MyWebViewActivity;

public class Utils {

	/** Full screen without a title: must run before setContentView. */
	public static void removestatusbar(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Only true when an active network exists and reports connected; null active network info
	 * gives false, the state the offline basket test sets.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Flags of 0 hide the keyboard even when it was shown explicitly, not only when it was shown
	 * implicitly.
	 */
	public static void hidesoftkeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}

	/**
	 * Selection types 3 for privacy and 5 for terms are the values the tests expect back for these
	 * two pages.
	 */
	public static void callPrivacydisplay(Context context) {
		displayPage(context, "http://www.company.example/privacy-policy", 3);
	}

	public static void callTermsdisplay(Context context) {
		displayPage(context, "http://www.company.example/terms-and-conditions", 5);
	}

	private static void displayPage(Context context, String link, int type) {
		Intent webViewIntent = new Intent(context, MyWebViewActivity.class);
		webViewIntent.putExtra("INTENT_WEBVIEW_LINK", link);
		webViewIntent.putExtra("INTENT_SELECTION_TYPE", type);
		context.startActivity(webViewIntent);
	}

	public static void toastMessage(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
