/*
 * Lists the merchant's deals by name and opens SpinPlayActivity for a tapped one. onCreate starts
 * GetBusinessDealsAsyncTask. Its callbacks show the progress dialog, then turn the deals into name
 * rows and attach the click handler to the same list.
 */
package com.lorrerix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrerix.asynctask.GetBusinessDealsAsyncTask;
import com.lorrerix.interfaces.GetBusinessDealsInterface;
import com.lorrerix.model.BusinessDealsModel;
import com.lorrerix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Spin and win: the merchant's deals; a deal opens its game in SpinPlayActivity.
 */
public class GamesListActivity extends BaseActionBarActivity implements GetBusinessDealsInterface {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = showList(R.string.spin_and_win);
		if (Utils.isOnline(this)) {
			// The second argument is 0 here, where HotbuyzActivity passes the tapped category's
			// id.
			GetBusinessDealsAsyncTask task = new GetBusinessDealsAsyncTask(this, 0);
			task.delegate = this;
			task.execute();
		} else {
			showDialogFragment(100);
		}
	}

	@Override
	public void onGetBusinessDealsPreexecute() {
		showProgress(R.string.hotbuyzprogress);
	}

	@Override
	public void onGetBusinessDealsProcessFinish(final List<BusinessDealsModel> deals, String errorMessage) {
		// On failure loaded has already shown the message, so the list keeps its empty view.
		if (!loaded(deals, errorMessage)) {
			return;
		}
		List<String> names = new ArrayList<String>();
		for (BusinessDealsModel deal : deals) {
			names.add(deal.dealName);
		}
		showRows(listView, names);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows were built one per deal in the same order, so the tapped position indexes
				// the same deal in deals.
				BusinessDealsModel deal = deals.get(position);
				Intent play = new Intent(GamesListActivity.this, SpinPlayActivity.class);
				play.putExtra("image", deal.image);
				play.putExtra("description", deal.description);
				play.putExtra("conditions", deal.conditions);
				play.putExtra("dealid", deal.dealId);
				startActivity(play);
			}
		});
	}
}
