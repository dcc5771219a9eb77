/*
 * Shows a sub-menu of four image buttons. The first opens a dialog of five entries. The other
 * three, and each dialog entry, open MyWebViewActivity with a numeric selection code and a link
 * passed as Intent extras. onCreate must set the layout before initUIComponents looks up the
 * views, and initUIListeners must run after that so the fields are non-null. The activity is the
 * click listener for all four buttons and picks the action by view id.
 */
package com.lorrerix;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class MyOurMenuSubActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Filled by initUIComponents from the ids submenu1 to submenu4, and null until onCreate has
     * run it.
     */
    private ImageView subMenu1;
    private ImageView subMenu2;
    private ImageView subMenu3;
    private ImageView subMenu4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);
        // Turns on the up arrow, whose presses reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_category);
        initUIComponents();
        // Must come after initUIComponents, or setOnClickListener would be called on null fields.
        initUIListeners();
    }

    private void initUIListeners() {
        subMenu1.setOnClickListener(this);
        subMenu2.setOnClickListener(this);
        subMenu3.setOnClickListener(this);
        subMenu4.setOnClickListener(this);
    }

    private void initUIComponents() {
        subMenu1 = (ImageView) findViewById(R.id.submenu1);
        subMenu2 = (ImageView) findViewById(R.id.submenu2);
        subMenu3 = (ImageView) findViewById(R.id.submenu3);
        subMenu4 = (ImageView) findViewById(R.id.submenu4);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home runs the back behaviour and closes this screen, yet every item, home included, is
        // still passed to the superclass and its result returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Maps each button id to the dialog or to a web page with fixed codes 10, 11 and 12; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.submenu1:
                displayPrompt();
                break;
            case R.id.submenu2:
                navigateToWebPage(10, " http://company.example/who-we-are");
                break;
            case R.id.submenu3:
                navigateToWebPage(11, "http://company.example/pricing");
                break;
            case R.id.submenu4:
                navigateToWebPage(12, " http://company.example/real-estate-agents");
                break;

        }
    }

    /**
     * Builds a new untitled dialog on each call and wires five text views, which open pages with
     * codes 13 to 17. Any exception while building or showing it is caught and only printed, so a
     * failure shows no dialog rather than ending the activity.
     */
    private void displayPrompt() {
        try {
            // Takes the activity as its context, since a dialog needs a context that owns a
            // window.
            final Dialog dialog = new Dialog(MyOurMenuSubActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.clinics_dialog);
            TextView clinic1TV = (TextView) dialog.findViewById(R.id.clinic1TV);
            TextView clinic2TV = (TextView) dialog.findViewById(R.id.clinic2TV);
            TextView clinic3TV = (TextView) dialog.findViewById(R.id.clinic3TV);
            TextView clinic4TV = (TextView) dialog.findViewById(R.id.clinic4TV);
            TextView clinic5TV = (TextView) dialog.findViewById(R.id.clinic5TV);

            clinic1TV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the dialog is already closed when the web screen starts;
                    // the other four entries follow the same order.
                    dialog.dismiss();
                    navigateToWebPage(13, "http://www.company.example/");
                }
            });
            clinic2TV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    navigateToWebPage(14, "http://www.clinics.example/FirstClinic.aspx");
                }
            });
            clinic3TV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    navigateToWebPage(15, "http://www.clinics.example/SecondClinic.aspx");
                }
            });
            clinic4TV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    navigateToWebPage(16, "http://www.clinics.example/ThirdClinic.aspx");
                }
            });

            clinic5TV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    navigateToWebPage(17, "http://www.clinics.example/FourthClinic.aspx");
                }
            });


            // Shown only after all five listeners are attached.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the code and link under the keys INTENT_SELECTION_TYPE and INTENT_WEBVIEW_LINK, the
     * same names the other screens use when they launch the web view.
     */
    private void navigateToWebPage(int selectionType, String webLink) {
        Intent webViewIntent = new Intent(getApplicationContext(), MyWebViewActivity.class);
        webViewIntent.putExtra("INTENT_SELECTION_TYPE", selectionType);
        webViewIntent.putExtra("INTENT_WEBVIEW_LINK", webLink);
        startActivity(webViewIntent);
    }
}
