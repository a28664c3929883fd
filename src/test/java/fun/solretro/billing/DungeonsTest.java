/*
 * Checks the ad-removal purchase. With Market answering unpaid, nothing is recorded and the banner
 * stays. With it answering paid, the product is recorded once and both the banner and the
 * interstitial are gone. This holds even on a root screen started after the in-memory set is
 * cleared.
 */
package fun.solretro.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.android.vending.billing.Market;
import com.google.android.gms.ads.AdView;

import fun.solretro.Constants;
import fun.solretro.DisplayPage;
import fun.solretro.R;
import fun.solretro.ReadJsonFile;
import fun.solretro.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DungeonsTest {
	private ReadJsonFile root;

	@Before
	public void openRoot() {
		// The owned set is static, so it is emptied before each test.
		Dungeons.getmOwnedItems().clear();
		root = Screens.start(ReadJsonFile.class, null);
	}

	@After
	public void storeAnswersUnpaid() {
		// Market's paid answer is static too and is put back to unpaid after each test.
		Market.setPaid(false);
	}

	private Dungeons buy() {
		Dungeons dungeons = Screens.start(Dungeons.class, null);
		dungeons.findViewById(R.id.buy_button).performClick();
		return dungeons;
	}

	private int purchasedRows() {
		PurchaseDatabase database = new PurchaseDatabase(root);
		Cursor cursor = database.queryAllPurchasedItems();
		// Counts rows through a fresh PurchaseDatabase, closing the cursor before the database.
		int rows = cursor.getCount();
		cursor.close();
		database.close();
		return rows;
	}

	@Test
	public void unpaidPurchaseRecordsNothingAndAdsStay() throws Exception {
		Dungeons dungeons = buy();

		assertFalse(dungeons.isFinishing());
		assertEquals(root.getString(R.string.cannot_connect_message), ShadowToast.getTextOfLatestToast());
		assertEquals(0, purchasedRows());
		assertTrue(Dungeons.getmOwnedItems().isEmpty());
		DisplayPage page = (DisplayPage) Screens.open(root, "Tips");
		assertTrue(page.getLayout().getChildAt(0) instanceof AdView);
	}

	@Test
	public void paidPurchaseIsRecordedOnceAndRemovesEveryAd() throws Exception {
		Market.setPaid(true);
		assertTrue(buy().isFinishing());
		// A second paid purchase of the same product must not add a row.
		buy();

		assertEquals(1, purchasedRows());
		assertTrue(Dungeons.getmOwnedItems().contains("remove_ads"));
		// Puts the count one short of the cycle, so this opening is the one that would otherwise
		// show the interstitial.
		Constants.PAGES_COUNT = Constants.INTERSTITIAL_FREQUENCY - 1;
		DisplayPage page = (DisplayPage) Screens.open(root, "Tips");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(page.getLayout());
		assertNull(ShadowDialog.getLatestDialog());

		Dungeons.getmOwnedItems().clear();
		// With the set cleared, only the stored purchase is left for the new root screen to go by.
		assertNull(Screens.start(ReadJsonFile.class, null).getLayout());
	}
}
