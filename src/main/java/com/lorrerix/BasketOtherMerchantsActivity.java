package com.lorrerix;

import android.app.ProgressDialog;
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
	private ProgressDialog pg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		getSupportActionBar().setTitle(R.string.other_merchants);
		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(findViewById(R.id.emptyTV));
		if (Utils.isOnline(this)) {
			GetMybasketOtherDealsAsynctask task = new GetMybasketOtherDealsAsynctask(
					SharedPreferenceUtil.getStringFromSP(this, "profileid"));
			task.maker = this;
			task.execute();
		} else {
			showDialogFragment(100);
		}
	}

	@Override
	public void onGetMybasketdetailsPreexecute() {
		pg = ProgressDialog.show(this, null, getString(R.string.hotbuyzprogress), true);
	}

	@Override
	public void onGetMybasketdetailsProcessFinish(List<MybasketModel> list, String errorMessage) {
		pg.dismiss();
		if (list == null) {
			Utils.toastMessage(errorMessage, this);
			return;
		}
		listView.setAdapter(new GetMybasketAdapter(this, list));
	}
}
