/*
 * Logs a user in by posting mobile number, PIN and a fixed mi value to the login service, then
 * parses a single LoginModel and reports it through LoginInterface. AsyncTask calls onPreExecute
 * on the UI thread, postResponse on a worker thread, and onPostExecute back on the UI thread. The
 * loginlist and errorMessage fields carry the outcome between these steps. The delegate must be
 * set before execute(), since both UI callbacks use it.
 */
package com.lorrerix.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrerix.exception.ExceptionHandler;
import com.lorrerix.interfaces.LoginInterface;
import com.lorrerix.model.LoginModel;
import com.lorrerix.parser.Jsonparse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginAsyncTask extends AsyncTask<Void, Void, List<LoginModel>>{
	private String errorMessage;
	private String pin = "";
	private List<LoginModel> loginlist;
	private String mobilenum;
	/**
	 * Sent unchanged as the "mi" form parameter on every login.
	 */
	private String mi = "2701";


	public LoginAsyncTask(String mo, String pi){
		this.mobilenum = mo;
		this.pin = pi;
	}



	private Jsonparse jsonParser = new Jsonparse();
	public LoginInterface delegate;
	@Override
	protected List<LoginModel> doInBackground(Void... params) {
		return postResponse();
	}

	private List<LoginModel> postResponse() {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mno",mobilenum));
		params.add(new BasicNameValuePair("pin",pin));
		params.add(new BasicNameValuePair("mi",mi));

		try (InputStream inputstream = jsonParser.postResponse("http://services.example/d/appservices/applogin.aspx",params)) {

			// the service answers with a single object, wrapped here into a list
			Reader reader = new InputStreamReader(inputstream);
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.serializeNulls().create();
			loginlist = new ArrayList<LoginModel>();
			// Wrapping a single object gives a one-element fixed-size list. If Gson returns null,
			// the list holds one null entry rather than being empty.
			loginlist = Arrays.asList(gson.fromJson(reader,LoginModel.class));
			return loginlist;

		} catch (Exception ex) {
			// loginlist is null when the request itself fails. It is the empty ArrayList when only
			// the parse throws.
			errorMessage = new ExceptionHandler().exceptionMessage(ex);
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<LoginModel> result) {
		// The callback receives the loginlist field, so it gets the same list that doInBackground
		// returned.
		delegate.onLoginProcessFinish(loginlist, errorMessage);
	}


	@Override
	protected void onPreExecute() {
		delegate.onLoginPreexecute();

	}
}
