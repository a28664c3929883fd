package fun.solretro.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import fun.solretro.Constants;
import fun.solretro.ReadJsonFile;

public abstract class BaseActivity extends Activity
{
	// Member Variables:
	private LinearLayout layout = null;
	protected AdView adView;
	private InterstitialAd interstitialAd;
	
	/**
	 * Returns the layout of this activity
	 */
	public LinearLayout getLayout()
	{
		// Null unless setupAds has created a banner.
		return layout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Creates the ad view of this activity, unless the user owns purchased
	 * items
	 */
	public void setupAds(boolean interstitial)
	{
		// Creates the ad only when the user owns no purchased items
		if (!ReadJsonFile.checkIfOwnsItems())
		{
			AdRequest adReq = new AdRequest.Builder().build();
			if (!interstitial)
			{
				layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM);
				// The full-screen layout is added over the existing content, and its bottom
				// gravity keeps the banner at the bottom edge.
				addContentView(layout, new android.view.ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(Constants.ADV_PUB_ID_BANNER);
				layout.addView(
						adView,
						new android.view.ViewGroup.LayoutParams(
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	
				adView.loadAd(adReq);
			}
			else
			{
				// Create an interstitial ad
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(Constants.ADV_PUB_ID_INTERSTITIAL);
				// Load the ad
				interstitialAd.loadAd(adReq);
				// Set ad listener
				interstitialAd.setAdListener(new AdListener()
				{
					@Override
					public void onAdLoaded()
					{
						// Shows the interstitial as soon as it finishes loading, so it appears
						// without any user action.
						displayInterstitial();
					}
				});
			}
		}
	}
	
	/**
	 * Creates the banner ad view of this activity, unless the user owns
	 * purchased items
	 */
	public void setupAds()
	{
		setupAds(false);
	}
	
    public void displayInterstitial()
    {
      // Shows the ad only once loading has completed.
      if (interstitialAd.isLoaded())
      {
        interstitialAd.show();
      }
    }
	
	@Override
	public void onDestroy()
	{
		// adView stays null when the user owns purchased items or only an interstitial was set up.
		if (adView != null)
		{
			adView.destroy();
		}
		
		super.onDestroy();
	}
}
