/*
 * Posts a JSON body to one address on a pool thread and hands the answer text to a NotifyListener
 * on the main thread. The static post does the HTTP work and is also called directly,
 * synchronously, by LinSdkService. The listener method is chosen by the address alone.
 */
package com.lib.lin.AsynTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.lib.lin.interfaces.NotifyListener;
import com.lin.pojo.AuthParamServer;
import com.lin.pojo.Url;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Posts JSON to the ad server in the background and hands the answer to the listener: a
 * validation answer to getAuthParam, any other to getCampaignData. A failed request calls nothing.
 */
public class GetDataFromServerAsync extends AsyncTask<Void, Void, String> {
	private static final String LOG_TAG = "SDK Server";
	private final String url;
	private final String json;
	private final NotifyListener listener;

	public GetDataFromServerAsync(Context context, String url, String json,
			NotifyListener listener, String appName) {
		this.url = url;
		this.json = json;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return post(url, json);
		} catch (IOException e) {
			Log.e(LOG_TAG, "request to " + url + " failed: " + e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null)
			return;
		// Reads the static field when the answer arrives, so the choice follows the server setting
		// at that moment; an empty answer "" still reaches getCampaignData.
		if (url.equals(Url.prod_validation_url))
			listener.getAuthParam(new Gson().fromJson(result, AuthParamServer.class));
		else
			listener.getCampaignData(result);
	}

	public static String post(String url, String json) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Enabling output makes HttpURLConnection send a POST; the body must be written and closed
		// before the response is read.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		OutputStream out = connection.getOutputStream();
		out.write(json.getBytes("UTF-8"));
		out.close();
		// The \A delimiter matches only at the start of input, so next() returns the whole answer;
		// an empty answer gives "". A status of 400 or more makes getInputStream throw
		// IOException.
		Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}
}
