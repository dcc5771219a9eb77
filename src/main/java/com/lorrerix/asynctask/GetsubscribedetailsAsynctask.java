/*
 * Fetches the subscription list for one cid from the profile service in the background and hands
 * it to a GetsubscribeInterface delegate. AsyncTask runs onPreExecute on the UI thread, then
 * doInBackground (which calls postResponse) on a worker thread, then onPostExecute back on the UI
 * thread. The list and errorMessage fields carry the outcome from the worker thread to the final
 * callback. The delegate must be assigned before execute() is called, because both UI-thread
 * callbacks dereference it.
 */
package com.lorrerix.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrerix.exception.ExceptionHandler;
import com.lorrerix.interfaces.GetsubscribeInterface;
import com.lorrerix.model.MysubscribeModel;
import com.lorrerix.parser.Jsonparse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetsubscribedetailsAsynctask extends AsyncTask<Void, Void, List<MysubscribeModel>>{
	private String errorMessage;
	private String cid = "";
	private List<MysubscribeModel> list;


	public GetsubscribedetailsAsynctask(String cid){
		this.cid=cid;
	}



	private Jsonparse jsonParser = new Jsonparse();
	public GetsubscribeInterface delegate;

	@Override
	protected List<MysubscribeModel> doInBackground(Void... params) {
		return postResponse();
	}

	private List<MysubscribeModel> postResponse() {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ci", cid ));
		// The cid is sent twice, once in the query string and once in the parameter list. The
		// try-with-resources closes the stream whether parsing succeeds or throws.
		try (InputStream inputstream = jsonParser.postResponse("http://services.example/d/appservices/appprofile.aspx?ci="+cid+"&panel=sub&mi=2701",params)) {

			Reader reader = new InputStreamReader(inputstream);
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			list = new ArrayList<MysubscribeModel>();
			// Gson reads a JSON array into MysubscribeModel[], and Arrays.asList wraps it as a
			// fixed-size list, so receivers cannot add or remove entries.
			list = Arrays.asList(gson.fromJson(reader,
					MysubscribeModel[].class));
			return list;

		} catch (Exception ex) {
			// If the request fails, list stays null. If only parsing fails, list keeps the empty
			// ArrayList assigned just before the parse.
			errorMessage = new ExceptionHandler().exceptionMessage(ex);
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<MysubscribeModel> result) {
		// Passes the list field rather than result. On success both refer to the same list, and
		// errorMessage is non-null only after an exception.
		delegate.ongetSubscribeProcessFinish(list, errorMessage);
	}


	@Override
	protected void onPreExecute() {
		delegate.ongetSubscribePreexecute();

	}
}
