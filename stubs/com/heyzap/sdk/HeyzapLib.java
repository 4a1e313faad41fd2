// Stand-in for the Heyzap SDK (a social check-in service): no server is reached; loading and
// check-ins are logged.
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public class HeyzapLib {

	public static void load(Context context) {
		Log.i("Heyzap", "load " + context.getPackageName());
	}

	public static void checkin(Context context) {
		checkin(context, "");
	}

	public static void checkin(Context context, String message) {
		Log.i("Heyzap", "checkin: " + message);
	}
}
