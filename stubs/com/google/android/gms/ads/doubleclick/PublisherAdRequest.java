/*
 * Stand-in for Google Play services' ad request. Loading one logs what it asks for and answers
 * the listener: no ad unit or size is an invalid request, else the ad loads.
 */
package com.google.android.gms.ads.doubleclick;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PublisherAdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	private final Builder builder;

	private PublisherAdRequest(Builder builder) {
		this.builder = builder;
	}

	/**
	 * Unlike Google Play services, which fetches the ad over the network and answers later, this
	 * stub answers at once on the calling thread and fails only without an ad unit or size.
	 */
	void load(String what, String adUnitId, boolean noSize, AdListener listener) {
		Log.i("Ads", "loadAd " + what + " adUnit=" + adUnitId + " location=" + builder.location
				+ " targeting=" + builder.targeting + " extras=" + builder.extras);
		if (listener == null)
			return;
		if (TextUtils.isEmpty(adUnitId) || noSize)
			listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
		else
			listener.onAdLoaded();
	}

	public static final class Builder {
		private Location location;
		private final Map<String, List<String>> targeting = new HashMap<String, List<String>>();
		private Bundle extras;

		public Builder setLocation(Location location) {
			this.location = location;
			return this;
		}

		public Builder addCustomTargeting(String key, List<String> values) {
			targeting.put(key, values);
			return this;
		}

		public Builder addNetworkExtras(AdMobExtras networkExtras) {
			extras = networkExtras.getExtras();
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest(this);
		}
	}
}
