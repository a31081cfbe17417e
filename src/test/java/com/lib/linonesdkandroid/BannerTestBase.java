package com.lib.linonesdkandroid;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.lin.pojo.Url;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import adserver.StandInAdServer;

/** Runs a test against the stand-in ad server, with the host's part of the background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class BannerTestBase {
	static final String PUB = "pub-1";
	static final String PARTNER = "/6499/partner/banner";
	Application app;
	LocationManager locationManager;

	@Before
	public void setUpServer() throws Exception {
		Url.setServer(StandInAdServer.start());
		// The banner keeps the LocationManager of the first one made; each test has its own phone.
		java.lang.reflect.Field shared = LinOneBanner.class.getDeclaredField("locationManager");
		shared.setAccessible(true);
		shared.set(null, null);
		app = RuntimeEnvironment.getApplication();
		locationManager = app.getSystemService(LocationManager.class);
	}

	LinOneBanner banner() {
		LinOneBanner banner = new LinOneBanner(app, PUB);
		banner.setAdUnitId(app, PARTNER);
		return banner;
	}

	/** Lets the background work finish and runs what it posts to the main thread. */
	static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0; quiet < 3;) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
		}
	}

	/** The stand-in ad view's load lines. */
	static List<String> loads() {
		List<String> loads = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
			if (item.msg.startsWith("loadAd"))
				loads.add(item.msg);
		return loads;
	}

	static String lastLoad() {
		List<String> loads = loads();
		return loads.get(loads.size() - 1);
	}
}
