/*
 * Checks what showAd loads. With GPS off, the partner unit loads at once with every asked size,
 * and an ad-call service start is requested. With a last known GPS location, a campaign holding
 * both the point and the size supplies its unit and geofence id; otherwise the partner unit loads
 * with the location and no geofence targeting.
 */
package com.lib.linonesdkandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.robolectric.Robolectric;

import adserver.StandInAdServer;

/** showAd loads the banner, targeted by the geofences that hold the location. */
public class ShowingAdsTest extends BannerTestBase {
	@Test
	public void gpsOffLoadsPartnerUnitAndReportsAdCall() throws Exception {
		// With GPS off, showAd loads synchronously, so the log is read without settle.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		LinOneBanner banner = banner();
		settle();
		banner.showAd(AdSize.BANNER, AdSize.MEDIUM_RECTANGLE);
		String load = lastLoad();
		assertTrue(load.contains("[320x50_as, 300x250_as] adUnit=" + PARTNER));
		assertTrue(load.contains("APP_BUNDLE_ID=com.lib.linonesdkandroid"));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("ad_call", service.getStringExtra("callAdSource"));
		Robolectric.buildService(LinSdkService.class, service).create().startCommand(0, 1);
		settle();
		String report = StandInAdServer.reports.get(StandInAdServer.reports.size() - 1);
		// The key order follows the order LinSdkService adds them, since Gson's JsonObject keeps
		// insertion order.
		assertTrue(report.contains("\"callAdSource\":\"ad_call\",\"pcode\":\"pub-1\",\"pub_code\":\"PC-1\""));
	}

	@Test
	public void geofenceHoldingLocationAndSizePicksItsAdUnit() throws Exception {
		// This construction stores the campaign data that the banners in showAt match against.
		new LinOneBanner(app, PUB);
		settle();
		String inside = showAt(48.8590, 2.2950, AdSize.BANNER);
		assertTrue(inside.contains("adUnit=/6499/geo/paris"));
		assertTrue(inside.contains("targeting={geofence_id=[gf-paris]}"));
		// Same point, but a size the fence's campaign does not list, so the partner unit loads.
		String otherSize = showAt(48.8590, 2.2950, AdSize.MEDIUM_RECTANGLE);
		assertTrue(otherSize.contains("adUnit=" + PARTNER + " location=Location"));
		assertFalse(otherSize.contains("geofence_id"));
		// 0.011 degrees of latitude north, about 1.2 km, which the expected result puts outside
		// the fence.
		String outside = showAt(48.8700, 2.2950, AdSize.BANNER);
		assertTrue(outside.contains("adUnit=" + PARTNER + " location=Location"));
		assertFalse(outside.contains("geofence_id"));
		// A reconnect doesn't repeat a shown ad; a later showAd on the same banner loads again.
		LinOneBanner banner = banner();
		banner.showAd(AdSize.BANNER);
		settle();
		banner.onConnected(null);
		settle();
		assertEquals(4, loads().size());
		banner.showAd(AdSize.BANNER);
		banner.onConnected(null);
		settle();
		assertEquals(5, loads().size());
	}

	/**
	 * Sets the GPS last known location, shows on a new banner, and returns the last load after
	 * background work ends.
	 */
	private String showAt(double latitude, double longitude, AdSize size) throws Exception {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		banner().showAd(size);
		settle();
		return lastLoad();
	}

	@Test
	@SuppressWarnings("deprecation")
	public void deprecatedSizesLoadPartnerUnitOnce() throws Exception {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// The custom size takes its width and height from the extra arguments, here 320x100.
		banner().showAd(LinOneBanner.AD_SIZES.CUSTOM_BANNER, 320, 100);
		assertTrue(lastLoad().contains("[320x100_as] adUnit=" + PARTNER));
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		banner().showAd(LinOneBanner.AD_SIZES.RECTANGLE);
		// With GPS on, the load waits for the background geofence match, so it appears only after
		// settle.
		assertEquals(1, loads().size());
		settle();
		assertEquals(2, loads().size());
		assertTrue(lastLoad().contains("[300x250_as] adUnit=" + PARTNER));
	}
}
