/*
 * Checks the root screen ReadJsonFile, built from a file in the assets. It covers the title, one
 * button per top-level topic and page in file order, and the banner. It also checks what a topic
 * button sends, that reading the file leaves no asset stream open, and where each options menu
 * item leads.
 */
package fun.solretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import fun.solretro.billing.Dungeons;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ReadJsonFileTest {

	@Test
	public void rootScreenHasOneButtonPerTopicAndPageInFileOrderAndABanner() throws Exception {
		ReadJsonFile root = Screens.start(ReadJsonFile.class, null);

		assertEquals("Guide", root.getTitle().toString());
		List<String> labels = new ArrayList<String>();
		for (Button button : Screens.buttons(root)) {
			// Invisible buttons are recorded by a placeholder, so their position in the order is
			// still checked.
			labels.add(button.getVisibility() == View.VISIBLE ? button.getText().toString() : "(invisible)");
		}
		assertEquals(Arrays.asList("Getting started", "Tips", "About", "(invisible)"), labels);
		assertTrue(root.getLayout().getChildAt(0) instanceof AdView);

		Intent topic = Screens.press(root, "Tips");
		assertEquals(DisplayPage.class.getName(), topic.getComponent().getClassName());
		assertEquals("Tips", topic.getStringExtra(Constants.TAG_NAME));
		// The topic's VALUE carries its whole JSON object, its Pages array included.
		assertEquals("Items", new JSONObject(topic.getStringExtra(Constants.VALUE))
				.getJSONArray(Constants.TAG_PAGES).getJSONObject(0).getString(Constants.TAG_NAME));

		// readJsonFile is private, so it is reached by reflection to call it once on its own.
		Method read = ReadJsonFile.class.getDeclaredMethod("readJsonFile", String.class);
		read.setAccessible(true);
		// The asset manager counts each open asset stream until it is closed.
		Field openAssets = AssetManager.class.getDeclaredField("mNumRefs");
		openAssets.setAccessible(true);
		int before = openAssets.getInt(root.getAssets());
		read.invoke(root, "jsonFile.txt");
		// An unchanged count means the stream opened for the file was closed again; a stream left
		// open would leave it one higher.
		assertEquals(before, openAssets.getInt(root.getAssets()));
	}

	@Test
	public void menuItemsShareRemoveAdsAndShowMoreApps() {
		ReadJsonFile root = Screens.start(ReadJsonFile.class, null);
		Menu menu = new RoboMenu(root);
		// Returning true is what makes the options menu shown.
		assertTrue(root.onCreateOptionsMenu(menu));
		assertTrue(root.getActionBar() != null);

		root.onOptionsItemSelected(menu.findItem(R.id.share));
		// getNextStartedActivity hands back started intents one at a time in order, so each menu
		// item's intent is read right after its own click.
		Intent chooser = shadowOf(root).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is a store link built on the package name.
		assertEquals("https://market.android.com/details?id=fun.solretro", send.getStringExtra(Intent.EXTRA_TEXT));

		root.onOptionsItemSelected(menu.findItem(R.id.stopAd));
		assertEquals(Dungeons.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());

		root.onOptionsItemSelected(menu.findItem(R.id.more));
		Intent more = shadowOf(root).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().startsWith("market://search?q="));
	}
}
