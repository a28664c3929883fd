/*
 * Everything starts at the buy button. It calls Market.purchase synchronously with the product id
 * from R.string.product. On a paid answer the id is written through a short-lived
 * PurchaseDatabase, added to the static set, and the screen finishes. Any other answer shows the
 * cannot-connect toast and the screen stays open for another try.
 */
package fun.solretro.billing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.Market;

import fun.solretro.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Buys the product that removes the ads; a paid purchase is kept in PurchaseDatabase and in
 * mOwnedItems.
 */
public class Dungeons extends Activity {

	/**
	 * Static and handed out live by getmOwnedItems, so it outlives this screen and any caller can
	 * read or clear it.
	 */
	static Set<String> mOwnedItems = new HashSet<String>();

	public static Set<String> getmOwnedItems() {
		return mOwnedItems;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billing);
		findViewById(R.id.buy_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String product = getString(R.string.product);
				if (Market.purchase(Dungeons.this, product)) {
					PurchaseDatabase purchaseDatabase = new PurchaseDatabase(Dungeons.this);
					purchaseDatabase.addPurchase(product);
					purchaseDatabase.close();
					mOwnedItems.add(product);
					finish();
				} else {
					Toast.makeText(Dungeons.this, R.string.cannot_connect_message, Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
