/*
 * Browses promotions in two steps. onCreate fetches the categories, which fill the upper list.
 * Tapping a category fetches its deals into the lower list, each row showing the deal's name and
 * description. Both tasks report to this activity and share the single progress dialog from
 * BaseActionBarActivity: each pre-execute callback opens it and each finish callback closes it.
 */
package com.lorrerix.menuacts;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrerix.BaseActionBarActivity;
import com.lorrerix.R;
import com.lorrerix.asynctask.GetBusinessDealsAsyncTask;
import com.lorrerix.asynctask.GetCategoriesAsyncTask;
import com.lorrerix.interfaces.GetBusinessDealsInterface;
import com.lorrerix.interfaces.GetCategoriesInterface;
import com.lorrerix.model.BusinessDealsModel;
import com.lorrerix.model.CategoriesModel;
import com.lorrerix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Promotions: the categories, and the deals of the chosen one.
 */
public class HotbuyzActivity extends BaseActionBarActivity implements GetCategoriesInterface, GetBusinessDealsInterface {

	private ListView categoriesList, dealsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotbuyz);
		getSupportActionBar().setTitle(R.string.promotions);
		categoriesList = (ListView) findViewById(R.id.categorieslist);
		dealsList = (ListView) findViewById(R.id.list);
		// Only the deals list gets the empty view; the categories list has none.
		dealsList.setEmptyView(findViewById(R.id.emptyTV));
		if (Utils.isOnline(this)) {
			GetCategoriesAsyncTask task = new GetCategoriesAsyncTask();
			task.delegate = this;
			task.execute();
		} else {
			// When offline, no categories load, so neither list fills.
			showDialogFragment(100);
		}
	}

	@Override
	public void onGetCategoriesDealsPreexecute() {
		showProgress(R.string.hotbuyzprogress);
	}

	@Override
	public void onGetCategoriesProcessFinish(final List<CategoriesModel> categories, String errorMessage) {
		if (!loaded(categories, errorMessage)) {
			return;
		}
		List<String> names = new ArrayList<String>();
		for (CategoriesModel category : categories) {
			names.add(category.categoryName);
		}
		showRows(categoriesList, names);
		categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// categories is final so the listener can reach it. The tapped position matches it
				// because the rows were built in its order.
				GetBusinessDealsAsyncTask task = new GetBusinessDealsAsyncTask(HotbuyzActivity.this,
						categories.get(position).categoryId);
				task.delegate = HotbuyzActivity.this;
				task.execute();
			}
		});
	}

	@Override
	public void onGetBusinessDealsPreexecute() {
		showProgress(R.string.hotbuyzprogress);
	}

	@Override
	public void onGetBusinessDealsProcessFinish(List<BusinessDealsModel> deals, String errorMessage) {
		if (!loaded(deals, errorMessage)) {
			return;
		}
		List<String> names = new ArrayList<String>();
		for (BusinessDealsModel deal : deals) {
			// For example, dealName Pizza and description Two for one make the row "Pizza: Two for
			// one".
			names.add(deal.dealName + ": " + deal.description);
		}
		showRows(dealsList, names);
	}
}
