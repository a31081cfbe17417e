/* Stand-in for Google Play services' app event listener; the stand-in ad sends no events. */
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {
}
