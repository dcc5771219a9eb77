/*
 * Reads a mobile number and PIN and runs one of two server calls: LoginAsyncTask for a login, or
 * LoginUpdatePINAsyncTask for a forgotten PIN. Both report back through LoginInterface; the
 * pre-execute callbacks open the progress dialog and the finish callbacks close it. A login that
 * returns a customer id stores the session through SharedPreferenceUtil.
 */
package com.lorrerix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorrerix.asynctask.LoginAsyncTask;
import com.lorrerix.asynctask.LoginUpdatePINAsyncTask;
import com.lorrerix.interfaces.LoginInterface;
import com.lorrerix.model.LoginModel;
import com.lorrerix.utils.SharedPreferenceUtil;
import com.lorrerix.utils.Utils;

import java.util.List;

/**
 * Login with mobile number and PIN, forgotten PIN, and the way to registration. Opened with
 * goactivity=play it returns to the game after a login.
 */
public class LoginActivity extends BaseActionBarActivity implements LoginInterface, View.OnClickListener {

	/**
	 * Holds this activity from onCreate on; it is the Context for toasts, intents and preferences.
	 */
	private LoginActivity mContext = null;
	private EditText mobileEdt, pinEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		getSupportActionBar().setTitle(R.string.login);
		mobileEdt = (EditText) findViewById(R.id.mobile_value);
		pinEdt = (EditText) findViewById(R.id.loginpin_value);
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.forgotpin).setOnClickListener(this);
		findViewById(R.id.registerlink).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The mobile number is read for every button, since login and forgot PIN both need it; the
		// register link ignores it.
		String mobile = mobileEdt.getText().toString().trim();
		switch (v.getId()) {
		case R.id.loginBtn:
			String pin = pinEdt.getText().toString().trim();
			// The checks run in order (mobile, then PIN, then connectivity), and only the first
			// that fails is reported. A field of only spaces counts as empty, because it was
			// trimmed above.
			if (TextUtils.isEmpty(mobile)) {
				Utils.toastMessage(getString(R.string.pleaseEnterMobileNumber), mContext);
			} else if (TextUtils.isEmpty(pin)) {
				Utils.toastMessage(getString(R.string.pleaseEnterPin), mContext);
			} else if (Utils.isOnline(mContext)) {
				LoginAsyncTask task = new LoginAsyncTask(mobile, pin);
				task.delegate = this;
				task.execute();
			} else {
				showDialogFragment(100);
			}
			break;
		case R.id.forgotpin:
			// Forgot PIN needs only the mobile number; the PIN field is not read.
			if (TextUtils.isEmpty(mobile)) {
				Utils.toastMessage(getString(R.string.pleaseEnterMobileNumber), mContext);
			} else if (Utils.isOnline(mContext)) {
				LoginUpdatePINAsyncTask task = new LoginUpdatePINAsyncTask(mobile);
				task.delegate = this;
				task.execute();
			} else {
				showDialogFragment(100);
			}
			break;
		case R.id.registerlink:
			startActivity(new Intent(mContext, RegistrationActivity.class));
			break;
		}
	}

	@Override
	public void onLoginPreexecute() {
		showProgress(R.string.loginprogress);
	}

	@Override
	public void onLoginProcessFinish(List<LoginModel> loginlist, String errorMessage) {
		if (!loaded(loginlist, errorMessage)) {
			return;
		}
		LoginModel login = loginlist.get(0);
		// A result without a customer id is a refused login: its res text is shown and nothing is
		// stored.
		if (TextUtils.isEmpty(login.customerId)) {
			Utils.toastMessage(login.res, mContext);
			return;
		}
		SharedPreferenceUtil.saveBooleanInSP(mContext, "isloggedin", true);
		SharedPreferenceUtil.saveBooleanInSP(mContext, "logout", false);
		SharedPreferenceUtil.saveStringInSP(mContext, "profileid", login.customerId);
		SharedPreferenceUtil.saveStringInSP(mContext, "mid", login.merchantId);
		// The constant comes first, so a missing goactivity extra (null) still compares and opens
		// HomeActivity.
		if (!"play".equals(getIntent().getStringExtra("goactivity"))) {
			startActivity(new Intent(mContext, HomeActivity.class));
		}
		// finish() runs on both paths, so with goactivity play the screen beneath the login comes
		// back.
		finish();
	}

	@Override
	public void onLoginPINPreexecute() {
		showProgress(R.string.loginprogress);
	}

	@Override
	public void onLoginPWDProcessFinish(String result, String errorMessage) {
		if (loaded(result, errorMessage)) {
			Utils.toastMessage(result, mContext);
		}
	}
}
