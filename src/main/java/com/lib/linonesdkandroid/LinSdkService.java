/*
 * Runs as a started, unbound service: each start posts one JSON report to the ad-call address on
 * AsyncTask's shared pool, then stops for that start id. The report joins the intent's
 * callAdSource extra, stored publisher values, and device and app values from ParametersJson. A
 * failed post is only logged.
 */
package com.lib.linonesdkandroid;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.JsonObject;
import com.lib.lin.AsynTask.GetDataFromServerAsync;
import com.lin.pojo.Url;

import java.io.IOException;

/** Sends one ad-call report to the server for each start, then stops. */
public class LinSdkService extends Service {
	private static final String LOG_TAG = "SDK Service";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					GetDataFromServerAsync.post(Url.ad_call_url, report(intent).toString());
				} catch (IOException e) {
					Log.e(LOG_TAG, "ad call report failed: " + e.getMessage());
				}
				// Runs after a failure too; stopSelf with this id stops the service only if no
				// later start has come, so overlapping starts each finish their report.
				stopSelf(startId);
			}
		});
		// If the process is killed, the system does not restart the service to resend a report.
		return START_NOT_STICKY;
	}

	private JsonObject report(Intent intent) {
		LinOnePref pref = new LinOnePref(this);
		JsonObject report = new JsonObject();
		report.addProperty("callAdSource", intent.getStringExtra("callAdSource"));
		report.addProperty("pcode", pref.getPublisherID());
		for (String key : new String[] { "pub_code", "pub_name", "server_version" })
			report.addProperty(key, pref.get(key));
		String ip = ParametersJson.getLocalIpAddress(this);
		report.addProperty("ip", ip.equals("0.0.0.0") ? ParametersJson.getIPAddress(true) : ip);
		report.addProperty("google_ad_id", ParametersJson.adInfo);
		report.addProperty("do_not_track", ParametersJson.doNotTrack());
		report.addProperty("app_name", ParametersJson.getAppLable(this));
		report.addProperty("bundle_id", ParametersJson.getBundleId(this));
		report.addProperty("app_store_url", ParametersJson.getAppStoreUrl(this));
		report.addProperty("app_version", ParametersJson.getAppVersion(this));
		report.addProperty("timezone", ParametersJson.getTimeZone(this));
		report.addProperty("connection_type", ParametersJson.getNetworkType(this));
		report.addProperty("mcc", ParametersJson.getMCC(this));
		report.addProperty("mnc", ParametersJson.getMNC(this));
		return report;
	}
}
