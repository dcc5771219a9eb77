/*
 * Loads the page passed in the intent in an in-app WebView, titled from the webview_titles array.
 */
package com.lorrerix;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows INTENT_WEBVIEW_LINK; INTENT_SELECTION_TYPE picks the page's title.
 */
public class MyWebViewActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		int type = getIntent().getIntExtra("INTENT_SELECTION_TYPE", 0);
		// INTENT_SELECTION_TYPE indexes webview_titles and defaults to 0, so it must be a valid
		// index of that array.
		getSupportActionBar().setTitle(getResources().getStringArray(R.array.webview_titles)[type]);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("INTENT_WEBVIEW_LINK").trim());
	}
}
