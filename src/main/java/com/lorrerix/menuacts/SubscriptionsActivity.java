/*
 * Fetches the logged-in customer's subscriptions with the stored profileid and lists each as the
 * merchant name plus the subscription date, with the shared progress dialog shown during the
 * fetch.
 */
package com.lorrerix.menuacts;

import android.os.Bundle;
import android.widget.ListView;

import com.lorrerix.BaseActionBarActivity;
import com.lorrerix.R;
import com.lorrerix.asynctask.GetsubscribedetailsAsynctask;
import com.lorrerix.interfaces.GetsubscribeInterface;
import com.lorrerix.model.MysubscribeModel;
import com.lorrerix.utils.SharedPreferenceUtil;
import com.lorrerix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's subscriptions.
 */
public class SubscriptionsActivity extends BaseActionBarActivity implements GetsubscribeInterface {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = showList(R.string.subscriptions);
		if (Utils.isOnline(this)) {
			// profileid is saved at login; without it getStringFromSP returns its empty default.
			GetsubscribedetailsAsynctask task = new GetsubscribedetailsAsynctask(
					SharedPreferenceUtil.getStringFromSP(this, "profileid"));
			task.delegate = this;
			task.execute();
		} else {
			showDialogFragment(100);
		}
	}

	@Override
	public void ongetSubscribePreexecute() {
		showProgress(R.string.hotbuyzprogress);
	}

	@Override
	public void ongetSubscribeProcessFinish(List<MysubscribeModel> list, String errorMessage) {
		if (!loaded(list, errorMessage)) {
			return;
		}
		List<String> rows = new ArrayList<String>();
		for (MysubscribeModel subscription : list) {
			// Each row is merchantName, then ", since ", then subscribedDate, all exactly as the
			// server sent them.
			rows.add(subscription.merchantName + ", since " + subscription.subscribedDate);
		}
		showRows(listView, rows);
	}
}
