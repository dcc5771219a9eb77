/*
 * Sends a mobile number to the forgot-PIN service, reads the whole response as text, and extracts
 * one "result" string from a JSON array. That string goes to LoginInterface through
 * onLoginPWDProcessFinish. Unlike the other tasks here, onPostExecute forwards the value returned
 * by doInBackground rather than a field. The delegate must be assigned before execute(), because
 * onPreExecute dereferences it.
 */
package com.lorrerix.asynctask;

import android.os.AsyncTask;

import com.lorrerix.exception.ExceptionHandler;
import com.lorrerix.interfaces.LoginInterface;
import com.lorrerix.parser.Jsonparse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginUpdatePINAsyncTask extends AsyncTask<Void, Void, String>{
	private String errorMessage;
	private String mobilenum;

	public LoginUpdatePINAsyncTask(String mo){
		this.mobilenum = mo;
	}



	private Jsonparse jsonParser = new Jsonparse();
	public LoginInterface delegate;
	@Override
	protected String doInBackground(Void... params) {
		return postResponse();
	}

	private String postResponse() {
		// Building Parameters
		StringBuilder builder = new StringBuilder();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mno",mobilenum));

		try (InputStream inputstream = jsonParser.postResponse("http://services.example/d/appservices/appforgotpwd.aspx?mi=2701",params)) {

			BufferedReader bReader = new BufferedReader(
					new InputStreamReader(inputstream));
			String response = null;

			// Lines are joined without separators. Line breaks between JSON tokens carry no
			// meaning, so the parsed result is unaffected.
			while ((response = bReader.readLine()) != null) {

				builder.append(response);
			}

			String finalresposne = builder.toString();
			String resulte = null;
			// Throws JSONException when the body is not a JSON array, which sends control to the
			// catch block and yields a null result.
			JSONArray jArray = new JSONArray(finalresposne);

			// keeps the "result" of the last entry
			for (int i=0; i<jArray.length();i++){
				JSONObject c = jArray.getJSONObject(i);
				// optString returns "" when "result" is absent, while an empty array leaves
				// resulte null. For example, [{"result":"a"},{"result":"b"}] yields "b".
				resulte=c.optString("result");
			}

			return resulte;

		} catch (Exception ex) {
			errorMessage = new ExceptionHandler().exceptionMessage(ex);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// result is null exactly when an exception occurred or the array was empty. errorMessage
		// is set only in the first case.
		delegate.onLoginPWDProcessFinish(result, errorMessage);
	}


	@Override
	protected void onPreExecute() {
		delegate.onLoginPINPreexecute();

	}
}
