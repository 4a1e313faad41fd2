// Stand-in for the Pontiflex SDK's factory (an ad network): no server is reached; the manager logs
// which screen it would open and counts as registered once its registration screen was shown.
package com.pontiflex.mobile.webview.sdk;

import android.app.Application;
import android.util.Log;

public class AdManagerFactory {

	/**
	 * Shared by every manager and held only in memory, so each new process starts unregistered.
	 */
	private static boolean registered;

	public static IAdManager createInstance(Application application) {
		return new IAdManager() {
			public boolean hasValidRegistrationData() {
				return registered;
			}

			public void startMultiOfferActivity() {
				Log.i("Pontiflex", "multi offer screen");
			}

			public void startRegistrationActivity() {
				Log.i("Pontiflex", "registration screen");
				registered = true;
			}

			public void setRegistrationInterval(int interval) {
				Log.i("Pontiflex", "registration after " + interval + " launches");
			}

			public void setRegistrationMode(RegistrationMode mode) {
				Log.i("Pontiflex", "registration mode " + mode);
			}
		};
	}
}
