/*
 * Checks that constructing a LinOneBanner validates the publisher and stores the answers, that
 * validation is skipped inside seven days of the stored "curTime", and that an unreachable server
 * leaves neither file with the answers.
 */
package com.lib.linonesdkandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.lin.pojo.Url;

import org.junit.Test;

/** A new banner validates the publisher and stores its ad unit data and campaigns. */
public class BannerCreationTest extends BannerTestBase {
	private static final long DAY = 24 * 60 * 60 * 1000L;

	@Test
	public void firstBannerStoresValidationAdUnitsAndCampaigns() throws Exception {
		new LinOneBanner(app, PUB);
		settle();
		// Validation results go to the separate "LinOne" file, not LinOnePref.
		assertEquals("continue", app.getSharedPreferences("LinOne", 0).getString("action", null));
		LinOnePref pref = new LinOnePref(app);
		assertEquals("PC-1", pref.get("pub_code"));
		assertTrue(pref.getAdUnitPref().contains("/6499/example/banner"));
		assertTrue(pref.getCampaignDataPref().contains("gf-paris"));
	}

	@Test
	public void validationRepeatsOnceSevenDaysHavePassed() throws Exception {
		SharedPreferences settings = app.getSharedPreferences("LinOne", 0);
		// Six days back is inside the window, so curTime must stay and no action may be stored.
		long sixDaysAgo = System.currentTimeMillis() - 6 * DAY;
		settings.edit().putLong("curTime", sixDaysAgo).commit();
		new LinOneBanner(app, PUB);
		settle();
		assertEquals(sixDaysAgo, settings.getLong("curTime", 0));
		assertFalse(settings.contains("action"));

		// Seven days back is old enough: this construction is expected to reset curTime to 0, and
		// only the next one stores the action.
		settings.edit().putLong("curTime", System.currentTimeMillis() - 7 * DAY).commit();
		new LinOneBanner(app, PUB);
		settle();
		assertEquals(0, settings.getLong("curTime", -1));
		new LinOneBanner(app, PUB);
		settle();
		assertEquals("continue", settings.getString("action", null));
	}

	@Test
	public void failedRequestsStoreNothing() throws Exception {
		// Nothing is expected to listen on port 1, so each post throws IOException and no listener
		// runs; the base class sets the server again before each test.
		Url.setServer("http://localhost:1/");
		new LinOneBanner(app, PUB);
		settle();
		assertFalse(app.getSharedPreferences("LinOne", 0).contains("action"));
		assertFalse(app.getSharedPreferences("LinOnePref", 0).contains("ad_unit_data"));
	}
}
