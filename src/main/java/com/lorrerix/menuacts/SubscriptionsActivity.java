package com.lorrerix.menuacts;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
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
	private ProgressDialog pg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		getSupportActionBar().setTitle(R.string.subscriptions);
		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(findViewById(R.id.emptyTV));
		if (Utils.isOnline(this)) {
			GetsubscribedetailsAsynctask task = new GetsubscribedetailsAsynctask(
					SharedPreferenceUtil.getStringFromSP(this, "profileid"));
			task.maker = this;
			task.execute();
		} else {
			showDialogFragment(100);
		}
	}

	@Override
	public void ongetSubscribePreexecute() {
		pg = ProgressDialog.show(this, null, getString(R.string.hotbuyzprogress), true);
	}

	@Override
	public void ongetSubscribeProcessFinish(List<MysubscribeModel> list, String errorMessage) {
		pg.dismiss();
		if (list == null) {
			Utils.toastMessage(errorMessage, this);
			return;
		}
		List<String> rows = new ArrayList<String>();
		for (MysubscribeModel subscription : list) {
			rows.add(subscription.merchantName + ", since " + subscription.subscribedDate);
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
