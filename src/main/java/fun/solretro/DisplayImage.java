package fun.solretro;

import android.os.Bundle;
import android.webkit.WebView;

import fun.solretro.util.BaseActivity;

/**
 * Renders one page: its content, text or HTML with images from the assets, under the page's name.
 */
public class DisplayImage extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_image);
		setupAds();
		setTitle(getIntent().getStringExtra(Constants.TAG_NAME));
		WebView description = findViewById(R.id.description);
		description.loadDataWithBaseURL("file:///android_asset/", getIntent().getStringExtra(Constants.VALUE), "text/html", "utf-8", null);
	}
}
