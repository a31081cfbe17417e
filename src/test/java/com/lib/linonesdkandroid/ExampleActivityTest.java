/*
 * Runs ExampleActivity through create and resume, then checks that the last load used the partner
 * unit and that the service start it requested sends an ad-call report.
 */
package com.lib.linonesdkandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import adserver.StandInAdServer;

/** Runs the example app: its banner loads the partner ad unit and the server gets the ad call. */
public class ExampleActivityTest extends BannerTestBase {
	@Test
	public void exampleShowsBannerAndReportsAdCall() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(ExampleActivity.class).create().resume();
		settle();
		assertTrue(lastLoad().contains("adUnit=" + PARTNER));
		Intent service = shadowOf(app).getNextStartedService();
		// Robolectric only records started services, so the test starts the recorded intent itself
		// with start id 1.
		Robolectric.buildService(LinSdkService.class, service).create().startCommand(0, 1);
		settle();
		String report = StandInAdServer.reports.get(StandInAdServer.reports.size() - 1);
		assertTrue(report.contains("\"callAdSource\":\"ad_call\""));
	}
}
