/*
 * Shows the host wiring: create the banner with a publisher id, set the partner ad unit, add it to
 * the layout, call showAd, and forward onResume and onPause to resume and pause.
 */
package com.lib.linonesdkandroid;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;

/** An app's screen that shows a banner. */
public class ExampleActivity extends Activity {
	private LinOneBanner banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		banner = new LinOneBanner(this, "pub-1");
		banner.setAdUnitId(this, "/6499/partner/banner");
		setContentView(banner);
		banner.showAd(AdSize.BANNER);
	}

	@Override
	protected void onResume() {
		super.onResume();
		banner.resume();
	}

	@Override
	protected void onPause() {
		banner.pause();
		super.onPause();
	}
}
