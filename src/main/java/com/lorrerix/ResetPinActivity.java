/*
 * The reset button sends the trimmed mobile, old PIN and new PIN to ResetPinAsyncTask when online.
 * The task's callbacks open the progress dialog and then show the first result's res text.
 */
package com.lorrerix;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorrerix.asynctask.ResetPinAsyncTask;
import com.lorrerix.interfaces.ResetInterface;
import com.lorrerix.model.RegisterModel;
import com.lorrerix.utils.Utils;

import java.util.List;

/**
 * Changes the PIN: mobile, old PIN and new PIN go to the server, whose answer is shown.
 */
public class ResetPinActivity extends BaseActionBarActivity implements ResetInterface {

	private EditText mobileEdt, oldPinEdt, newPinEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pin);
		getSupportActionBar().setTitle(R.string.reset_pin);
		mobileEdt = (EditText) findViewById(R.id.resetmobile_value);
		oldPinEdt = (EditText) findViewById(R.id.oldpin_value);
		newPinEdt = (EditText) findViewById(R.id.newpin_value);
		findViewById(R.id.resetBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No field is checked for emptiness here, so empty strings go to the task as they
				// are.
				if (Utils.isOnline(ResetPinActivity.this)) {
					ResetPinAsyncTask task = new ResetPinAsyncTask(mobileEdt.getText().toString().trim(),
							oldPinEdt.getText().toString().trim(), newPinEdt.getText().toString().trim());
					// ResetPinActivity.this is needed because a plain this inside the listener is
					// the anonymous OnClickListener.
					task.delegate = ResetPinActivity.this;
					task.execute();
				} else {
					showDialogFragment(100);
				}
			}
		});
	}

	@Override
	public void onResetPinPreexecute() {
		showProgress(R.string.loginprogress);
	}

	@Override
	public void onResetPinFinish(List<RegisterModel> posts, String errorMessage) {
		if (loaded(posts, errorMessage)) {
			// Only the first entry's res text is shown.
			Utils.toastMessage(posts.get(0).res, this);
		}
	}
}
