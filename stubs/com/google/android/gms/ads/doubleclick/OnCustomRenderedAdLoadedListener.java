/* Stand-in for Google Play services' custom rendered ad listener (ads can't be had here); the stand-in renders none. */
package com.google.android.gms.ads.doubleclick;

public interface OnCustomRenderedAdLoadedListener {
}
