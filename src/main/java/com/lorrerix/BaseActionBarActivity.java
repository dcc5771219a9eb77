package com.lorrerix;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The screens' base: an action bar activity that shows the app's common dialogs.
 */
public class BaseActionBarActivity extends AppCompatActivity {

	/** Dialog 100: no internet connection. */
	public void showDialogFragment(int id) {
		if (id == 100) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.no_connection_title)
					.setMessage(R.string.no_connection)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
	}
}
