/*
 * On start, the application stores itself for getInstance and reads the raw states resource whole
 * into GlobalClass's state. register sends a user's push token to the server with a Volley GET and
 * only logs the outcome.
 */
package com.lorrerix;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorrerix.model.GlobalClass;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * The application: loads the states list that ships with the app, and registers push tokens.
 */
public class VetLoveApplication extends GlobalClass {

	/**
	 * Set in onCreate; it is null before the application has been created.
	 */
	private static VetLoveApplication instance;

	public static VetLoveApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try (InputStream in = getResources().openRawResource(R.raw.states);
				Scanner scanner = new Scanner(in, "UTF-8")) {
			// The \\A delimiter matches only at the start of the input, so next() returns the
			// whole resource as one string.
			setState(scanner.useDelimiter("\\A").next());
		} catch (IOException e) {
			Log.e("VetLoveApplication", "states list not read", e);
		}
	}

	/** Sends the user's push token to the server. */
	public void register(Context context, String userid, String token, String merchantid) {
		String url;
		// Each value is URL-encoded so that characters such as & or spaces cannot break the query.
		try {
			url = "http://services.example/d/appservices/appregisterdevice.aspx?ci=" + URLEncoder.encode(userid, "UTF-8")
					+ "&token=" + URLEncoder.encode(token, "UTF-8") + "&mi=" + URLEncoder.encode(merchantid, "UTF-8");
		} catch (IOException e) {
			// If encoding fails, nothing is sent.
			return;
		}
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("VetLoveApplication", "token registered: " + response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("VetLoveApplication", "token not registered", error);
					}
				});
		// Each call builds a new request queue from the given context.
		Volley.newRequestQueue(context).add(request);
	}
}
