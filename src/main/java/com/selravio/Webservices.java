/*
 * Checks for a network and sends GET requests through one shared asynchronous client, parsing each
 * reply as a JSON object and passing it, with the action string, to an OnTaskCompleted listener.
 */
package com.selravio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class Webservices {
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Static: holds the most recently parsed reply, shared by all requests.
	 */
	static JSONObject json;
	String coupon = "";

	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only checks that an active network exists, not that it reaches the server; any
			// exception counts as no network.
			if (connectivity.getActiveNetworkInfo() != null)
				return true;
			else
				return false;

		} catch (Exception e) {
			return false;
		}

	}

	/*--------------------------------------webServices Calling------------------------------------------*/

	public static void getData(final OnTaskCompleted listener, final String action, String params) {
		client.setTimeout(15000);

		// The action serves as the URL prefix and is also handed back to the listener, so callers
		// can tell which request finished.
		String url = action + params;
		Log.e("webservices", "Web URL = " + url);
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					Log.e("response", content);
					// A reply that is not a JSON object is logged and reported as a failure.
					json = new JSONObject(content);
					listener.onSuccessWebservice(json, action);
				} catch (JSONException e1) {
					e1.printStackTrace();
					listener.onFailureWebservice(action);
				}

			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// Failures are logged and reported to the listener.
				Log.e("onFailure  webservice", "" + error.toString());
				listener.onFailureWebservice(action);
			}

		});

	}

}
