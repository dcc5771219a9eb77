/*
 * Shows three social-media image buttons. A click on each opens MyWebViewActivity with a fixed
 * link and selection code 1, 2 or 4, passed as Intent extras. onCreate sets the layout, looks up
 * the views and then registers this activity as their click listener, in that order.
 */
package com.lorrerix;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

public class MySocialMediaActivity extends BaseActionBarActivity implements View.OnClickListener {
  /**
   * Typed as plain View because only click handling is needed, so findViewById needs no cast.
   */
  private View mFacebookIV, mInstagramIV, mLinkedInIV;
  private int selectionType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_social_media);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.social_media);
    initUIComponents();
    initUIListeners();
  }

  private void initUIListeners() {
    mFacebookIV.setOnClickListener(this);
    mInstagramIV.setOnClickListener(this);
    mLinkedInIV.setOnClickListener(this);
  }

  private void initUIComponents() {
    mFacebookIV = findViewById(R.id.facebookIV);
    mInstagramIV = findViewById(R.id.instagramIV);
    mLinkedInIV = findViewById(R.id.linkediD);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home closes this screen through the back behaviour, and the item is still handed on to
        // the superclass.
        super.onBackPressed();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(View v) {
    // Chooses the link and code by view id; ids other than the three do nothing.
    switch (v.getId()) {
      case R.id.facebookIV:
        navigateToWebPage(1, "https://www.facebook.com/Example-Company-000000000000000/");
        break;
      case R.id.instagramIV:
        navigateToWebPage(2, "https://twitter.com/Example_Company");
        break;
      case R.id.linkediD:
        navigateToWebPage(4, "https://au.linkedin.com/company/example-company");
        break;

    }
  }

  /**
   * Uses the same two extra keys as the other screens that launch MyWebViewActivity.
   */
  private void navigateToWebPage(int selectionType, String webLink) {
    Intent webViewIntent = new Intent(getApplicationContext(), MyWebViewActivity.class);
    webViewIntent.putExtra("INTENT_SELECTION_TYPE", selectionType);
    webViewIntent.putExtra("INTENT_WEBVIEW_LINK", webLink);
    startActivity(webViewIntent);
  }
}
