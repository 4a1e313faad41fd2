// Stand-in for the Pontiflex SDK's ad manager (an ad network).
package com.pontiflex.mobile.webview.sdk;

public interface IAdManager {

	enum RegistrationMode {
		RegistrationAtLaunch, RegistrationAfterIntervalInLaunches
	}

	boolean hasValidRegistrationData();

	void startMultiOfferActivity();

	void startRegistrationActivity();

	void setRegistrationInterval(int interval);

	void setRegistrationMode(RegistrationMode mode);
}
