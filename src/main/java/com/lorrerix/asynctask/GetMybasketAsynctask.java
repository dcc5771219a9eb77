/*
 * Fetches the basket deals for one customer id in the background. It posts ci both as a form field
 * and in the query string, along with a fixed mi value. The JSON array reply becomes a fixed-size
 * list of MybasketModel. A GetMyBasketInterface delegate is notified before the request and after
 * it, with the list field and any error message, so it must be set before execute.
 */
package com.lorrerix.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrerix.exception.ExceptionHandler;
import com.lorrerix.interfaces.GetMyBasketInterface;
import com.lorrerix.model.MybasketModel;
import com.lorrerix.parser.Jsonparse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetMybasketAsynctask extends AsyncTask<Void, Void, List<MybasketModel>> {

	private List<MybasketModel> list;
	private Jsonparse jsonParser = new Jsonparse();
	public GetMyBasketInterface delegate=null;
	private String Cid="";
	private String errorMessage;

	/**
	 * Cid is joined into the URL without encoding, so callers pass it as text that is already
	 * valid in a query string.
	 */
	public GetMybasketAsynctask(String Cid) {
		this.Cid=Cid;
	}

	private List<MybasketModel> getResponce() {
		// building parameterlist
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ci", Cid + ""));

		try (InputStream is = jsonParser.postResponse("http://deals.example/d/appservices/appmymerchantbasketdeals.aspx?"
					+ "ci=" + Cid + "&mi=2701", params)) {

			 // The full request URL is written to the debug log under the tag "TAG".
			 Log.d("TAG", "MYMERCHANTDEALS: " + "http://deals.example/d/appservices/appmymerchantbasketdeals.aspx?"
					+ "ci=" + Cid + "&mi=2701");
			 
			Reader reader = new InputStreamReader(is);
			GsonBuilder gsonbuild = new GsonBuilder();
			Gson gson = gsonbuild.create();
			list = new ArrayList<MybasketModel>();
			// An empty reply makes fromJson return null and Arrays.asList then throws; that lands
			// in the catch below with list left as an empty list.
			MybasketModel[] myArray = gson.fromJson(reader, MybasketModel[].class);
			list = Arrays.asList(myArray);
			return list;
		} catch (Exception e) {
			ExceptionHandler handler = new ExceptionHandler();
			errorMessage=handler.exceptionMessage(e);
		}
		return null;
	}

	@Override
	protected List<MybasketModel> doInBackground(Void... arg0) {

		return getResponce();
	}

	@Override
	protected void onPostExecute(List<MybasketModel> result) {
		// The delegate gets null if the request failed and an empty list if parsing failed, with
		// errorMessage set in both cases.
		delegate.onGetMybasketdetailsProcessFinish(list,errorMessage);
	}

	@Override
	protected void onPreExecute() {
		delegate.onGetMybasketdetailsPreexecute();
	}
}
