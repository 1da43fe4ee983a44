/*
 * Stand-in for StartApp's ad (ad services are not rebuilt here): it never has an ad to show.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	public StartAppAd(final Context context) {
	}

	public void loadAd() {
		Log.i("Ads", "StartApp: no ad to show");
	}
}
