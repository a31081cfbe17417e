/*
 * Stand-in for Google Play services' advertising id (Play services can't be had here): an id made
 * once per run, with limit-ad-tracking off.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public final class AdvertisingIdClient {
	private static final Info INFO = new Info(UUID.randomUUID().toString());

	public static Info getAdvertisingIdInfo(Context context) {
		return INFO;
	}

	public static final class Info {
		private final String id;

		Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return false;
		}
	}
}
