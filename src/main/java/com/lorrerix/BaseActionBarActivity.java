/*
 * Gives every screen the same helpers: a no-connection alert, a progress dialog that a server call
 * opens with showProgress and closes with loaded, and a list layout whose rows are plain strings.
 * The one progress field is shared, so each loaded call must follow a showProgress on the same
 * activity.
 */
package com.lorrerix;

import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrerix.utils.Utils;

import java.util.List;

/**
 * The screens' base: an action bar activity that shows the app's common dialogs, and the list
 * screens' parts.
 */
public class BaseActionBarActivity extends AppCompatActivity {

	/**
	 * Set by showProgress and dismissed by loaded; it stays null until the first showProgress.
	 */
	private ProgressDialog progress = null;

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

	/** Shows the progress dialog while a server call runs. */
	protected void showProgress(int messageId) {
		progress = ProgressDialog.show(this, null, getString(messageId), true);
	}

	/** Closes the progress dialog; a failed call (no result) shows its message and gives false. */
	protected boolean loaded(Object result, String errorMessage) {
		// The dialog is dismissed first so that it closes on both success and failure.
		progress.dismiss();
		if (result == null) {
			Utils.toastMessage(errorMessage, this);
			return false;
		}
		return true;
	}

	/** Shows the list screen under its title and gives its list. */
	protected ListView showList(int titleId) {
		setContentView(R.layout.activity_list);
		getSupportActionBar().setTitle(titleId);
		ListView list = (ListView) findViewById(R.id.list);
		// While the adapter is empty, emptyTV shows in place of the list.
		list.setEmptyView(findViewById(R.id.emptyTV));
		return list;
	}

	/** Lists rows of text in list. */
	protected void showRows(ListView list, List<String> rows) {
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
