/*
 * Wraps the app-private preferences file "LinOnePref": string keys for the publisher id, ad-unit
 * data and campaign data, plus a long for the alarm's next due time. Each write commits
 * synchronously on the calling thread. A missing string reads as "" and a missing time as 0.
 */
package com.lib.linonesdkandroid;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's stored values. */
public class LinOnePref {
	private final SharedPreferences prefs;

	public LinOnePref(Context context) {
		prefs = context.getSharedPreferences("LinOnePref", Context.MODE_PRIVATE);
	}

	/**
	 * Package-private so ParametersJson and LinSdkService can use other keys, such as pub_code,
	 * without accessors.
	 */
	void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	String get(String key) {
		return prefs.getString(key, "");
	}

	public void setPublisherID(String publisherId) {
		put("publisher_id", publisherId);
	}

	public String getPublisherID() {
		return get("publisher_id");
	}

	public void setAdUnitPref(String adUnitData) {
		put("ad_unit_data", adUnitData);
	}

	public String getAdUnitPref() {
		return get("ad_unit_data");
	}

	public void setCampaignDataPref(String campaignData) {
		put("campaign_data", campaignData);
	}

	public String getCampaignDataPref() {
		return get("campaign_data");
	}

	public void setLinRecieverLastTime(long time) {
		prefs.edit().putLong("reciever_time", time).commit();
	}

	public long getLinRecieverLastTime() {
		return prefs.getLong("reciever_time", 0);
	}
}
