/*
 * Home screen of four image tiles. The first opens MyOurMenuSubActivity and the other three open
 * MyWebViewActivity with a link and selection code 6, 7 or 8. onCreate sets the layout, then
 * initUIComponents looks up the tiles and sets the action-bar title "Home", then the activity
 * registers itself as the tiles' click listener.
 */
package com.lorrerix;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

public class OurMenuActivity extends BaseActionBarActivity implements View.OnClickListener{

  private ImageView menu1IV;
  private ImageView menu2IV;
  private ImageView menu3IV;
  private ImageView menu4IV;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_ourmenu);
    initUIComponents();
    initUIListeners();
  }

  private void initUIListeners() {
    menu1IV.setOnClickListener(this);
    menu2IV.setOnClickListener(this);
    menu3IV.setOnClickListener(this);
    menu4IV.setOnClickListener(this);
  }

  private void initUIComponents() {
    menu1IV = (ImageView) findViewById(R.id.menu1);
    menu2IV = (ImageView) findViewById(R.id.menu2);
    menu3IV = (ImageView) findViewById(R.id.menu3);
    menu4IV = (ImageView) findViewById(R.id.menu4);
    // Runs after setContentView, so the support action bar is in place when the title is set.
    getSupportActionBar().setTitle("Home");
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.menu1:
        // The sub-menu is started with no extras; it sets its own title and content.
        Intent menu1 = new Intent(OurMenuActivity.this, MyOurMenuSubActivity.class);
        startActivity(menu1);
        break;
      case R.id.menu2:
        // The link and code go under the same key names that navigateToWebPage uses on the other
        // screens.
        Intent menu2 = new Intent(OurMenuActivity.this, MyWebViewActivity.class);
        menu2.putExtra("INTENT_WEBVIEW_LINK", "http://www.company.example/");
        menu2.putExtra("INTENT_SELECTION_TYPE", 6);
        startActivity(menu2);
        break;
      case R.id.menu3:
        Intent menu3 = new Intent(OurMenuActivity.this, MyWebViewActivity.class);
        menu3.putExtra("INTENT_WEBVIEW_LINK", " http://company.example/who-we-are");
        menu3.putExtra("INTENT_SELECTION_TYPE", 7);
        startActivity(menu3);
        break;
      case R.id.menu4:
        Intent menu4 = new Intent(OurMenuActivity.this, MyWebViewActivity.class);
        menu4.putExtra("INTENT_WEBVIEW_LINK", "http://www.company.example/");
        menu4.putExtra("INTENT_SELECTION_TYPE", 8);
        startActivity(menu4);
        break;
    }
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflates no menu resource, so returning true adds no items of this screen's own.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home runs the back behaviour, and every item, home included, is still passed to the
    // superclass.
    switch(item.getItemId()){
      case android.R.id.home:
        super.onBackPressed();
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
