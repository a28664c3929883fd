/*
 * Checks the topic screen DisplayPage. It is built from the topic JSON passed in the VALUE extra
 * and shows one button per sub-topic and per page. Sub-topics lead to another DisplayPage and
 * pages lead to DisplayImage. On a fixed cycle of openings, counted in Constants.PAGES_COUNT, it
 * swaps its banner for an interstitial.
 */
package fun.solretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DisplayPageTest {
	private ReadJsonFile root;

	@Before
	public void openRoot() {
		// The count is static, so it is zeroed before each test; that way the loop below knows
		// which opening falls on the interstitial.
		Constants.PAGES_COUNT = 0;
		root = Screens.start(ReadJsonFile.class, null);
	}

	@Test
	public void topicScreenOpensSubTopicsAndPagesWithTheirContentOrTheirJson() throws Exception {
		String topic = "{\"Name\":\"Story\",\"Topics\":[{\"Name\":\"Chapter\",\"Topics\":[],\"Pages\":[]}],"
				+ "\"Pages\":[{\"Name\":\"Intro\",\"pageContent\":\"<p>Hello</p>\"},{\"Name\":\"Bare\"}]}";
		DisplayPage page = Screens.start(DisplayPage.class,
				new Intent(root, DisplayPage.class).putExtra(Constants.VALUE, topic));
		assertEquals("Story", page.getTitle().toString());
		// Three entries (Chapter, Intro and Bare) plus one more trailing button, as the root
		// screen also has.
		assertEquals(4, Screens.buttons(page).size());

		Intent subTopic = Screens.press(page, "Chapter");
		assertEquals(DisplayPage.class.getName(), subTopic.getComponent().getClassName());
		// A sub-topic is passed on as its own JSON object, carried as a string.
		assertEquals("Chapter", new JSONObject(subTopic.getStringExtra(Constants.VALUE)).getString(Constants.TAG_NAME));

		Intent withContent = Screens.press(page, "Intro");
		assertEquals(DisplayImage.class.getName(), withContent.getComponent().getClassName());
		assertEquals("Intro", withContent.getStringExtra(Constants.TAG_NAME));
		assertEquals("<p>Hello</p>", withContent.getStringExtra(Constants.VALUE));

		Intent withoutContent = Screens.press(page, "Bare");
		assertEquals(DisplayImage.class.getName(), withoutContent.getComponent().getClassName());
		// A page with no pageContent sends its whole JSON object as the content instead.
		assertEquals("{\"Name\":\"Bare\"}", withoutContent.getStringExtra(Constants.VALUE));

		// A topic may leave out its sub-topics or its pages; the others still show.
		DisplayPage pagesOnly = Screens.start(DisplayPage.class, new Intent(root, DisplayPage.class)
				.putExtra(Constants.VALUE, "{\"Name\":\"Pages\",\"Pages\":[{\"Name\":\"Intro\"}]}"));
		// One page plus the trailing button; the missing Topics array adds no buttons and raises
		// nothing.
		assertEquals(2, Screens.buttons(pagesOnly).size());
		DisplayPage topicsOnly = Screens.start(DisplayPage.class, new Intent(root, DisplayPage.class)
				.putExtra(Constants.VALUE, "{\"Name\":\"Topics\",\"Topics\":[{\"Name\":\"Chapter\"}]}"));
		assertEquals(2, Screens.buttons(topicsOnly).size());
	}

	@Test
	public void everyFifthTopicScreenShowsAnInterstitialInsteadOfTheBanner() throws Exception {
		for (int i = 1; i < Constants.INTERSTITIAL_FREQUENCY; i++) {
			DisplayPage page = (DisplayPage) Screens.open(root, "Tips");
			// The interstitial posts its load to the main looper, so idling is what would let a
			// dialog appear if one were due.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(page.getLayout().getChildAt(0) instanceof AdView);
			assertNull(ShadowDialog.getLatestDialog());
		}
		DisplayPage fifth = (DisplayPage) Screens.open(root, "Tips");
		// On the interstitial opening no banner layout is made at all, so getLayout is null before
		// the dialog even shows.
		assertNull(fifth.getLayout());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
