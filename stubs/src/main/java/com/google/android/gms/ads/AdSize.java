// Stand-in for the Mobile Ads SDK's class of this name.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
