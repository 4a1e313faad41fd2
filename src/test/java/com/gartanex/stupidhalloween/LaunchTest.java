/*
 * Starts the main menu from the launcher intent after saving a score and an SFX setting. It checks
 * that the stored values and the app's typeface reach the menu, and how often each ad network
 * starts.
 */
package com.gartanex.stupidhalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends GameTestCase {

	@Test
	public void launcherOpensTheMainMenuWithTheStoredIQ() {
		saved().edit().putFloat("score", 42.5f).putBoolean("sfxActivated", false).commit();
		app.onCreate();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs the whole sequence from create to visible.
		Main main = (Main) Robolectric.buildActivity(Main.class, launch).setup().get();
		// A second menu in the same run loads Heyzap and Airpush again but not Pontiflex.
		Robolectric.buildActivity(Main.class, launch).setup();

		TextView iq = (TextView) main.findViewById(R.id.main_menu_iq_number);
		// The score of 42.5 is shown with two decimals in the default locale.
		assertEquals(String.format("%.2f", 42.5f), iq.getText().toString());
		assertSame(app.getTf(), iq.getTypeface());
		assertSame(app.getTf(), ((TextView) main.findViewById(R.id.main_menu_text_title1)).getTypeface());
		assertSame(app.getTf(), ((TextView) main.findViewById(R.id.main_menu_text_title2)).getTypeface());
		assertFalse(app.isSfxActivated());
		assertEquals(2, logs("Heyzap").size());
		assertEquals(1, logs("Pontiflex").size());
		assertEquals(2, logs("Airpush").size());
	}
}
