/*
 * Two blocking HTTP helpers built on HttpURLConnection. postResponse encodes params as a UTF-8
 * form body and POSTs it, and getResponse GETs a URL. Both return the open response stream, which
 * the caller must read and close.
 */
package com.lorrerix.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends the app's requests and hands back the body of the answer.
 */
public class Jsonparse {

	/** POSTs params as a form to url and returns the answer's body. */
	public InputStream postResponse(String url, List<NameValuePair> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			// An & goes before every pair but the first. A pair with a null value is sent as its
			// name and = alone, so a=1 followed by a null b gives a=1&b=.
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
			if (pair.getValue() != null) {
				form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		return conn.getInputStream();
	}

	/** GETs url and returns the answer's body. */
	public InputStream getResponse(String url) throws IOException {
		return new URL(url).openConnection().getInputStream();
	}
}
