/*
 * Fetches the category list with a GET request in the background and parses it as a JSON array of
 * CategoriesModel. The delegate is told on the UI thread before the request and after it ends. It
 * receives the posts field and any error message, so it must be set before execute.
 */
package com.lorrerix.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrerix.exception.ExceptionHandler;
import com.lorrerix.interfaces.GetCategoriesInterface;
import com.lorrerix.model.CategoriesModel;
import com.lorrerix.parser.Jsonparse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetCategoriesAsyncTask extends AsyncTask<Void, Void, List<CategoriesModel>> {

	private List<CategoriesModel> posts;
	private Jsonparse jsonParser = new Jsonparse();
	public GetCategoriesInterface delegate=null;
	private String errorMessage;

	private List<CategoriesModel> getRespose(String baseurl)
	{
		// try-with-resources closes the stream on both the return path and the exception path.
		try (InputStream is = jsonParser.getResponse(baseurl)) {

			Reader reader = new InputStreamReader(is);
			GsonBuilder gsonbuild = new GsonBuilder();
			Gson gson = gsonbuild.create();
			posts = new ArrayList<CategoriesModel>();
			CategoriesModel[] myArray = gson.fromJson(reader, CategoriesModel[].class);
			posts = Arrays.asList(myArray);
			return posts;
		} catch (Exception e) {
			ExceptionHandler handler = new ExceptionHandler();
			errorMessage=handler.exceptionMessage(e);
		}

		return null;
	}

	@Override
	protected List<CategoriesModel> doInBackground(Void... arg0) {

		// The URL is fixed, so every run fetches the same list.
		return getRespose("http://deals.example/d/appservices/appcategories.aspx?mi=2701");
	}

	@Override
	protected void onPostExecute(List<CategoriesModel> result) {
		delegate.onGetCategoriesProcessFinish(posts,errorMessage);
	}

	@Override
	protected void onPreExecute() {
		delegate.onGetCategoriesDealsPreexecute();
	}
}
