/*
 * Loads the stories of one fixed merchant in an inline AsyncTask. The JSON answer is parsed with
 * Gson into StoriesModel entries and shown with StoriesListAdapter. A failure leaves a message in
 * errorMessage and returns null, which loaded turns into a toast.
 */
package com.lorrerix.menuacts;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lorrerix.BaseActionBarActivity;
import com.lorrerix.R;
import com.lorrerix.adapter.StoriesListAdapter;
import com.lorrerix.exception.ExceptionHandler;
import com.lorrerix.model.StoriesModel;
import com.lorrerix.parser.Jsonparse;
import com.lorrerix.utils.Utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * Stories: the agents' names and images.
 */
public class StoriesActivity extends BaseActionBarActivity {

	private ListView listView;
	/**
	 * Written on the background thread and read in onPostExecute, which AsyncTask runs only after
	 * doInBackground has returned.
	 */
	private String errorMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = showList(R.string.stories);
		if (!Utils.isOnline(this)) {
			showDialogFragment(100);
			return;
		}
		// The progress dialog opens here, before the task starts, because this fetch has no
		// pre-execute callback.
		showProgress(R.string.hotbuyzprogress);
		new AsyncTask<Void, Void, List<StoriesModel>>() {
			@Override
			protected List<StoriesModel> doInBackground(Void... params) {
				try {
					InputStream is = new Jsonparse().getResponse("http://deals.example/d/appservices/appstories.aspx?mi=2701");
					// Gson reads a JSON array of objects, and Arrays.asList wraps it as a
					// fixed-size list.
					List<StoriesModel> stories = Arrays.asList(new Gson().fromJson(new InputStreamReader(is), StoriesModel[].class));
					is.close();
					return stories;
				} catch (Exception e) {
					errorMessage = new ExceptionHandler().exceptionMessage(e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<StoriesModel> stories) {
				if (loaded(stories, errorMessage)) {
					listView.setAdapter(new StoriesListAdapter(StoriesActivity.this, stories));
				}
			}
		}.execute();
	}
}
