/*
 * On each broadcast it receives, it creates an Airpush instance with the context, an app id, a key
 * and three flags.
 */
package com.gartanex.stupidhalloween;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new Airpush(context, "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY", false, true, true);
    }

}
