/*
 * Shows the logged-in customer's basket entries from other merchants. onCreate starts the fetch
 * with the profileid stored at login. The pre-execute callback opens the progress dialog, and the
 * finish callback closes it and fills the list with GetMybasketAdapter.
 */
package com.lorrerix;

import android.os.Bundle;
import android.widget.ListView;

import com.lorrerix.adapter.GetMybasketAdapter;
import com.lorrerix.asynctask.GetMybasketOtherDealsAsynctask;
import com.lorrerix.interfaces.GetMyBasketInterface;
import com.lorrerix.model.MybasketModel;
import com.lorrerix.utils.SharedPreferenceUtil;
import com.lorrerix.utils.Utils;

import java.util.List;

/**
 * The customer's deals from other merchants.
 */
public class BasketOtherMerchantsActivity extends BaseActionBarActivity implements GetMyBasketInterface {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = showList(R.string.other_merchants);
		// When offline, no task starts and the list keeps its empty view behind the alert.
		if (Utils.isOnline(this)) {
			GetMybasketOtherDealsAsynctask task = new GetMybasketOtherDealsAsynctask(
					SharedPreferenceUtil.getStringFromSP(this, "profileid"));
			task.delegate = this;
			task.execute();
		} else {
			showDialogFragment(100);
		}
	}

	@Override
	public void onGetMybasketdetailsPreexecute() {
		showProgress(R.string.hotbuyzprogress);
	}

	@Override
	public void onGetMybasketdetailsProcessFinish(List<MybasketModel> list, String errorMessage) {
		if (loaded(list, errorMessage)) {
			listView.setAdapter(new GetMybasketAdapter(this, list));
		}
	}
}
