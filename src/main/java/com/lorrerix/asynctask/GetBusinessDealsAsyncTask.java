/*
 * Loads the deals for one category from a web service in the background and hands them to a
 * GetBusinessDealsInterface delegate. getResponce reads the saved latitude and longitude.
 * According to ApiConstants.isdynamiclocation, it then picks either a URL carrying those values or
 * one with fixed coordinates. It posts the dc parameter and parses the reply as a JSON array of
 * BusinessDealsModel. onPreExecute and onPostExecute call the delegate on the UI thread with the
 * posts field and any error message, so delegate must be set before execute.
 */
package com.lorrerix.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrerix.exception.ExceptionHandler;
import com.lorrerix.interfaces.GetBusinessDealsInterface;
import com.lorrerix.model.BusinessDealsModel;
import com.lorrerix.parser.Jsonparse;
import com.lorrerix.utils.ApiConstants;
import com.lorrerix.utils.SharedPreferenceUtil;
import com.lorrerix.utils.Trace;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetBusinessDealsAsyncTask extends AsyncTask<Void, Void, List<BusinessDealsModel>> {

	InputStream is;
	private List<BusinessDealsModel> posts;
	private Jsonparse jsonParser = new Jsonparse();
	public GetBusinessDealsInterface delegate=null;
	private int catid=0;
	private String errorMessage;
	private Context con;
	private String latval;
	private String lonval="";
	String url="";
	String TAG="BUSINESS DEALSASYNCTASK";

	/**
	 * The activity is kept as the context for reading shared preferences later, on the background
	 * thread.
	 */
	public GetBusinessDealsAsyncTask(Activity mContext, int catid) {
		this.con=mContext;
		this.catid=catid;
	}

	private List<BusinessDealsModel> getResponce() {

		// Coordinates are read as strings when the task runs, not when it is built, so a location
		// saved after construction is still used.
		latval=SharedPreferenceUtil.getStringFromSP(con, "Latitudevalue");
		lonval=SharedPreferenceUtil.getStringFromSP(con, "Longitudevalue");

		getLocation();

		// building parameterlist
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The category id is sent both as the dc form field and in the query string; catid + ""
		// turns the int into text, so 12 becomes "12".
		params.add(new BasicNameValuePair("dc", catid + ""));

		try {

			// The flag is read on each run; when it is false the saved coordinates are only logged
			// and not sent.
			if(ApiConstants.isdynamiclocation)
				url="http://deals.example/d/appservices/apphotbuyznew.aspx?dc="+catid+"&lat="+latval+"&lon="+lonval+"&mi=2701";
			else
				url="http://deals.example/d/appservices/apphotbuyznew.aspx?dc="+catid+"&lat=-29.905544&lon=151.693726";


			Trace.d(TAG, "LONGITUDE AND LATITUDE VALUES ARE.."+latval+"  ...."+lonval);

			 InputStream is = jsonParser.postResponse(url,params);

			Reader reader = new InputStreamReader(is);
			GsonBuilder gsonbuild = new GsonBuilder();
			Gson gson = gsonbuild.create();
			posts = new ArrayList<BusinessDealsModel>();
			BusinessDealsModel[] myArray = gson.fromJson(reader, BusinessDealsModel[].class);
			// The list is fixed-size and backed by the parsed array.
			posts = Arrays.asList(myArray);
			is.close();
			return posts;
		} catch (Exception e) {
			ExceptionHandler handler = new ExceptionHandler();
			errorMessage=handler.exceptionMessage(e);
		}

		return null;
	}

	private void getLocation() {
	}

	@Override
	protected List<BusinessDealsModel> doInBackground(Void... arg0) {
		return getResponce();
	}

	@Override
	protected void onPostExecute(List<BusinessDealsModel> result) {
		// The posts field is passed instead of result, so the delegate also receives the
		// empty-list case described above.
		delegate.onGetBusinessDealsProcessFinish(posts,errorMessage);
	}

	@Override
	protected void onPreExecute() {
		delegate.onGetBusinessDealsPreexecute();
	}
}
