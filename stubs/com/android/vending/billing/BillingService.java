// Stand-in for the app store's in-app billing (a billing service): no store is reached. Every
// purchase request is answered unpaid, unless a test's own call has set it to answer paid.
package com.android.vending.billing;

import android.app.Activity;
import android.util.Log;

public class BillingService {

	public interface PurchaseListener {
		void onPurchaseFinished(String productId, boolean purchased);
	}

	private static boolean answerPaid;

	/** Only tests call this. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static void requestPurchase(Activity activity, String productId, PurchaseListener listener) {
		Log.i("Billing", "purchase of " + productId + (answerPaid ? " paid" : " unpaid"));
		listener.onPurchaseFinished(productId, answerPaid);
	}
}
