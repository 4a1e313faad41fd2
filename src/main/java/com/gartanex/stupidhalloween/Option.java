/*
 * Shows the options screen with the music, SFX and vibration toggles drawn from their current
 * state; back opens the main menu.
 */
package com.gartanex.stupidhalloween;

import android.os.Bundle;

public class Option extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		updateMusicImage();
		updateSFXImage();
		updateVibrationImage();
	}

	@Override
	public void onBackPressed() {
		goToMain();
	}
}
