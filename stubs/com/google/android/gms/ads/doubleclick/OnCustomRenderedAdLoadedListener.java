/* Stand-in for Google Play services' custom rendered ad listener; the stand-in renders none. */
package com.google.android.gms.ads.doubleclick;

public interface OnCustomRenderedAdLoadedListener {
}
