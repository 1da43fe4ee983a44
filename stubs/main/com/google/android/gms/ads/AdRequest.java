/*
 * Stand-in for AdMob's ad request (ad services are not rebuilt here): a request for an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
