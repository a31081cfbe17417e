/*
 * Handles geofence campaigns in two steps: syncGeofenceCampaigns posts the publisher id to the
 * campaigns address and stores the raw answer, and FindAndCompareGeofence later parses that text
 * as an array of campaigns with lat, lng, radius, size, adunit and geofence_id. Matching runs on a
 * pool thread, and its result reaches the CallBackListener on the main thread. The inner task is
 * non-static, so it is created through a GeoCampaignUtil instance.
 */
package com.lin.pojo;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.lin.AsynTask.GetDataFromServerAsync;
import com.lib.lin.interfaces.CallBackListener;
import com.lib.lin.interfaces.NotifyListener;
import com.lib.linonesdkandroid.LinOnePref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The publisher's geofence campaigns: synced from the server, matched against a location. */
public class GeoCampaignUtil {
	private final Context context;

	public GeoCampaignUtil(Context context) {
		this.context = context;
	}

	/**
	 * Runs on the shared pool, so syncs can overlap and the last to finish sets the stored value;
	 * a failed request keeps the old one.
	 */
	public void syncGeofenceCampaigns(String pubId) {
		new GetDataFromServerAsync(context, Url.geofence_url,
				new Gson().toJson(Collections.singletonMap("pcode", pubId)), new NotifyListener() {
					@Override
					public void getCampaignData(String data) {
						new LinOnePref(context).setCampaignDataPref(data);
					}

					@Override
					public void getAuthParam(AuthParamServer param) {
					}
				}, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Keeps the campaigns whose geofence holds the location and whose size is asked for. The first
	 * one's ad unit replaces the partner's, and all their geofence ids are this request's targeting.
	 */
	public class FindAndCompareGeofence extends AsyncTask<Void, Void, List<String>> {
		private final Bundle extras;
		private final CallBackListener listener;
		private final Location location;
		private final String campaignDataJson;
		private final List<String> listAdSizes;
		/**
		 * Starts as the partner's unit; with no match it goes back unchanged.
		 */
		private String adUnitId;

		public FindAndCompareGeofence(Bundle extras, CallBackListener listener,
				List<String> customTarget, Location location, String partnerAdunitId,
				String campaignDataJson, List<String> listAdSizes) {
			this.extras = extras;
			this.listener = listener;
			this.location = location;
			this.adUnitId = partnerAdunitId;
			this.campaignDataJson = campaignDataJson;
			this.listAdSizes = listAdSizes;
		}

		@Override
		protected List<String> doInBackground(Void... params) {
			List<String> geofenceIds = new ArrayList<String>();
			// Index 0 gets each campaign's distance in metres; the array is reused for every
			// campaign.
			float[] distance = new float[1];
			// campaignDataJson must be a JSON array of objects; anything else makes getAsJsonArray
			// or getAsJsonObject throw.
			for (JsonElement element : JsonParser.parseString(campaignDataJson).getAsJsonArray()) {
				JsonObject campaign = element.getAsJsonObject();
				Location.distanceBetween(location.getLatitude(), location.getLongitude(),
						campaign.get("lat").getAsDouble(), campaign.get("lng").getAsDouble(), distance);
				// Inside means the distance is at most radius, taken as metres: a 100 radius keeps
				// a point 99.5 m away. Size must match an entry of listAdSizes exactly as text.
				if (distance[0] <= campaign.get("radius").getAsFloat()
						&& listAdSizes.contains(campaign.get("size").getAsString())) {
					// Only the first match in array order sets the ad unit; later matches add only
					// their ids.
					if (geofenceIds.isEmpty())
						adUnitId = campaign.get("adunit").getAsString();
					geofenceIds.add(campaign.get("geofence_id").getAsString());
				}
			}
			return geofenceIds;
		}

		@Override
		protected void onPostExecute(List<String> geofenceIds) {
			// An empty list means no match, and adUnitId is still the partner's.
			listener.notifyBack(extras, adUnitId, geofenceIds);
		}
	}
}
