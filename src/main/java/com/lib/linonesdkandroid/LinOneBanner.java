/*
 * Wraps a PublisherAdView in a vertical LinearLayout and adds device, app and location data to
 * each ad request it builds. The duid constructor gathers app, network and IP values, runs a
 * server validation about once a week, fetches ad unit data when none is stored, syncs geofence
 * campaigns and connects a GoogleApiClient for location. showAd stores the requested sizes and
 * loads at once when the GPS provider is off; otherwise onConnected reads the last location and
 * then loads the pending ad, possibly after a geofence match rewrites the targeting. resume and
 * pause work as a pair: they register and unregister a broadcast receiver and set or cancel the
 * alarm that fires it.
 */
package com.lib.linonesdkandroid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.OnCustomRenderedAdLoadedListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.lib.lin.AsynTask.GetAdUnitDataFromServerAsync;
import com.lib.lin.AsynTask.GetDataFromServerAsync;
import com.lib.lin.interfaces.CallBackListener;
import com.lib.lin.interfaces.NotifyListener;
import com.lin.pojo.AuthParam;
import com.lin.pojo.AuthParamServer;
import com.lin.pojo.GeoCampaignUtil;
import com.lin.pojo.Url;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LinOneBanner extends LinearLayout implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Action string shared by the receiver's IntentFilter and the alarm intents; resume, pause and
	 * both alarm methods must use this same value for the alarm to reach the receiver and for
	 * cancel to match it.
	 */
	static String keyLinSdkReciever = "LinSdkReciever";
	private LinSdkReciever broadcastReceiver;
	private static final String LOG_TAG = "SDK Banner";
	private PublisherAdView mAdView;
	private Context context;
	private Context viewContext;
	/**
	 * Either sizes (deprecated AD_SIZES overloads) or adSizes (AdSize overloads) describes the
	 * pending request; displayLocation takes the sizes path whenever sizes is non-null, which is
	 * why the AdSize showAd resets sizes to null.
	 */
	private AD_SIZES sizes;
	private PublisherAdRequest adRequest;
	private PublisherInterstitialAd mPublisherInterstitialAd;
	private Location location;
	/**
	 * Static, so the first instance's context creates it and every later LinOneBanner reuses it;
	 * isGPSEnabled reads it.
	 */
	private static LocationManager locationManager = null;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * True from a showAd call until the ad is displayed; displayLocation loads the pending ad only
	 * while it is set.
	 */
	private boolean isshowAd;
	private LinOnePref linOnePref;
	private String campaignDataJson;
	private String partnerAdunitId;
	private Bundle extras;
	private Bundle bundle;
	private AdSize adSizes[];
	/**
	 * Geofence ids sent as the geofence_id custom targeting value; the geofence callback replaces
	 * the list, and initRequest uses it only when a location is known.
	 */
	private List<String> customTarget = new ArrayList<String>();
	private String ip_address;
	private String appName;
	private String bundleId;
	private String appStoreUrl;
	private String appVersion;
	private String timezone;
	private String nwType;
	private String mcc;
	private String mnc;
	private String pubId;
	private GeoCampaignUtil geoCampaignUtil = null;
	private int height;
	private int width;

	/**
	 * Preference file holding the curTime, action and encode keys used by the accessors below.
	 */
	private final String Shared_Pref = "LinOne";
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private NotifyListener listener;
	private long days;

	public LinOneBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// Only the first instance creates the shared manager; later ones reuse it even if it was
		// built from another context.
		if (locationManager == null)
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		geoCampaignUtil = new GeoCampaignUtil(context);
		this.context = context;
		mAdView = new PublisherAdView(context);
		broadcastReceiver = new LinSdkReciever();
	}

	@SuppressLint("NewApi")
	public LinOneBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (locationManager == null)
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		geoCampaignUtil = new GeoCampaignUtil(context);
		this.context = context;
		mAdView = new PublisherAdView(context);
		broadcastReceiver = new LinSdkReciever();
	}

	@TargetApi(11)
	@SuppressLint("NewApi")
	public LinOneBanner(Context context, String duid) {
		super(context);

		Log.i(LOG_TAG, "Sequence LinOneConstructor called");
		
		// context is the caller's context, used for preferences, services and broadcasts, while
		// viewContext is the view's own getContext, used for the location manager and
		// getSdkVersion.
		this.context = context;
		this.pubId = duid;

		this.viewContext = this.getContext();
		if (locationManager == null)
			locationManager = (LocationManager) viewContext
					.getSystemService(Context.LOCATION_SERVICE);

		broadcastReceiver = new LinSdkReciever();
		geoCampaignUtil = new GeoCampaignUtil(this.context);
		linOnePref = new LinOnePref(this.context);
		linOnePref.setPublisherID(duid);
		
		mAdView = new PublisherAdView(context);

		// Installed before anything can load, so failures are logged unless the caller later
		// replaces it through setAdListener.
		defaultPublisherViewSetAdListner();

		try {
			ParametersJson.getIdThread(this.context);
			ip_address = ParametersJson.getLocalIpAddress(context);

			if (TextUtils.isEmpty(ip_address)
					|| ip_address.equalsIgnoreCase("0.0.0.0")) {
				ip_address = ParametersJson.getIPAddress(true);
			}

			appName = ParametersJson.getAppLable(context);
			bundleId = ParametersJson.getBundleId(context);
			appStoreUrl = ParametersJson.getAppStoreUrl(context);
			appVersion = ParametersJson.getAppVersion(context);
			timezone = ParametersJson.getTimeZone(context);
			nwType = ParametersJson.getNetworkType(context);
			mcc = ParametersJson.getMCC(context);
			mnc = ParametersJson.getMNC(context);

			// Without Play services no client is built and location stays null, so any ad that is
			// displayed carries no location and skips geofence matching.
			if (checkPlayServices())
				buildGoogleApiClient(this.context);

			// validation
			Calendar today = Calendar.getInstance();
			// curTime zero means no validation has run or the seven-day window was reset; the
			// current time is stored before the request so another instance built before the reply
			// doesn't validate again.
			if (getCurrentTime() <= 0) {
				setCurrentTime(today.getTimeInMillis());
				listener = new NotifyListener() {

					@Override
					public void getCampaignData(String data) {

					}

					@Override
					public void getAuthParam(AuthParamServer param) {
						// Stores the server's action, then publisher and app values in
						// ParametersJson; any exception is swallowed, so for example a null action
						// throws at equalsIgnoreCase after the four ParametersJson stores and the
						// encode value is never saved.
						try {
							setActionParam(param.getAction());

							ParametersJson.setPubCode(LinOneBanner.this.context,
									param.getPub_code());
							ParametersJson
									.setAppName(LinOneBanner.this.context, param.getAppName());
							ParametersJson.setPubName(LinOneBanner.this.context,
									param.getPublisherName());
							ParametersJson.setServerVersion(LinOneBanner.this.context,
									param.getServer_version());

							if (param.getAction().equalsIgnoreCase("continue"))
								;

							if (param.getEncode() != null)
								setEncodeParam(param.getEncode());
						} catch (Exception e) {
						}
					}
				};
				AuthParam authParam = new AuthParam();
				String sdkVersion = getSdkVersion();
				// A blank publisher id is only logged; the request still goes out without a pcode.
				if (!TextUtils.isEmpty(pubId)) {
					authParam.setPcode(pubId);
				} else {
					Log.e(LOG_TAG, "Publisher ID cannot be left blank");
				}

				String appName = ParametersJson.getAppLable(this.context);
				authParam.setAppname(appName);

				authParam.setSdkversion(sdkVersion);

				Gson gson = new Gson();
				String jsonString = gson.toJson(authParam);

				// Posts the Gson JSON of authParam to the validation URL on the thread pool; the
				// reply arrives through listener.getAuthParam.
				GetDataFromServerAsync validation = new GetDataFromServerAsync(
						this.context, Url.prod_validation_url, jsonString, listener,
						appName);
				validation
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// Whole days since the stored time, by integer division: 8 days is 691,200,000 ms
				// / 86,400,000 = 8, which resets curTime to 0 so the next construction validates
				// again, while 6.9 days gives 6 and keeps it.
				long diff = today.getTimeInMillis() - getCurrentTime();
				days = diff / (24 * 60 * 60 * 1000);
				String action = getActionParam();
				if (action.equalsIgnoreCase("continue"))
					;
				if (days >= 7) {
					setCurrentTime(0);
				}
			}
			// Ad unit data is fetched only when the stored preference is the empty string; any
			// stored value skips the request.
			if (linOnePref.getAdUnitPref().equals("")) {
				GetAdUnitDataFromServerAsync getAdUnitData = new GetAdUnitDataFromServerAsync(
						this.context, pubId);
				getAdUnitData
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}

			// Runs on every construction, whatever the validation window says.
			geoCampaignUtil.syncGeofenceCampaigns(pubId);

		} catch (Exception ex) {
			// Any failure in the setup above is only logged, and the steps after the failing one
			// are skipped.
			Log.i(LOG_TAG, "inside LinOneBanner " + ex.getMessage());
		}
	}

	public void destroy() {
		mAdView.destroy();
		// The location client exists only when Play services were available, hence the null check.
		if (mGoogleApiClient != null)
			mGoogleApiClient.disconnect();
	}

	public void pause() {
		mAdView.pause();
		// Cancels the alarm, then unregisters the receiver; pause expects a preceding resume,
		// since unregistering a receiver that isn't registered throws IllegalArgumentException.
		stopLinSdkRecieverTocall();
		context.unregisterReceiver(broadcastReceiver);
	}

	public void recordManualImpression() {
		mAdView.recordManualImpression();
	}

	public void resume() {
		// The receiver is registered before the alarm is set so the broadcast the alarm sends has
		// a listener.
		context.registerReceiver(broadcastReceiver, new IntentFilter(
				keyLinSdkReciever));
		setLinSdkRecieverToCall();
		mAdView.resume();
	}

	public AdListener getAdListener() {
		return mAdView.getAdListener();
	}

	public AdSize getAdSize() {
		return mAdView.getAdSize();
	}

	public AdSize[] getAdSizes() {
		return mAdView.getAdSizes();
	}

	public String getAdUnitId() {
		return mAdView.getAdUnitId();
	}

	public AppEventListener getAppEventListener() {
		return mAdView.getAppEventListener();
	}

	public String getMediationAdapterClassName() {
		return mAdView.getMediationAdapterClassName();
	}

	public OnCustomRenderedAdLoadedListener getOnCustomRenderedAdLoadedListener() {
		return mAdView.getOnCustomRenderedAdLoadedListener();
	}

	public void setAdListener(AdListener adListener) {
		// Replaces the logging listener installed by the duid constructor, as the view holds one
		// ad listener.
		mAdView.setAdListener(adListener);
	}

	public void setAppEventListener(AppEventListener appEventListener) {
		mAdView.setAppEventListener(appEventListener);
	}

	public void setOnCustomRenderedAdLoadedListener(
			OnCustomRenderedAdLoadedListener onCustomRenderedAdLoadedListener) {
		mAdView.setOnCustomRenderedAdLoadedListener(onCustomRenderedAdLoadedListener);
	}

	public void setAdUnitId(Context mContext, String adUnitId) {
		// Only stores the context and id; later preferences and broadcasts use this context, and
		// the id reaches mAdView in displayAd or the geofence callback, and only while the view
		// has no ad unit id yet.
		context = mContext;
		partnerAdunitId = adUnitId;
		Log.i(LOG_TAG, "Sequence setting Adunit id");
		}

	public void setGelocationApiKey(String apikey) {
		// The Constants field is static, so the key applies to every instance.
		Constants.geoLocationApikey = apikey;
	}

	/**
	 * AdSize can be AdSize.BANNER or etc
	 * 
	 * @param adSizes
	 */
	public void showAd(AdSize... adSizes) {
		showAd(null, adSizes);
	}

	/**
	 * @param extras
	 * @param adSizes
	 *            can be AdSize.BANNER or etc
	 */
	public void showAd(Bundle extras, AdSize... adSizes) {
		isshowAd = true;
		this.bundle = extras;
		this.adSizes = adSizes;
		sizes = null;
		// With the GPS provider off the ad loads now and the pending flag clears; with it on,
		// loading waits for onConnected, which reads a location first.
		if (!isGPSEnabled()) {
			displayAd(extras, adSizes);
			isshowAd = false;
		}
	}

	@Deprecated
	public enum AD_SIZES {
		RECTANGLE, BANNER_SIZE, BANNER_SIZE_300x50, CUSTOM_BANNER
	};

	@Deprecated
	public void showAd(AD_SIZES adSize, int width, int height, Bundle extras) {
		// width and height are used only by CUSTOM_BANNER in displayAd(AD_SIZES, Bundle).
		this.width = width;
		this.height = height;
		isshowAd = true;
		sizes = adSize;
		this.bundle = extras;
		if (!isGPSEnabled()) {
			displayAd(adSize, extras);
			isshowAd = false;
		}
	}

	@Deprecated
	public void showAd(AD_SIZES adSize, int width, int height) {
		showAd(adSize, width, height, null);
	}

	/**
	 * @param adSize
	 *            can be AD_SIZES.BANNER_SIZE or etc
	 */
	@Deprecated
	public void showAd(AD_SIZES adSize, Bundle extras) {
		isshowAd = true;
		sizes = adSize;
		this.bundle = extras;

		if (!isGPSEnabled()) {
			displayAd(adSize, extras);
			isshowAd = false;
		}
	}

	@Deprecated
	public void showAd(AD_SIZES adSize) {
		showAd(adSize, null);
	}

	/**
	 * Set the adunit and get the instance of Interstitial
	 * 
	 * @param adUnitId
	 * @return PublisherInterstitialAd mPublisherInterstitialAd
	 */
	public PublisherInterstitialAd setInterstitialAd(String adUnitId) {
		// Each call builds a new interstitial, replacing the one requestNewInterstitial loads.
		mPublisherInterstitialAd = new PublisherInterstitialAd(context);
		mPublisherInterstitialAd.setAdUnitId(adUnitId);
		return mPublisherInterstitialAd;
	}

	public void requestNewInterstitial(Bundle extras) {
		// Does nothing until setInterstitialAd has created the interstitial; it shares the
		// adRequest field with the banner, so this replaces the banner's last request object.
		if (mPublisherInterstitialAd != null) {
			initRequest(extras);
			mPublisherInterstitialAd.loadAd(adRequest);
		}
	}

	public void requestNewInterstitial() {
		requestNewInterstitial(null);
	}

	public void requestNewAd() {
		requestNewAd(null);
	}

	public void requestNewAd(Bundle extras) {
		try {
			// Reloads with the current location and geofence targeting but sets no sizes or ad
			// unit id, so mAdView must already have been configured by a showAd.
			initRequest(extras);
			mAdView.loadAd(adRequest);
		} catch (Exception ex) {
			Log.i(LOG_TAG, "inside displayAd " + ex.getMessage());
		}
	}

	/*
	 * displayAd
	 */
	@SuppressWarnings("deprecation")
	private void displayAd(AD_SIZES adSize, Bundle extras) {

		try {
			initRequest(extras);
			// PublisherAdView accepts an ad unit id once, so the partner id is applied only when
			// none is set yet.
			if (mAdView.getAdUnitId() == null)
				mAdView.setAdUnitId(partnerAdunitId);

			// RECTANGLE maps to MEDIUM_RECTANGLE, BANNER_SIZE and default to BANNER,
			// BANNER_SIZE_300x50 to 300 by 50, and CUSTOM_BANNER to the width and height last
			// stored by the width/height showAd overload.
			switch (adSize) {
			case RECTANGLE:
				mAdView.setAdSizes(new AdSize[] { AdSize.MEDIUM_RECTANGLE });
				break;

			case BANNER_SIZE:
				mAdView.setAdSizes(new AdSize[] { AdSize.BANNER });
				break;

			case BANNER_SIZE_300x50:
				AdSize customAdSize = new AdSize(300, 50);
				mAdView.setAdSizes(new AdSize[] { customAdSize });
				break;

			case CUSTOM_BANNER:
				AdSize customAd = new AdSize(width, height);
				mAdView.setAdSizes(new AdSize[] { customAd });
				break;

			default:
				mAdView.setAdSizes(new AdSize[] { AdSize.BANNER });
				break;
			}

			// Removing first keeps addView from failing when mAdView is already this layout's
			// child, as it is on any repeat display.
			if (getChildCount() > 0) {
				removeView(mAdView);
			}

			addView(mAdView);
			mAdView.loadAd(adRequest);
		} catch (Exception ex) {
			Log.i(LOG_TAG, "inside displayAd " + ex.getMessage());
		}
	}

	@TargetApi(11)
	private void displayAd(Bundle BuilderExtras, final AdSize... sizes) {

		try {
			List<String> listAdSizes = new ArrayList<String>();

			// Keeps each size's string up to the first _as, or the whole string when it has none;
			// the list goes to the geofence comparison.
			for (int counter = 0; counter < sizes.length; counter++) {

				String splitSize = sizes[counter] + "";
				String str[] = splitSize.split("_as");
				listAdSizes.add(str[0]);
			}

			// setExtra writes into BuilderExtras when it isn't null, so caller keys with the same
			// names are overwritten.
			extras = setExtra(BuilderExtras);
			campaignDataJson = linOnePref.getCampaignDataPref();
			// The geofence path needs both stored campaign JSON and a known location; missing
			// either loads the ad directly.
			if (campaignDataJson == null || campaignDataJson.equalsIgnoreCase("")
					|| location == null) {
				initRequest(BuilderExtras);
				if (mAdView.getAdUnitId() == null)
					mAdView.setAdUnitId(partnerAdunitId);
				Log.i(LOG_TAG, "Sequence creating ad request & load ad");				
				mAdView.setAdSizes(sizes);
				if (getChildCount() > 0) {
					removeView(mAdView);
				}
				addView(mAdView);
				mAdView.loadAd(adRequest);
			} else {
				
				// The geofence match may replace the targeting list, the extras and, while the view has
				// none, the ad unit id before the request is built.
				CallBackListener callbackListner = new CallBackListener() {

					@Override
					public void notifyBack(Bundle extras, String partnerAdunitId,
							List<String> customTarget) {
						LinOneBanner.this.partnerAdunitId = partnerAdunitId;
						LinOneBanner.this.customTarget = customTarget;
						LinOneBanner.this.extras = extras;
						if (mAdView.getAdUnitId() == null)
							mAdView.setAdUnitId(LinOneBanner.this.partnerAdunitId);
						Log.i(LOG_TAG, "Sequence through async creating ad request & load ad");
						initRequest(LinOneBanner.this.extras);
						mAdView.setAdSizes(sizes);
						if (getChildCount() > 0) {
							removeView(mAdView);
						}
						addView(mAdView);
						mAdView.loadAd(adRequest);
					}
				};

				// Runs the comparison on the thread pool; on this path the ad is loaded only
				// inside notifyBack.
				geoCampaignUtil.new FindAndCompareGeofence(BuilderExtras,
						callbackListner, customTarget, location,
						partnerAdunitId, campaignDataJson, listAdSizes)
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR);
			}
			// The service is started on both paths, right after the direct load or while the
			// geofence task may still be running.
			Intent intent = new Intent(context, LinSdkService.class);
			intent.putExtra("callAdSource", "ad_call");
			context.startService(intent);
		} catch (Exception ex) {
			Log.i(LOG_TAG, "inside displayAd " + ex.getMessage());
		}
	}

	
	private Bundle setExtra(Bundle BuilderExtras) {
		if (BuilderExtras == null)
			BuilderExtras = new Bundle();
		BuilderExtras.putString("GoogleAdId", ParametersJson.adInfo);
		BuilderExtras.putString("DO_NOT_TRACK", ParametersJson.doNotTrack());
		BuilderExtras.putString("URL_ENCODED_IP_ADDRESS", ip_address);
		BuilderExtras.putString("URL_ENCODED_APP_NAME", appName);
		BuilderExtras.putString("APP_BUNDLE_ID", bundleId);
		BuilderExtras.putString("URL_ENCODED_APP_STORE_URL", appStoreUrl);
		BuilderExtras.putString("URL_ENCODED_APP_VERSION", appVersion);
		BuilderExtras.putString("URL_ENCODED_CONNECTION_TYPE", nwType);
		BuilderExtras.putString("URL_ENCODED_TIMEZONE", timezone);
		BuilderExtras.putString("URL_ENCODED_MCC", mcc);
		BuilderExtras.putString("URL_ENCODED_MNC", mnc);

		// Latitude and longitude are added only once a location is known.
		if (location != null) {
			BuilderExtras.putDouble("URL_ENCODED_LAT", location.getLatitude());
			BuilderExtras.putDouble("URL_ENCODED_LNG", location.getLongitude());
		}
		return BuilderExtras;
	}

	private String getSdkVersion() {
		String versionName = "";
		try {
			// Reads the versionName of the package viewContext belongs to and returns the empty
			// string if that package can't be found; the duid constructor, which sets viewContext,
			// is the one caller.
			versionName = viewContext.getPackageManager().getPackageInfo(
					viewContext.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			Log.i(LOG_TAG, "inside getSdkVersion " + e.getMessage());
		}
		return versionName;
	}

	private void setCurrentTime(long currentTime) {
		settings = context.getSharedPreferences(Shared_Pref, Context.MODE_PRIVATE);
		editor = settings.edit();
		editor.putLong("curTime", currentTime);
		// commit writes synchronously, so the next getCurrentTime in any instance sees the value.
		editor.commit();
	}

	private long getCurrentTime() {
		settings = context.getSharedPreferences(Shared_Pref, Context.MODE_PRIVATE);
		return settings.getLong("curTime", 0);

	}

	private void setActionParam(String param) {
		settings = context.getSharedPreferences(Shared_Pref, Context.MODE_PRIVATE);
		editor = settings.edit();
		editor.putString("action", param);
		editor.commit();
	}

	private String getActionParam() {
		settings = context.getSharedPreferences(Shared_Pref, Context.MODE_PRIVATE);
		// A missing action reads as continue.
		return settings.getString("action", "continue");
	}

	private void setEncodeParam(String encode) {
		settings = context.getSharedPreferences(Shared_Pref, Context.MODE_PRIVATE);
		editor = settings.edit();
		editor.putString("encode", encode);
		editor.commit();
	}
/*
 * location methods
 */
	private Location displayLocation() {

		Log.i(LOG_TAG, "Getting Location ");
		// getLastLocation may return null, in which case the pending ad still loads, without
		// location or geofence matching.
		location = LocationServices.FusedLocationApi
				.getLastLocation(mGoogleApiClient);
		// Loads the ad that showAd deferred, taking the AD_SIZES path when sizes was set.
		if (isshowAd) {
			if (sizes != null)
				displayAd(sizes, bundle);
			else
				displayAd(bundle, adSizes);
			isshowAd = false;
		}
		return location;
	}

	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context);
		// Any result other than SUCCESS counts as unavailable, including states the user could
		// resolve.
		if (resultCode != ConnectionResult.SUCCESS) {
			return false;
		}
		return true;
	}

	protected synchronized void buildGoogleApiClient(Context con) {
		mGoogleApiClient = new GoogleApiClient.Builder(con)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API).build();
		// connect is asynchronous; onConnected or onConnectionFailed follows later.
		mGoogleApiClient.connect();
	}

	private boolean isGPSEnabled() {
		// Checks only the GPS provider; network location being on doesn't count.
		return locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	private void defaultPublisherViewSetAdListner() {
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Only three error codes are logged; any other code passes silently.
				if (errorCode == PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR) {
					Log.e(LOG_TAG, "inside displayAd  - Network error");
				} else if (errorCode == PublisherAdRequest.ERROR_CODE_INVALID_REQUEST) {
					Log.e(LOG_TAG, "inside displayAd  - Invalid request");
				} else if (errorCode == PublisherAdRequest.ERROR_CODE_NETWORK_ERROR) {
					Log.e(LOG_TAG, "inside displayAd  - Network error");
				}
			}
		});
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i(LOG_TAG, "inside onConnectionFailed");
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		displayLocation();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.i(LOG_TAG, "inside onConnectionSuspended");
	}

	private void initRequest(Bundle BuilderExtras) {
		Bundle extras = setExtra(BuilderExtras);
		// Three request shapes: with a location and a non-empty customTarget the ids go under
		// geofence_id; with a location alone only setLocation is added; without one only the
		// network extras are sent.
		if (location != null) {
			Log.d(LOG_TAG,
					"Custom Target : " + customTarget.size() + " - "
							+ mAdView.getAdUnitId());
			if (customTarget.size() > 0)
				adRequest = new PublisherAdRequest.Builder()
						.setLocation(location)
						.addCustomTargeting("geofence_id", customTarget)
						.addNetworkExtras(new AdMobExtras(extras)).build();
			else
				adRequest = new PublisherAdRequest.Builder()
						.setLocation(location)
						.addNetworkExtras(new AdMobExtras(extras)).build();
		} else {
			adRequest = new PublisherAdRequest.Builder()
					.addNetworkExtras(new AdMobExtras(extras)).build();
		}
	}

	private void stopLinSdkRecieverTocall() {
		Intent intent = new Intent();
		intent.setAction(keyLinSdkReciever);

		// Same action and request code 0 as the alarm set in setLinSdkRecieverToCall, so this
		// PendingIntent matches it and cancel removes that alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);

		// Get the AlarmManager service
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	private void setLinSdkRecieverToCall() {
		long time = new LinOnePref(context).getLinRecieverLastTime();
		long currentTimeReciever = System.currentTimeMillis();

		// A zero or already past stored time becomes 2000, which as an RTC_WAKEUP wall-clock time
		// lies in the past, so the alarm is due at once; a future stored time is used as is.
		if (time < currentTimeReciever || time == 0) {
			time = 2000;
		}
		Intent intent = new Intent();
		intent.setAction(keyLinSdkReciever);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);

		// Get the AlarmManager service
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
	}
}
