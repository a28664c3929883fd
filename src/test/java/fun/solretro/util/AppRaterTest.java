/*
 * Checks AppRater over successive launches of one activity. The first two launches show no dialog
 * and the third shows one. Another follows after Later. None follows after No, thanks or after
 * Rate, and Rate also opens the app's store page.
 */
package fun.solretro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	private Activity activity;

	@Before
	public void createActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private AlertDialog launch() {
		AppRater.app_launched(activity);
		// Returns the newest dialog shown so far, or null if none has been, so getting an older
		// one back means this launch showed nothing.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// AlertDialog delivers a button click through a Handler message, so the listener runs only
		// once the main looper idles.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void asksFromTheThirdLaunchUntilDeclined() {
		assertNull(launch());
		assertNull(launch());
		AlertDialog third = launch();
		assertTrue(third.isShowing());
		assertEquals("Rate Guide", shadowOf(third).getTitle().toString());

		press(third, DialogInterface.BUTTON_NEUTRAL);
		AlertDialog fourth = launch();
		assertTrue(fourth != third && fourth.isShowing());

		press(fourth, DialogInterface.BUTTON_NEGATIVE);
		// The same dialog as before means this launch returned before building a new one.
		assertSame(fourth, launch());
	}

	@Test
	public void rateOpensTheStorePageAndStopsAsking() {
		launch();
		launch();
		press(launch(), DialogInterface.BUTTON_POSITIVE);

		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=fun.solretro", store.getDataString());
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		assertSame(last, launch());
	}
}
