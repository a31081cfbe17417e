/*
 * Stand-in for Google Play services' banner view: it holds the ad unit (set once, as in Play
 * services), sizes and listeners, loads through the stand-in request and logs its lifecycle calls.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import java.util.Arrays;

public class PublisherAdView extends View {
	private String adUnitId;
	private AdSize[] adSizes;
	private AdListener adListener;
	private AppEventListener appEventListener;
	private OnCustomRenderedAdLoadedListener onCustomRenderedAdLoadedListener;

	public PublisherAdView(Context context) {
		super(context);
	}

	public void loadAd(PublisherAdRequest request) {
		request.load("banner " + Arrays.toString(adSizes), adUnitId, adSizes == null, adListener);
	}

	/**
	 * Here pause, resume and destroy only log, whereas in Play services they pause, resume and
	 * tear down the view's ad processing.
	 */
	public void pause() {
		Log.i("Ads", "pause");
	}

	public void resume() {
		Log.i("Ads", "resume");
	}

	public void destroy() {
		Log.i("Ads", "destroy");
	}

	public void recordManualImpression() {
		Log.i("Ads", "recordManualImpression " + adUnitId);
	}

	/**
	 * This is always null here, whereas Play services reports the class name of the loaded ad's
	 * mediation adapter.
	 */
	public String getMediationAdapterClassName() {
		return null;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId) {
		if (this.adUnitId != null)
			throw new IllegalStateException("The ad unit ID can only be set once");
		this.adUnitId = adUnitId;
	}

	public AdSize getAdSize() {
		return adSizes == null ? null : adSizes[0];
	}

	public AdSize[] getAdSizes() {
		return adSizes;
	}

	public void setAdSizes(AdSize... adSizes) {
		this.adSizes = adSizes;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public AppEventListener getAppEventListener() {
		return appEventListener;
	}

	public void setAppEventListener(AppEventListener appEventListener) {
		this.appEventListener = appEventListener;
	}

	public OnCustomRenderedAdLoadedListener getOnCustomRenderedAdLoadedListener() {
		return onCustomRenderedAdLoadedListener;
	}

	public void setOnCustomRenderedAdLoadedListener(OnCustomRenderedAdLoadedListener listener) {
		this.onCustomRenderedAdLoadedListener = listener;
	}
}
