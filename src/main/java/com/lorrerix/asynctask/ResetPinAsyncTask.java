/*
 * Changes a user's PIN by posting mobile number, old PIN and new PIN to the reset service, then
 * parses the reply as a RegisterModel array. It reports back through ResetInterface. onPreExecute
 * runs on the UI thread, postResponse on a worker thread, and onPostExecute on the UI thread. The
 * posts and errorMessage fields hold the outcome in between. The delegate must be set before
 * execute(), because both UI callbacks dereference it.
 */
package com.lorrerix.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrerix.exception.ExceptionHandler;
import com.lorrerix.interfaces.ResetInterface;
import com.lorrerix.model.RegisterModel;
import com.lorrerix.parser.Jsonparse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResetPinAsyncTask extends AsyncTask<Void, Void, List<RegisterModel>> {
	private String errorMessage;
	private String mobileNumber_value;
	private String oldpin_value;
	private String newpin_value;
	private List<RegisterModel> posts;

	public ResetPinAsyncTask(String mobileNumber_val,String oldpin,String newpin){
		this.mobileNumber_value = mobileNumber_val;
		this.oldpin_value = oldpin;
		this.newpin_value = newpin;
	}



	private Jsonparse jsonParser = new Jsonparse();
	public ResetInterface delegate;


	@Override
	protected List<RegisterModel> doInBackground(Void... params) {
		return postResponse();
	}

	private List<RegisterModel> postResponse() {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The service reads the three values under the keys mno, opin and npin.
		params.add(new BasicNameValuePair("mno",mobileNumber_value));
		params.add(new BasicNameValuePair("opin",oldpin_value));
		params.add(new BasicNameValuePair("npin",newpin_value));
		try {
			// Uses the same mi value, 2701, in the query string that LoginAsyncTask sends as a
			// form parameter. The stream is closed by the explicit close() after a successful
			// parse.
			InputStream inputstream = jsonParser.postResponse("http://services.example/d/appservices/appresetpin.aspx?mi=2701",params);
			Reader reader = new InputStreamReader(inputstream);
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			posts = new ArrayList<RegisterModel>();
			// Parses the reply as a JSON array of RegisterModel and wraps it as a fixed-size list.
			posts = Arrays.asList(gson.fromJson(reader,
					RegisterModel[].class));
			inputstream.close();

			return posts;

		} catch (Exception ex) {
			// posts stays null when the request fails. It is the empty ArrayList when only parsing
			// throws.
			errorMessage = new ExceptionHandler().exceptionMessage(ex);
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<RegisterModel> result) {
		// The callback gets the posts field, matching doInBackground's return on success.
		delegate.onResetPinFinish(posts, errorMessage);
	}


	@Override
	protected void onPreExecute() {
		delegate.onResetPinPreexecute();

	}
}
