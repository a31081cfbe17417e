/* Stand-in for Google Play services' app event listener (ads can't be had here); the stand-in ad sends no events. */
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {
}
