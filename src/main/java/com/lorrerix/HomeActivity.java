/*
 * Hosts MenuFragment and routes options menu choices to the other screens, reset PIN and logout.
 * Logout writes the session flags through SharedPreferenceUtil and replaces this screen with
 * LoginActivity.
 */
package com.lorrerix;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorrerix.fragments.MenuFragment;
import com.lorrerix.menuacts.StoriesActivity;
import com.lorrerix.menuacts.SubscriptionsActivity;
import com.lorrerix.utils.SharedPreferenceUtil;

/**
 * The home screen: MenuFragment's buttons, and the options menu with the other screens, reset PIN
 * and logout.
 */
public class HomeActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		getSupportActionBar().setTitle(R.string.app_name);
		// On recreation the fragment manager restores MenuFragment by itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new MenuFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both menu resources inflate into the same menu, with main's items first.
		getMenuInflater().inflate(R.menu.main, menu);
		getMenuInflater().inflate(R.menu.home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			startActivity(new Intent(this, ResetPinActivity.class));
			break;
		case R.id.action_ourmenu:
			startActivity(new Intent(this, OurMenuActivity.class));
			break;
		case R.id.action_socialmedia:
			startActivity(new Intent(this, MySocialMediaActivity.class));
			break;
		case R.id.action_subscriptions:
			startActivity(new Intent(this, SubscriptionsActivity.class));
			break;
		case R.id.action_stories:
			startActivity(new Intent(this, StoriesActivity.class));
			break;
		case R.id.action_logout:
			// isloggedin and logout are the flags LoginActivity sets back on a successful login;
			// profileid and mid stay stored.
			SharedPreferenceUtil.saveBooleanInSP(this, "logout", true);
			SharedPreferenceUtil.saveStringInSP(this, "gcmresult", "");
			SharedPreferenceUtil.saveBooleanInSP(this, "isloggedin", false);
			startActivity(new Intent(this, LoginActivity.class));
			// finish() removes Home from the back stack, so Back from the login screen does not
			// come back here.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
