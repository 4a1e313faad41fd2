// Stand-in for the old AdMob SDK's banner view (an ad network): no server is reached; loading an
// ad logs it and reports it received to the listener.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF666666);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdMob", "banner loaded");
		// Reports success at once, inside loadAd; the real SDK reports only after a network fetch,
		// and may report failure.
		if (adListener != null)
			adListener.onReceiveAd(this);
	}
}
