/*
 * Sends one feedback form for a store to a web service in the background and reports the outcome
 * to a FeedbackInterface delegate. onPreExecute notifies the delegate on the UI thread.
 * doInBackground then posts the name, email, title and message together with the store id and a
 * fixed MId. Gson turns the reply into a single FeedbackModel, wrapped in a one-element list.
 * onPostExecute hands that list field and any error message to the delegate, so delegate must be
 * assigned before execute.
 */
package com.lorrerix.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrerix.exception.ExceptionHandler;
import com.lorrerix.interfaces.FeedbackInterface;
import com.lorrerix.model.FeedbackModel;
import com.lorrerix.parser.Jsonparse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackAsyncTask extends
		AsyncTask<Void, Void, List<FeedbackModel>> {

	/**
	 * Set once by the constructor; note the argument order puts the store id first, then name,
	 * email, title and message.
	 */
	private String name,email,title,message,storeid;
	private Jsonparse jsonParser = new Jsonparse();
	private List<FeedbackModel> feedbackList;
	public FeedbackInterface delegate=null;
	private String errorMessage;

	public FeedbackAsyncTask(String storeid,String name,String email,String title,String msg)
	{
		this.name=name;
		this.email=email;
		this.title=title;
		this.message=msg;
		this.storeid=storeid;
	}
	@Override
	protected List<FeedbackModel> doInBackground(Void... arg0) {

		return postResponse();
	}

	private List<FeedbackModel> postResponse() {

		// building parameterlist (sent in the form body, which Jsonparse encodes)
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// MId is sent with the same fixed value on every request.
		params.add(new BasicNameValuePair("MId", "2701"));
		params.add(new BasicNameValuePair("MsId", storeid));
		params.add(new BasicNameValuePair("Name", name));
		params.add(new BasicNameValuePair("Email", email));
		params.add(new BasicNameValuePair("FeedbackTitle", title));
		params.add(new BasicNameValuePair("FeedbackMsg",message));
	

		// try-with-resources closes the response stream whether parsing succeeds or throws.
		try (InputStream is = jsonParser.postResponse("http://deals.example/d/appservices/appmerchantstoreFeedback.aspx", params)) {

			Reader reader = new InputStreamReader(is);

			GsonBuilder gsonbuild = new GsonBuilder();
			// serializeNulls only changes how Gson writes JSON, so it has no effect on this parse.
			Gson gson = gsonbuild.serializeNulls().create();
			feedbackList = new ArrayList<FeedbackModel>();
			FeedbackModel p = gson.fromJson(reader, FeedbackModel.class);
			// Arrays.asList gives a fixed-size one-element list, so the delegate cannot add to or
			// remove from it.
			feedbackList = Arrays.asList(p);
			return feedbackList;
		} catch (Exception e) {
			ExceptionHandler handler = new ExceptionHandler();
			errorMessage = handler.exceptionMessage(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<FeedbackModel> result) {
		// The field rather than the result argument is passed, so the delegate sees the null and
		// empty-list cases above; errorMessage is null when nothing failed.
		delegate.onFeedbackProcessFinish(feedbackList,errorMessage);
	}

	@Override
	protected void onPreExecute() {
		delegate.onFeedbackPreexecute();
	}

}
