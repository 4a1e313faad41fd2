// Stand-in for the Airpush SDK (an ad network): no server is reached; starting it is logged.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context, String appId, String apiKey, boolean test, boolean enableIcon, boolean enablePush) {
		Log.i("Airpush", "started for app " + appId + " in " + context.getPackageName());
	}
}
