/*
 * Registers a user by posting name, email, mobile number, PIN and agency id to the registration
 * service, then parses a JSON array of RegisterModel. The outcome is reported to
 * RegisterInterface. AsyncTask runs onPreExecute on the UI thread, postResponse on a worker
 * thread, and onPostExecute on the UI thread. The posts and errorMessage fields carry the result
 * between them. The delegate must be assigned before execute(), since both UI callbacks use it.
 */
package com.lorrerix.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrerix.exception.ExceptionHandler;
import com.lorrerix.interfaces.RegisterInterface;
import com.lorrerix.model.GlobalClass;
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

public class RegistrationAsyncTask extends AsyncTask<Void, Void, List<RegisterModel>>{
	private String errorMessage;
	private String firstname_value;
	private String lastname_value;
	private String emailAddress_value;
	private String mobileNumber_value;
	private String pin_value;
	private String address_value;
	private String agencyidd = "";
	private List<RegisterModel> posts;
	GlobalClass global;

	/**
	 * All seven arguments are Strings in the order first name, last name, email, mobile, PIN,
	 * address, agency id. Swapping any two still compiles, so callers must keep this order.
	 */
	public RegistrationAsyncTask(String firstname_val, String lastname_val, String emailAddress_val,String mobileNumber_val,String pin_val,String address_val,String Agencyid){
		this.firstname_value = firstname_val;
		this.lastname_value = lastname_val;
		this.emailAddress_value = emailAddress_val;
		this.mobileNumber_value = mobileNumber_val;
		this.pin_value = pin_val;
		this.address_value = address_val;
		this.agencyidd = Agencyid;
	}



	private Jsonparse jsonParser = new Jsonparse();
	public RegisterInterface delegate;


	@Override
	protected List<RegisterModel> doInBackground(Void... params) {
		return postResponse();
	}

	private List<RegisterModel> postResponse() {
		// Building Parameters (sent in the form body, which Jsonparse encodes)
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fn",firstname_value));
		params.add(new BasicNameValuePair("ln",lastname_value));
		params.add(new BasicNameValuePair("em",emailAddress_value));
		params.add(new BasicNameValuePair("mo",mobileNumber_value));
		params.add(new BasicNameValuePair("pin",pin_value));
		params.add(new BasicNameValuePair("add",""));
		params.add(new BasicNameValuePair("aid",agencyidd));
		// Writes the agency id under the log tag "response". The second identical entry appears
		// only if the request call returned without throwing.
		Log.d("response", "postResponse: "+agencyidd);

		try {
			// The stream is closed by the explicit close() after parsing. There is no
			// try-with-resources in this method.
			InputStream inputstream = jsonParser.postResponse("http://services.example/d/appservices/appregister.aspx?pc=0",params);
			Log.d("response", "postResponse: "+agencyidd);
			
			Reader reader = new InputStreamReader(inputstream);
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			posts = new ArrayList<RegisterModel>();
			// The JSON array becomes a fixed-size list backed by the parsed RegisterModel[].
			posts = Arrays.asList(gson.fromJson(reader,
					RegisterModel[].class));
			inputstream.close();
			return posts;

		} catch (Exception ex) {
			// posts remains null if the request failed. It holds the empty ArrayList if the parse
			// threw.
			errorMessage = new ExceptionHandler().exceptionMessage(ex);
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<RegisterModel> result) {
		// Forwards the posts field, which on success is the same list doInBackground returned.
		delegate.onRegisterFinish(posts, errorMessage);
	}


	@Override
	protected void onPreExecute() {
		delegate.onRegisterPreexecute();

	}
}
