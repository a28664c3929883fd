/*
 * Checks that a page button on a topic screen opens DisplayImage. That screen should be titled
 * with the page name and load the page's HTML into its WebView against the asset folder.
 */
package fun.solretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DisplayImageTest {

	@Test
	public void pageButtonShowsThePageContentUnderItsName() throws Exception {
		// Walks from the root screen through the Getting started topic, so the intent reaching
		// DisplayImage is the one the app itself builds.
		Activity topic = Screens.open(Screens.start(ReadJsonFile.class, null), "Getting started");
		Activity page = Screens.open(topic, "First steps");

		assertEquals(DisplayImage.class, page.getClass());
		assertEquals("First steps", page.getTitle().toString());
		// Robolectric's WebView records the last loadDataWithBaseURL call instead of rendering it,
		// which lets each argument be checked.
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) page.findViewById(R.id.description)).getLastLoadDataWithBaseURL();
		assertEquals("file:///android_asset/", loaded.baseUrl);
		assertEquals("<p>Start a new game from the title screen.</p>", loaded.data);
		assertEquals("text/html", loaded.mimeType);
	}
}
