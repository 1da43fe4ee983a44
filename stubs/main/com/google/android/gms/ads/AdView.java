/*
 * Stand-in for AdMob's banner (ad services are not rebuilt here): an empty view that never has an
 * ad to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(final Context context) {
		super(context);
	}

	public void loadAd(final AdRequest adRequest) {
		Log.i("Ads", "banner: no ad to show");
	}
}
