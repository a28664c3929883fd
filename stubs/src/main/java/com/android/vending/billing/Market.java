// Stand-in for the store's billing service, which is not here: every purchase answers unpaid,
// unless a test has called setPaid. Nothing in the app calls setPaid.
package com.android.vending.billing;

import android.content.Context;

public class Market {
	private static boolean paid = false;

	public static boolean purchase(Context context, String productId) {
		return paid;
	}

	public static void setPaid(boolean answersPaid) {
		paid = answersPaid;
	}
}
