/*
 * Collects a name, email, title and message. On the send button it passes them, with the merchant
 * id stored as mid, to FeedbackAsyncTask. The task's callbacks show the progress dialog and then
 * the first feedback entry's res text.
 */
package com.lorrerix.menuacts;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorrerix.BaseActionBarActivity;
import com.lorrerix.R;
import com.lorrerix.asynctask.FeedbackAsyncTask;
import com.lorrerix.interfaces.FeedbackInterface;
import com.lorrerix.model.FeedbackModel;
import com.lorrerix.utils.SharedPreferenceUtil;
import com.lorrerix.utils.Utils;

import java.util.List;

/**
 * Help and feedback: the form goes to the merchant's store, and its answer is shown.
 */
public class HelpActivity extends BaseActionBarActivity implements FeedbackInterface, View.OnClickListener {

	private EditText nameEdt, emailEdt, titleEdt, messageEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		getSupportActionBar().setTitle(R.string.help);
		nameEdt = (EditText) findViewById(R.id.feedbackname_value);
		emailEdt = (EditText) findViewById(R.id.feedbackemail_value);
		titleEdt = (EditText) findViewById(R.id.feedbacktitle_value);
		messageEdt = (EditText) findViewById(R.id.feedbackmessage_value);
		// The activity itself is the click listener, and it is registered only on sendfeedback, so
		// every click it gets is a send.
		findViewById(R.id.sendfeedback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (Utils.isOnline(this)) {
			// mid is saved at login; before any login getStringFromSP gives its empty default. The
			// fields are sent untrimmed and unchecked.
			FeedbackAsyncTask task = new FeedbackAsyncTask(SharedPreferenceUtil.getStringFromSP(this, "mid"),
					nameEdt.getText().toString(), emailEdt.getText().toString(),
					titleEdt.getText().toString(), messageEdt.getText().toString());
			task.delegate = this;
			task.execute();
		} else {
			showDialogFragment(100);
		}
	}

	@Override
	public void onFeedbackPreexecute() {
		showProgress(R.string.feedbackprogress);
	}

	@Override
	public void onFeedbackProcessFinish(List<FeedbackModel> feedbackList, String errorMessage) {
		if (loaded(feedbackList, errorMessage)) {
			Utils.toastMessage(feedbackList.get(0).res, this);
		}
	}
}
