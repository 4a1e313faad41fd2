// Stand-in for the Facebook Android SDK's Facebook class (a sign-in service): no server is reached;
// authorize and the feed dialog log what they would do and report to their listener.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, DialogListener listener) {
		Log.i("Facebook", "authorize app " + appId);
		// Completes at once with an empty bundle, where the SDK shows a sign-in dialog or hands
		// off to the Facebook app.
		listener.onComplete(new Bundle());
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.i("Facebook", action + ": " + parameters.getString("caption") + " | " + parameters.getString("name") + " | "
				+ parameters.getString("link"));
		listener.onComplete(parameters);
	}
}
