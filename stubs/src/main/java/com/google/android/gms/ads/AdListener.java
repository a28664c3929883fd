// Stand-in for the Mobile Ads SDK's class of this name, which no registry here serves.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
