/*
 * Stand-in for AdMob's interstitial (ad services are not rebuilt here): it never has an ad to
 * show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	public InterstitialAd(final Context context) {
	}

	public void loadAd(final AdRequest adRequest) {
		Log.i("Ads", "interstitial: no ad to show");
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
		// There is never a loaded ad to show.
	}
}
