/*
 * Checks lifecycle effects through Robolectric shadows: resume schedules the report alarm, its
 * broadcast starts LinSdkService with "alarm_call" and stores the next due time, pause cancels the
 * alarm and unregisters the receiver, and resume then reuses the stored time. It also checks the
 * layout constructors and that interstitials load only once an ad unit is set.
 */
package com.lib.linonesdkandroid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.util.AttributeSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** resume and pause arm and cancel the report alarm; interstitials load once set. */
public class LifecycleTest extends BannerTestBase {
	@Test
	public void resumeArmsAlarmThatReportsAndPauseCancelsIt() throws Exception {
		LinOneBanner banner = banner();
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		banner.resume();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(2000, alarm.triggerAtTime);
		// Sending the PendingIntent queues the broadcast; idling the main looper runs the
		// receiver, which stores now plus 30 minutes.
		alarm.operation.send();
		shadowOf(getMainLooper()).idle();
		assertEquals("alarm_call", shadowOf(app).getNextStartedService().getStringExtra("callAdSource"));
		long next = new LinOnePref(app).getLinRecieverLastTime();
		assertTrue(next > System.currentTimeMillis());

		banner.pause();
		assertNull(alarms.peekNextScheduledAlarm());
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(LinOneBanner.keyLinSdkReciever)));
		banner.resume();
		// The due time comes from the stored value, not a fresh delay.
		assertEquals(next, alarms.peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void layoutBannersResumePauseAndDestroy() {
		for (LinOneBanner banner : new LinOneBanner[] { new LinOneBanner(app, (AttributeSet) null),
				new LinOneBanner(app, null, 0) }) {
			banner.resume();
			banner.pause();
			banner.destroy();
		}
	}

	@Test
	public void interstitialLoadsOnlyAfterSetInterstitialAd() {
		LinOneBanner banner = banner();
		banner.requestNewInterstitial();
		// Without an ad unit, no load is logged at all.
		assertTrue(loads().isEmpty());
		banner.setInterstitialAd("/6499/partner/interstitial");
		banner.requestNewInterstitial();
		assertTrue(lastLoad().startsWith("loadAd interstitial adUnit=/6499/partner/interstitial"));
	}
}
